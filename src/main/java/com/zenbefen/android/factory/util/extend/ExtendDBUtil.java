/*
 * Static front end over one shared ExtendDBManager that limits viewing-history records to the
 * current user or this device. Each where clause reads Variable.SETTING_USER_ID and
 * Variable.DEVICE_TOKEN when it is built, so results follow the login state at call time. update
 * serializes an ExtendDBBean and ignores the outcome. show and delete pass responses on to an
 * optional ExtendDBListener. show also drops anchor show history entries and sorts by watch_time,
 * newest first.
 */
package com.zenbefen.android.factory.util.extend;

import android.text.TextUtils;

import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 扩展数据库操作类
 */
public class ExtendDBUtil {

    /**
     * This type_uniqueid value is excluded from show results but not from the deleteAll condition.
     */
    public static final String TAG_ANCHORSHOW_HISTORY = "anchor_show_history";

    /**
     * One manager is shared by all static calls; it holds no state of its own besides the bucket
     * name.
     */
    private static ExtendDBManager manager = new ExtendDBManager();

    /**
     * 点播记录扩展数据库更新数据
     * 
     * @param extendJson 点播记录json数据（与ExtendDBBean对应）
     * @param id 记录id
     */
    public static void update(String extendJson, String id) {

        // A null body skips the request entirely; the empty listeners below mean neither success
        // nor failure is reported.
        if (null != extendJson) {
            manager.update(extendJson, getUpdateWhereJson(id), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {

                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {

                }
            });

        }
    }

    /**
     * 点播记录扩展数据库更新数据
     * 
     * @param uploadObj 上传数据对象
     */
    public static void update(ExtendDBBean uploadObj) {
        if (uploadObj != null) {
            // The bean's own id becomes the where key, so a second update with the same id
            // replaces the earlier record instead of adding one.
            update(getExtendJson(uploadObj), uploadObj.getId());
        }
    }

    /**
     * 查询记录
     * 
     * @param offset 偏移值，跟count配合使用
     * @param count 显示条数
     * @param extendDBListener 请求回调
     */
    public static void show(int offset, int count, final ExtendDBListener extendDBListener) {

        // Results are filtered by getShowWhereWithNeJson and sorted by getSortWhereJson; the
        // listener may be null, in which case responses are dropped.
        manager.show(offset, count, getShowWhereWithNeJson(), getSortWhereJson(), new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (extendDBListener != null) {
                    extendDBListener.successResponse(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (extendDBListener != null) {
                    extendDBListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * 获取点播记录json数据 类似{"name":"zhangsan"}
     * 
     * @return
     */
    public static String getExtendJson(ExtendDBBean extendDBBean) {
        // Serializes the bean through JsonUtil, so the stored field names follow the bean's
        // properties.
        return JsonUtil.getJsonString(extendDBBean);
    }

    /**
     * The list elements are ids; a null or empty list makes getDeleteWhereJson return null, and
     * that null is sent as the where value.
     */
    public static void delete(ArrayList deleteItems, final ExtendDBListener extendDBListener) {
        manager.delete(getDeleteWhereJson(deleteItems), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (extendDBListener != null) {
                    extendDBListener.successResponse(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (extendDBListener != null) {
                    extendDBListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * Uses getShowWhereJson, which has no type_uniqueid exclusion, so anchor show history records
     * in scope are deleted too.
     */
    public static void deleteAll(final ExtendDBListener extendDBListener) {
        manager.delete(getShowWhereJson(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (extendDBListener != null) {
                    extendDBListener.successResponse(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (extendDBListener != null) {
                    extendDBListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * 获取删除条件
     * 
     * @param ids
     * @return 类似{"extends.id":{"in":["123","456"]}}
     */
    public static String getDeleteWhereJson(ArrayList ids) {
        // Stays null when there are no ids, unlike the manager helpers, which return the empty
        // string.
        String ret = null;

        if (ids != null && ids.size() > 0) {
            StringBuilder data = new StringBuilder();
            data.append("{").append("\"extends.id\":").append("{").append("\"in\":").append("[");

            int length = ids.size();
            for (int i = 0; i < length; i++) {
                // The raw list is read through each element's string form, so ids of any type
                // become quoted strings, for example ["123","456"].
                data.append("\"").append(ids.get(i)).append("\"");

                if (i < (length - 1)) {
                    data.append(",");
                }

            }
            data.append("]").append("}").append("}");

            ret = data.toString();
        }

        return ret;
    }

    /**
     * 获取更新扩展数据库where条件
     * 
     * @param column_id 记录id
     * @return
     */
    public static String getUpdateWhereJson(String column_id) {

        String columnParams = ExtendDBManager.getParamJson("id", column_id);
        String userParams = ExtendDBManager.getParamJson("user_id", Variable.SETTING_USER_ID);
        // Login here is decided by MemberManager.isUserLogin, whereas the show and delete
        // conditions test whether SETTING_USER_ID is empty.
        String deviceParams = getDeviceWhereJson();

        // 在用户登录情况下，更新where必须符合id，且符合以下两个条件之一
        // 1、user_id=用户id
        // 2、device=设备号 and user_id=""
        // 未登录时必须符合id、device=设备号且user_id=""
        return MemberManager.isUserLogin() ? ExtendDBManager.getWhereAndJson(columnParams, ExtendDBManager.getWhereOrJson(userParams, ExtendDBManager.getWhereAndJson(deviceParams, ExtendDBManager.getParamJson("user_id", "")))) : ExtendDBManager
                .getWhereAndJson(columnParams, deviceParams, ExtendDBManager.getParamJson("user_id", ""));
    }

    /**
     * 获取查询where条件json值 用户id不为空时符合条件:查询user_id=用户id或者user_id为空而且device=设备号的数据，并排除主播秀历史记录
     * {"and":[{"or":[{"extends.user_id":"userId"},{"and":[{"extends.user_id":""},{
     * "device":"deviceToken"}]}]},{"extends.type_uniqueid":{"ne":"anchor_show_history"}}]}
     * 
     * @return
     */
    public static String getShowWhereWithNeJson() {

        String ret;

        // A non-empty user id widens the scope to that user's records plus this device's records
        // that have an empty user id.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            String userIdParams = ExtendDBManager.getParamJson("user_id", Variable.SETTING_USER_ID);// {"extends.user_id":"userId"}
            String deviceIdParams = ExtendDBManager.getWhereAndJson(ExtendDBManager.getParamJson("user_id", ""), getDeviceWhereJson());// {"and":[{"extends.user_id":""},{"device":"deviceToken"}]}
            String neParams = ExtendDBManager.getWhereNeJson("type_uniqueid", TAG_ANCHORSHOW_HISTORY);// {"extends.type_uniqueid":{"ne":"anchor_show_history"}}
            // 列表历史去除主播秀记录
            ret = ExtendDBManager.getWhereAndJson(ExtendDBManager.getWhereOrJson(userIdParams, deviceIdParams), neParams);
        } else {
            String neParams = ExtendDBManager.getWhereNeJson("type_uniqueid", TAG_ANCHORSHOW_HISTORY);// {"extends.type_uniqueid":{"ne":"anchor_show_history"}}
            // When logged out, the result is {"and":[{"device":token},{"extends.user_id":""},{ne
            // condition}]}, so only records made on this device while logged out are listed.
            ret = ExtendDBManager.getWhereAndJson(getDeviceWhereJson(), ExtendDBManager.getParamJson("user_id", ""), neParams);
        }

        return ret;
    }

    public static String getShowWhereJson() {
        StringBuilder where_json = new StringBuilder();

        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            // Hand-built equivalent of getWhereOrJson(user condition, getWhereAndJson(empty
            // user_id, device condition)), without the type exclusion.
            where_json.append("{").append("\"or\":[").append("{").append("\"extends.user_id\":").append("\"").append(Variable.SETTING_USER_ID).append("\"},").append("{").append("\"and\":[").append("{").append("\"extends.user_id\":").append("\"\"")
                    .append("},").append("{").append("\"device\":").append("\"").append(Variable.DEVICE_TOKEN).append("\"").append("}]").append("}").append("]}");
        } else {
            // When logged out, deleteAll matches only records from this device that have an
            // empty user_id, like the ones listed by show.
            where_json.append(ExtendDBManager.getWhereAndJson(getDeviceWhereJson(), ExtendDBManager.getParamJson("user_id", "")));
        }

        // {"or":[{"extends.user_id":"userId"},{"and":[{"extends.user_id":""},{"device":"deviceToken"}]}]}
        return where_json.toString();
    }

    /**
     * 获取设备号where条件json值
     * 
     * @return
     */
    private static String getDeviceWhereJson() {
        // The device key has no "extends." prefix, so it matches a top-level field of the stored
        // record, set from the device_token that update sends.
        return "{\"device\":\"" + Variable.DEVICE_TOKEN + "\"}";
    }

    /**
     * 获取排序条件json值
     * 
     * @return
     */
    public static String getSortWhereJson() {
        StringBuilder whereParam = new StringBuilder();
        // Produces {"extends.watch_time":"desc"}, so the most recently watched records come first.
        whereParam.append("{").append("\"extends.watch_time\":\"").append("desc").append("\"}");

        return whereParam.toString();
    }

    // ==================================接口回调================================
    public interface ExtendDBListener {

        /**
         * Called with the raw server response text when the request succeeds.
         */
        public void successResponse(String response);

        /**
         * Called with the error text reported by the request layer.
         */
        public void errorResponse(String error);
    }
}
