package com.zenbefen.android.statistics.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class StatsJsonUtil {

    /**
     * The map as one JSON object, e.g. {"op_type":"click"}.
     */
    public static String map2json(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }
}
