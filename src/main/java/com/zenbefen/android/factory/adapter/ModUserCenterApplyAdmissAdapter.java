/*
 * Lists ApplyEnterBean entries, each with an image, a title, an optional brief and a radio button,
 * and keeps a single choice across rows. Tapping a row checks its button. The button's change
 * listener then unchecks the previously checked button, records the row in checkedPosition and
 * reports it to the OnItemClickListener. Binding restores each recycled button's state from
 * checkedPosition, so the choice survives scrolling.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ApplyEnterBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

public class ModUserCenterApplyAdmissAdapter extends BaseSimpleRecycleAdapter<ModUserCenterApplyAdmissAdapter.ModUserCenterApplyAdmissViewHolder>{

    private OnItemClickListener itemClickListener;
    /**
     * Refers to a view, not a row position; cleared on bind when its holder is reused for a
     * different item.
     */
    private RadioButton lastRbt = null;
    /**
     * -1 means nothing has been chosen yet, so no row matches it on bind and every button starts
     * unchecked.
     */
    private int checkedPosition = -1;

    public ModUserCenterApplyAdmissAdapter(Context Context) {
        super(Context);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ModUserCenterApplyAdmissViewHolder getViewHolder(View view) {
        return new ModUserCenterApplyAdmissViewHolder(view);
    }

    @Override
    public ModUserCenterApplyAdmissViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_enterapply2_item, parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModUserCenterApplyAdmissViewHolder holder, int position, boolean isItem) {
        holder.setData((ApplyEnterBean)items.get(position), position);
    }


    class ModUserCenterApplyAdmissViewHolder extends RVBaseViewHolder{

        private ImageView mApply_img;
        private TextView mApply_title;
        private TextView mApply_brief;
        private RadioButton mApply_rbt;

        public ModUserCenterApplyAdmissViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void bindViews() {
            mApply_img = (ImageView) retrieveView(R.id.apply_img);
            mApply_title = (TextView) retrieveView(R.id.apply_title);
            mApply_brief = (TextView) retrieveView(R.id.apply_brief);
            mApply_rbt = (RadioButton) retrieveView(R.id.apply_rbt);
        }

        public void setData(final ApplyEnterBean bean, final int position) {

            mApply_title.setText(bean.getName());
            if (!TextUtils.isEmpty(bean.getBrief())) {
                Util.setVisibility(mApply_brief, View.VISIBLE);
                mApply_brief.setText(bean.getBrief());
            } else {
                Util.setVisibility(mApply_brief, View.GONE);
            }

            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mApply_img, ImageLoaderUtil.loading_50, SizeUtils.dp2px(60f), SizeUtils.dp2px(60f));

            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Only checks the button, and the selection logic runs in the change listener
                    // set below. Tapping a row that is already checked changes nothing, because
                    // CompoundButton notifies its listener only when its state changes.
                    mApply_rbt.setChecked(true);
                }
            });

            // Detached first so that restoring the state on the next line does not fire the
            // listener left from this holder's previous row and report a selection the user never
            // made.
            mApply_rbt.setOnCheckedChangeListener(null);
            mApply_rbt.setChecked(position == checkedPosition);
            // Keeps lastRbt pointing at the button that now shows the checked row. It is dropped
            // if this button has been reused for another row, so a later check does not uncheck an
            // unrelated row.
            if (position == checkedPosition) {
                lastRbt = mApply_rbt;
            } else if (lastRbt == mApply_rbt) {
                lastRbt = null;
            }
            // Set on every bind, replacing the listener from the previous bind of this recycled
            // holder. Checked state is reset above from the remembered checked position.
            mApply_rbt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if (lastRbt == null) {
                            lastRbt = mApply_rbt;
                        } else {
                            // Unchecking the old button fires its own listener with isChecked
                            // false, which does nothing. Example: row 2 is checked and the user
                            // taps row 5, so row 2's button is unchecked, lastRbt becomes row 5's
                            // button, checkedPosition becomes 5 and the listener receives 5.
                            lastRbt.setChecked(false);
                            lastRbt = mApply_rbt;
                        }
                        checkedPosition = position;
                        if(itemClickListener != null){
                            itemClickListener.setOnItemClickListener(position);
                        }
                    }

                }
            });
        }
    }

}
