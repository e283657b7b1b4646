/*
 * Adapts a list of tag beans to a drag-to-sort grid. Each cell is a fixed quarter of the screen
 * width. getView inflates a new cell on every call and styles it from its position and from
 * drag-state fields kept by the base adapter. The first cell gets scheme-colored text and never
 * shows a delete icon. The first two titles are disabled, and a held, hidden or removed cell is
 * drawn blank. setShowDelete switches the delete icons on the other cells and redraws the grid.
 */
package com.zenbefen.android.factory.views.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.drag.DragBaseAdapter;
import com.zenbefen.android.factory.views.drag.DragGridView;

import java.util.List;

public class TabDragAdapter extends DragBaseAdapter {
	private AbsListView.LayoutParams grid_par;
	private boolean showDelete;
	public TabDragAdapter(Context context, List<TagBean> tabsList) {
		super(context, tabsList);
		// Cell width is a quarter of Variable.WIDTH, so a width of 1080 gives 270, and the height
		// wraps the content. The same params object is reused for every cell.
		grid_par =new AbsListView.LayoutParams(Variable.WIDTH/4, AbsListView.LayoutParams.WRAP_CONTENT);
	}
	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is discarded and a fresh view is inflated each time, so no styling can leak
		// between cells.
		convertView=LayoutInflater.from(context).inflate(R.layout.tag_sort_drag_item, null);
		TextView item_text = (TextView) convertView.findViewById(R.id.life_sort_drag_item_title);
		ImageView life_sort_drag_item_delete=(ImageView) convertView.findViewById(R.id.life_sort_drag_item_delete);
		TagBean tab = (TagBean) getItem(position);
		item_text.setText(tab.getName());

		// If no scheme color is configured, the lookup falls back to #666666.
		if (position == 0 ) {
			item_text.setBackgroundColor(0);
			item_text.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#666666"));
		}

		if (position == 0 || position == 1) {
			item_text.setEnabled(false);
		}

		// The held cell is blanked for one redraw only, because clearing isChanged makes this
		// branch fail on the next getView.
		if (isChanged  && position == holdPosition&& !isItemShow) {
			item_text.setText("");
			item_text.setBackgroundColor(0);
			item_text.setSelected(true);
			item_text.setEnabled(true);
			isChanged = false;
		}

		// While isVisible is false, the second-to-last cell is blanked; with 6 tags that is
		// position 4.
		if (!isVisible && (position == tabsList.size() -2)) {
			item_text.setText("");
			item_text.setBackgroundColor(0);
			item_text.setSelected(true);
			item_text.setEnabled(true);
		}
		
		// Blanking the removed cell leaves its selected and enabled state as set above.
		if(remove_position == position){
			item_text.setText("");
			item_text.setBackgroundColor(0);
		}

		convertView.setLayoutParams(grid_par);
		// Position 0 always hides the delete icon, and the other cells follow showDelete.
		Util.setVisibility(life_sort_drag_item_delete, position == 0?View.GONE:(showDelete?View.VISIBLE:View.GONE));
		return convertView;
	}
 
	@Override
	public void addItem(Object elem) {
		tabsList.add(elem);
		// Records the new size, not the last index: after adding a fifth tag it stores 5.
		DragGridView.lastpoition = tabsList.size();
	}
}
