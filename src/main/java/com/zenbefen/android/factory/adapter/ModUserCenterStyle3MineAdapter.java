package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modusercenterstyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.Map;

/**
 * Grid adapter for user-center modules; each cell is a square-ish tile sized from screen width and
 * column count.
 */
public class ModUserCenterStyle3MineAdapter extends BaseAdapter {

    private int colunm = 3;
    private int commentNum = 0;
    private int unreadCount = -1;
    public ArrayList<ModuleBean> modulelList = new ArrayList<ModuleBean>();
    private Context mContext;
    private String item_height_ratio;

    public ModUserCenterStyle3MineAdapter(Context mContext, int colunm) {
        super();
        this.mContext = mContext;
        this.colunm = colunm;
    }

    /**
     * Only this constructor sets item_height_ratio; with the other one getView parses null and
     * throws.
     */
    public ModUserCenterStyle3MineAdapter(Context mContext, int colunm, Map<String, String> module_data) {
        super();
        this.mContext = mContext;
        this.colunm = colunm;
        item_height_ratio = ConfigureUtils.getMultiValue(module_data,
                "attrs/item_height_ratio", "0.8");
    }


    /**
     * Clears the old list before replacing it; if the caller passed the same list back, it is
     * emptied.
     */
    public void appentItem(ArrayList<ModuleBean> modulelList) {
        this.modulelList.clear();
        this.modulelList = modulelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modulelList.size();
    }

    @Override
    public ModuleBean getItem(int position) {
        return modulelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Inflates a fresh view every time and ignores convertView, so nothing is recycled.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter3_mine_wx_grid_item, null);

        holder.mine_item_layout = (RelativeLayout) convertView.findViewById(R.id.mine_item_layout);
        holder.item_text = (TextView) convertView.findViewById(R.id.mine_item_title);
        holder.item_image = (ImageView) convertView.findViewById(R.id.mine_item_image);
        holder.item_lable = (ImageView) convertView.findViewById(R.id.mine_item_lable);
        holder.item_unread = (TextView) convertView.findViewById(R.id.mine_item_unread);

        setItemData(position, holder);
        int width = Variable.WIDTH / colunm;
        // Width is screen width divided by columns and height is width times the ratio, e.g. 1080
        // / 3 = 360 wide and 360 × 0.8 = 288 tall.
        convertView.setLayoutParams(new AbsListView.LayoutParams(width, (int) (width * Float.parseFloat(item_height_ratio))));
        return convertView;
    }

    /**
     * The stored count is reset to 0 when the new count drops below it; a nonzero count above the
     * stored one clears the checked flag so the new-comment label shows.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        int saveNum = SharedPreferenceService.getInstance(mContext).get("NEW_COMMENT_NUM", 0);
        if (this.commentNum < saveNum) {
            saveNum = 0;
            SharedPreferenceService.getInstance(mContext).put("NEW_COMMENT_NUM", saveNum);
        }
        if (this.commentNum != 0 && saveNum < this.commentNum) {
            SharedPreferenceService.getInstance(mContext).put("NEW_COMMENT_CHECKED", false);
        }
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    private void setItemData(int position, ViewHolder holder) {
        ModuleBean bean = getItem(position);
        // An item with id "-1" and the literal name "null" is a blank filler cell: it is painted
        // white and left otherwise empty.
        if (bean == null || (TextUtils.equals(bean.getId(), "-1") && TextUtils.equals(bean.getName(), "null"))) {//空行
            holder.mine_item_layout.setBackgroundColor(Color.WHITE);
            return;
        }
        String moduleName = bean.getName();
        holder.item_text.setText(moduleName);
        // Icon2 is shown when logged in and icon1 when not.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getIcon2(), holder.item_image);
        } else {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getIcon1(), holder.item_image);
        }

        if (TextUtils.equals(bean.getModule_id(), "pinglun")) {
            boolean isChecked = SharedPreferenceService.getInstance(mContext).get("NEW_COMMENT_CHECKED", true);
            if (!isChecked && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                Util.setVisibility(holder.item_lable, View.VISIBLE);
            } else {
                Util.setVisibility(holder.item_lable, View.GONE);
            }

            // The unread count is shown only when positive and when the new-comment label is not
            // on screen. isShown also depends on whether the view is attached, and here it runs
            // before the view is returned.
            if (unreadCount > 0 && !holder.item_lable.isShown()) {
                Util.setVisibility(holder.item_unread, View.VISIBLE);
                Util.setText(holder.item_unread, String.valueOf(unreadCount));
            } else {
                Util.setVisibility(holder.item_unread, View.GONE);
            }
        } else {
            // Only the label is hidden for other modules; the unread view keeps its layout default
            // because the view is always freshly inflated.
            Util.setVisibility(holder.item_lable, View.GONE);
        }
    }

    class ViewHolder {
        RelativeLayout mine_item_layout;
        TextView item_text;
        ImageView item_image;
        ImageView item_lable;
        TextView item_unread;
    }

}
