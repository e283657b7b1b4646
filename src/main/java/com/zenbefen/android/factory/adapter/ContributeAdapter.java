/*
 * Renders user contributions as a ListView feed. Each row shows the author's avatar and name, the
 * time, reply and acceptance state, the title, a tag, comment and like counts, optional device and
 * location details, and up to three pictures beside an optional video cover. The constructor reads
 * display switches once from the module configuration found by sign, and getView applies them to
 * every row. Tapping a row opens its detail page, and tapping the avatar is passed to an optional
 * OnUserHeaderClickListener. Tapping the like area calls the support API, and when no user token
 * is set it first sends the user through login. A successful like or unlike shows a toast and
 * posts a "success_praise" event under sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContributeAdapter extends DataListAdapter {
    private Context mContext;
    /**
     * Module key; it selects the configuration, builds the detail route and tags the praise event.
     */
    private String sign;
    private Map<String, String> module_data;
    /**
     * API entries parsed from the module's "api" value, used to look up the support endpoint; null
     * when no module data was found.
     */
    protected Map<String, String> api_data;
    private int selectColor;
    /**
     * Each show flag is read once in the constructor from an "attrs/..." key, using the given
     * default when the key is absent, so later configuration changes do not reach an existing
     * adapter.
     */
    private boolean showLike;
    private boolean showReply;
    private boolean showClickNum;
    private boolean showDeviceAddr;
    private boolean showAddr;
    private boolean showFullPicture;
    private OnUserHeaderClickListener onUserClicker;

    public ContributeAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        this.selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#3d9ac6");
        this.showLike = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showLike", "0"));
        this.showReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showListReplyState", "1"));
        this.showClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showClickNum", "0"));
        this.showDeviceAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/LocationAndEquipment_Show", "0"));
        this.showAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocation", "0"));
        this.showFullPicture = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/show_full_picture", "0"));
        // Guards against a missing module, since getting "api" from a null map would throw.
        this.api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row's root layout params come from the ListView when
            // the row is added.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_item_layout, null);
            holder.contribute_all_head_img = (CircleImageView) convertView.findViewById(R.id.contribute_all_head_img);
            holder.contribute_all_name = (TextView) convertView.findViewById(R.id.contribute_all_name);
            holder.contribute_all_time = (TextView) convertView.findViewById(R.id.contribute_all_time);
            holder.contribute_all_reply = (TextView) convertView.findViewById(R.id.contribute_all_reply);
            holder.contribute_all_accept = (TextView) convertView.findViewById(R.id.contribute_all_accept);
            holder.contribute_content = (TextView) convertView.findViewById(R.id.contribute_content);
            holder.contribute_video_layout = (RelativeLayout) convertView.findViewById(R.id.contribute_video_layout);
            holder.contribute_list_vimg = (ImageView) convertView.findViewById(R.id.contribute_list_vimg);
            holder.contribute_list_img_1 = (ImageView) convertView.findViewById(R.id.contribute_list_img_1);
            holder.contribute_list_img_2 = (ImageView) convertView.findViewById(R.id.contribute_list_img_2);
            holder.contribute_list_img_3 = (ImageView) convertView.findViewById(R.id.contribute_list_img_3);
            holder.contribute_all_tag = (TextView) convertView.findViewById(R.id.contribute_all_tag);
            holder.contribute_all_commentnum = (TextView) convertView.findViewById(R.id.contribute_all_commentnum);
            holder.contribute_praise_layout = (LinearLayout) convertView.findViewById(R.id.contribute_praise_layout);
            holder.comment_zan_img = (ImageView) convertView.findViewById(R.id.comment_zan_img);
            holder.contribute_all_praisenum = (TextView) convertView.findViewById(R.id.contribute_all_praisenum);
            holder.contribute_commentNum_iv = (ImageView) convertView.findViewById(R.id.contribute_commentNum_iv);
            holder.contribute_click_num_tv = (TextView) convertView.findViewById(R.id.contribute_click_num_tv);

            holder.contribute_all_device = (TextView) convertView.findViewById(R.id.contribute_all_device);
            holder.contribute_location_layout = (LinearLayout) convertView.findViewById(R.id.contribute_location_layout);
            holder.contribute_all_address = (TextView) convertView.findViewById(R.id.contribute_all_address);
            // Device and location visibility is fixed once when the row view is created, because
            // showDeviceAddr never changes for this adapter.
            if (showDeviceAddr) {
                holder.contribute_all_device.setVisibility(View.VISIBLE);
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_all_device.setVisibility(View.GONE);
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows come from the inherited items list and are cast to ContributeBean, so every item
        // must be one.
        final ContributeBean bean = (ContributeBean) items.get(position);
        ImageData imageData = bean.getAvatarUrl();
        if (imageData != null) {
            ImageLoaderUtil.loadingImg(mContext, imageData.url, holder.contribute_all_head_img, R.drawable.contribute2_user_default_icon, Util.toDip(40), Util.toDip(40));
        } else {
            ThemeUtil.setImageResource(holder.contribute_all_head_img, R.drawable.contribute2_user_default_icon);
        }
        String userName = ContributeJsonUtil.getUNameText(bean.getNickName(), bean.getUserName(), bean.getTel(), bean.getClient());
        holder.contribute_all_name.setText(userName);
        // update_time is in seconds and is multiplied by 1000 to give the milliseconds that the
        // formatter takes.
        holder.contribute_all_time.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
        String addr = bean.getAddr();
        // In device mode the location line appears only when the address is non-empty; otherwise
        // it is hidden even though it was made visible at creation.
        if (showDeviceAddr) {
            holder.contribute_all_device.setText(bean.getDeviceName());
            if (!TextUtils.isEmpty(addr)) {
                holder.contribute_all_address.setText(bean.getAddr());
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
        }
        // The plain address switch applies only when device mode is off, because device mode
        // already handles the location line; with both switches off the line stays hidden from
        // creation.
        if (showAddr && !showDeviceAddr) {
            if (!TextUtils.isEmpty(addr)) {
                holder.contribute_all_address.setText(bean.getAddr());
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
        }

        // Any non-empty opinion counts as a reply: red "replied" text, otherwise grey "no reply"
        // text.
        if (!TextUtils.isEmpty(bean.getOpinion())) {
            holder.contribute_all_reply.setText(mContext.getResources().getString(R.string.contribute_replied));
            holder.contribute_all_reply.setTextColor(Color.parseColor("#ef4850"));
        } else {
            holder.contribute_all_reply.setText(mContext.getResources().getString(R.string.contribute_no_reply));
            holder.contribute_all_reply.setTextColor(Color.parseColor("#999999"));
        }
        // Unlike the other switches, this one is read from configuration again on every bind.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/needShowAcceptTag", "0"))) {//是否显示采纳标签
            Util.setVisibility(holder.contribute_all_accept, View.VISIBLE);
            if (TextUtils.equals(bean.getIs_accept(), "1")) {
                holder.contribute_all_accept.setText("已采纳");
                holder.contribute_all_accept.setTextColor(Color.parseColor("#ef4850"));
            } else {
                holder.contribute_all_accept.setText("未采纳");
                holder.contribute_all_accept.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            Util.setVisibility(holder.contribute_all_accept, View.GONE);
        }
        // This text is set on every row even when showClickNum hides it.
        Util.setText(holder.contribute_click_num_tv, "点击 " + bean.getClick_num());
        Util.setText(holder.contribute_content, bean.getTitle());
        Util.setVisibility(holder.contribute_praise_layout, showLike ? View.VISIBLE : View.GONE);
        Util.setVisibility(holder.contribute_click_num_tv, showClickNum ? View.VISIBLE : View.GONE);
        Util.setVisibility(holder.contribute_all_reply, showReply ? View.VISIBLE : View.GONE);
        holder.contribute_all_tag.setBackgroundDrawable(getDrawableOfStroke(Color.parseColor("#999999"), Util.toDip(3)));
        String commNum = bean.getComm_num();
        // The count and its icon appear only for a positive number; an empty or "0" count hides
        // both.
        if (!TextUtils.isEmpty(commNum) && Integer.parseInt(commNum) > 0) {
            Util.setText(holder.contribute_all_commentnum, commNum);
            Util.setVisibility(holder.contribute_all_commentnum, View.VISIBLE);
            Util.setVisibility(holder.contribute_commentNum_iv, View.VISIBLE);
        } else {
            Util.setVisibility(holder.contribute_all_commentnum, View.GONE);
            Util.setVisibility(holder.contribute_commentNum_iv, View.GONE);
        }
        holder.contribute_all_praisenum.setText(bean.getSupport_num());
        // The liked state comes only from the bean's is_support value "1"; tapping like does not
        // change it here.
        if (TextUtils.equals("1", bean.getIs_support())) {
            ThemeUtil.setImageResource(holder.comment_zan_img, R.drawable.contribute1_icon_like_pre);
            holder.contribute_all_praisenum.setTextColor(Color.parseColor("#ef4850"));
        } else {
            ThemeUtil.setImageResource(holder.comment_zan_img, R.drawable.contribute1_icon_like);
            holder.contribute_all_praisenum.setTextColor(Color.parseColor("#999999"));
        }
        Util.setText(holder.contribute_all_tag, bean.getName());
        // A video cover shows only when videolog is "1" and an index picture exists; its size
        // depends on how many pictures the row has.
        if (TextUtils.equals("1", bean.getVideolog()) && !TextUtils.isEmpty(bean.getIndexPic())) {
            if (holder.contribute_video_layout.getLayoutParams() != null) {
                holder.contribute_video_layout.getLayoutParams().width = this.getPicWidth(bean.getPicsList());
                holder.contribute_video_layout.getLayoutParams().height = this.getPicHeight(bean.getPicsList());
            }
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), holder.contribute_list_vimg, this.getPicWidth(bean.getPicsList()), this.getPicHeight(bean.getPicsList()));
            Util.setVisibility(holder.contribute_video_layout, View.VISIBLE);
        } else {
            Util.setVisibility(holder.contribute_video_layout, View.GONE);
        }
        // Every branch either shows or hides each picture slot, because a recycled row view may
        // still show pictures from an earlier row; at most three pictures are shown.
        if (bean.getPicsList() != null && bean.getPicsList().size() > 0) {
            ArrayList<String> imgUrls = bean.getPicsList();
            if (imgUrls.size() == 1) {
                // Beside a visible video cover, a single picture takes the half-width size.
                int picNum = holder.contribute_video_layout.getVisibility() == View.VISIBLE ? 2 : 1;
                show(imgUrls.get(0), holder.contribute_list_img_1, this.getPicWidth(picNum), this.getPicHeigth(picNum));
                Util.setVisibility(holder.contribute_list_img_2, View.GONE);
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            } else if (imgUrls.size() == 2) {
                if (holder.contribute_video_layout.getVisibility() == View.VISIBLE) {
                    show(imgUrls.get(0), holder.contribute_list_img_1, this.getPicWidth(3), this.getPicHeigth(3));
                    show(imgUrls.get(1), holder.contribute_list_img_2, this.getPicWidth(3), this.getPicHeigth(3));
                } else {
                    show(imgUrls.get(0), holder.contribute_list_img_1, this.getPicWidth(2), this.getPicHeigth(2));
                    show(imgUrls.get(1), holder.contribute_list_img_2, this.getPicWidth(2), this.getPicHeigth(2));
                }
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            } else if (imgUrls.size() >= 3 && holder.contribute_video_layout.getVisibility() != View.VISIBLE) {
                show(imgUrls.get(0), holder.contribute_list_img_1, this.getPicWidth(3), this.getPicHeigth(3));
                show(imgUrls.get(1), holder.contribute_list_img_2, this.getPicWidth(3), this.getPicHeigth(3));
                show(imgUrls.get(2), holder.contribute_list_img_3, this.getPicWidth(3), this.getPicHeigth(3));
            } else if (imgUrls.size() >= 3 && holder.contribute_video_layout.getVisibility() == View.VISIBLE) {
                show(imgUrls.get(0), holder.contribute_list_img_1, this.getPicWidth(3), this.getPicHeigth(3));
                show(imgUrls.get(1), holder.contribute_list_img_2, this.getPicWidth(3), this.getPicHeigth(3));
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            }
        } else {
            Util.setVisibility(holder.contribute_list_img_1, View.GONE);
            Util.setVisibility(holder.contribute_list_img_2, View.GONE);
            Util.setVisibility(holder.contribute_list_img_3, View.GONE);
        }
        // Listeners are set again on every bind so a recycled view acts on its current bean rather
        // than an earlier one.
        holder.contribute_all_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserClicker != null) {
                    onUserClicker.onUserClick(bean);
                }
            }
        });
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> args = new HashMap<>();
                args.put("id", bean.getId());
                // Opens the detail page for this contribution, passing only its id.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Detail1", args), "", "", null);
            }
        });
        holder.contribute_praise_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty user token means nobody is logged in; login opens after a 1-second
                // delay on a Handler bound to the current thread's looper, and the like is sent
                // only after login succeeds.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    praiseAction(bean.getId());
                                }
                            });
                        }
                    }.sendEmptyMessageDelayed(0, 1000);
                } else {
                    praiseAction(bean.getId());
                }
            }
        });

        return convertView;
    }

    /**
     * Builds a white rounded tag background: the eight radii are the x and y values for each of
     * the four corners, and the border is 2 pixels wide.
     */
    public Drawable getDrawableOfStroke(int strokeColor, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();// 正常状态
        normal_drawable.setColor(Color.WHITE);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        normal_drawable.setStroke(2, strokeColor);
        return normal_drawable;
    }

    /**
     * Caches the row's child views in the row view's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        CircleImageView contribute_all_head_img;
        TextView contribute_all_name;
        TextView contribute_all_time;
        TextView contribute_all_reply;
        TextView contribute_all_accept;
        TextView contribute_content;
        RelativeLayout contribute_video_layout;
        ImageView contribute_list_vimg;
        ImageView contribute_list_img_1;
        ImageView contribute_list_img_2;
        ImageView contribute_list_img_3;
        TextView contribute_all_tag;
        TextView contribute_all_commentnum;
        LinearLayout contribute_praise_layout;
        ImageView comment_zan_img;
        TextView contribute_all_praisenum;
        ImageView contribute_commentNum_iv;
        TextView contribute_click_num_tv;

        TextView contribute_all_device;
        LinearLayout contribute_location_layout;
        TextView contribute_all_address;
    }

    /**
     * Sets the slot size before loading so the layout matches the requested size. When
     * showFullPicture is off, the image is center-cropped and loaded at that size; when it is on,
     * it is loaded with 0 by 0 and keeps its current scale type. The slot is then made visible.
     */
    private void show(String url, ImageView imageView, int picWidth, int picHieht) {
        imageView.getLayoutParams().width = picWidth;
        imageView.getLayoutParams().height = picHieht;

        if (!showFullPicture) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadingImg(mContext, url, imageView, picWidth, picHieht);
        } else {
            ImageLoaderUtil.loadingImg(mContext, url, imageView, 0, 0);
        }

        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the video cover by picture count: two or more pictures give a third of the width, one
     * gives half, and none gives the full width less a margin.
     */
    private int getPicWidth(ArrayList<String> picList) {
        int picWidth;
        if (picList != null && picList.size() > 0) {
            if (picList.size() >= 2) {
                // For example, if Variable.WIDTH is 1080 and Util.dip2px(34) returns 102, each
                // third is (1080-102)/3 = 326 pixels.
                picWidth = (Variable.WIDTH - Util.dip2px(34)) / 3;
            } else {
                picWidth = (Variable.WIDTH - Util.dip2px(29)) / 2;
            }
        } else {
            picWidth = Variable.WIDTH - Util.dip2px(24);
        }

        return picWidth;
    }

    private int getPicHeight(ArrayList<String> picList) {
        int picHeight;
        if (picList != null && picList.size() > 0) {
            if (picList.size() >= 2) {
                // The third-width is divided as an integer before scaling by 0.74, so with the 326
                // above the height is (int)(326*0.74) = 241.
                picHeight = (int) (((Variable.WIDTH - Util.dip2px(34)) / 3) * 0.74);
            } else {
                picHeight = Util.toDip(150);
            }
        } else {
            picHeight = Util.toDip(150);
        }

        return picHeight;
    }

    /**
     * Toggles the like for one contribution on the server. Success shows a toast and posts the
     * "success_praise" event so other parts of the module can react; this adapter does not update
     * its own data.
     */
    private void praiseAction(String content_id) {
        String url = ConfigureUtils.getUrl(this.api_data, "contribute_support");
        // The id is added with "&", so the configured support URL must already carry a query
        // string.
        url += "&content_id=" + content_id;

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Responses that fail the shared validity check are dropped without a toast.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }

                try {
                    JSONObject jsonobj = new JSONObject(response);
                    String result = jsonobj.getString("data");
                    // Only "liked" and "canceled" give feedback; any other data value, or a
                    // response without "data", ends silently with the exception printed.
                    if (!TextUtils.isEmpty(result) && TextUtils.equals("liked", result)) {
                        CustomToast.showToast(mContext, "点赞成功", 0);
                        EventUtil.getInstance().post(sign, "success_praise", null);
                    } else if (!TextUtils.isEmpty(result) && TextUtils.equals("canceled", result)) {
                        CustomToast.showToast(mContext, "取消点赞成功", 0);
                        EventUtil.getInstance().post(sign, "success_praise", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, null);
    }

    /**
     * Same width rule as the list-based overload, but keyed by how many pictures share the row: 1
     * gives full width, 2 gives half, and anything else gives a third.
     */
    private int getPicWidth(int picNum) {
        int picWidth;
        if (picNum == 1) {
            picWidth = Variable.WIDTH - Util.dip2px(24);
        } else if (picNum == 2) {
            picWidth = (Variable.WIDTH - Util.dip2px(29)) / 2;
        } else {
            picWidth = (Variable.WIDTH - Util.dip2px(34)) / 3;
        }

        return picWidth;
    }

    /**
     * One or two pictures per row get a fixed 150 height; three or more use 0.74 of the
     * third-width.
     */
    private int getPicHeigth(int picNum) {
        int picHeight;
        if (picNum == 1) {
            picHeight = Util.toDip(150);
        } else if (picNum == 2) {
            picHeight = Util.toDip(150);
        } else {
            picHeight = (int) (((Variable.WIDTH - Util.dip2px(34)) / 3) * 0.74);
        }
        return picHeight;
    }

    public void setOnUserHeaderClickListener(OnUserHeaderClickListener listener) {
        this.onUserClicker = listener;
    }

    /**
     * Receives the row's bean when its avatar is tapped; taps are ignored when no listener is set.
     */
    public interface OnUserHeaderClickListener {
        void onUserClick(ContributeBean bean);
    }
}
