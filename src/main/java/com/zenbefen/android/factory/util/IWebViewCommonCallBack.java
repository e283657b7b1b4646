package com.zenbefen.android.factory.util;

/**
 * 非JS直接触发的事件
 */
public abstract class IWebViewCommonCallBack {
    /**
     * 关闭页面手势
     *
     * @param interactivePopDisabled 是否禁止手势
     */
    public abstract void interactivePopDisabledCallBack(boolean interactivePopDisabled);


}
