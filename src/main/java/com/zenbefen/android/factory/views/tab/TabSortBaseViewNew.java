/*
 * Base for a column-sorting panel that shows the selected tags in one four-column grid and hidden
 * columns in another, and stores the user's edits. setTagList copies the incoming tags, records an
 * id signature of the loaded order and builds the adapters. Subclasses must inflate tabSortView
 * before initBaseView runs and must create both adapters in setAdapter. On hide,
 * setTabSortVisibility decides whether anything changed; save then writes both grids through
 * columnSortUtil, flags the first real reorder in shared preferences, and posts the listener
 * callback to the handler.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class TabSortBaseViewNew extends LinearLayout {
    protected DragBaseRecyclerAdapter customAdapter;
    protected DragBaseRecyclerAdapter dragAdapter;

    private SharedPreferenceService sharedPreferenceService;
    protected IColumnSortUtil columnSortUtil;
    protected FinalDb fdb;
    protected ITabSort listener;
    protected int columnLockNum;
    /**
     * The caller's own list from setTagList; tagList is a separate copy, so edits in the grid do
     * not change this list.
     */
    protected List defalautList;
    protected String oldId;
    /**
     * Second list given to setTagList; subclasses pass it to updateAllColumn when the user
     * confirms a reset.
     */
    protected List netList;
    /**
     * Working copy shown in the drag grid; subclasses add and remove beans here as columns move
     * between the grids.
     */
    protected List tagList;
    /**
     * Columns not shown, loaded from columnSortUtil.getHideColumns() in setAdapter and edited by
     * the hidden-grid tap handlers.
     */
    protected List hideList;
    protected Map<String, String> module_data;
    protected RecyclerView dragRecycleView, customRecycleView;
    protected View tabSortView, headerView;
    protected ItemTouchHelper itemTouchHelper;
    protected Context mContext;
    protected String searchLink;
    protected boolean showSortClose;
    /**
     * Index of the selected tab; save overwrites it and clamps it to the last item before the
     * callback.
     */
    protected int position;
    protected String sign;
    /**
     * Id signature of the list as loaded, built as "-a-b-" for ids a and b; save builds the same
     * form from the current order to detect a change.
     */
    private String loadedId = "-";
    /**
     * Tag count when the panel was last shown; a larger count on hide means columns were added.
     */
    private int totalCount;
    /**
     * Bound to the thread that constructs the view, normally the UI thread, so save's callback
     * runs on a later pass of that thread's loop.
     */
    private Handler handler = new Handler();

    protected OnTabItemClickListener mTabItemClickListener;

    public interface OnTabItemClickListener {
        public void onTabItemClick(int position);
    }


    public interface ITabSort {
        /**
         * justUpdateColumn receives save's justAddData: true when the panel closed outside delete
         * mode, false after leaving delete mode.
         */
        public void callBack(ArrayList<TagBean> data, int position, boolean justUpdateColumn);
    }


    /**
     * fdb and sign are stored before setAdapter runs, because the ColumnSortUtil built there needs
     * them.
     */
    public void setTagList(List tagList,List netList,FinalDb fdb,String sign) {
        List<TagBean> cloneList=new ArrayList<>();
        cloneList.addAll(tagList);
        this.tagList = cloneList;
        this.netList=netList;
        this.fdb = fdb;
        this.sign=sign;
        this.defalautList = tagList;
        // Stores sign in a shared static field, so the last panel given tags overwrites any
        // earlier value.
        Variable.InterceptSystemBackSign = sign;
        loadedId = "-";
        // A non-TagBean element throws here; the signature then keeps only the ids before it, and
        // the adapters are still built.
        try{
            for(Object object:tagList){
                TagBean bean=(TagBean)object;
                loadedId=loadedId+bean.getId()+"-";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        setAdapter();
    }


    /**
     * Call before setTagList: the subclass reads columnLockNum when setAdapter builds the drag
     * adapter. columnLockNum defaults to 1 and searchLink to an empty string when the config has
     * no entry.
     */
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        columnLockNum = ConfigureUtils.getMultiNum(module_data, "attrs/columnLockNum", 1);
        searchLink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnSearchOutLink", "");
        showSortClose = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSortClose", ""));
    }

    public TabSortBaseViewNew(Context context) {
        super(context);
        this.mContext=context;
        initBaseView();
    }

    public TabSortBaseViewNew(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initBaseView();
    }

    /**
     * Runs from the constructor and needs tabSortView already inflated, so subclasses override it,
     * inflate the layout, then call super. Both grids use four columns with nested scrolling off.
     */
    public void initBaseView() {
        sharedPreferenceService=SharedPreferenceService.getInstance(mContext);
        dragRecycleView = (RecyclerView) tabSortView.findViewById(R.id.drag_view);
        dragRecycleView.setHasFixedSize(true);
        dragRecycleView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        dragRecycleView.setLayoutManager(layoutManager);

        customRecycleView = (RecyclerView) tabSortView.findViewById(R.id.custom_view);
        customRecycleView.setHasFixedSize(true);
        customRecycleView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 4);
        customRecycleView.setLayoutManager(layoutManager2);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabSortView.setLayoutParams(lp);
        addView(tabSortView);
    }

    /**
     * Creates columnSortUtil only once and loads the hidden columns; subclasses replace this to
     * also create both adapters, which setTabSortVisibility and save rely on.
     */
    public void setAdapter() {
        if (columnSortUtil == null) {
            columnSortUtil = new ColumnSortUtil(fdb, sign);
            hideList=columnSortUtil.getHideColumns();
        }
    }

    public void initHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * On show, snapshots the tag count and refreshes the grid. On hide, it saves only if delete
     * mode was active, columns were added, or the selected tab changed. position is assigned last
     * so the check compares against the previous index.
     */
    public void setTabSortVisibility(boolean is_show, int which, ITabSort listener) {
        this.listener = listener;
        if (is_show) {
            totalCount = tagList!=null?tagList.size():0;
            dragAdapter.notifyDataSetChanged();
        }

        if (!is_show) {
            if (dragAdapter.isShowDelete()) {
                dragAdapter.hideDelete();
                resetTextAfterSave();
                // Leaving delete mode may have removed or reordered items, so it always saves
                // here, with justAddData false.
                save(true,which,false);
            } else {
                // Example: shown with 5 tags, the user taps a hidden column, then hides with the
                // same index; 5 < 6, so save runs with justAddData true.
                if (totalCount < tagList.size()) {
                    save(true,which,true);
                } else if (position != which) {
                    save(true,which,true);
                }
            }
        }
        position = which;
    }

    /**
     * Called when the panel closes in delete mode; the base does nothing, and subclasses restore
     * their finish label.
     */
    protected void resetTextAfterSave(){

    }


    /**
     * 保存修改并且回掉
     * @param needCallBack
     * @param index
     * @param justAddData
     */
    public void save(boolean needCallBack,int index,boolean justAddData) {

        // Nothing is saved until a subclass has created dragAdapter. An index of -1 keeps the tab
        // whose id equals oldId, found by scanning the new order; any other index becomes the
        // selection.
        if (dragAdapter != null) {
            final ArrayList<TagBean> newList = (ArrayList<TagBean>) dragAdapter.getItems();
            if (index != -1) {
                position = index;
            } else {
                if(newList!=null){
                    for (int i = 0; i < newList.size(); i++) {
                        if (TextUtils.equals(oldId, newList.get(i).getId())) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            String newListId="-";
            try{
                for(Object object:newList){
                    TagBean bean=(TagBean)object;
                    newListId=newListId+bean.getId()+"-";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Sets the SortEd flag the first time the saved order's signature differs from
            // loadedId; the flag is never cleared here.
            if (!sharedPreferenceService.get(Variable.SortEd, false)&&!TextUtils.equals(newListId,loadedId)){
                sharedPreferenceService.put(Variable.SortEd, true);
            }
            // The full visible order is always written; saveAllColumn for the hidden grid is
            // skipped when that grid is empty.
            columnSortUtil.updateAllColumn(newList);
            ArrayList hideList = (ArrayList<TagBean>) customAdapter.getItems();
            if (hideList != null&&!hideList.isEmpty()) {
                columnSortUtil.saveAllColumn(hideList);
            }

            // The callback is posted rather than called, so the listener runs after the current
            // event finishes. position is read when it runs and clamped to the last index, which
            // gives -1 for an empty list.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (needCallBack) {
                        if (listener != null) {
                            if (position > (newList.size() - 1)) {
                                position = (newList.size() - 1);
                            }
                            listener.callBack(newList, position,justAddData);
                        }
                    }
                }
            });
        }
    }

    /**
     * Subclasses forward taps made outside delete mode to this listener.
     */
    public void setOnTabItemClickListener(OnTabItemClickListener tabItemClickListener){
        mTabItemClickListener = tabItemClickListener;
    }
}
