/*
 * Sends create-or-update, paged query and delete requests for the "VodViewLog" cloud storage
 * bucket. It also offers static helpers that assemble JSON where-clause strings by plain
 * concatenation. Leaf helpers (getParamJson, getWhereNeJson, getWhereInJson) make single
 * conditions, and getWhereAndJson and getWhereOrJson wrap them, so callers nest the results to
 * build compound filters. Each request method fills a parameter map, resolves its endpoint from
 * ConfigureUtils.api_map, and posts through the shared DataRequestUtil instance. Outcomes reach
 * only the HGLNet listeners the caller passes in.
 */
package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 扩展数据库管理类
 * 
 */
public class ExtendDBManager {

    // 点播记录
    private static final String BUCKET_NAME = "VodViewLog";

    public ExtendDBManager() {
    }

    /**
     * 扩展数据库更新、创建
     * 
     * @param extendsJson
     * @param whereJson
     * @param successListener
     */
    public void update(String extendsJson, String whereJson, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorResponseListener) {

        // The extends value is the record body to store; where selects which stored record it
        // replaces.
        HashMap<String, Object> params = new HashMap<>();
        params.put("extends", extendsJson);

        // Every request carries the same bucket name, so update, show and delete all act on one
        // record set.
        params.put("bucket_name", BUCKET_NAME);
        params.put("where", whereJson);

        // Only update sends the device token, which lets a new record be tied to this device.
        params.put("device_token", Variable.DEVICE_TOKEN);
        // where 查询为空时创建
        params.put("is_create", "1");

        // The endpoint path is looked up in api_map, so the host comes from configuration rather
        // than this class.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/CloudStorageUpdate");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, successListener, errorResponseListener, params);

    }

    /**
     * 查询数据
     * 
     * @param offset
     * @param count
     * @param whereJson
     * @param sortJson
     * @param successListener
     */
    public void show(int offset, int count, String whereJson, String sortJson, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorResponseListener) {

        // The query has no device token, so any scoping to the user or device must already be
        // inside whereJson.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bucket_name", BUCKET_NAME);

        params.put("where", whereJson);
        params.put("sort", sortJson);

        // offset and count page the sorted result, for example offset 20 with count 10 asks for
        // the third page of ten.
        params.put("offset", offset);
        params.put("count", count);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/CloudStorageShow");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, successListener, errorResponseListener, params);
    }

    /**
     * 删除数据
     * 
     * @param whereJson
     * @param successListener
     */
    public void delete(String whereJson, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorResponseListener) {
        // Matching records are removed by the where condition alone, so a broad condition deletes
        // more rows.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bucket_name", BUCKET_NAME);
        params.put("where", whereJson);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/CloudStorageDelete");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, successListener, errorResponseListener, params);
    }

    /**
     * 获取查询所有必须条件json值
     * 
     * @param params
     * @return
     */
    public static String getWhereAndJson(String... params) {

        // With no arguments the result is the empty string, not an empty and-array.
        String whereAndParams = "";

        if (params.length > 0) {
            StringBuilder whereParams = new StringBuilder();
            whereParams.append("{");
            whereParams.append("\"and\":[");
            // Each argument is inserted verbatim, so it must already be a complete JSON object;
            // for example ("{a}", "{b}") gives {"and":[{a},{b}]}.
            for (int i = 0; i < params.length; i++) {
                String params_node = params[i];
                whereParams.append(params_node);
                if (i < (params.length - 1)) {
                    whereParams.append(",");
                }
            }
            whereParams.append("]}");

            whereAndParams = whereParams.toString();
        }

        return whereAndParams;
    }

    /**
     * 获取查询至少拥有某个参数条件json值
     * 
     * @param params
     * @return
     */
    public static String getWhereOrJson(String... params) {

        // Builds the same shape as getWhereAndJson under the "or" key, and also returns the empty
        // string for no arguments.
        String whereOrParams = "";
        if (params.length > 0) {
            StringBuilder whereParams = new StringBuilder();
            whereParams.append("{");
            whereParams.append("\"or\":[");
            for (int i = 0; i < params.length; i++) {
                String params_node = params[i];
                whereParams.append(params_node);
                if (i < (params.length - 1)) {
                    whereParams.append(",");
                }

            }
            whereParams.append("]}");

            whereOrParams = whereParams.toString();
        }

        return whereOrParams;
    }

    /**
     * 获取where in 的json值
     * 
     * @param columnName
     * @param params
     * @return
     */
    public static String getWhereInJson(String columnName, String... params) {
        String whereInParams = "";
        if (params.length > 0) {
            StringBuilder whereParam = new StringBuilder();
            whereParam.append("{");
            // The column is prefixed with "extends." so the condition targets a field inside the
            // stored record body.
            whereParam.append("\"extends.").append(columnName).append("\":").append("{");
            whereParam.append("\"in\":").append("[");
            for (int i = 0; i < params.length; i++) {
                // Each value is wrapped in quotes, so ("id", "1", "2") yields
                // {"extends.id":{"in":["1","2"]}} and ids are matched as strings.
                whereParam.append("\"").append(params[i]).append("\"");
                if (i < (params.length - 1)) {
                    whereParam.append(",");
                }
            }
            whereParam.append("]}}");

            whereInParams = whereParam.toString();
        }
        return whereInParams;
    }

    /**
     * 获取where in 的json值
     * 
     * @param columnName
     * @param params
     * @return
     */
    public static String getWhereInJson(String columnName, ArrayList<String> params) {
        String whereInParams = "";
        // Unlike the varargs overload, this one also accepts null and returns the empty string for
        // it.
        if (params != null && params.size() > 0) {
            StringBuilder whereParam = new StringBuilder();
            whereParam.append("{");
            whereParam.append("\"extends.").append(columnName).append("\":").append("{");
            whereParam.append("\"in\":").append("[");
            for (int i = 0; i < params.size(); i++) {
                whereParam.append("\"").append(params.get(i)).append("\"");
                if (i < (params.size() - 1)) {
                    whereParam.append(",");
                }
            }
            whereParam.append("]}}");
            whereInParams = whereParam.toString();
        }
        return whereInParams;
    }

    /**
     * 获取不等于条件的where json值
     * 
     * @param columnName
     * @param value
     * @return
     */
    public static String getWhereNeJson(String columnName, String value) {

        // For example ("type_uniqueid", "x") gives {"extends.type_uniqueid":{"ne":"x"}}.
        String neJson = "{\"extends." + columnName + "\":{\"ne\":\"" + value + "\"}}";

        return neJson;
    }

    /**
     * 获取参数 json值（类似 {"extends.column":"value"}）
     * 
     * @param columnName 字段名
     * @param value 字段值
     * @return
     */
    public static String getParamJson(String columnName, String value) {
        StringBuilder paramJson = new StringBuilder();
        // The value is always quoted, so ("user_id", "") yields {"extends.user_id":""}, which
        // matches records with an empty user id.
        paramJson.append("{\"extends.").append(columnName).append("\":\"").append(value).append("\"}");
        return paramJson.toString();
    }

}
