package com.zenbefen.android.util.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * JSON reading and writing shared by the modules.
 */
public class CoreJsonUtil {

    /**
     * Returns "" for a null object or a missing key, so callers test with isEmpty instead of null.
     */
    public static String parseJsonBykey(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key) ? jsonObject.optString(key) : "";
    }

    public static String map2json(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }

    public static String list2json(List<?> list) {
        return JSON.toJSONString(list);
    }

    /**
     * The value as JSON text; a string comes back quoted, e.g. a gives "a".
     */
    public static String object2json(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T getJsonByTypeReference(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }
}
