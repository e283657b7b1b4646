/*
 * Contract for a list footer view: a normal or loading state, a bottom margin that can be read and
 * set, and the view to attach.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.view.View;

public interface IXListViewFooter {

    /**
     * 普通状态
     */
    public final static int STATE_NORMAL = 0;
    /**
     * 正在加载所状态
     */
    public final static int STATE_LOADING = 2;

    public void setState(int state);

    public void initView(Context context);

    public void showState(boolean isShow);

    public int getBottomMargin();

    public void setBottomMargin(int height);

    public View getView();
}
