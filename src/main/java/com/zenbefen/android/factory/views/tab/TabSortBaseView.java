/*
 * Serves as a base panel for reordering columns, with two four-column grids: dragRecycleView for
 * shown tags and customRecycleView for hidden ones. setTagList stores the lists and records a
 * dash-joined id signature of the loaded order. setTabSortVisibility slides the panel in, or
 * slides it out and saves. save writes the shown and hidden lists through IColumnSortUtil, sets
 * the SortEd preference once the order differs from what was loaded, and reports the new list and
 * position to the ITabSort listener. save and setTabSortVisibility read dragAdapter and
 * customAdapter, which this class never assigns, so they must be set before those calls.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class TabSortBaseView extends LinearLayout{
    protected Animation animIn, animOut;
    protected ITabSort listener;
    protected String oldId,sign,searchLink;
    protected DragBaseRecyclerAdapter dragAdapter,customAdapter;
    protected RecyclerView dragRecycleView,customRecycleView;
    protected FinalDb fdb;
    protected List tagList, netList,defalautList,hideList;
    protected View headerView;
    protected  RelativeLayout tabSortLayout;
    protected ItemTouchHelper itemTouchHelper;
    protected ImageView tab_right_sort;
    protected IColumnSortUtil columnSortUtil;
    protected Context mContext;
    protected  Map<String, String> module_data;
    protected View tabSortView;
    private SharedPreferenceService sharedPreferenceService;
    private String loadedId = "-";
    protected int position;

    public TabSortBaseView(Context context) {
        super(context);
        mContext=context;
        initBaseView();
    }
    public TabSortBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initBaseView();
    }
    /**
     * defalautList refers to the same list object as tagList. loadedId becomes a signature such as
     * "-3-7-" for ids 3 and 7; a cast failure is caught, leaving the signature built so far.
     * setAdapter then runs with the new fdb and sign.
     */
    public  void setTagList(List tagList, List netList, FinalDb fdb, String sign){
        this.tagList=tagList;
        this.netList=netList;
        this.fdb=fdb;
        this.sign=sign;
        defalautList=tagList;
        loadedId = "-";
        try {
            TagBean tagBean;
            for (Object object : tagList){
                tagBean= (TagBean) object;
                // Ids are appended to the string, which is reset at the start of each call.
                loadedId = loadedId + tagBean.getId() + "-";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setAdapter();
    }
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // An unset search link becomes an empty string rather than null.
        searchLink=ConfigureUtils.getMultiValue(module_data,"attrs/CompColumnBar/columnSearchOutLink", "");
    }

    public void  initBaseView(){
        sharedPreferenceService=SharedPreferenceService.getInstance(mContext);
        dragRecycleView= (RecyclerView) tabSortView.findViewById(R.id.drag_view);
        dragRecycleView.setHasFixedSize(true);
        // Both grids use four columns each.
        GridLayoutManager manager = new GridLayoutManager(mContext,4);
        dragRecycleView.setLayoutManager(manager);
        customRecycleView= (RecyclerView) tabSortView.findViewById(R.id.custom_view);
        customRecycleView.setHasFixedSize(true);
        GridLayoutManager manager1 = new GridLayoutManager(mContext,4);
        customRecycleView.setLayoutManager(manager1);

        LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabSortView.setLayoutParams(lp);
        addView(tabSortView);

        // load animations
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
    }
    /**
     * A new ColumnSortUtil is created on every call from the current fdb and sign, and the hidden
     * columns are reloaded into the hideList field.
     */
    public void setAdapter(){
        columnSortUtil=new ColumnSortUtil(fdb,sign);
        hideList=columnSortUtil.getHideColumns();
    }

    public void initHeaderView(){

    }

    /**
     * The passed views, listener and position are stored because save and subclasses read them
     * later. Showing makes the panel, header and layout visible, slides in, hides delete marks and
     * rebuilds the header. Hiding reverses this, slides out and saves with a callback.
     */
    public void setTabSortVisibility(boolean visibility, int position, ITabSort listener, View headerView,
                                     RelativeLayout tabSortLayout, ImageView tab_right_sort){
        this.position=position;
        this.listener=listener;
        this.headerView=headerView;
        this.tabSortLayout=tabSortLayout;
        this.tab_right_sort=tab_right_sort;
        if (visibility) {
            setVisibility(VISIBLE);
            Util.setVisibility(headerView,VISIBLE);
            Util.setVisibility(tabSortLayout,VISIBLE);
            this.startAnimation(animIn);
            dragAdapter.hideDelete();
            initHeaderView();
        } else {
            Util.setVisibility(headerView,GONE);
            setVisibility(GONE);
            Util.setVisibility(tabSortLayout,GONE);
            this.startAnimation(animOut);
            save(true,position);
        }
    }

    /**
     * A position of -1 means "find oldId in the new order"; if oldId is not found, this.position
     * keeps its earlier value. The new order's signature is compared with loadedId, the shown list
     * is always written, and the hidden list is written only when non-empty.
     */
    public void save(boolean needCallBack, int position) {
        ArrayList<TagBean> newList = (ArrayList<TagBean>) dragAdapter.getItems();

        if (position != -1) {
            this.position = position;
        } else if (newList != null){
            TagBean newBean;
            for (int i = 0; i < newList.size(); i++) {
                newBean = (TagBean) newList.get(i);
                if (TextUtils.equals(oldId, newBean.getId())) {
                    this.position = i;
                    break;
                }
            }
        }

        String newListId = "-";
        try {
            TagBean tagBean;
            // The signature uses the same "-id-" format as loadedId, so an unchanged order gives
            // an equal string, e.g. "-3-7-" both times.
            for (Object object : newList){
                tagBean = (TagBean) object;
                newListId += tagBean.getId() + "-";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The SortEd flag is only ever set to true here and only when the order changed, e.g.
        // "-3-7-" loaded and "-7-3-" saved.
        if (!sharedPreferenceService.get(Variable.SortEd, false) && !TextUtils.equals(newListId,loadedId)) {
            sharedPreferenceService.put(Variable.SortEd, true);
        }

        columnSortUtil.updateAllColumn(newList);

        // This local hideList holds the hidden grid's items and shadows the field loaded in
        // setAdapter.
        ArrayList<TagBean>	hideList=(ArrayList<TagBean>) customAdapter.getItems();
        if(!(hideList==null||hideList.isEmpty())) {
            columnSortUtil.saveAllColumn(hideList);
        }
        if (needCallBack&&listener != null) {
            // The reported position is clamped to the last index, e.g. position 5 with three shown
            // tags becomes 2.
            if(this.position > newList.size()-1){
                this.position = newList.size()-1;
            }
            listener.callBack(newList, this.position);
        }
    }

    /**
     * Receives the saved shown-column order and the position to select after the panel closes.
     */
    public interface ITabSort {
        void callBack(ArrayList<TagBean> newList, int position);
    }
}
