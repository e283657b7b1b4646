/*
 * Saves, finds and deletes local like records in the FinalDb table of LikeBean, keyed by user id
 * and post id. Lookup and delete build a where clause with both ids quoted after escaping, and
 * they do nothing when either id is empty or the user id is "0".
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.LikeBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

public class LikeDbUtil {

    /**
     * Save time is epoch milliseconds as a string, and the current token is stored too; nothing
     * checks for duplicates, so repeated calls add more rows.
     */
    public static void saveSupportDate(FinalDb fdb, String sign, String postId, String userId) {
        LikeBean bean = new LikeBean();
        bean.setSavetime(System.currentTimeMillis() + "");
        bean.setSign(sign);
        bean.setUserId(userId);
        bean.setPostId(postId);
        bean.setAccess_token(Variable.SETTING_USER_TOKEN);
        fdb.save(bean);
    }

    /**
     * Returns null for an empty post id, an empty or "0" user id, or a failed query; otherwise it
     * returns a list that may be empty, so callers must tell null apart from empty.
     */
    public static ArrayList<LikeBean> getFooterLikeDate(FinalDb fdb, String userId, String postId) {
        ArrayList<LikeBean> hasSupportList = null;
        if(!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(userId) && !userId.equals("0")) {
            hasSupportList = new ArrayList<>();
            try {
                hasSupportList.addAll(fdb.findAllByWhere(LikeBean.class, "userId='" + escapeSql(userId) + "' and postId='" + escapeSql(postId)+"'"));
            } catch (Exception e) {
                e.printStackTrace();
                hasSupportList = null;
            }
        }
        return hasSupportList;
    }

    public static void deleteLikeDate(FinalDb fdb, String userId, String postId) {
        if(!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(userId) && !userId.equals("0")) {
            try {
                fdb.deleteByWhere(LikeBean.class, "userId='" + escapeSql(userId) + "' and postId='" + escapeSql(postId)+"'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value.replace("'", "''");
    }

}
