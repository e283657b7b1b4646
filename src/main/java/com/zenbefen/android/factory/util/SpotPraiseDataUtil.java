package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpotPraiseBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * Local record of the live posts and messages the user has praised, per module sign, post and
 * user, so the praise button shows as done and a second praise is not sent.
 */
public class SpotPraiseDataUtil {

    public static void saveSupportDate(FinalDb fdb, String sign, String postId, String userId) {
        SpotPraiseBean bean = new SpotPraiseBean();
        bean.setSavetime(System.currentTimeMillis() + "");
        bean.setSign(sign);
        bean.setPostId(postId);
        bean.setUserId(userId);
        fdb.save(bean);
    }

    /**
     * Returns the records of this user for this post: empty when it was not praised, null when
     * the ids are missing or the query fails.
     */
    public static ArrayList<SpotPraiseBean> getSupportDate(FinalDb fdb, String sign, String postId, String userId) {
        if (TextUtils.isEmpty(postId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        ArrayList<SpotPraiseBean> list = null;
        try {
            List<SpotPraiseBean> all = fdb.findAll(SpotPraiseBean.class);
            if (all != null) {
                list = new ArrayList<SpotPraiseBean>();
                for (SpotPraiseBean bean : all) {
                    if (TextUtils.equals(sign, bean.getSign()) && TextUtils.equals(postId, bean.getPostId())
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
}
