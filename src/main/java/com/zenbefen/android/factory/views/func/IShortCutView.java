/*
 * Base popup for shortcut menus with a transparent background. It holds the module list, and its
 * showPopwindow does nothing, so subclasses supply the display.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.bean.ModuleBean;

import java.util.ArrayList;

/**
 * 快捷方式 接口
 *
 */
public abstract class IShortCutView extends PopupWindow {
	protected ArrayList<ModuleBean> shortMouleList;
	public IShortCutView(Context context) {
		super(context);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	/**
	 * Subclasses override this to bind the list; set it before showPopwindow.
	 */
	public void setShortMouleList(ArrayList<ModuleBean> shortMouleList) {
		this.shortMouleList = shortMouleList;
	}

	/**
	 * 显示快捷操作对话框
	 */
	public void showPopwindow(View anchor){
		
	}
	
	
	public void dismissPopWindow(){
		dismiss();
	}
}
