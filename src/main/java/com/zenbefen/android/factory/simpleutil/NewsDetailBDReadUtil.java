/*
 * Drives a read-aloud service that is reached only by reflection through the class named in
 * mReflectServices_Path, and mirrors its state onto a listen/read ImageView. A caller first binds
 * the service with initReadNewsService, which also stores the style that picks the icon set: style
 * 1 uses the news_detail_listen icons and any other value uses the reading icons. setReadFlag and
 * onEventMainThreadAction ask the service whether the given id is the item being read and swap the
 * icon to match. setReadContent and setReadContentForNews11 start reading after checking for the
 * speech file and the floating-window permission, while the remaining methods forward lifecycle
 * calls.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

@SuppressWarnings("rawtypes")
public class NewsDetailBDReadUtil {
    /**
     * Context passed to every reflected call and to the theme, toast and permission helpers.
     */
    private Context mContext;
    /**
     * Resolved on every call, so each reflected method name used below must exist on that class
     * with exactly the parameter types listed in its Class array.
     */
    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    /**
     * Result of the last mCidEqualId query; it is only read right after being set.
     */
    private Object mFlages;
    /**
     * Set by either initReadNewsService overload; before that it is 0, which selects the reading
     * icons rather than the listen icons.
     */
    private int readNewsStyle;

    public NewsDetailBDReadUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Arguments are passed as context, style, token to match the Class array order; call this
     * before any icon method so readNewsStyle is set.
     */
    public void initReadNewsService(String token, int style) {
        readNewsStyle = style;
        ReflectUtil.invoke(mReflectServices_Path, "BindSercice", new Class[]{Context.class, int.class, String.class}, mContext, style, token);
    }

    /**
     * Same binding, with the three flags forwarded unchanged to the six-parameter service method.
     */
    public void initReadNewsService(String token, int style, boolean needResume, boolean needControl, boolean onlyRead) {
        readNewsStyle = style;
        ReflectUtil.invoke(mReflectServices_Path, "BindSercice", new Class[]{Context.class, int.class, String.class, boolean.class, boolean.class, boolean.class}, mContext, style, token, needResume, needControl, onlyRead);
    }

    public void unbindReadNewsService() {
        ReflectUtil.invoke(mReflectServices_Path, "UnBindServices", new Class[]{Context.class}, mContext);
    }

    /**
     * Shows the active icon only when the service answers true for this id; a null or false answer
     * shows the idle icon. Example: style 1 and true gives news_detail_listening, style 2 and
     * false gives reading_no.
     */
    public void setReadFlag(ImageView imageView, String id) {
        mFlages = ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, id);
        if (mFlages != null && (boolean) mFlages) {
            ThemeUtil.setImageResource(mContext, imageView, readNewsStyle == 1 ? R.drawable.news_detail_listening : R.drawable.reading_read);
        } else {
            ThemeUtil.setImageResource(mContext, imageView, readNewsStyle == 1 ? R.drawable.news_detail_listen : R.drawable.reading_no);
        }
    }

    /**
     * Handles events from "ReadNewsService": finsh_state resets to the idle icon without asking
     * the service, refrash_icon re-queries the same way as setReadFlag, and any other event is
     * ignored.
     */
    public void onEventMainThreadAction(EventBean eventBean, ImageView imageView, String id) {
        if (EventUtil.isEvent(eventBean, "ReadNewsService", "finsh_state")) {
            ThemeUtil.setImageResource(mContext, imageView, readNewsStyle == 1 ? R.drawable.news_detail_listen : R.drawable.reading_no);
        } else if (EventUtil.isEvent(eventBean, "ReadNewsService", "refrash_icon")) {
            mFlages = ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, id);
            if (mFlages != null && (boolean) mFlages) {
                ThemeUtil.setImageResource(mContext, imageView, readNewsStyle == 1 ? R.drawable.news_detail_listening : R.drawable.reading_read);
            } else {
                ThemeUtil.setImageResource(mContext, imageView, readNewsStyle == 1 ? R.drawable.news_detail_listen : R.drawable.reading_no);
            }
        }
    }

    public void setReadContent(ImageView imageView, NewsDetailBean mDetail, String id, FragmentManager fm) {
        // Only an explicit false from ExitsSpeechFile opens the download dialog; a null result
        // falls through to the reading branch.
        if (ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0]) != null && !(boolean) ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0])) {
            ReflectUtil.invoke(mReflectServices_Path, "InitDownLoadSpeechDialog", new Class[]{android.support.v4.app.FragmentManager.class}, fm);
        } else {
            // The active icon is set before the checks below, so it is shown even when the item is
            // already being read or permission is only requested.
            ThemeUtil.setImageResource(mContext, imageView, readNewsStyle == 1 ? R.drawable.news_detail_listening : R.drawable.reading_read);
            mFlages = ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, id);
            if (mFlages != null && (boolean) mFlages) {
                CustomToast.showToast(mContext, "当前新闻正在读", Toast.LENGTH_SHORT);
            } else if (mDetail != null && FloatPermissionUtil.checkPermission(mContext)) {
                ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, id, mDetail.getColumn_id());
            } else {
                FloatPermissionUtil.applyPermission(mContext);
            }
        }
    }

    /**
     * Returns false only when the floating window is forced and permission is missing, after
     * asking for it; the download dialog, already-reading, null-detail and started cases all
     * return true.
     */
    public boolean setReadContentForNews11(NewsDetailBean mDetail, String id, FragmentManager fm, boolean isForceOpenFloatWindow) {
        if (ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0]) != null && !(boolean) ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[0])) {
            ReflectUtil.invoke(mReflectServices_Path, "InitDownLoadSpeechDialog", new Class[]{android.support.v4.app.FragmentManager.class}, fm);
        } else {
            mFlages = ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, id);
            if (mFlages != null && (boolean) mFlages) {
                CustomToast.showToast(mContext, "当前新闻正在读", Toast.LENGTH_SHORT);
            } else {
                if (mDetail == null) {
                    return true;
                }
                // 11需要开启悬浮窗
                if (isForceOpenFloatWindow) {
                    if (FloatPermissionUtil.checkPermission(mContext)) {
                        ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, id, mDetail.getColumn_id());
                    } else {
                        FloatPermissionUtil.applyPermission(mContext);
                        return false;
                    }
                } else {
                    // Without the forced floating window, reading starts with no permission check.
                    ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, id, mDetail.getColumn_id());
                }
            }
        }
        return true;
    }

    /**
     * Builds the text as title, a comma, then content_read, or the HTML-decoded content when
     * content_read is null or empty. Example: title "A", empty content_read, content "<p>B</p>"
     * gives "A," plus the decoded body. mDetail must not be null.
     */
    public void setReadContentWithoutFloat(NewsDetailBean mDetail) {
        StringBuilder content = new StringBuilder();
        content.append(mDetail.getTitle()).append(",");
        if (!TextUtils.isEmpty(mDetail.getContent_read())) {
            content.append(mDetail.getContent_read());
        } else {
            content.append(HtmlUtil.htmlDecode(mDetail.getContent()));
        }
        ReflectUtil.invoke(mReflectServices_Path, "readContent", new Class[]{String.class}, content.toString());
    }

    /**
     * resume, stop, pause and destory each forward a no-argument call of the same name to the
     * service and ignore its result.
     */
    public void resume() {
        ReflectUtil.invoke(mReflectServices_Path, "resume", new Class[0]);
    }

    public void stop() {
        ReflectUtil.invoke(mReflectServices_Path, "stop", new Class[0]);
    }

    public void pause() {
        ReflectUtil.invoke(mReflectServices_Path, "pause", new Class[0]);
    }

    public void destory() {
        ReflectUtil.invoke(mReflectServices_Path, "destory", new Class[0]);
    }
}
