package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * Local record of the comments the user has supported (liked), per module sign, comment and user,
 * so a comment shows as already supported. A visitor who is not signed in is recorded under
 * Variable.ANONYMITY_SETTING_USER_ID.
 */
public class SupportUtil {

    public static void saveSupportDate(FinalDb fdb, String sign, String commentId, String userId) {
        SupportBean bean = new SupportBean();
        bean.setSavetime(System.currentTimeMillis() + "");
        bean.setSign(sign);
        bean.setCommentId(commentId);
        bean.setUserId(userId);
        fdb.save(bean);
    }

    public static void saveUnLoginSupportDate(FinalDb fdb, String sign, String commentId) {
        saveSupportDate(fdb, sign, commentId, Variable.ANONYMITY_SETTING_USER_ID);
    }

    /**
     * Returns the records of this user for this comment: empty when it was not supported, null
     * when the ids are missing or the query fails.
     */
    public static ArrayList<SupportBean> getSupportDate(FinalDb fdb, String sign, String commentId, String userId) {
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        ArrayList<SupportBean> list = null;
        try {
            List<SupportBean> all = fdb.findAll(SupportBean.class);
            if (all != null) {
                list = new ArrayList<SupportBean>();
                for (SupportBean bean : all) {
                    if (TextUtils.equals(sign, bean.getSign()) && TextUtils.equals(commentId, bean.getCommentId())
                            && TextUtils.equals(userId, bean.getUserId())) {
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public static ArrayList<SupportBean> getUnLoginSupportDate(FinalDb fdb, String sign, String commentId, String userId) {
        return getSupportDate(fdb, sign, commentId, userId);
    }
}
