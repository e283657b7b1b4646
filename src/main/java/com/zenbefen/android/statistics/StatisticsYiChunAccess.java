/*
 * Sends statistics to HTTP endpoints chosen per event, with request fields taken mostly from
 * extraDatas. init marks the instance ready and loads a key and signature from shared preferences,
 * regenerating and saving them when they are absent or more than a day old. onEvent merges
 * extraDatas with a few fields from the event and reads the target type from the paramsType entry.
 * It then sends either a GET with the fields in the query string or, for the new-version type, a
 * POST of the map with key and sign added. ConfigInfo holds that key, signature and creation time
 * and converts them to and from a JSON string for storage.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.statistics.util.RequestUtil;
import com.zenbefen.android.statistics.util.SpUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatisticsYiChunAccess extends StatisticsAccess {
    private static final String TAG = "StatisticsYiChunAccess";
    /**
     * Holds the application context set in init, so requests sent later do not keep a reference to
     * an activity.
     */
    private Context mContext;
    private boolean isInit = false;
    private static final String SP_NAME = "yichun_config_info";
    private static final String TOKEN = "YOUR_ACCESS_TOKEN";
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Measured in seconds, to match ConfigInfo timestamps, which are also stored in seconds; 86400
     * is one day.
     */
    private static final long PERIOD_UPDATE_KEY = 86400;
    private ConfigInfo mConfigInfo;
    public static final String TYPE_YICHUN_NEWS_ACTION = "yichun_news_action";
    public static final String TYPE_YICHUN_USER_INFO = "yichun_user_info";
    public static final String TYPE_YICHUN_NEW_VERSION = "yichun_new_version";

    private static final String API_URL_NEWS_ACTION = "http://m.news-site.example/v4/index.php?c=App_Xinhuazhiyun&m=index";
    private static final String API_URL_USER_INFO = "http://m.news-site.example/v4/index.php?c=App_Xinhuazhiyun&m=householdInformation";
    private static final String API_URL_NEW_VERSION = "https://analysis.stats-site.example:2346/api/v1/userdata";

    public StatisticsYiChunAccess() {
        platTag = "YiChun_statistics";

    }

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();

        SpUtil<String> spUtil = new SpUtil<>();
        // Set before the preference lookup and regardless of its result, so isInitSucc is true
        // after any init call that returns.
        isInit = true;
        String configStrFromSp = spUtil.getConfigInfo(mContext, SP_NAME, String.class);
        if (TextUtils.isEmpty(configStrFromSp)) {
            Log.i(TAG,"configStrFromSp is null");
            ConfigInfo configInfo = new ConfigInfo(APP_ID, TOKEN);
            spUtil.saveConfigInfo(mContext, SP_NAME, configInfo.store());
            mConfigInfo = configInfo;
        } else {
            ConfigInfo configInfoFromSp = ConfigInfo.restore(configStrFromSp);
            long timeStampFromSp = configInfoFromSp.getTimeStamp();
            long currentTimeStamp = System.currentTimeMillis() / 1000;
            // A stored timestamp more than a day old triggers a new key and sign. A record
            // restored without a timeStamp has time 0, so it is always replaced here.
            if ((currentTimeStamp - timeStampFromSp) > PERIOD_UPDATE_KEY) {
                ConfigInfo configInfo = new ConfigInfo(APP_ID, TOKEN);
                spUtil.saveConfigInfo(mContext, SP_NAME, configInfo.store());
                mConfigInfo = configInfo;
            } else {
                mConfigInfo = configInfoFromSp;
            }
            Log.i(platTag, "init:" + isInit);
        }
    }

    @Override
    public boolean isInitSucc() {
        return isInit;
    }

    @Override
    public void onEvent(HashMap<String, Object> params) {
        Log.i(platTag, "onEvent");
        if (!isInitSucc())
            return;

        String url = "";
        String type= null;

        String urlParams = "";
        HashMap<String, Object> paramsMap = new HashMap<>();
        // All request building depends on extraDatas. With no extraDatas, type stays null and
        // nothing is sent, even when params are present.
        if (extraDatas != null && extraDatas.size() > 0) {
            paramsMap.putAll(extraDatas);
            if (params != null && params.size() > 0) {
                // Event values overwrite any extraDatas entries under siteid, newsId or newsUrl. A
                // missing event value is stored as null, which String.valueOf turns into the text
                // "null" in the query.
                paramsMap.put("siteid", params.get("site_id"));
                paramsMap.put("newsId", params.get("data_content_id"));
                paramsMap.put("newsUrl", params.get("share_url"));
            }
            Set<Map.Entry<String, Object>> entrySet = paramsMap.entrySet();
            String key;
            for (Map.Entry<String, Object> entry : entrySet) {
                key = entry.getKey();
                // paramsType and op_type are kept out of the query string; values are URL
                // encoded before they are appended.
                if (!TextUtils.isEmpty(key) && !"paramsType".equals(key) && !"op_type".equals(key)) {
                    // HashMap iteration decides the order of query parameters. For example,
                    // {uid:"a b", siteid:"7"} can yield "&siteid=7&uid=a%20b" or the reverse.
                    urlParams+= "&" + key + "=" + Uri.encode(String.valueOf(entry.getValue()));
                }
                if (!TextUtils.isEmpty(key) && "paramsType".equals(key)) {
                    type = (String) entry.getValue();
                }
            }
        }
        if (!TextUtils.isEmpty(type)) {
            // This removal happens after urlParams is built, so it only affects the POST body. In
            // that body op_type is still sent, unlike in the query string.
            paramsMap.remove("paramsType");

            if (TYPE_YICHUN_NEWS_ACTION.equals(type)) {
                url = API_URL_NEWS_ACTION;
            } else if (TYPE_YICHUN_USER_INFO.equals(type)) {
                url =  API_URL_USER_INFO;
            } else if (TYPE_YICHUN_NEW_VERSION.equals(type)) {
                url =  API_URL_NEW_VERSION;
            }

            // Only the new-version endpoint is signed: the cached key and sign go into the POST
            // body. The other types append urlParams to their GET URL instead.
            if (TYPE_YICHUN_NEW_VERSION.equals(type)) {
                paramsMap.put("key", mConfigInfo.getKey());
                paramsMap.put("sign", mConfigInfo.getSign());
                RequestUtil.post(mContext, url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        Log.i(TAG,"onEvent successResponse new version");
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String result) {
                        Log.e(TAG,"onEvent errorResponse new version");
                    }
                }, paramsMap);
            } else {
                url += urlParams;
                RequestUtil.request(mContext, url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        Log.i(TAG,"onEvent successResponse");
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String result) {
                        Log.e(TAG,"onEvent errorResponse");
                    }
                });
            }
        }

    }

    @Override
    public void onAppStart(HashMap<String, Object> datas) {

    }

    @Override
    public void onModuleReset() {

    }

    /**
     * Credentials for the signed endpoint, either created fresh from the app id and token or
     * restored from preferences. timeStamp is in seconds.
     */
    static class ConfigInfo {
        private String key;
        private String sign;
        private long timeStamp;

        public ConfigInfo(String appId, String token) {
            this.timeStamp =  System.currentTimeMillis() / 1000;
            // For app id "A" at time 1000, the key is "A_1000" and the sign is the MD5 of
            // "A_1000_" followed by the token.
            this.key = appId + "_" + timeStamp;
            this.sign = md5(key + "_" + token);
        }

        /**
         * Used only by restore, so stored values are kept exactly instead of being regenerated
         * with a new time.
         */
        private ConfigInfo(String key, String sign, long timeStamp) {
            this.key = key;
            this.sign = sign;
            this.timeStamp = timeStamp;
        }

        private String md5(final String s) {
            final String MD5 = "MD5";
            try {
                // Create MD5 Hash
                MessageDigest digest = MessageDigest
                        .getInstance(MD5);
                digest.update(s.getBytes("UTF-8"));
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
                for (byte aMessageDigest : messageDigest) {
                    // Bytes below 0x10 get a leading zero so every byte gives two hex digits; for
                    // example, 0x0A gives "0a". The result is therefore always 32 lowercase
                    // characters.
                    if((aMessageDigest&0xFF)<0x10) hexString.append("0");
                    hexString.append(Integer.toHexString(0xFF & aMessageDigest));
                }

                return hexString.toString();

            } catch (NoSuchAlgorithmException e) {
                // Both checked exceptions are rethrown unchecked, so a failure surfaces from the
                // ConfigInfo constructor instead of producing an empty sign.
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException", e);
            }
        }

        public String getKey() {
            return key;
        }

        public String getSign() {
            return sign;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        /**
         * Writes all three fields as strings in one JSON object, including the timestamp, which is
         * the form restore reads back.
         */
        public String store() {
            Map<String ,String> map = new HashMap<>(8);
            map.put("key", key);
            map.put("sign", sign);
            map.put("timeStamp", timeStamp + "");
            return JSON.toJSONString(map);
        }

        public static ConfigInfo restore(String configInfoStr) {
            // The timeStamp string is parsed back to a long; an absent or empty value becomes 0.
            Map<String ,String> map = JSON.parseObject(configInfoStr, new TypeReference<Map<String, String>>(){});
            String timeStamp = map.get("timeStamp");
            long time = 0;
            if (!TextUtils.isEmpty(timeStamp)) {
                time = Long.parseLong(timeStamp);
            }
            return new ConfigInfo(map.get("key"), map.get("sign"), time);
        }
    }

}
