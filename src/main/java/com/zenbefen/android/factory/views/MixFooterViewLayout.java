/*
 * Builds a bottom action bar inside this FrameLayout, with a comment box, a comment count and
 * share, download and favourite buttons. Every constructor runs init, which inflates the layout,
 * looks up the child views and adds them. It then hides share when no share platform is configured
 * and wires the click handlers. Each click is forwarded to the MixFooterLayoutListener, so the bar
 * itself performs no action. changeStyle switches icons, text colour and background between day
 * and night, and isShow picks download or favourite; since both set some of the same icons,
 * whichever runs last decides them.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.List;

public class MixFooterViewLayout extends FrameLayout {
    private RelativeLayout mixFooterCommentNumLayout;
    private LinearLayout mixFooterShareLayout;
    private LinearLayout mixFooterDownloadLayout;
    private LinearLayout mixFooterFaverLayout;
    private ImageView mixFooterNewImg;
    private TextView mixFooterCommentNum;
    private LinearLayout commentLayout;
    private ImageView mixFooterCommentBtn;
    private TextView commentText;
    private ImageView mixFooterDownloadBtn;
    private ImageView mixFooterShareBtn;
    private ImageView mixFooterFaverBtn;
    private Context context;
    /**
     * Read once in init; a null or empty list hides the share button, and nothing in this class
     * shows it again.
     */
    private List<String> share_plat;
    private String picUrl;
    /**
     * Receives all button clicks; it stays null until setMixFooterLayoutListener is called, and
     * clicks before then are ignored.
     */
    private MixFooterLayoutListener mixFooterLayoutListener;

    private boolean isNight;

    public MixFooterViewLayout(Context context) {
        super(context);
        init(context);
    }

    public MixFooterViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MixFooterViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 指定样式
     *
     * @param isNight
     */
    public void setStyle(boolean isNight) {
        this.isNight = isNight;
        changeStyle(isNight);
    }

    /**
     * Passing "1" shows download and hides favourite. It also sets the download, share and
     * comment-count icons to their photo drawables and the comment box to its day background,
     * overriding an earlier night style for those views. Any other value shows favourite and hides
     * download. isDownload must not be null, because equals is called on it.
     */
    public void isShow(String isDownload) {
        if (isDownload.equals("1")) {
            mixFooterDownloadLayout.setVisibility(View.VISIBLE);
            mixFooterFaverLayout.setVisibility(View.GONE);
            mixFooterDownloadBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_download_photo));
            mixFooterShareBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_share_photo));
            mixFooterNewImg.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_comment_photo));
            commentLayout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg);
        } else {
            mixFooterFaverLayout.setVisibility(View.VISIBLE);
            mixFooterDownloadLayout.setVisibility(View.GONE);
        }
    }

    private void init(Context context) {
        this.context = context;
        // Inflating without a parent leaves the root attributes of the layout file unapplied as
        // layout params; addView below then gives the tree this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.news_mixfooter_layout, null);
        assignViews(view);
        addView(view);
        share_plat = ConfigureUtils.readSharePlat();
        if (share_plat != null && share_plat.size() > 0) {
            mixFooterShareLayout.setVisibility(View.VISIBLE);
        } else {
            mixFooterShareLayout.setVisibility(View.GONE);
        }
        setListeners();
    }

    private void assignViews(View view) {
        commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
        mixFooterCommentBtn = (ImageView) view.findViewById(R.id.mix_footer_comment_btn);
        commentText = (TextView) view.findViewById(R.id.comment_text);
        mixFooterCommentNumLayout = (RelativeLayout) view.findViewById(R.id.mix_footer_commentNum_layout);
        mixFooterNewImg = (ImageView) view.findViewById(R.id.mix_footer_new_img);
        mixFooterCommentNum = (TextView) view.findViewById(R.id.mix_footer_commentNum);

        mixFooterShareLayout = (LinearLayout) view.findViewById(R.id.mix_footer_share_layout);
        mixFooterShareBtn = (ImageView) view.findViewById(R.id.mix_footer_share_btn);

        mixFooterDownloadLayout = (LinearLayout) view.findViewById(R.id.mix_footer_download_layout);
        mixFooterDownloadBtn = (ImageView) view.findViewById(R.id.mix_footer_download_btn);

        mixFooterFaverLayout = (LinearLayout) view.findViewById(R.id.mix_footer_faver_layout);
        mixFooterFaverBtn = (ImageView) view.findViewById(R.id.mix_footer_faver_btn);
    }

    /**
     * 修改夜间模式
     *
     * @param flag
     */
    public void changeStyle(boolean flag) {
        // Night (flag true) uses a 0xff333333 background, night icons and the night text colour.
        // Day uses white with 0xffa1a1a1 hint text. The download, share and comment-count icons
        // are reset either way, so this undoes an earlier isShow("1") for them.
        this.isNight = flag;
        if (flag) {
            setBackgroundColor(0xff333333);
            mixFooterDownloadBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_download_photo));
            mixFooterShareBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_share_night));
            mixFooterNewImg.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_comment_night));
            mixFooterCommentBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.news_mix_footer_edit_night));
            mixFooterFaverBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_faver_night));
            commentText.setTextColor(getResources().getColor(R.color.night_text_color));
            commentLayout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg_night);
        } else {
            setBackgroundColor(0xffffffff);
            mixFooterDownloadBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_download));
            mixFooterShareBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_share));
            mixFooterNewImg.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_comment));
            mixFooterCommentBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.news_mix_footer_edit));
            mixFooterFaverBtn.setImageDrawable(ThemeUtil.getDrawable(R.drawable.mix_footer_faver));
            commentText.setTextColor(0xffa1a1a1);
            commentLayout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg);
        }
    }

    private void setListeners() {
        // Each handler reads the listener at click time, so a listener set or replaced after init
        // still gets the clicks.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mixFooterLayoutListener != null) {
                    mixFooterLayoutListener.comment();
                }
            }
        });

        mixFooterShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mixFooterLayoutListener != null) {
                    mixFooterLayoutListener.share();
                }
            }
        });

        mixFooterDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mixFooterLayoutListener != null) {
                    mixFooterLayoutListener.downloadPic();
                }
            }
        });

        mixFooterCommentNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mixFooterLayoutListener != null) {
                    mixFooterLayoutListener.goCommentList();
                }
            }
        });

        mixFooterFaverLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mixFooterLayoutListener != null) {
                    mixFooterLayoutListener.goFaver();
                }

            }
        });
    }


    /**
     * 底部布局点击事件监听
     */
    public interface MixFooterLayoutListener {
        /**
         * comment comes from the comment box, goCommentList from the count area, and share,
         * downloadPic and goFaver from their matching buttons, each on the UI thread inside a
         * click handler.
         */
        public void comment();

        public void share();

        public void downloadPic();

        public void goCommentList();

        public void goFaver();

    }

    public void setMixFooterLayoutListener(MixFooterLayoutListener mixFooterLayoutListener) {
        this.mixFooterLayoutListener = mixFooterLayoutListener;
    }

    /**
     * Hands out the count view itself, so callers can change its text or visibility beyond what
     * setCommentNum does.
     */
    public TextView getCommentNumView() {
        return mixFooterCommentNum;
    }

    /**
     * Always makes the count visible and shows the plain number: 0 shows "0" and 125 shows "125".
     * It never hides the count.
     */
    public void setCommentNum(int comment_num) {
        Util.setVisibility(mixFooterCommentNum, View.VISIBLE);
        mixFooterCommentNum.setText(String.valueOf(comment_num));
    }

    public ImageView getFaver() {
        return mixFooterFaverBtn;
    }

    /**
     * Can only hide favourite: passing true leaves its visibility as it is. Only isShow with a
     * value other than "1" shows it again.
     */
    public void setFaverEnable(boolean enable) {
        if (!enable) {
            Util.setVisibility(mixFooterFaverLayout, View.GONE);
        }
    }

    /**
     * Can only hide share; true does nothing.
     */
    public void setShareEnable(boolean enable) {
        if (!enable) {
            Util.setVisibility(mixFooterShareLayout, View.GONE);
        }
    }
}
