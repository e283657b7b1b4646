/*
 * Builds the bottom action bar of a news detail page: a comment entry, a comment count badge, and
 * share, picture download and favourite buttons, with a day and a night look. Each constructor
 * runs init, which inflates a 50dp-high layout and binds its views through initView. init shows
 * the share button only when ConfigureUtils lists share platforms, then wires clicks through
 * setListeners. Clicks go to the MixBottomLayoutListener in the inherited listener field. Each
 * handler reads that field when clicked, so setCallBackListener may come after construction, and
 * clicks before then are ignored. isShow("1") turns the bar into a dark photo-viewer bar.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modnewsdetailstyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

import java.util.List;

public class NewsDetailBottomStyle3 extends NewsDetailBottomBaseView {

    private View view;
    private Context context;
    /**
     * Last night-mode flag passed to setStyle or changeStyle.
     */
    private boolean isNight;
    private ImageView mix_footer_faver_btn;
    private LinearLayout mix_footer_share_layout;
    private ImageView mix_footer_share_btn;
    private ImageView mix_footer_new_img;
    private ImageView mix_footer_comment_btn;
    private TextView mix_footer_commentNum;
    private RelativeLayout mix_footer_commentNum_layout;
    private LinearLayout mix_footer_download_layout;
    private LinearLayout mix_footer_faver_layout;
    private LinearLayout comment_layout;
    private TextView comment_text;
    /**
     * Configured share platforms; null or empty hides the share button.
     */
    private List<String> share_plat;

    private ImageView mix_footer_download_btn;

    public NewsDetailBottomStyle3(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setStyle(boolean isNight) {
        // Records the flag and repaints through changeStyle, which also stores it.
        this.isNight = isNight;
        changeStyle(isNight);
    }

    public NewsDetailBottomStyle3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void isShow(String isShow) {
        // isShow must be non-null. "1" is photo mode: dark background, download shown, favourite
        // hidden, photo icons and night comment styling, whatever isNight is. Any other value only
        // hides download and leaves favourite, icons and colours as they were.
        if (isShow.equals("1")) {
            view.setBackgroundColor(0xff030303);
            mix_footer_download_layout.setVisibility(View.VISIBLE);
            mix_footer_faver_layout.setVisibility(View.GONE);
            ThemeUtil.setImageResource(mix_footer_download_btn, R.drawable.mix_footer_download_photo);
            ThemeUtil.setImageResource(mix_footer_share_btn, R.drawable.mix_footer_share_photo);
            ThemeUtil.setImageResource(mix_footer_new_img, R.drawable.mix_footer_comment_photo);
            ThemeUtil.setImageResource(mix_footer_download_btn, R.drawable.mix_footer_download_photo);

            ThemeUtil.setImageResource(mix_footer_comment_btn, R.drawable.news_mix_footer_edit_night);
            comment_text.setTextColor(getResources().getColor(R.color.night_text_color));
            comment_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg_night);
        } else {
            mix_footer_download_layout.setVisibility(View.GONE);
        }
    }

    public NewsDetailBottomStyle3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_style3, null);

        // Width matches the parent and height is fixed at 50dp.
        LinearLayout.LayoutParams view_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(50));
        view.setLayoutParams(view_lp);
        initView(view);
        addView(view);

        share_plat = ConfigureUtils.readSharePlat();
        if (share_plat != null && share_plat.size() > 0) {
            mix_footer_share_layout.setVisibility(View.VISIBLE);
        } else {
            mix_footer_share_layout.setVisibility(View.GONE);
        }
        setListeners();
    }

    @Override
    protected void initView(View view) {
        // The base class binds its own children from the same view first.
        super.initView(view);
        mix_footer_comment_btn = (ImageView) view.findViewById(R.id.mix_footer_comment_btn);
        comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);
        comment_text = (TextView) view.findViewById(R.id.comment_text);
        mix_footer_commentNum_layout = (RelativeLayout) view.findViewById(R.id.mix_footer_commentNum_layout);
        mix_footer_commentNum = (TextView) view.findViewById(R.id.mix_footer_commentNum);
        mix_footer_new_img = (ImageView) view.findViewById(R.id.mix_footer_new_img);
        mix_footer_share_btn = (ImageView) view.findViewById(R.id.mix_footer_share_btn);
        mix_footer_share_layout = (LinearLayout) view.findViewById(R.id.mix_footer_share_layout);
        mix_footer_download_btn = (ImageView) view.findViewById(R.id.mix_footer_download_btn);
        mix_footer_download_layout = (LinearLayout) view.findViewById(R.id.mix_footer_download_layout);
        mix_footer_faver_layout = (LinearLayout) view.findViewById(R.id.mix_footer_faver_layout);
        mix_footer_faver_btn = (ImageView) view.findViewById(R.id.mix_footer_faver_btn);
    }

    @Override
    public void changeStyle(boolean isNight) {
        this.isNight = isNight;
        // Night uses a near-black background with night text and field background; day uses light
        // grey with grey text.
        if (isNight) {
            view.setBackgroundColor(0xff030303);
            comment_text.setTextColor(getResources().getColor(R.color.night_text_color));
            comment_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg_night);
        } else {
            view.setBackgroundColor(0xfff4f4f4);
            comment_text.setTextColor(0xffa1a1a1);
            comment_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg);
        }
    }

    @Override
    public void setListeners() {
        // Base listeners are set first, then this bar's own buttons.
        super.setListeners();
        // The comment field asks for the comment editor; the count badge below opens the comment
        // list.
        comment_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });

        mix_footer_share_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareAction();
                }
            }
        });
        mix_footer_download_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadPicAction();
                }
            }
        });
        mix_footer_commentNum_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });
        mix_footer_faver_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFaverAction();
                }
            }
        });
    }

    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public TextView getCommentNumView() {
        return mix_footer_commentNum;
    }

    @Override
    public void setCommentNum(String commentNum) {
        // commentNum must be empty or a decimal integer, or parseInt throws NumberFormatException.
        // Example: "12" shows the badge with 12, while "0" or "" leaves the badge as it was rather
        // than hiding it.
        if (!TextUtils.isEmpty(commentNum)) {
            if (Integer.parseInt(commentNum) > 0) {
                Util.setVisibility(mix_footer_commentNum, View.VISIBLE);
                mix_footer_commentNum.setText(commentNum);
            }
        }
    }

    @Override
    public void initPhotoView() {
        super.initPhotoView();
    }

    /**
     * Returns the same button as getFavor.
     */
    public ImageView getFaver() {
        return mix_footer_faver_btn;
    }

    @Override
    public ImageView getFavor() {
        return mix_footer_faver_btn;
    }

    public void setFaverEnable(boolean isEnable) {
        // Only hides: passing true does not bring back a layout hidden earlier.
        if (!isEnable) {
            Util.setVisibility(mix_footer_faver_layout, View.GONE);
        }
    }

    public void setShareEnable(boolean isEnable) {
        // Same rule as setFaverEnable: true never re-shows the share layout.
        if (!isEnable) {
            Util.setVisibility(mix_footer_share_layout, View.GONE);
        }
    }


}
