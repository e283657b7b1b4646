/*
 * Style-2 column sort panel that keeps two tag lists in step: a draggable list of shown tags
 * (tagList in dragAdapter) and a list of hidden tags (hideList in customAdapter). Tapping a hidden
 * tag sets its Is_dy to "1" and moves it to the shown list. A delete from the drag list sets Is_dy
 * to "0" and moves the tag back to the hidden list. A long press turns on delete mode; in that
 * mode touches start a drag and clicks no longer close the panel. The reset button asks for
 * confirmation, then rebuilds both lists through columnSortUtil from netList.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.widget.CustomDialog;

/**
 * 自定义样式2
 */

public class TabSortStyle2Layout extends TabSortBaseView {
	private RelativeLayout tab_sort_search;
	private TextView tabReset, tabCancle;
	private int checkedColor;
	public static TabSortStyle2Layout getInstance(Context mContext) {
		return new TabSortStyle2Layout(mContext);
	}

	public TabSortStyle2Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabSortStyle2Layout(Context context) {
		super(context);
	}


	@Override
	public void initBaseView() {
		// The layout is inflated before the base initialization runs, so tabSortView already holds
		// this style's view when super.initBaseView() is called. With a null parent, the root's
		// XML layout params are not applied.
		tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_tyle2_layout, null);
		tabReset = (TextView) tabSortView.findViewById(R.id.tab_reset);
		// One scheme color drives both the stroke background and the text of the reset button.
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
						// On confirm, the columns are recomputed from netList and both adapters
						// are refreshed. tagList and hideList are then re-pointed at the adapters'
						// lists, so the move handlers below keep editing the same lists the
						// adapters show.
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
	}

	@Override
	public void setAdapter() {
		super.setAdapter();
		customAdapter = new TabDragRecycleStyle2Adapter(hideList, false);
		customRecycleView.setAdapter(customAdapter);
		customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {

			@Override
			public void onItemClick(RecyclerView.ViewHolder vh, int position) {
				// Ignores taps when the list is null or empty, or when the position is out of
				// range. For example, position 3 with 3 hidden tags does nothing.
				if (hideList != null && hideList.size() != 0 && position < hideList.size()) {
					TagBean deleteBean = (TagBean) hideList.get(position);

					deleteBean.setIs_dy("1");
					// Removes by index, then refreshes both adapters so the tag appears only in
					// the shown list.
					hideList.remove(position);
					customAdapter.updateItems(hideList);

					tagList.add(deleteBean);
					dragAdapter.updateItems(tagList);
				}
			}
		});

		dragAdapter = new TabDragRecycleStyle2Adapter(tagList);
		// The touch helper wraps dragAdapter and is attached to dragRecycleView. startDrag below
		// needs this attachment before it can reorder items.
		itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
		itemTouchHelper.attachToRecyclerView(dragRecycleView);
		dragRecycleView.setAdapter(dragAdapter);

		dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
			@Override
			public void dragDelete(int position, TagBean bean) {
				bean.setIs_dy("0");
				// Removes the shown tag at the reported index, marks it hidden and appends it to
				// hideList.
				tagList.remove(position);
				dragAdapter.updateItems(tagList);

				hideList.add(bean);
				customAdapter.updateItems(hideList);
			}

			@Override
			public void onLongClick() {
				// A long press only switches delete mode on; it never switches it off.
				if (!dragAdapter.isShowDelete()) {
					dragAdapter.showDelete();
				}
			}

			@Override
			public void onTouch(RecyclerView.ViewHolder vh) {
				// Drags start only in delete mode, so ordinary touches never reorder tags.
				if (dragAdapter.isShowDelete()) {
					itemTouchHelper.startDrag(vh);
				}
			}

			@Override
			public void onClick(int position) {
				if (!dragAdapter.isShowDelete()) {
					// Outside delete mode, a click closes the panel at the clicked position.
					setTabSortVisibility(false, position, listener, headerView, tabSortLayout, tab_right_sort);
				}
			}
		});
	}

	@Override
	public void setTabSortVisibility(boolean visibility, int index, ITabSort listener, View headerView, RelativeLayout tabSortLayout, ImageView tab_right_sort) {
		super.setTabSortVisibility(visibility, index, listener, headerView, tabSortLayout, tab_right_sort);
		// When the panel is shown, the right sort icon is hidden and the header loses its padding.
		// When the panel is closed, the icon comes back and the header gets 45dp of right padding.
		if (visibility) {
			Util.setVisibility(tab_right_sort, View.GONE);
			headerView.setPadding(0, 0, 0, 0);
		} else {
			Util.setVisibility(tab_right_sort, View.VISIBLE);
			headerView.setPadding(0, 0, Util.toDip(45), 0);
		}
	}

	@Override
	public void initHeaderView() {
		super.initHeaderView();
		// The null check binds the header listeners only once, even if initHeaderView runs again.
		if(tabCancle == null){
			tabCancle = (TextView) headerView.findViewById(R.id.tab_sort_search_cancle);
			tab_sort_search = (RelativeLayout) headerView.findViewById(R.id.tab_sort_search);

			tabCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setTabSortVisibility(false, position, listener, headerView, tabSortLayout, tab_right_sort);
					Util.setVisibility(tab_right_sort, View.VISIBLE);
				}
			});
			tab_sort_search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Search opens a module only when searchLink is non-empty.
					if (!TextUtils.isEmpty(searchLink)) {
						Go2Util.startModule(mContext, searchLink, null);
					}
				}
			});
		}
	}
}
