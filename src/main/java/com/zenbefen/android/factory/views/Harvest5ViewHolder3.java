/*
 * Binds a large-image item with an optional top-left tag and a click-count area. The image box is
 * the screen width minus 30dp, and its height is 52% of that width; resetView applies this box to
 * harvest5_index_layout. setData shows the tag only when the item has tag text. It hides the click
 * area when the count is empty or "0".
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class Harvest5ViewHolder3 extends Harvest5BaseHolder {
    public Harvest5ViewHolder3(Context context, ViewGroup parent) {
        super(context, R.layout.harvest5_item_view3, parent);

        imgWidth=Variable.WIDTH-SizeUtils.dp2px(30);
        // The cast truncates the result. For example, a width of 990 gives 990 × 0.52 = 514.8,
        // which becomes 514.
        imgHeight= (int) (imgWidth*0.52);
    }

    @Override
    public void setData(Harvest5ItemBean itemBaseBean) {
        super.setData(itemBaseBean);
        // The tag TextView is checked for presence first, so layouts that lack it skip the tag
        // handling entirely.
        if (retrieveView(R.id.harvest5_extend_tag_lt_tv)!=null){
            if(Util.isEmpty(itemBaseBean.getExtend_tag_lt())){
                setVisibiity(R.id.harvest5_extend_tag_lt_layout,false);
            }else{
                setVisibiity(R.id.harvest5_extend_tag_lt_layout,true);
                setTextView(R.id.harvest5_extend_tag_lt_tv,itemBaseBean.getExtend_tag_lt());
            }
        }
        if(retrieveView(R.id.harvest5_click_layout)!=null){
            // The count is compared as a string, so only an empty value or exactly "0" hides the
            // area.
            if(Util.isEmpty(itemBaseBean.getClick_num())||TextUtils.equals(itemBaseBean.getClick_num(),"0")){
                setVisibiity(R.id.harvest5_click_layout,false);
            }else{
                setVisibiity(R.id.harvest5_click_layout,true);
            }
        }
    }


    @Override
    public void resetView() {
        super.resetView();
        // Without harvest5_index_layout in the layout, the image box keeps its size from the XML.
        if(retrieveView(R.id.harvest5_index_layout)!=null){
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().width=imgWidth;
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().height=imgHeight;
        }
    }

    /**
     * 有点击的字体才会变颜色
     * @return true:支持改变字体
     */
    @Override
    public boolean needChangeTextColorWhenClick(){
        return true;
    }
}
