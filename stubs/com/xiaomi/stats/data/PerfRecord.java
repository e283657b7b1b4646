/* Replacement for the Xiaomi push SDK's perf record (not served), written from its callers: a ClientInfo with a result code and how many calls took how long in all. */
package com.xiaomi.stats.data;

import com.xiaomi.stats.util.ClientInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfRecord extends ClientInfo {

    public int code;
    public long count;
    public long cost;

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json == null) {
            return null;
        }
        try {
            json.put("code", code);
            json.put("count", count);
            json.put("cost", cost);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
