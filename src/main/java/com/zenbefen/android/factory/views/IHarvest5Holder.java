/*
 * Contract for a harvest5 list item holder. Setters take the css id, class name, sign and module
 * data. initView, resetView, setImageSize, setData and setListener bind a Harvest5ItemBean.
 * setVideoListener routes image taps using the row's list position, and the two subscribe methods
 * toggle and fill a subscribe label.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;

import java.util.Map;

public interface IHarvest5Holder {
    public void  initView();

    public void  setCssid(String cssid);

    public void setClassName(String className);

    public void  setSign(String sign);

    public void  resetView();

    public void  setImageSize();

    public void setModuleData(Map<String, String> moduleData);

    public void  setData(Harvest5ItemBean itemBaseBean);

    public void setVideoListener(OnClickEffectiveListener childOnclickListener, int position_in_listview);

    public void setShowSubscribeTextView(boolean showSubscribeTextView);
    public void setSubscribeData(Harvest5ItemBean itemBaseBean);


    public void  setListener();

}
