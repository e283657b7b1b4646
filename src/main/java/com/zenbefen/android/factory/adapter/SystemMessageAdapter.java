/*
 * Builds rows for a list of system messages, showing the creation time, title, content and an
 * optional banner image. The list background colour and a fixed banner size are computed once in
 * the constructor. Each getView then applies them and hands the first image's URL and original
 * size to ImageLoaderUtil. Tapping a row opens the message's outlink through Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.Map;

public class SystemMessageAdapter extends DataListAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private Map<String, String> moudle_data;
    private int listBackColor;
    private final int imgWidth;
    private final int imgHeight;

    public SystemMessageAdapter(Context context, Map<String, String> moudle_data) {
        this.context = context;
        this.moudle_data = moudle_data;
        this.mInflater = LayoutInflater.from(context);
        listBackColor = ConfigureUtils.getMultiColor(moudle_data, "attrs/listBackground", "#ffffff");
        // The banner spans the screen width minus 30dp and keeps a 0.34 height ratio. For example,
        // with WIDTH 1080 and dip2px(30) at 90, the width is 990 and the height is (int) 336.6,
        // which is 336.
        imgWidth = Variable.WIDTH - Util.dip2px(30);
        imgHeight = (int) (imgWidth * 0.34);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as is; a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.system_message_item, null);
        }
        final MessageBean bean = (MessageBean) items.get(position);
        LinearLayout message_date_layout = (LinearLayout) ViewHolder.getView(convertView, R.id.message_date_layout);
        TextView message_date = (TextView) ViewHolder.getView(convertView, R.id.message_date);
        TextView message_title = (TextView) ViewHolder.getView(convertView, R.id.message_title);
        TextView message_content = (TextView) ViewHolder.getView(convertView, R.id.message_content);
        ImageView message_icon = (ImageView) ViewHolder.getView(convertView, R.id.message_icon);

        message_date_layout.setBackgroundColor(listBackColor);
        message_date.setText(bean.getCreate_time_show());
        message_title.setText(bean.getTitle());
        message_content.setText(bean.getContent());
        // The icon's parent must be a LinearLayout for this cast to hold. The fixed size is
        // reapplied on every bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) message_icon.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        message_icon.setLayoutParams(layoutParams);
        // Only the first image is used; with no images the icon keeps its size and is left
        // empty.
        message_icon.setImageDrawable(null);
        if(bean.getIndexpic() != null && bean.getIndexpic().size() > 0){
            IndexPicBean imagesData = bean.getIndexpic().get(0);
            if(imagesData!=null){
                HashMap<String, Object> map = new HashMap<>();
                // A null or empty URL is passed to the loader as an empty string.
                map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imagesData.getUrl()) ? "" : imagesData.getUrl());
                int pic_w = 0;
                // When present, the width string must be a plain decimal integer, since
                // Integer.valueOf throws NumberFormatException otherwise.
                if (!TextUtils.isEmpty(imagesData.getImgwidth())) {
                    pic_w = Integer.valueOf(imagesData.getImgwidth());
                }
                int pic_h = 0;
                // A null or empty height string leaves the height at 0.
                if (!TextUtils.isEmpty(imagesData.getImgheight())) {
                    pic_h = Integer.valueOf(imagesData.getImgheight());
                }
                map.put(ImageLoaderUtil.PLEASE_HOLDER, ImageLoaderUtil.loading_50);
                // The original size goes as "w,h", for example "0,0" when neither dimension is
                // given, next to the target size "990,336" from the example above.
                map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, pic_w + "," + pic_h);
                map.put(ImageLoaderUtil.WIDTH_HEIGHT, imgWidth + "," + imgHeight);
                ImageLoaderUtil.loadingImg(context, message_icon, map, null);
            }
        }

        // The click handler is replaced on each bind so it always refers to the bean at the
        // current position.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(context,"",bean.getOutlink(),"",null);
            }
        });

        return convertView;
    }
}
