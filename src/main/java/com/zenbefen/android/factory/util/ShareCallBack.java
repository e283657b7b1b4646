/*
 * Reports a share action to the credit-rules endpoint and shows any credit reward it returns, and
 * offers several ways to show a score popup. shareCallBack sends the request, checks the response
 * with ValidateHelper and reads the first element of the returned JSON array. It then calls one of
 * the showScoreAnimofCenterText overloads, chosen by the updatecredit and id fields. Those display
 * methods either inflate a score layout into a custom-view Toast or hand the score to DialogUtil.
 * The Context-taking display methods first replace a null Context or a finishing Activity with the
 * application instance, so neither is used to show the popup.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareCallBack {

    public static void shareCallBack(final Context c, String opration) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member_credit_rules_update") + "&operation=" + "share";
        // The request helper is obtained with the application instance, not with c.
        DataRequestUtil mDataRequestUtil = DataRequestUtil.getInstance(BaseApplication.getInstance());
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // When ValidateHelper rejects the response the callback ends here and no popup is
                // shown.
                if (!ValidateHelper.isHogeValidData(c, response, Util.getString(R.string.get_score_failure), false)) {
                    return;
                }
                try {
                    // The response must be a JSON array and only index 0 is read; a non-array body
                    // or an empty array throws JSONException, which is caught at the end, so
                    // nothing is shown.
                    JSONArray array = new JSONArray(response);
                    JSONObject obj = array.getJSONObject(0);
                    // These defaults survive when keys are missing, because optString and
                    // optBoolean return an empty string and false; an empty credit means no popup
                    // at all.
                    String credit = "";
                    boolean updatecredit = false;
                    String id = "";
                    try {
                        credit = obj.optString("copywriting_credit");
                        id = obj.optString("id");
                        updatecredit = obj.optBoolean("updatecredit");
                        String lasted = obj.optString("lasted");
                        try {
                            int credit_lasted = ConvertUtils.toInt(lasted);
                        } catch (Exception ignored) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject credit_obj = obj.optJSONObject("credit_type");
                        if (credit_obj != null) {
                            JSONObject credit1 = credit_obj.optJSONObject("credit1");
                            if (credit1 != null) {
                                String title = credit1.optString("title");
                                JSONObject img_obj = credit1.optJSONObject("img");
                                if (img_obj != null) {
                                    String img = JsonUtil.getIndexPic(img_obj);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A final copy is needed because credit is reassigned above and the anonymous
                    // Runnable can only capture effectively final locals.
                    final String credit2 = credit;
                    // Cases: updatecredit true with a non-empty credit shows the popup after a
                    // delay; updatecredit false with a non-empty credit shows it at once; an empty
                    // credit shows nothing.
                    if (updatecredit && !TextUtils.isEmpty(credit)) {
                        // The popup is posted 2000 ms later on the handler returned by
                        // Util.getHandler(c).
                        Util.getHandler(c).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Duration 0 is Toast.LENGTH_SHORT, and the empty image string
                                // means no image is loaded.
                                showScoreAnimofCenterText(c, credit2, "", 0, true);
                            }

                        }, 2000);

                    } else if (!TextUtils.isEmpty(credit)) {
                        // The last argument is true only when id equals "suc"; that hides the
                        // toast's image view.
                        showScoreAnimofCenterText(c, credit, "", 0, true, TextUtils.equals("suc", id));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, null);
    }


    /**
     * Shows "+score " in the score_toast layout near the bottom centre, shifted 12 px on x and 40
     * px on y. The image loads only for a non-empty img, and duration goes straight to
     * Toast.setDuration, so it should be LENGTH_SHORT (0) or LENGTH_LONG (1). Unlike the overloads
     * below, c is used as given.
     */
    public static void showScoreAnim(Context c, String score, String img, int duration) {
        View layout1 = LayoutInflater.from(c).inflate(R.layout.score_toast, null);
        ImageView image = (ImageView) layout1.findViewById(R.id.score_toast_img);
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.loadingImg(c, img, image);
        }
        TextView title = (TextView) layout1.findViewById(R.id.score_toast_text);
        title.setText("+" + score + " ");
        Toast toast = new Toast(c);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 12, 40);
        toast.setDuration(duration);
        toast.setView(layout1);
        toast.show();
    }

    /**
     * Same as showScoreAnim but with the score_toast_center layout and CENTER gravity at the same
     * 12/40 offsets, and again without the Context fallback.
     */
    public static void showScoreAnimofCenter(Context c, String score, String img, int duration) {
        View layout1 = LayoutInflater.from(c).inflate(R.layout.score_toast_center, null);
        ImageView image = (ImageView) layout1.findViewById(R.id.score_toast_img);
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.loadingImg(c, img, image);
        }
        TextView title = (TextView) layout1.findViewById(R.id.score_toast_text);
        title.setText("+" + score + " ");
        Toast toast = new Toast(c);
        toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 12, 40);
        toast.setDuration(duration);
        toast.setView(layout1);
        toast.show();
    }

    /**
     * After the Context fallback, passes only score and daynum on to DialogUtil.showScoreDialog.
     */
    public static void showScoreAnimofCenterText(Context c, String score, String daynum, String img, int duration, boolean showImg) {
        // A null Context, or an Activity that is finishing, is swapped for the application
        // instance before anything is shown.
        if (c == null) {
            c = BaseApplication.getInstance();
        } else if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing()) {
                c = BaseApplication.getInstance();
            }
        }
        DialogUtil.showScoreDialog(c, score, daynum);

    }

    /**
     * Builds a centred animated toast with the image hidden when showCore is true. The text is
     * score with a trailing space and no "+" prefix, so the caller supplies any sign.
     */
    public static void showScoreAnimofCenterText(Context c, String score, String img, int duration, boolean showImg, boolean showCore) {
        if (c == null) {
            c = BaseApplication.getInstance();
        } else if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing()) {
                c = BaseApplication.getInstance();
            }
        }
        DisplayMetrics dm;
        dm = c.getApplicationContext().getResources().getDisplayMetrics();
        // The toast is placed one eighth of the screen height below centre; for example, a 1920 px
        // tall display gives 1920 / 8 = 240 px.
        int area = dm.heightPixels;
        // y轴偏移量
        int yOffset = area / 8;
        View layout1 = LayoutInflater.from(c).inflate(R.layout.score_toast_center, null);
        ImageView image = (ImageView) layout1.findViewById(R.id.score_toast_img);
        // showCore takes precedence: when it is true the image is hidden and img and showImg are
        // ignored.
        if (showCore) {
            Util.setVisibility(image, View.GONE);
        } else if (!TextUtils.isEmpty(img) && showImg) {
            ImageLoaderUtil.loadingImg(c, img, image);
        }
        TextView title = (TextView) layout1.findViewById(R.id.score_toast_text);
        title.setText(score + " ");
        Toast toast = new Toast(c);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.setView(layout1);
        // CustomToast.setToastAnim must run before show() for the animation to apply to this
        // toast.
        CustomToast.setToastAnim(toast);
        toast.show();

    }

    /**
     * Same layout, offset and animation as the six-argument overload, but the image view is never
     * hidden; it is loaded only when img is non-empty and showImg is true.
     */
    public static void showScoreAnimofCenterText(Context c, String score, String img, int duration, boolean showImg) {
        if (c == null) {
            c = BaseApplication.getInstance();
        } else if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing()) {
                c = BaseApplication.getInstance();
            }
        }
        DisplayMetrics dm;
        dm = c.getApplicationContext().getResources().getDisplayMetrics();
        int area = dm.heightPixels;
        // y轴偏移量
        int yOffset = area / 8;
        View layout1 = LayoutInflater.from(c).inflate(R.layout.score_toast_center, null);
        ImageView image = (ImageView) layout1.findViewById(R.id.score_toast_img);
        if (!TextUtils.isEmpty(img) && showImg) {
            ImageLoaderUtil.loadingImg(c, img, image);
        }
        TextView title = (TextView) layout1.findViewById(R.id.score_toast_text);
        title.setText(score + " ");
        Toast toast = new Toast(c);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.setView(layout1);
        CustomToast.setToastAnim(toast);
        toast.show();

    }

    /**
     * After the Context fallback, passes score, unit and isSuccess on to
     * DialogUtil.showSignInDialog.
     */
    public static void showScoreAnimofCenterText(Context c, String score, String unit, boolean isSuccess) {
        if (c == null) {
            c = BaseApplication.getInstance();
        } else if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing()) {
                c = BaseApplication.getInstance();
            }
        }
        DialogUtil.showSignInDialog(c, score, unit, isSuccess);
    }
}
