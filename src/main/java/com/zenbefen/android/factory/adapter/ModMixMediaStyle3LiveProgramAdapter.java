/*
 * Lists a live channel's program schedule from a list of PlayBean, one row per program with its
 * start time and title. Each row is inflated anew on every getView call, and convertView is not
 * reused. Row colors depend on the display flag, a time comparison and the inherited selected
 * position, with the button color from module config marking the selected row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3LiveProgramAdapter extends DataListAdapter {

    private Context mContext;
    private List<PlayBean> list;
    private int liveProgramDividingLineColor;
    private int buttonColor;

    public ModMixMediaStyle3LiveProgramAdapter(Context mContext, List<PlayBean> program_list, Map<String, String> module_data) {
        this.mContext = mContext;
        this.list = program_list;
        buttonColor=ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ff7000");
        liveProgramDividingLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/liveProgramDividingLineColor", "#555555");
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int positon) {
        return list.get(positon);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public List getItems() {
        return list;
    }

    @Override
    public void setSelected(int selected) {
        super.setSelected(selected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View child = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_program_list_item, null);
        TextView mTime = (TextView) child.findViewById(R.id.item_time);
        TextView mName = (TextView) child.findViewById(R.id.item_name);
        View mLine = child.findViewById(R.id.item_line);
        mLine.setVisibility(View.VISIBLE);
        mLine.setBackgroundColor(liveProgramDividingLineColor);
        // The divider is hidden on the first row only.
        if (position == 0) {
            mLine.setVisibility(View.GONE);
        }
        PlayBean bean = list.get(position);
        mTime.setText(bean.getStime());//当前节目开始时间
        mName.setText(bean.getTitle());//当前节目名称

        // The start is rebuilt as date plus time, reformatted to yyyy-MM-dd HH:mm and compared
        // with the current time. A display of "0" or a true comparison grays the row with
        // 0xff666666. Otherwise the row is light gray, and the row at selected takes buttonColor,
        // which defaults to #ff7000.
        String time = bean.getDates() + " " + bean.getStart_time();
        if ("0".equals(bean.getDisplay()) || DataConvertUtil.compareTime(DataConvertUtil.formatTime(time, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
            mName.setTextColor(0xff666666);
            mTime.setTextColor(0xff666666);
        } else {
            mName.setTextColor(0xffc3c3c3);
            mTime.setTextColor(0xffc3c3c3);
            if (selected == position) {
                mName.setTextColor(buttonColor);
                mTime.setTextColor(buttonColor);
            }
        }

        return child;
    }
}
