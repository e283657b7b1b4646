/*
 * Fragment base that reads routing values from its arguments in onCreate and pads the content
 * view's bottom by a menu height, taken from the arguments or from global config. It also pulls
 * the id value out of a "key=value&..." string. onContentViewCreated reads getArguments directly,
 * so it relies on arguments having been set.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

public class BaseModuleFragment extends BaseSimpleFragment {
    protected String containerSign;
    /**
     * Stays 0 when there are no arguments or the "isFromListContainer" key is absent.
     */
    protected int isFromListContainer;
    protected boolean hideActionBar;
    protected String mxu_params;//添加对mxu链接跳转的页面获取传递过来的标识
    protected int menuHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromBundle();
    }
    private void getDataFromBundle() {
        Bundle bundle = getArguments();
        if(bundle !=null){
            mxu_params = bundle.getString("mxu_params");
            containerSign = bundle.getString("sign_of_listcontainer");
            isFromListContainer =  bundle.getInt("isFromListContainer",0);
            // Read as a string, default "0", then converted by ConvertUtils.toBoolean.
            hideActionBar = ConvertUtils.toBoolean(bundle.getString("HIDE_ACTIONBAR","0"));
        }
    }

    protected void onContentViewCreated(View contentView) {
        // MENU_HEIGHT from the arguments, 0 when absent.
        menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        // Only when no height was passed and ConfigureUtils.isMoreModule(sign) is false:
        // attrs/menuActualHeight, else attrs/menuHeight, else 0.
        if(menuHeight == 0&&!ConfigureUtils.isMoreModule(sign)){
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuHeight",0));
        }
        // Left, top and right padding are reset to 0; only the bottom receives the converted menu
        // height.
        contentView.setPadding(0,0,0,Util.toDip(menuHeight));
    }
    /**
     *作用：获取id=后面的值
     * 方法：将params以&为分隔符分割成键值对，再分别以=分割成键值对，判断键是否为id,若是则返回其值。
     */
    protected String getIdFromMxuParams(String params) {
        String id = "";
        if (TextUtils.isEmpty(params)) {
            return id;
        }
        String[] mxuParamsItems = params.split("&");
        if (mxuParamsItems == null) {
            return id;
        }
        // The first "id" key wins: "a=1&id=42&id=7" gives "42"; "id=" splits to one part and is
        // skipped; "id=a=b" gives "a"; with no match the result is "".
        for (String s : mxuParamsItems) {
            String[] itemKeyValue = s.split("=");
            if (itemKeyValue != null&&itemKeyValue.length>1) {
                if (itemKeyValue[0].equals("id")) {
                    return itemKeyValue[1];
                }
            }
        }
        return id;
    }

}
