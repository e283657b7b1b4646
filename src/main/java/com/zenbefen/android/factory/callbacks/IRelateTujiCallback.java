/*
 * Lets a caller hide or show its view and hand over the nested pager, indicator group and large
 * photo layout to set up.
 */
package com.zenbefen.android.factory.callbacks;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.util.NestViewPager;

public interface IRelateTujiCallback {

    void hide();

    void show();

    void initModuleGridViews(NestViewPager mNews_content_module_pager, RelativeLayout mNews_content_module_indicator_group,
                             LinearLayout tujiLargePhotoView);
}
