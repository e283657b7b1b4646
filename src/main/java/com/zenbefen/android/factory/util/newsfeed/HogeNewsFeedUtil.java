/*
 * Static entry point that loads news details and sends exposure, click, browse, feedback and
 * report events, forwarding each to HogeYouLiaoUtil with a hashed device id built from the shared
 * static mContext. mContext is set only by checkNewsFeeds and initNewsFeeds, so one of them has to
 * run before any call that reads it. Detail responses are reshaped by parseNewsDetailJson into a
 * flat JSON string for INewsFeedsCallBack, while error text reaches the callback unchanged.
 */
package com.zenbefen.android.factory.util.newsfeed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流登录接口
 */
public class HogeNewsFeedUtil {
    /**
     * Fallback id. getUniqueIDImp returns it unhashed when the phone permission is not already
     * held and no callback has written a value before it returns.
     */
    private static final String DEFAULT_ANDROID_ID = "0000000000000000";
    private static Context mContext;

    /**
     * 返回是否支持信息流,需要拦截代码识别几个方法,没有找到分别让应用提示客户没有对应包
     */
    public static boolean checkNewsFeeds(Context context) throws Exception {
        mContext = context;
        // Class.forName throws when the class cannot be loaded, so this method either returns true
        // or throws; it never returns false.
        Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
        return true;
    }

    public static void initNewsFeeds(Context context, String pkgCode, String initCode) {
        mContext = context;
        try {
            // Reflection finds a static init(Context, String, String) and invokes it with a null
            // receiver; any failure, including one thrown inside init, is swallowed.
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method m = c.getMethod("init", Context.class, String.class, String.class);
            m.invoke(null, context, pkgCode, initCode);
        } catch (Exception e) {
        }
    }

    /**
     * 信息流只能加载看看
     *
     * @param recId - 推荐id
     */
    public static void loadNewsDetails(String recId, String channelTag, final INewsFeedsCallBack callBack) {
        // The device id is computed at call time from mContext. Success output is reshaped by
        // parseNewsDetailJson, error output goes to the callback as is, and a null callBack drops
        // both.
        HogeYouLiaoUtil.loadNewsDetails(recId, getUniqueIDImp(mContext), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String output) {
                if (callBack != null) {
                    parseNewsDetailJson(output, callBack);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String output) {
                if (callBack != null) {
                    callBack.onResponseError(output);
                }
            }
        });
    }

    /**
     * 加载惠友资讯
     *
     * @param recId
     * @param infoId
     * @param channelTag
     * @param callBack
     */
    public static void loadNewsDetails(String recId, String infoId, String channelTag, final INewsFeedsCallBack callBack) {
        // Same flow as the overload above, but passing infoId makes HogeYouLiaoUtil use its
        // five-argument loadNewsDetails.
        HogeYouLiaoUtil.loadNewsDetails(recId, infoId, getUniqueIDImp(mContext), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String output) {
                if (callBack != null) {
                    parseNewsDetailJson(output, callBack);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String output) {
                if (callBack != null) {
                    callBack.onResponseError(output);
                }
            }
        });
    }

    /**
     * 不喜欢此内容
     *
     * @param recId
     * @param channelTag
     * @param infoType
     */
    public static void trackNewsFeedback(String recId, String channelTag, String infoType, String[] typeTags) {
        HogeYouLiaoUtil.trackNewsFeedback(recId, infoType, getUniqueIDImp(mContext), typeTags);
    }

    /**
     * 上报用户浏览内容
     *
     * @param recId    - 上报信息id
     * @param infoType - 业务信息类型
     */
    public static void trackNewsExposure(String recId, String channelTag, String infoType) {
        HogeYouLiaoUtil.trackNewsExposure(recId, infoType, getUniqueIDImp(mContext));
    }

    /**
     * 上报用户点击内容
     *
     * @param recId    - 上报信息id
     * @param infoType - 业务信息类型
     */
    public static void trackNewsClick(String recId, String channelTag, String infoType) {
        HogeYouLiaoUtil.trackNewsClick(recId, infoType, getUniqueIDImp(mContext));
    }

    /**
     * 上报用户浏览过程数据
     *
     * @param recId        - 上报信息id
     * @param infoType     - 业务信息类型
     * @param progressTime - 阅读时长
     * @param progressRate - 完读率
     */
    public static void trackNewsBrowse(String recId, String infoId, String channelTag, String infoType, long progressTime, double progressRate) {
        // The device id goes last here, after progressTime and progressRate, matching
        // HogeYouLiaoUtil.trackNewsBrowse.
        HogeYouLiaoUtil.trackNewsBrowse(recId, infoId, infoType, progressTime, progressRate, getUniqueIDImp(mContext));
    }


    /**
     * 上报有害内容反馈
     *
     * @param recId           - 上报信息id
     * @param reportType      - 反馈类型
     * @param otherReportType - 如果report_type选择传 other，type 填入其他类型
     */
    public static void reportNews(String recId, String reportType, String otherReportType) {
        // Unlike the other forwarders, this one attaches no device id to a report.
        HogeYouLiaoUtil.reportNews(recId, reportType, otherReportType);
    }

    /**
     * Example: {"code":"0","data":{"infoId":"7"}} yields an object whose content_id, id and infoId
     * are all "7". Any other code sends message to onResponseError, and output with no code key
     * triggers neither callback.
     */
    private static void parseNewsDetailJson(String output, INewsFeedsCallBack callBack) {
        // code "0"表示成功，其他表示失败
        // message 警告文案
        try {
            JSONObject jsonObject = new JSONObject(output);
            if (jsonObject.has("code")) {
                String codeStr = jsonObject.optString("code");
                if (TextUtils.equals(codeStr, "0")) {
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    // returnObj renames keys: originalPublishTime becomes publishTime, summary
                    // becomes brief, sourceLink becomes content_url and tag becomes category.
                    JSONObject returnObj = new JSONObject();
                    returnObj.put("title", JsonUtil.parseJsonBykey(dataObj, "title"));
                    returnObj.put("source", JsonUtil.parseJsonBykey(dataObj, "source"));
                    returnObj.put("content", JsonUtil.parseJsonBykey(dataObj, "content"));
                    returnObj.put("publishTime", JsonUtil.parseJsonBykey(dataObj, "originalPublishTime"));
                    returnObj.put("brief", JsonUtil.parseJsonBykey(dataObj, "summary"));
                    returnObj.put("content_url", JsonUtil.parseJsonBykey(dataObj, "sourceLink"));
                    //信息流
                    returnObj.put("bundle_id", "youliao");
                    returnObj.put("module_id", "youliao");
                    // infoId is read once and written under three keys, so content_id, id and
                    // infoId always match.
                    String infoId = JsonUtil.parseJsonBykey(dataObj, "infoId");
                    returnObj.put("content_id", infoId);
                    returnObj.put("id", infoId);
                    returnObj.put("infoId", infoId);
                    returnObj.put("iswangyi", "1");
                    returnObj.put("infoType", JsonUtil.parseJsonBykey(dataObj, "infoType"));
                    returnObj.put("recId", JsonUtil.parseJsonBykey(dataObj, "recId"));
                    returnObj.put("category", JsonUtil.parseJsonBykey(dataObj, "tag"));
                    //video
                    JSONArray videosArray = dataObj.optJSONArray("videos");
                    // Only the first video is used; a null or empty videos array leaves video and
                    // indexpic out of the result.
                    if (videosArray != null && videosArray.length() > 0) {
                        JSONObject videoObj = videosArray.optJSONObject(0);
                        if (videoObj != null) {
                            String videoUrl = JsonUtil.parseJsonBykey(videoObj, "mp4HdUrl");
                            String videoSpareUrl = JsonUtil.parseJsonBykey(videoObj, "mp4SdUrl");
                            // mp4HdUrl wins, and mp4SdUrl is used only when the HD value is empty
                            // per Util.isEmpty.
                            returnObj.put("video", Util.isEmpty(videoUrl) ? videoSpareUrl : videoUrl);
                            returnObj.put("indexpic", JsonUtil.parseJsonBykey(videoObj, "cover"));
                        }
                    }
                    // optString returns text even for an array value, so imgs is passed on as its
                    // JSON text, and an empty result leaves youliao_tuji out.
                    String imgUrl = dataObj.optString("imgs");
                    if (!TextUtils.isEmpty(imgUrl)) {
                        returnObj.put("youliao_tuji", imgUrl);
                    }
                    if (callBack != null) {
                        callBack.onResponseSuccess(returnObj.toString());
                    }
                } else {
                    String messageStr = jsonObject.optString("message");
                    if (callBack != null) {
                        callBack.onResponseError(messageStr);
                    }
                }

            }
        } catch (JSONException e) {
            // Malformed output or a failed put lands here, and the exception message is reported
            // as the error.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponseError(e.getMessage());
            }
        }
    }

    public static String getUniqueIDImp(final Context context) {
        // A one-element array lets the anonymous permission callback assign the result, because
        // captured locals must be effectively final.
        final String[] phoneID = {DEFAULT_ANDROID_ID};
        if (PermissionUtil.checkPermission(context, PermissionUtil.getPhonePermission())) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                phoneID[0] = getUniqueID23Below(context);
            } else {
                phoneID[0] = getUniqueID23EqualOrUp(context);
            }
            phoneID[0] = SHA(phoneID[0]);
        } else {
            // Without the permission, a request is made only when context is a BaseSimpleActivity;
            // any other Context keeps the default id.
            if (context instanceof BaseSimpleActivity) {
                BaseSimpleActivity baseSimpleActivity = (BaseSimpleActivity) context;
                baseSimpleActivity.requestPermission(3, PermissionUtil.getPhonePermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // Same branch as above, run from the grant callback; it changes the return
                        // value only if the callback runs before this method returns.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            phoneID[0] = getUniqueID23Below(context);
                        } else {
                            phoneID[0] = getUniqueID23EqualOrUp(context);
                        }
                        phoneID[0] = SHA(phoneID[0]);
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });
            }
        }
        return phoneID[0];
    }

    public static String getUniqueID23Below(Context context) {
        // Tries Util.getLocalIpAddress, then Android ID, then the default. Only an empty string
        // moves to the next step, so a null passes through and SHA turns it into an empty string.
        String android_id = Util.getLocalIpAddress();
        if ("".equals(android_id)) {
            android_id = getAndroidId(context);
        }
        if ("".equals(android_id)) {
            android_id = DEFAULT_ANDROID_ID;
        }
        return android_id;
    }

    public static String getUniqueID23EqualOrUp(Context context) {
        String android_id = getAndroidId(context);
        // Example: a 25-character serial keeps its first 20 characters, so the result is the
        // Android ID, a tab, then those 20 characters.
        String serial = getSerial();
        if (serial.length() > 20) {
            serial = serial.substring(0, 20);
        }
        android_id = android_id + "\t" + serial;
        return android_id;
    }

    private static String getAndroidId(Context c) {
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getSerial() {
        String serial;
        // On API 26 (O) and up, Build.getSerial can throw SecurityException without the needed
        // permission, so the Build.SERIAL field is read instead.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                serial = Build.SERIAL;
            }
        }else{
            serial = Build.SERIAL;
        }
        return serial;
    }

    public static String SHA(final String s) {
        if (s == null) {
            return "";
        }
        String sha1 = "";
        try {
            // MessageDigest's "SHA" is SHA-1, which gives 20 bytes; checked exceptions are
            // rethrown unchecked.
            MessageDigest digest = MessageDigest.getInstance("SHA");
            byte[] sha = digest.digest(s.getBytes("UTF-8"));
            // toString(16) drops leading zeros, so a digest starting 0x0a yields hex starting with
            // a and fewer than 40 characters.
            sha1 = new BigInteger(1, sha).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sha1;
    }
}
