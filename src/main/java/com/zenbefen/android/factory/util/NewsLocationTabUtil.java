/*
 * Resolves the location-based news column and its display name. loadLocateTab builds a local
 * TagBean from the module's columnLocalCity setting and the current district, asks the
 * locate_column API for the real id and name, and passes the tag to the listener on success or
 * failure. getLocalActionName picks a province, city or district name from Variable by the
 * configured level. getLocalColumnName then trims suffixes, applies a saved city override and a
 * range filter, and writes the result back to Variable.MIX8_CITY_NAME and
 * Variable.LOCAL_COLUMN_NAME.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsLocationTabUtil {
    /**
     * When this module setting is true, a trailing 区 is kept on the displayed name.
     */
    private final static String KEY_NEED_KEEP_DISTRICT_KEYWORK = "attrs/isShowLocationArea";

    /**
     * Receives the resolved tag; null means no local column is configured.
     */
    public interface IDoNextListener {
        public void doNext(TagBean bean);
    }

    public static void loadLocateTab(final Context mContext, final Map<String, String> module_data, Map<String, String> api_data, final IDoNextListener mIDoNextListener) {
        String columnLocalCity = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLocalCity", "");

        // With no configured value no request is made, and the listener gets null.
        if (TextUtils.isEmpty(columnLocalCity)) {
            if (mIDoNextListener != null) {
                mIDoNextListener.doNext(null);
            }
        } else {
            String[] columnInfo = columnLocalCity.split("\\|");
            String defaultcity = "";
            // With no '|' in the value, columnInfo[1] throws, and the catch leaves defaultcity
            // empty.
            try {
                ConvertUtils.toInt(columnInfo[0], 1);
                if (TextUtils.isEmpty(defaultcity)) {
                    defaultcity = columnInfo[1];
                }

            } catch (Exception e) {
            }

            // A district already held in Variable takes precedence; the configured default fills
            // it only when it is empty.
            if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
                Variable.LOCATION_DISTRICT_NAME = defaultcity;
            }

            final TagBean localTag = new TagBean();
            // Id -1 and the current district name remain if the request fails or its response
            // cannot be parsed.
            localTag.setId("-1");
            localTag.setName(Variable.LOCATION_DISTRICT_NAME);
            localTag.setHaveSecondColumn("1");
            localTag.setIs_dy("1");
            try {
                // With exactly two parts, index 2 is out of range; the exception is printed and
                // the link stays unset.
                localTag.setLinkUrl("mxuinner://" + (columnInfo.length > 1 ? columnInfo[2] : ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The current district name is sent as the name query parameter.
            String url = ConfigureUtils.getUrl(api_data, "locate_column", null) + "&name=" + Variable.LOCATION_DISTRICT_NAME;
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // On valid data, the first array element's id and name overwrite the tag's; a
                    // JSON error keeps the earlier values. The listener is called here and in the
                    // error callback alike, so once a request is made the caller gets a non-null
                    // tag.
                    if (!TextUtils.isEmpty(response) && ValidateHelper.isHogeValidData(mContext, response)) {
                        try {
                            JSONObject cityobj = (new JSONArray(response)).getJSONObject(0);
                            localTag.setId(JsonUtil.parseJsonBykey(cityobj, "id"));
                            localTag.setName(JsonUtil.parseJsonBykey(cityobj, "name"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (mIDoNextListener != null) {
                        mIDoNextListener.doNext(localTag);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (mIDoNextListener != null) {
                        mIDoNextListener.doNext(localTag);
                    }
                }
            });
        }
    }


    /**
     * Passes null module data to the overload below.
     */
    public static String getLocalColumnName() {
        return getLocalColumnName(null);
    }

    /**
     * 获取本地栏目名称
     *
     * @return
     */
    public static String getLocalColumnName(Map<String, String> module_data) {
        // The level-based name falls back to Variable.CITY_NAME when empty, and one trailing 市 or
        // 省 is then cut.
        String showLocalName = getLocalActionName();

        if (TextUtils.isEmpty(showLocalName)) {
            showLocalName = Variable.CITY_NAME;
        }

        if (!TextUtils.isEmpty(showLocalName) && (showLocalName.endsWith("市") || showLocalName.endsWith("省"))) {
            showLocalName = showLocalName.substring(0, showLocalName.length() - 1);
        }


        // When the location-change view is on, a non-empty city saved under LOCATION_CHANGE_CITY
        // replaces the computed name; the 区 trimming and range filter below still apply to it.
        if (Variable.isShowLocationChangeView) {
            String name= SharedPreferenceService .getInstance(BaseApplication.getInstance()).get("LOCATION_CHANGE_CITY", "");
            if(!Util.isEmpty(name)){
                showLocalName=name;
            }

        }


        // The setting defaults to "0", so a trailing 区 is cut unless the module sets it to true.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, KEY_NEED_KEEP_DISTRICT_KEYWORK, "0"), false) && showLocalName.endsWith("区")) {
            showLocalName = showLocalName.substring(0, showLocalName.length() - 1);
        }

        String showAddressForRange = ConfigureUtils.getMultiValue(module_data, "attrs/showAddressForRange", "");
        // When a range list is configured, a name not found in it is replaced by
        // Variable.CITY_NAME.
        if (!TextUtils.isEmpty(showAddressForRange)) {
            showLocalName = getFilterActionName(showLocalName, showAddressForRange);
        }
        // Every call also overwrites these two shared Variable fields with the result.
        Variable.MIX8_CITY_NAME = showLocalName;
        Variable.LOCAL_COLUMN_NAME = showLocalName;

        return showLocalName;
    }

    /**
     * Level 0 gives the province, 1 the city, 2 the district, and any other value
     * Variable.CITY_NAME. The suffix flag defaults to "1"; when it is false, replace removes 省 or
     * 市 wherever it appears in the name, not just at the end.
     */
    public static String getLocalActionName() {
        String name = "";
        String level = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnLocationLevel", "1");
        String isShowColumnLocationSuffix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowColumnLocationSuffix", "1");

        switch (level) {
            case "0":
                // 0 显示省
                name = ConvertUtils.toBoolean(isShowColumnLocationSuffix, false) ? Variable.LOCATION_PROVINCE_NAME : Variable.LOCATION_PROVINCE_NAME.replace("省", "");
                break;
            case "1":
                // 1 显示城市
                name = ConvertUtils.toBoolean(isShowColumnLocationSuffix, false) ? Variable.LOCATION_CITY_NAME : Variable.LOCATION_CITY_NAME.replace("市", "");
                break;
            case "2":
                // 2 显示区域
                String columnLocationIgnoreArea = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnLocationIgnoreArea", "0");
                // A district containing 区 is swapped for the city name without 市 only when
                // columnLocationIgnoreArea is "1".
                name = Variable.LOCATION_DISTRICT_NAME.contains("区") && TextUtils.equals("1", columnLocationIgnoreArea) ? Variable.LOCATION_CITY_NAME.replace("市", "") : Variable.LOCATION_DISTRICT_NAME;
                break;
            default:
                // 非法情况显示定位所在城市
                name = Variable.CITY_NAME;
                break;
        }

        return name;
    }

    /**
     * This is a substring test, so a name found anywhere in the range string passes, and an empty
     * name always passes.
     */
    private static String getFilterActionName(String showLocalName, String showAddressForRange) {
        if (showAddressForRange.contains(showLocalName)) {
            return showLocalName;
        }
        return Variable.CITY_NAME;
    }

}
