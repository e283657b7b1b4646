/*
 * Parses either one JSON object or an array of score entries into ScoreBean objects. From each
 * entry it reads id, copywriting, copywriting_credit and state through JsonUtil.parseJsonBykey. On
 * any failure, including null input, it returns an empty list rather than null.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentJsonUtil {
    public static List<ScoreBean> getScore(String jsonString) {
        List<ScoreBean> scoreList = new ArrayList<ScoreBean>();
        try {
            if (jsonString.startsWith("{") && jsonString.endsWith("}")) {
                // A single object such as {"id":1} is wrapped into [{"id":1}], so both shapes go
                // through the one array loop.
                jsonString = "[" + jsonString + "]";
            }
            JSONArray commendSet = new JSONArray(jsonString);
            int length = commendSet.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    ScoreBean scoreBean = new ScoreBean();
                    JSONObject comment_json = commendSet.getJSONObject(i);
                    scoreBean.setId(JsonUtil.parseJsonBykey(comment_json, "id"));
                    scoreBean.setCopywriting(JsonUtil.parseJsonBykey(comment_json, "copywriting"));
                    scoreBean.setCopywriting_credit(JsonUtil.parseJsonBykey(comment_json, "copywriting_credit"));
                    scoreBean.setState(JsonUtil.parseJsonBykey(comment_json, "state"));
                    scoreList.add(scoreBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the list means a failure partway through returns no partial results.
            scoreList.clear();
        }
        return scoreList;
    }

}
