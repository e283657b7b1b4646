/*
 * Sends menu-click statistics through HGLNewsReport, using the module name found by sign, or a
 * fixed settings label for settings entries.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;

public class UserCenterReportUtil {
	public static void reportUCenterMenu(Context context,String sign,String titleName){
        ModuleBean moduleBean = ConfigureUtils.getModuleBeanBySign(sign);
        // An unknown sign leaves the module name empty, and the report is still sent.
        String moduleName = "";
        if(moduleBean!=null){
            moduleName = moduleBean.getName();
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(context,moduleName,titleName));
    }


    public static void reportSettingMenu(Context context,String titleName){
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(context,"设置",titleName));
    }
}
