/*
 * Supplies ViewPager pages built from a list of NewsBean items, each showing an image, a title and
 * an optional content-type tag. setItemBeans swaps the list, and because every page reports
 * POSITION_NONE, the pager rebuilds all pages from the new data. instantiateItem inflates and
 * fills a page and returns the view itself as the page key. Taps on a page go to the registered
 * OnItemClickListener with that page's bean. setModuleData supplies the configuration that decides
 * whether tags are shown.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixListPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Raw list; setDataToView casts every element to NewsBean, so only NewsBean instances may be
     * passed in.
     */
    private List itemBeans = new ArrayList();
    private OnItemClickListener onItemClickListener;
    private int imageWidth;
    private int imageHeight;
    private Map<String, String> moduleData;

    public MixListPagerAdapter(Context context,int imageWidth,int imageHeight) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up on the next
     * page build.
     */
    public void setItemBeans(List itemBeans) {
        this.itemBeans = itemBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemBeans != null ? itemBeans.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create all
     * pages instead of keeping the existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching so its layout params come from the container. It
        // is then added by hand, and destroyItem removes the same view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_48_sub_list_item, container, false);
        setDataToView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void setDataToView(View view, int position) {

        final NewsBean itemBaseBean = (NewsBean) itemBeans.get(position);
        RoundedImageView mix_sub_list_index_iv = view.findViewById(R.id.mix_sub_list_index_iv);
        TextView mix_sub_title_tv = view.findViewById(R.id.mix_sub_title_tv);
        TextView mix_content_type_info_name_tv = view.findViewById(R.id.mix_content_type_info_name_tv);
        TextView tvTagName = view.findViewById(R.id.mix_sub_list_tag_name);

        ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(),mix_sub_list_index_iv,R.drawable.default_logo_loading_400,imageWidth,imageHeight);
        mix_sub_title_tv.setText(itemBaseBean.getTitle());
        // The tag flag is read from module data on every page build, with "0" used when the
        // attribute is absent.
        boolean showTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData,"attrs/itemVIew48PicTag","0"));
        showTag(tvTagName,itemBaseBean,showTag);

        // The label background color comes from the global color scheme, falling back to a fixed
        // color.
        int back = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#3e69e0");
        int corner = SizeUtils.dp2px(9);
        mix_content_type_info_name_tv.setBackgroundDrawable(ShapeUtil.getRoundDrawable(back, corner, corner, 0, 0));
        mix_content_type_info_name_tv.setVisibility(View.GONE);

        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(itemBaseBean);
                }
            }
        });
    }

    private void showTag(TextView tvTag,NewsBean itemBean,boolean spot){
        if(tvTag == null || itemBean == null){
            return;
        }

        // Maps the item's bundle id to a tag background and label; any other id gets the same look
        // as "news".
        switch (itemBean.getBundle_id()){
            case "news":
                setTagBackground(tvTag,spot,R.drawable.view_48_tag_bg_news,"文稿");
                break;
            case "special":
                setTagBackground(tvTag,spot,R.drawable.view_48_tag_bg_special,"专题");
                break;
            case "tuji":
                setTagBackground(tvTag,spot,R.drawable.view_48_tag_bg_tuji,"图集");
                break;
            case "livmedia":
                setTagBackground(tvTag,spot,R.drawable.view_48_tag_bg_livemedia,"视频");
                break;
            default:
                setTagBackground(tvTag,spot,R.drawable.view_48_tag_bg_news,"文稿");
                break;
        }
    }

    /**
     * When the tag is hidden, its text and background are left as they were, since they are only
     * set when it is visible.
     */
    private void setTagBackground(TextView tvTag,boolean spot,int bg,String tag){
        Util.setVisibility(tvTag,spot ? View.VISIBLE : View.GONE);
        if(spot){
            Util.setText(tvTag,tag);
            tvTag.setBackgroundResource(bg);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(NewsBean bean);
    }

    public void setModuleData(Map<String, String> moduleData) {
        this.moduleData = moduleData;
    }
}
