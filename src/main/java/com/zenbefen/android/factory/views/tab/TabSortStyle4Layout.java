/*
 * Column-sort panel with two lists: the shown columns (tagList) in a draggable list and the hidden
 * columns (hideList) in a second list. The finish button toggles the drag adapter's edit mode.
 * Leaving edit mode saves and closes the popup through the dismiss callback. In edit mode, shown
 * items can be dragged to reorder them or deleted into the hidden list, and tapping a hidden item
 * moves it back. Reset asks for confirmation, rebuilds both lists from netList and saves. The
 * adapters rely on inherited fields such as fdb, sign, tagList and the recycler views.
 */
package com.zenbefen.android.factory.views.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.widget.CustomDialog;

@SuppressLint("InflateParams")
public class TabSortStyle4Layout extends TabSortBaseViewNew {
	private TextView tabFinish,tabReset;
	private ImageView mTabClose;
	public static TabSortStyle4Layout getInstance(Context context) {
		return new TabSortStyle4Layout(context);
	}
	public TabSortStyle4Layout(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	public TabSortStyle4Layout(Context context) {
		super(context);
	}

	@Override
	public void initBaseView() {
		// The layout is inflated first, so tabSortView is already set when the base initialisation
		// runs.
		tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_layout4, null);
		super.initBaseView();
	}

	@Override
	public void setAdapter() {
		columnSortUtil = new ColumnSortUtil(fdb, sign);
		// Only hideList is rebuilt here; tagList keeps whatever the base class holds.
		hideList = columnSortUtil.getHideColumns();

		tabFinish = (TextView) tabSortView.findViewById(R.id.tab_finish);
		tabReset = (TextView) tabSortView.findViewById(R.id.tabReset);
		tabReset.setTextColor(Variable.MAIN_COLOR);
		// The panel starts outside edit mode, so the button shows the sort/delete label.
		changeTabFinishView(true);

		ThemeUtil.setStrokeBg(tabReset,ColorUtil.getColor("#361677FF"), Util.toDip(3));
		tabFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In edit mode this saves, restores the label and closes the popup; otherwise it
				// only enters edit mode.
				if (dragAdapter.isShowDelete()) {
					dragAdapter.hideDelete();
					save(true, position, false);
					changeTabFinishView(true);
					if (callBack != null){
						callBack.dismissPop();
					}
				} else {
					dragAdapter.showDelete();
					changeTabFinishView(false);
				}
			}
		});

		tabReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.setTitle(Util.getString(R.string.reset_state)+"？");
				dialog.addButton(Util.getString(R.string.app_cancel), null);
				dialog.addButton(Util.getString(R.string.app_confirm), new OnClickListener() {
					@Override
					public void onClick(View v) {
						// After both adapters are refreshed, tagList and hideList are re-pointed
						// at the adapters' own item lists, so later moves change what is
						// displayed.
						columnSortUtil.updateAllColumn(netList);
						dragAdapter.updateItems(columnSortUtil.getSelectedTags());// 源数据
						customAdapter.updateItems(columnSortUtil.getHideColumns());
						tagList = dragAdapter.getItems();
						hideList = customAdapter.getItems();
						save(true, position, false);
					}
				});
				dialog.show();
			}
		});
		// 关闭界面
		mTabClose = (ImageView) tabSortView.findViewById(R.id.tab_close);
		mTabClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike finish, closing leaves edit mode without calling save.
				changeTabFinishView(true);
				dragAdapter.hideDelete();
				if (callBack != null){
					callBack.dismissPop();
				}
			}
		});
		customAdapter = new TabDragRecycleStyle4Adapter(hideList, R.layout.tab_drag_item4, false);
		customRecycleView.setAdapter(customAdapter);
		customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh, int position) {
				// Out-of-range or stale positions, or an empty hidden list, are ignored.
				if (hideList != null && hideList.size() != 0 && position < hideList.size()) {
					TagBean deleteBean = (TagBean) hideList.get(position);
					// The restored item is marked "1" and appended to the end of the shown list.
					deleteBean.setIs_dy("1");
					hideList.remove(position);
					customAdapter.updateItems(hideList);
					tagList.add(deleteBean);
					dragAdapter.updateItems(tagList);
				}
			}
		});
		dragAdapter = new TabDragRecycleStyle4Adapter(tagList, R.layout.tab_drag_item4, true);
		dragAdapter.setParams(columnLockNum);
		// Drags never start on their own; onTouch below starts them, and only in edit mode.
		itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
		itemTouchHelper.attachToRecyclerView(dragRecycleView);
		dragRecycleView.setAdapter(dragAdapter);
		dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
			@Override
			public void dragDelete(int position, TagBean bean) {
				// Only items marked "1" go to the hidden list; an item marked "0" is just dropped
				// from tagList, and either way it ends as "0".
				if ("1".equals(bean.getIs_dy())) {
					bean.setIs_dy("0");
					hideList.add(bean);
				}
				//订阅相关单独处理
				if (columnSortUtil.isSubscribeColumn(bean)) {
					// For subscribe columns, the subscription value is also cleared.
					bean.setSubscribe("");
				}
				bean.setIs_dy("0");
				try {
					// Removal matches by equality, and any exception here is swallowed, so the
					// adapters are still refreshed.
					tagList.remove(bean);
				} catch (Exception e) {
				}
				dragAdapter.updateItems(tagList);
				customAdapter.updateItems(hideList);
			}

			@Override
			public void onLongClick() {
				// A long press enters edit mode once; repeated presses change nothing.
				if (!dragAdapter.isShowDelete()) {
					dragAdapter.showDelete();
					changeTabFinishView(false);
				}
			}

			@Override
			public void onTouch(RecyclerView.ViewHolder vh) {
				if (dragAdapter.isShowDelete()) {
					// Items can only be dragged while in edit mode.
					itemTouchHelper.startDrag(vh);
				}
			}

			@Override
			public void onClick(int position) {
				// Item clicks reach the listener only outside edit mode, so taps during editing
				// never switch tabs.
				if (!dragAdapter.isShowDelete()) {
					if (mTabItemClickListener != null)
						mTabItemClickListener.onTabItemClick(position);
				}
			}
		});
	}

	@Override
	protected void resetTextAfterSave() {
		// After a save, the button returns to its non-edit label.
		changeTabFinishView(true);
	}


	@Override
	public void setTabSortVisibility(boolean visibility, int position, ITabSort l) {
		super.setTabSortVisibility(visibility, position, l);
	}

	/**
	 *    按钮的改变
	 * @param isSortDelete
	 */
	public void changeTabFinishView(boolean isSortDelete) {
		// tabFinish is null until setAdapter runs, so earlier calls do nothing.
		if (tabFinish != null) {
			// true gives the normal outlined sort/delete button; false gives the solid main-colour
			// finish button shown during editing.
			if (isSortDelete) {
				tabFinish.setTextColor(Variable.MAIN_COLOR);
				tabFinish.setText(Util.getString(R.string.sort_delete));
				ThemeUtil.setStrokeBg(tabFinish,ColorUtil.getColor("#361677FF"), Util.toDip(3));
			} else {
				tabFinish.setTextColor(Color.WHITE);
				tabFinish.setText(Util.getString(R.string.app_finish));
				ThemeUtil.setSolideBgWithoutPush(tabFinish,Variable.MAIN_COLOR, Util.toDip(3));
			}
		}
	}

	/**
	 * The popup sets this callback; every use checks it for null first.
	 */
	private TabSortStyle3LayoutPop.IDismissCallBack callBack;

	public void setDismissCallBack(TabSortStyle3LayoutPop.IDismissCallBack callBack){
		this.callBack = callBack;
	}
}
