/*
 * Binds an item whose child_datas list feeds a row of up to three equal image slots. The
 * constructor sizes each slot to one third of the screen width minus 40dp, with a fixed height of
 * 75dp. setData runs the base binding and then hides the row when the list is null or empty.
 * Otherwise it shows one slot per child, up to three, and passes each child entry with the fixed
 * size to setImageView.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class Harvest5ViewHolder2 extends Harvest5BaseHolder {
    public Harvest5ViewHolder2(Context context, ViewGroup parent) {
        super(context, R.layout.harvest5_item_view2, parent);

        // For example, with a WIDTH of 1080 and dp2px(40) = 120, each slot is (1080 − 120) / 3 =
        // 320 px wide. Integer division drops any remainder.
        imgWidth=(Variable.WIDTH-SizeUtils.dp2px(40))/3;
        imgHeight=SizeUtils.dp2px(75);

    }

    @Override
    public void setData(Harvest5ItemBean itemBaseBean) {
        super.setData(itemBaseBean);

        // The null check comes first so that size() is never called on a null list.
        if(itemBaseBean.getChild_datas()!=null&&itemBaseBean.getChild_datas().size()>0){
            setVisibiity(R.id.harvest5_index_layout,true);

            // Unused slots are set to INVISIBLE rather than GONE so that the slots in use keep
            // their third-of-width positions. Counts of three or more show the first three
            // images.
            switch (itemBaseBean.getChild_datas().size()){
                // Every branch sets the visibility of all three slots. A holder that earlier
                // showed three images therefore drops its extra slots when it is bound to an item
                // with fewer images.
                case 1:
                    retrieveView(R.id.harvest5_index_iv1).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv1,itemBaseBean.getChild_datas().get(0),imgWidth,imgHeight);

                    retrieveView(R.id.harvest5_index_iv2).setVisibility(View.INVISIBLE);
                    retrieveView(R.id.harvest5_index_iv3).setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    retrieveView(R.id.harvest5_index_iv1).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv1,itemBaseBean.getChild_datas().get(0),imgWidth,imgHeight);

                    retrieveView(R.id.harvest5_index_iv2).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv2,itemBaseBean.getChild_datas().get(1),imgWidth,imgHeight);

                    retrieveView(R.id.harvest5_index_iv3).setVisibility(View.INVISIBLE);
                    break;
                default:
                    retrieveView(R.id.harvest5_index_iv1).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv1,itemBaseBean.getChild_datas().get(0),imgWidth,imgHeight);

                    retrieveView(R.id.harvest5_index_iv2).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv2,itemBaseBean.getChild_datas().get(1),imgWidth,imgHeight);

                    retrieveView(R.id.harvest5_index_iv3).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv3,itemBaseBean.getChild_datas().get(2),imgWidth,imgHeight);
                    break;
            }
        }else{
            // An item without children hides the whole row, so none of the three slots take space.
            setVisibiity(R.id.harvest5_index_layout,false);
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
