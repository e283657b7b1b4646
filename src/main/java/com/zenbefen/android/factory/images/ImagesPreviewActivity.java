/*
 * Pages through the paths in Bimp.drr with a ViewPager, one zoomable PhotoView per page. Paging
 * starts at the position passed in the bundle under CameraConfig.camera_current_position, and a
 * 1-based index such as 3/5 is shown above the pages.
 */
package com.zenbefen.android.factory.images;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;

/**
 * @ClassName: ImagesPreviewActivity
 * @Description:预览已选的照片(Bimp.drr)，从点中的那张开始左右翻看
 */
public class ImagesPreviewActivity extends BaseSimpleActivity {
    private ViewPager viewpager;
    private TextView tv_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_index = (TextView) findViewById(R.id.tv_index);
        // The save button of the shared viewer layout is hidden.
        findViewById(R.id.image_viewer_save_iv).setVisibility(View.GONE);
        int position = bundle.getInt(CameraConfig.camera_current_position, 0);
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the current size of Bimp.drr.
                return Bimp.drr.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.image_viewer_item, container, false);
                // The bitmap is set right away, so the progress view is hidden at once.
                view.findViewById(R.id.progressView).setVisibility(View.GONE);
                ((PhotoView) view.findViewById(R.id.image_viewer_img)).setImageBitmap(Bimp.getSmallBitmap(Bimp.drr.get(position)));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view when it leaves the range the pager keeps.
                container.removeView((View) object);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_index.setText((position + 1) + "/" + Bimp.drr.size());
            }
        });
        // Set by hand because onPageSelected does not fire when the start position is already the
        // current page, as with position 0.
        tv_index.setText((position + 1) + "/" + Bimp.drr.size());
        viewpager.setCurrentItem(position);
    }
}
