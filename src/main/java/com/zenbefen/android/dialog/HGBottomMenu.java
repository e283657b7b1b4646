/*
 * Collects bottom-menu options through a fluent Builder and shows them with BottomMenu. Each
 * Builder setter writes straight into the one HGBottomMenu created in the Builder constructor, and
 * build returns that same instance, so setters called after build still change it. showBottomMenu
 * reads the stored fields on each call and passes them to BottomMenu.build, then applies the title
 * and custom view.
 */
package com.zenbefen.android.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.dialog.listener.OnMenuItemClickListener;
import com.zenbefen.android.dialog.v2.BottomMenu;

import java.util.List;

public class HGBottomMenu {
    private Context c;
    private String title;//标题
    private List<String> list;//弹出列表
    private String[] listArray;//弹出列表数组
    private boolean isShowCancelButton = true;//是否显示底部取消按钮
    private String cancelButtonCaption = "取消";//取消按钮的名称
    private OnMenuItemClickListener clickListener;
    private View customView;//自定义view

    public static class Builder{
        private HGBottomMenu hgBottomMenu;

        public Builder(Context c){
            hgBottomMenu = new HGBottomMenu();
            hgBottomMenu.c = c;
        }

        public Builder setTitle(String title) {
            hgBottomMenu.title = title;
            return this;
        }

        public Builder setList(List<String> list) {
            hgBottomMenu.list = list;
            return this;
        }

        public Builder setList(String[] listArray) {
            hgBottomMenu.listArray = listArray;
            return this;
        }

        public Builder isShowCancelButton(boolean isShowCancelButton) {
            hgBottomMenu.isShowCancelButton = isShowCancelButton;
            return this;
        }

        public Builder setCancelButtonCaption(String cancelButtonCaption) {
            hgBottomMenu.cancelButtonCaption = cancelButtonCaption;
            return this;
        }

        public Builder setCustomView(View customView) {
            hgBottomMenu.customView = customView;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener){
            hgBottomMenu.clickListener = listener;
            return this;
        }

        public HGBottomMenu build(){
            return hgBottomMenu;
        }
    }

    public void showBottomMenu() {
        // BottomMenu.build takes a FragmentActivity, so with any other Context nothing is shown
        // and the call returns silently.
        if (c instanceof FragmentActivity) {
            BottomMenu bottomMenu = null;
            // A List wins over an array: if both were set, listArray is ignored; if neither was
            // set, bottomMenu stays null and nothing is shown.
            if (list != null) {
                bottomMenu = BottomMenu
                        .build((FragmentActivity) c, list, clickListener, isShowCancelButton, cancelButtonCaption);
            } else if (listArray != null) {
                bottomMenu = BottomMenu
                        .build((FragmentActivity) c, listArray, clickListener, isShowCancelButton, cancelButtonCaption);
            }

            if (bottomMenu != null) {
                // A null or empty title leaves BottomMenu's own title untouched.
                if (!TextUtils.isEmpty(title)) {
                    bottomMenu.setTitle(title);
                }
                bottomMenu.showDialog();
                // The custom view is handed over only after showDialog has been called.
                if (customView != null) {
                    bottomMenu.setCustomView(customView);
                }
            }
        }
    }
}
