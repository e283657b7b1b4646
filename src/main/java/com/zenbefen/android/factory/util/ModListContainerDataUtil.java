/*
 * Parses a JSON array string into city groups, each holding an id, a name, a collapsed flag and an
 * optional list of child cities. Each child city gets an id, name, pinyin letter, coordinates and
 * an optional index picture. The method returns null when the input is not a JSON array or is
 * empty. Parse errors are printed and swallowed.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.PinyinUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModListContainerDataUtil {

    /**
     * Because group_list is created before the loop, an exception midway returns the groups parsed
     * so far. For example, "[]" or invalid text gives null, while a bad third element returns the
     * first two groups.
     */
    public static ArrayList<ListLocationCityBean> getNewCityDatas(String obj) {
        ArrayList<ListLocationCityBean> group_list = null;
        try {
            JSONArray json = new JSONArray(obj);
            if (json != null && json.length() > 0) {
                group_list = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    // getJSONObject throws when an element is not an object; the catch then ends
                    // parsing of all later groups.
                    JSONObject jobj = json.getJSONObject(i);
                    if (jobj != null) {
                        ListLocationCityBean calendarCityGroupBean = new ListLocationCityBean();
                        calendarCityGroupBean.setId(JsonUtil.parseJsonBykey(jobj,
                                "id"));
                        calendarCityGroupBean.setCity(JsonUtil.parseJsonBykey(jobj,
                                "name"));
                        calendarCityGroupBean.setSpread(false);// 默认都不展开
                        // Children are read only when the "childs_column_data" value is not empty
                        // as a string. getJSONArray then throws if that value is not an array,
                        // which aborts the rest of the parse.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(jobj,
                                                "childs_column_data"))) {
                            JSONArray childs_column_data = jobj.getJSONArray("childs_column_data");
                            if (childs_column_data != null
                                    && childs_column_data.length() > 0) {
                                ArrayList<LocationCityBean> childs_list = new ArrayList<LocationCityBean>();
                                int length = childs_column_data.length();
                                for (int j = 0; j < length; j++) {
                                    JSONObject childs_obj = childs_column_data
                                            .getJSONObject(j);
                                    LocationCityBean childs_bean = new LocationCityBean();
                                    childs_bean
                                            .setId(JsonUtil
                                                    .parseJsonBykey(
                                                            childs_obj,
                                                            "id"));
                                    childs_bean
                                            .setCity(JsonUtil
                                                    .parseJsonBykey(
                                                            childs_obj,
                                                            "name"));
                                    // The letter is derived from the child's city name through
                                    // PinyinUtils.ccs2Pinyin, so it depends on the name set just
                                    // above.
                                    childs_bean.setLetter(PinyinUtils
                                            .ccs2Pinyin(childs_bean.getCity()));
                                    // optString yields an empty string when latitude or longitude
                                    // is missing, rather than throwing.
                                    childs_bean.setLatitude(
                                            childs_obj.optString("latitude"));
                                    childs_bean.setLongitude(childs_obj
                                            .optString("longitude"));

                                    // The index picture is optional; a child without an "indexpic"
                                    // object keeps the bean's default.
                                    JSONObject indexObj = childs_obj.optJSONObject("indexpic");
                                    if (indexObj != null) {
                                        childs_bean.setIndexpic(JsonUtil.getIndexPic(indexObj));
                                    }
                                    childs_list.add(childs_bean);
                                }
                                // Groups with no usable children never get this list set, so
                                // callers must handle its default value.
                                calendarCityGroupBean
                                        .setChilds_column_data(childs_list);
                            }
                        }
                        group_list.add(calendarCityGroupBean);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed; callers see the failure only as a null or shortened result.
            e.printStackTrace();
        }
        return group_list;
    }
}
