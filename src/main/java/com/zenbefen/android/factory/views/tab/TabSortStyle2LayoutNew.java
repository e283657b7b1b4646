/*
 * Style-2 column sort panel built on TabSortBaseViewNew. It moves tags between a draggable shown
 * list (tagList/dragAdapter) and a hidden list (hideList/customAdapter), flipping Is_dy between
 * "1" and "0". Both the close icon and the header cancel button leave delete mode, call save(true,
 * position, false) and report position to mTabItemClickListener. A click on a shown tag also
 * reports its position, but only outside delete mode, and the panel's visibility is not changed
 * here. The close icon is shown or hidden from showSortClose whenever module data is set. Reset
 * asks for confirmation, then rebuilds both lists from netList through columnSortUtil.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.widget.CustomDialog;

import java.util.Map;

/**
 * 自定义样式2
 */

public class TabSortStyle2LayoutNew extends TabSortBaseViewNew {
	private RelativeLayout tab_sort_search;
	private TextView tabReset, tabCancle;
	private int checkedColor;
	private ImageView close_sort_iv;

	public static TabSortStyle2LayoutNew getInstance(Context mContext) {
		return new TabSortStyle2LayoutNew(mContext);
	}

	public TabSortStyle2LayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabSortStyle2LayoutNew(Context context) {
		super(context);
	}


	@Override
	public void initBaseView() {
		// The layout and the close icon are looked up before super.initBaseView(), so tabSortView
		// is already set when the base code runs.
		tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_tyle2_layout, null);
		close_sort_iv = (ImageView) tabSortView.findViewById(R.id.close_sort_iv);
		tabReset = (TextView) tabSortView.findViewById(R.id.tab_reset);
		checkedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");
		ThemeUtil.setStrokeBg(tabReset, checkedColor, Util.toDip(12));
		tabReset.setTextColor(checkedColor);
		super.initBaseView();

		tabReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.setTitle(Util.getString(R.string.reset_state) + "？");
				dialog.addButton(Util.getString(R.string.app_cancel), null);
				dialog.addButton(Util.getString(R.string.app_confirm), new OnClickListener() {

					@Override
					public void onClick(View v) {
						// After the reset, tagList and hideList point at the adapters' lists, so
						// later moves edit what the adapters display.
						columnSortUtil.updateAllColumn(netList);
						dragAdapter.updateItems(columnSortUtil.getSelectedTags());
						customAdapter.updateItems(columnSortUtil.getHideColumns());
						tagList = dragAdapter.getItems();
						hideList = customAdapter.getItems();
					}
				});
				dialog.show();
			}
		});
		close_sort_iv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Closing first leaves delete mode, then saves. The listener is told the current
				// position only if one is registered.
				dragAdapter.hideDelete();
				save(true, position, false);
				if(mTabItemClickListener != null){
					mTabItemClickListener.onTabItemClick(position);
				}
			}
		});
	}

	@Override
	public void setModule_data(Map<String, String> module_data) {
		super.setModule_data(module_data);
		// Runs after the base class has handled the map. close_sort_iv comes from initBaseView, so
		// that method has to run first.
		Util.setVisibility(close_sort_iv,showSortClose?View.VISIBLE:View.GONE);
	}

	@Override
	public void setAdapter() {
		super.setAdapter();
		customAdapter = new TabDragRecycleStyle2Adapter(hideList, false);
		customRecycleView.setAdapter(customAdapter);
		customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {

			@Override
			public void onItemClick(RecyclerView.ViewHolder vh, int position) {
				// Taps with a null, empty or out-of-range hidden list are ignored. For example, a
				// tap at position 2 with 2 hidden tags does nothing.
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

		dragAdapter = new TabDragRecycleStyle2Adapter(tagList);
		// columnLockNum is handed to the drag adapter before the touch helper wraps it.
		dragAdapter.setParams(columnLockNum);
		itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
		itemTouchHelper.attachToRecyclerView(dragRecycleView);
		dragRecycleView.setAdapter(dragAdapter);

		dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
			@Override
			public void dragDelete(int position, TagBean bean) {
				// The tag is marked hidden, removed from tagList by object rather than by index,
				// and appended to hideList. Any exception from the removal is swallowed, so both
				// adapters are still refreshed.
				bean.setIs_dy("0");
				try {
					tagList.remove(bean);
				} catch (Exception e) {
				}
				dragAdapter.updateItems(tagList);

				hideList.add(bean);
				customAdapter.updateItems(hideList);
			}

			@Override
			public void onLongClick() {
				// A long press only enables delete mode; leaving it happens through the close icon
				// or the cancel button.
				if (!dragAdapter.isShowDelete()) {
					dragAdapter.showDelete();
				}
			}

			@Override
			public void onTouch(RecyclerView.ViewHolder vh) {
				// Drags start only in delete mode.
				if (dragAdapter.isShowDelete()) {
					itemTouchHelper.startDrag(vh);
				}
			}

			@Override
			public void onClick(int position) {
				// Outside delete mode, a tap reports the clicked position instead of closing the
				// panel.
				if (!dragAdapter.isShowDelete()) {
					if (mTabItemClickListener != null) {
						mTabItemClickListener.onTabItemClick(position);
					}

				}
			}
		});
	}

	@Override
	public void setTabSortVisibility(boolean visibility, int index, ITabSort listener) {
		super.setTabSortVisibility(visibility, index, listener);
	}

	@Override
	public void initHeaderView(View headerView) {
		super.initHeaderView(headerView);
		// Guards against binding the header listeners twice.
		if (tabCancle == null) {
			tabCancle = (TextView) headerView.findViewById(R.id.tab_sort_search_cancle);
			tab_sort_search = (RelativeLayout) headerView.findViewById(R.id.tab_sort_search);

			tabCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dragAdapter.hideDelete();
					save(true, position, false);
					if(mTabItemClickListener != null){
							mTabItemClickListener.onTabItemClick(position);
						}
				}
			});
			tab_sort_search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Nothing happens when searchLink is empty.
					if (!TextUtils.isEmpty(searchLink)) {
						Go2Util.startModule(mContext, searchLink, null);
					}
				}
			});
		}
	}

}
