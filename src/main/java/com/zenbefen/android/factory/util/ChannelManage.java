/*
 * Keeps the user's chosen channels and the remaining channels as ChannelItem rows in a FinalDb
 * table, told apart by selected=1 or selected=0 and ordered by orderId. One instance is shared
 * through getManage, and its constructor fills the static default user list from
 * Variable.initDefaultModule. setDefaultOtherChannels must run after that: it puts each entry of
 * Variable.mCusAppList that isn't in the default user list into the default other list. Reads fall
 * back to these defaults when the table holds no matching rows.
 */
package com.zenbefen.android.factory.util;

import android.database.SQLException;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ChannelManage {

    private FinalDb db;
    /**
     * Created on the first getManage call and reused after that, so the db argument of later calls
     * is ignored.
     */
    public static ChannelManage channelManage;
    /**
     * These lists are static and refilled in place, so a list already returned by getUserChannel
     * changes when the defaults are rebuilt.
     */
    public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
    public static List<ChannelItem> defaultOtherChannels = new ArrayList<ChannelItem>();

    private ChannelManage(FinalDb db) throws SQLException {
        this.db = db;
        setDefaultUserChannels();
    }

    public static ChannelManage getManage(FinalDb db) throws SQLException {
        if (channelManage == null)
            channelManage = new ChannelManage(db);
        return channelManage;
    }

    public void setDefaultUserChannels() {
        defaultUserChannels.clear();
        List<ModuleBean> moduleBeanList = Variable.initDefaultModule();
        int i = 0;
        for (ModuleBean moduleBean : moduleBeanList) {
            // The order id is the module's position, so the third module gets 2; the final 1 marks
            // the item as selected.
            ChannelItem channelItem = new ChannelItem(moduleBean.getName(), moduleBean.getModule_id(), i, 1);
            defaultUserChannels.add(channelItem);
            i++;
        }
    }

    public void setDefaultOtherChannels() {
        defaultOtherChannels.clear();
        int size = Variable.mCusAppList.size();
        for (int i = 0; i < size; i++) {
            boolean hasTag = false;
            ModuleBean moduleBean = Variable.mCusAppList.get(i);
            for (ChannelItem item : defaultUserChannels) {
                // An app counts as already chosen only when both its name and its module id match.
                if (TextUtils.equals(moduleBean.getName(), item.getName())
                        && TextUtils.equals(moduleBean.getModule_id(), item.getModule_id())) {
                    hasTag = true;
                }
            }
            if (!hasTag) {
                // The order id keeps the app's index in mCusAppList, so skipped apps leave gaps.
                // With 5 apps where indexes 0 and 2 are user channels, the rest get 1, 3 and 4.
                defaultOtherChannels.add(new ChannelItem(moduleBean.getName(),
                        moduleBean.getModule_id(), i, 0));
            }
        }
    }


    /**
     * 获取用户选中栏目频道
     */
    public List<ChannelItem> getUserChannel() {
        List<ChannelItem> list_channel = db.findAllByWhere(
                ChannelItem.class, "selected=1");
        if (list_channel == null || list_channel.isEmpty()) {
            // When nothing is stored, the shared default list itself is returned, not a copy.
            list_channel = defaultUserChannels;
        }
        return list_channel;
    }

    /**
     * 获取所有其它频道
     */
    public List<ChannelItem> getOtherChannel() {
        List<ChannelItem> list_channel = db.findAllByWhere(
                ChannelItem.class, "selected=0");
        if (list_channel == null || list_channel.isEmpty()) {
            list_channel = defaultOtherChannels;
        }
        return list_channel;
    }

    /**
     * 保存用户频道到数据库
     */
    public void saveUserChannel(List<ChannelItem> userList) {
        // Each item's order and selected flag are overwritten on the caller's own objects before
        // saving, so list position becomes orderId 0, 1, 2 and so on.
        for (int i = 0; i < userList.size(); i++) {
            ChannelItem channelItem = userList.get(i);
            channelItem.setOrderId(i);
            channelItem.setSelected(1);
            db.save(channelItem);
        }
    }

    /**
     * 保存其它频道到数据库
     */
    public void saveOtherChannel(List<ChannelItem> otherList) {
        for (int i = 0; i < otherList.size(); i++) {
            ChannelItem channelItem = otherList.get(i);
            channelItem.setOrderId(i);
            channelItem.setSelected(0);
            db.save(channelItem);
        }
    }

    /**
     * 清除所有的频道
     */
    public void deleteAllChannel() {
        // A null where clause removes every ChannelItem row.
        db.deleteByWhere(ChannelItem.class, null);
    }

    /**
     * 初始化频道数据
     */
    private void initDefaultChannel() {
        // Clearing first keeps the saves from adding to old rows. The default other list is empty
        // until setDefaultOtherChannels has run.
        deleteAllChannel();
        saveUserChannel(defaultUserChannels);
        saveOtherChannel(defaultOtherChannels);
    }
}
