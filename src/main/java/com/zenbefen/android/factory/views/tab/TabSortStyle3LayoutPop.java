/*
 * Wraps a column-sort view in a full-size popup that animates from the bottom. The column order
 * type decides which layout class the view is cast to: "4" expects a TabSortStyle4Layout, and any
 * other value expects a TabSortStyle3Layout. The layout's dismiss callback clears the global
 * back-interception flag and then closes this popup.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

public class TabSortStyle3LayoutPop extends PopupWindow {
	private TabSortStyle3Layout mContentView;
	private TabSortStyle4Layout mTabSortStyle4Layout;
	private Context mContext;

	public TabSortStyle3LayoutPop(Context context,TabSortBaseViewNew view,String colunnOrderType) {
		mContext = context;
		// The view passed in must match the order type, or the cast below throws.
		if(TextUtils.equals("4", colunnOrderType)){
			mTabSortStyle4Layout = (TabSortStyle4Layout) view;
			((TabSortStyle4Layout) view).setDismissCallBack(new IDismissCallBack() {
				@Override
				public void dismissPop() {
					Variable.InterceptSystemBackAction = false;
					dismiss();
				}
			});
		}else{
			mContentView = (TabSortStyle3Layout) view;
			((TabSortStyle3Layout) view).setDismissCallBack(new IDismissCallBack() {
				@Override
				public void dismissPop() {
					Variable.InterceptSystemBackAction = false;
					dismiss();
				}
			});
		}
		setWidth(Variable.WIDTH);
		setHeight(Variable.HEIGHT);
		setContentView(view);
		setAnimationStyle(R.style.AnimBottom);
	}

	/**
	 * Layouts call this callback to close the popup that hosts them.
	 */
	interface IDismissCallBack{
		void dismissPop();
	}
}
