/*
 * Style-3 column sort panel, shown inside a popup that it dismisses through IDismissCallBack.
 * setAdapter loads the hidden columns from a new ColumnSortUtil, then wires an edit/finish toggle
 * button, a close icon, a hidden-tag list and a draggable shown-tag list. The toggle enters and
 * leaves delete mode; leaving saves, restores the edit label and dismisses the popup. A delete
 * drops the tag from the shown list, sends it to the hidden list only if it was marked shown, and
 * clears its subscription when columnSortUtil treats it as subscribed. Outside delete mode, a tap
 * on a shown tag reports its position to mTabItemClickListener.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;

public class TabSortStyle3Layout extends TabSortBaseViewNew {
	private TextView tabFinish;
	private ImageView mTabClose;
	/**
	 * Optional; every use is null-checked, so the panel works without a popup.
	 */
	private TabSortStyle3LayoutPop.IDismissCallBack callBack;

	public static TabSortStyle3Layout getInstance(Context mContext) {
		return new TabSortStyle3Layout(mContext);
	}

	public TabSortStyle3Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabSortStyle3Layout(Context context) {
		super(context);
	}


	public void setDismissCallBack(TabSortStyle3LayoutPop.IDismissCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void initBaseView() {
		tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_layout3, null);
		// The layout is inflated before the base initialization runs.
		super.initBaseView();
	}

	@Override
	public void setAdapter() {
		// This override does not call super.setAdapter(). It creates columnSortUtil from fdb and
		// sign and reloads hideList from it each time.
		columnSortUtil = new ColumnSortUtil(fdb, sign);
		hideList = columnSortUtil.getHideColumns();
		tabFinish = (TextView) tabSortView.findViewById(R.id.tab_finish);
		tabFinish.setTextColor(Variable.MAIN_COLOR);
		ThemeUtil.setStrokeBg(tabFinish, Variable.MAIN_COLOR, Util.toDip(20));
		tabFinish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Works as a toggle. The first tap shows delete controls and labels the button
				// "finish". The next tap hides them, saves, restores the "edit" label and
				// dismisses the popup.
				if (dragAdapter.isShowDelete()) {
					dragAdapter.hideDelete();
					save(true,position,false);
					tabFinish.setText(Util.getString(R.string.colunm_edit));
					if(callBack != null){
						callBack.dismissPop();
					}

				} else {
					dragAdapter.showDelete();
					tabFinish.setText(Util.getString(R.string.app_finish));
				}

			}
		});

		mTabClose = (ImageView) tabSortView.findViewById(R.id.tab_close);
		mTabClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close leaves delete mode and dismisses without calling save.
				tabFinish.setText(Util.getString(R.string.colunm_edit));
				dragAdapter.hideDelete();
				if(callBack != null){
					callBack.dismissPop();
				}
			}
		});
		customAdapter = new TabDragRecycleStyle3Adapter(hideList, R.layout.tab_drag_item3, false);
		customRecycleView.setAdapter(customAdapter);
		customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {

			@Override
			public void onItemClick(RecyclerView.ViewHolder vh, int position) {
				// Out-of-range or empty-list taps are ignored.
				if (hideList != null && hideList.size() != 0 && position < hideList.size()) {
					TagBean deleteBean = (TagBean) hideList.get(position);

					deleteBean.setIs_dy("1");
					hideList.remove(position);
					customAdapter.updateItems(hideList);

					tagList.add(deleteBean);
					dragAdapter.updateItems(tagList);
				}
			}
		});

		dragAdapter = new TabDragRecycleStyle3Adapter(tagList, R.layout.tab_drag_item3, true);
		dragAdapter.setParams(columnLockNum);
		itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
		itemTouchHelper.attachToRecyclerView(dragRecycleView);
		dragRecycleView.setAdapter(dragAdapter);

		dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
			@Override
			public void dragDelete(int position, TagBean bean) {
				// Only a tag whose Is_dy is "1" is moved into hideList. A tag already at "0" is
				// still removed from the shown list but is not added to the hidden list.
				if ("1".equals(bean.getIs_dy())) {
					bean.setIs_dy("0");
					hideList.add(bean);
				}

				if (columnSortUtil.isSubscribeColumn(bean)) {
					bean.setSubscribe("");
				}

				// Is_dy ends as "0" in both branches. Any exception from the removal is swallowed,
				// so both adapters still refresh.
				bean.setIs_dy("0");
				try {
					tagList.remove(bean);
				} catch (Exception e) {
				}
				dragAdapter.updateItems(tagList);
				customAdapter.updateItems(hideList);
			}

			@Override
			public void onLongClick() {
				if (!dragAdapter.isShowDelete()) {
					dragAdapter.showDelete();
					// The button label changes together with delete mode, so the next toggle tap
					// saves instead of re-entering edit mode.
					tabFinish.setText(Util.getString(R.string.app_finish));
				}
			}

			@Override
			public void onTouch(RecyclerView.ViewHolder vh) {
				if (dragAdapter.isShowDelete()) {
					// Drags start only in delete mode.
					itemTouchHelper.startDrag(vh);
				}
			}

			@Override
			public void onClick(int position) {
				if (!dragAdapter.isShowDelete()) {
					if(mTabItemClickListener != null){
						mTabItemClickListener.onTabItemClick(position);
					}
				}
			}
		});
	}

	@Override
    protected void resetTextAfterSave() {
       // tabFinish is assigned only in setAdapter, so this hook relies on setAdapter having run.
       tabFinish.setText(Util.getString(R.string.colunm_edit));
    }
	@Override
	public void setTabSortVisibility(boolean visibility, int index, ITabSort listener) {
		super.setTabSortVisibility(visibility, index, listener);
	}

}
