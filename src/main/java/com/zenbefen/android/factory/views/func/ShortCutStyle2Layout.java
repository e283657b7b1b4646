/*
 * A dropdown shortcut popup that shows the module list in a ListView. The constructor inflates the
 * layout and sets up the window. setShortMouleList binds a new adapter, and any item click closes
 * the popup.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * 备选：
 * 向左，向上，吸顶式quickaction
 *
 */
public class ShortCutStyle2Layout extends IShortCutView {
	private Context mContext;
	private ListView mListView;

	public ShortCutStyle2Layout(Context context) {
		super(context);
		mContext = context;
		initView(context);
		initPopWindow();
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.shortcut_style2_layout, null,false);
		setContentView(view);
		mListView = (ListView) view.findViewById(R.id.list_layout);
	}


	private void initPopWindow() {
		setOutsideTouchable(false);
		setFocusable(true);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.shortCutStyle2Anim);
	}

	@Override
	public void setShortMouleList(ArrayList<ModuleBean> shortMouleList) {
		super.setShortMouleList(shortMouleList);
		ShortCutStyle2Adapter shortAdapter = new ShortCutStyle2Adapter(mContext,
				shortMouleList, new ShortCutStyle2Adapter.OnShortCutClickListener() {
					@Override
					public void onShortCutClick(View v) {
						dismiss();
					}
				});
		mListView.setAdapter(shortAdapter);

	}

	@Override
	public void showPopwindow(View anchor) {
		super.showPopwindow(anchor);
		// Shown below the anchor, moved up by Util.toDip(8), with gravity value 5.
		showAsDropDown(anchor, 0, -Util.toDip(8), 5);
	}

}
