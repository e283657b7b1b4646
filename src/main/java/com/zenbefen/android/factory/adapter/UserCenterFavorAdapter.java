/*
 * Lists a user's favourites in a RecyclerView, where the row view class is chosen by view type and
 * built by reflection. In edit mode each row shows a checkbox. Checked content ids are kept per
 * tab in delete_state, keyed by currentPosition, and the adapter posts "change_choose" on the
 * event bus when every item in the tab is selected. It posts "change_choosenot" and clears the
 * activity's choose flag when an item is unselected. Callers set currentPosition and edit mode,
 * and turning edit mode off clears all selections.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbefen.android.factory.ModUserCenterDefaultFavoriteActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.FavorBaseItemView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterFavorAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private Map<String, String> module_data;
    private String sign;
    /**
     * Maps a tab index to the content ids selected there. An entry may be missing or, after an
     * uncheck, hold null.
     */
    private Map<Integer, List<String>> delete_state;
    private boolean isEdit = false;
    private OnClickEffectiveListener listener;
    /**
     * Tab index; it selects both the row view type and the key used in delete_state.
     */
    private int currentPosition = 0;

    public UserCenterFavorAdapter(Context mContext, String sign, Map<String, String> module_data) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = module_data;
        delete_state = new HashMap<>();
    }

    public Map<Integer, List<String>> getDelete_state() {
        return delete_state;
    }

    /**
     * Replaces the whole selection map and redraws every row so the checkboxes reflect it.
     */
    public void setDelete_state(Map<Integer, List<String>> delete_state) {
        this.delete_state = delete_state;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode drops every tab's selection before the redraw hides the checkboxes.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!isEdit)
            delete_state.clear();
        notifyDataSetChanged();
    }

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Items whose app_uniqueid is "contribute" always use type 3. Otherwise tab 1 gives type 2
        // and any other tab gives type 1, so the same item can render differently per tab.
        if (TextUtils.equals("contribute", ((FavorBean) items.get(position)).getApp_uniqueid())) {
            return 3;
        } else {
            switch (currentPosition) {
                case 1:
                    return 2;
                case 0:
                case 2:
                case 3:
                default:
                    return 1;
            }
        }
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The view is created from its type and given the module data. It is then initialised with
        // a holder wrapping itself and the shared database from Util.getFinalDb(), before its
        // image size is set.
        FavorBaseItemView favorBaseItemView = getViewByType(viewType);
        favorBaseItemView.setModuleDate(module_data);
        favorBaseItemView.initView(this, new RVBaseViewHolder(favorBaseItemView), Util.getFinalDb());
        favorBaseItemView.setImageSize();
        return new RVBaseViewHolder(favorBaseItemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Binding is skipped when position lies past the current item list.
        if (items != null && items.size() > position) {
            final FavorBaseItemView itemView = (FavorBaseItemView) holder.itemView;
            final FavorBean favorBean = (FavorBean) items.get(position);
            ((FavorBaseItemView) holder.itemView).setData(holder, favorBean);
            itemView.setVideoListener(listener, position);
            // The checkbox is wired only when the row layout contains both the checkbox and its
            // container.
            if (holder.retrieveView(R.id.user_center_favor_checkbox) != null && holder.retrieveView(R.id.user_center_favor_checkbox_rl) != null) {
                initCheckBox(holder, favorBean);
            }
        }
    }

    /**
     * The view class name is the fixed prefix plus the view type number, for example type 2 gives
     * FavorItemView2. The prefix, the Context constructor argument and the "getInstance" method
     * name are passed to ReflectUtil.invokeByConstructor.
     */
    public FavorBaseItemView getViewByType(int viewType) {
        FavorBaseItemView itemView = null;
        String css_id = viewType + "";
        if (!TextUtils.isEmpty(css_id)) {
            itemView = (FavorBaseItemView) ReflectUtil.invokeByConstructor("com.zenbefen.android.factory.views.FavorItemView" + css_id, new Class[]{Context.class}, new Object[]{mContext}
                    , "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        }
        return itemView;
    }

    public void initCheckBox(RVBaseViewHolder holder, FavorBean favorBean) {
        if (isEdit) {
            holder.setVisibility(R.id.user_center_favor_checkbox_rl, View.VISIBLE);
            ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_unchoose);
            checkedChange(holder, favorBean);
        } else {
            holder.setVisibility(R.id.user_center_favor_checkbox_rl, View.GONE);
        }
    }

    public void checkedChange(RVBaseViewHolder holder, final FavorBean favorBean) {
        // Decides the initial checkbox state from this tab's selected ids. No list means
        // unchecked. An id found in the list means checked, with the chosen drawable. A list
        // present but without this id also means unchecked, and that case clears the activity's
        // choose flag and posts "change_choosenot".
        List<String> ids = delete_state.get(currentPosition);
        boolean checked;
        if (ids == null) {
            checked = false;
        } else if (ids != null && ids.contains(favorBean.getContent_id())) {
            checked = true;
            ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_choosed);
        } else {
            checked = false;
            ModUserCenterDefaultFavoriteActivity.setChoose(false);
            EventUtil.getInstance().post(sign, "change_choosenot", null);
        }
        // The bean goes into the tag before setChecked, so any listener still attached from an
        // earlier bind reads this bean. The new listener is attached only afterwards.
        holder.retrieveView(R.id.user_center_favor_checkbox).setTag(favorBean);
        ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setChecked(checked);
        ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reads the bean from the tag instead of the captured parameter, so it follows
                // whatever item the holder is bound to now.
                FavorBean favorBean = (FavorBean) holder.retrieveView(R.id.user_center_favor_checkbox).getTag();
                if (isChecked) {
                    ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_choosed);
                    List<String> ids = delete_state.get(currentPosition);
                    if (ids == null) {
                        ids = new ArrayList<>();
                    }
                    if (!ids.contains(favorBean.getContent_id())) {
                        ids.add(favorBean.getContent_id());
                    }
                    delete_state.put(currentPosition, ids);
                    // Posts "change_choose" only when the tab's selected count equals the list
                    // size. For example, with 5 items, checking the fifth makes 5 == 5, and the
                    // whole map is sent.
                    if (delete_state.get(currentPosition).size() == items.size()) {
                        EventUtil.getInstance().post(sign, "change_choose", delete_state);
                    }
                } else {
                    ModUserCenterDefaultFavoriteActivity.setChoose(false);
                    EventUtil.getInstance().post(sign, "change_choosenot", null);
                    ((CheckBox) holder.retrieveView(R.id.user_center_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_unchoose);
                    // Unchecking removes the id if the tab has a list, then stores the list back,
                    // which stores null when the tab had none.
                    List<String> ids = delete_state.get(currentPosition);
                    if (ids != null)
                        ids.remove(favorBean.getContent_id());
                    delete_state.put(currentPosition, ids);

                }

            }
        });
    }
}
