/*
 * Shows a first-run guide and then opens the main screen. onCreate looks for a raw "guide_video"
 * resource. If it exists, the video plays and the main screen opens when it finishes. If it does
 * not, the configured guide image paths fill a ViewPager. An empty path list skips straight to the
 * main screen. The inherited mCanR2L flag, the last page's image, the jump button and goBack all
 * end in go2Main, which saves the version name, starts the configured main activity and finishes
 * this one.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class GuideActivity extends BaseActivity {
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private ImageView mJumpIv;
    private VideoView videoView;

    private List<String> guidesPicPath;

    private String videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        mInflater = mLayoutInflater;
        //优先加载video，没找到则加载图片
        int rid = ReflectResourceUtil.getRawId(mContext, "guide_video");
        // A result of 0 means no such raw resource, so only a nonzero id builds an
        // android.resource URI from the package name and id.
        if(rid != 0){
            StringBuilder buf=new StringBuilder();
            buf.append("android.resource://").append(getPackageName()).
                    append("/").append(rid);
            videoUri = buf.toString();
            initVideoGuide();
        }  else {
            guidesPicPath = ConfigureUtils.getGuidePicPath();
            // With no video and no images there is nothing to show, so initView and setListener
            // are skipped and mViewPager stays unset.
            if (guidesPicPath.size() == 0) {
                go2Main();
            } else {
                initView();
                setListener();
            }
        }
    }
    private void initVideoGuide(){
        mJumpIv = (ImageView) findViewById(R.id.jump_iv);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(videoUri));
        // The completion listener is attached after start(), so the video cannot be skipped here
        // and the main screen opens only when playback ends; the jump button is hidden for this
        // path.
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                go2Main();
            }
        });
        Util.setVisibility(mJumpIv, View.GONE);
    }
    private void initView() {
        // The page-change callback is not fired for the first page, so the flag is set here: with
        // one image it is true at once, with three it stays false until page 2 is selected.
        mCanR2L = (guidesPicPath.size() - 1) == 0;

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mJumpIv = (ImageView) findViewById(R.id.jump_iv);
        mViewPager.setAdapter(new GuideViewPagerAdapter());
    }

    private void setListener() {
        mJumpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // True only on the last page, so right2Left can leave the guide only from there.
                mCanR2L = position == (guidesPicPath.size() - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void right2Left() {
        // Whether this runs for a gesture depends on mCanR2L, which the page listener keeps true
        // only on the last image.
        go2Main();
    }

    @Override
    public void goBack() {
        // On first open the flag is cleared and the main screen started, and super.goBack() still
        // runs after that in the same call.
        if (Variable.IS_FIRST_OPEN) {
            Variable.IS_FIRST_OPEN = false;
            go2Main();
        }
        super.goBack();
    }

    private void go2Main() {
        try {
            // The current version name is stored before navigating, so it is recorded even if
            // starting the main activity then fails.
            mSharedPreferenceService.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
            Intent intent = new Intent(this, ConfigureUtils.getMainActivity());
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class GuideViewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return guidesPicPath.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Each page is inflated fresh; together with POSITION_NONE below, pages are rebuilt
            // rather than reused when the adapter is refreshed.
            View view = mInflater.inflate(R.layout.guide_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.guide_pager_img);
            ThemeUtil.setAssetsDrawable(mContext, imageView, guidesPicPath.get(position), 0);
            // Only the last image gets a click listener, so tapping it is a second way out of the
            // guide.
            if (position == (guidesPicPath.size() - 1)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2Main();
                    }
                });
            }
            ((ViewPager) container).addView(view, 0);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public boolean isViewFromObject(View collection, Object view) {
            return collection == view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
