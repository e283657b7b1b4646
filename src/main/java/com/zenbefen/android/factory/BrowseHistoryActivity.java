/*
 * Shows the browse history stored in fdb as a list that cannot be refreshed and lets the user wipe
 * it. onCreate reads every row through BrowseHistoryDBUtil and fills the adapter. It adds a clear
 * menu (id 10) to the action bar only when there is at least one row. Tapping that menu opens a
 * confirm dialog whose OK button clears the database and the adapter, shows the empty view and
 * removes the menu, so the menu only appears while there is history to clear.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.BrowerHistoryAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.CustomDialog;

import java.util.ArrayList;

public class BrowseHistoryActivity extends BaseSimpleActivity {

    private ListViewLayout mListView;
    private BrowerHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is built in code instead of from a layout; setContentView at the end of
        // onCreate makes it the whole screen.
        mListView = new ListViewLayout(mContext,null);
        mListView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#fff9f9f9"));
        adapter = new BrowerHistoryAdapter(mContext,null, fdb, 0);
        mListView.setAdapter(adapter);

        // Pull-to-refresh and load-more are both off because the whole history is read at once
        // below.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        // A null or empty result leaves out the clear menu; the same list is then passed to
        // appendData either way.
        ArrayList<BrowseHistoryBean> list = (ArrayList<BrowseHistoryBean>) BrowseHistoryDBUtil.getList(fdb);
        if(list != null && list.size() > 0){
            TextView menuView = Util.getNewTextView(mContext);
            menuView.setTextColor(ConfigureUtils.getMultiColor(module_data,"attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarTitleColor", "#ffffff")));
            menuView.setText(getResources().getString(R.string.mix_clear));
            menuView.setGravity(Gravity.CENTER);
            // Id 10 is the one onMenuClick matches and the dialog's OK handler removes again.
            actionBar.addMenu(10,menuView);
        }

        adapter.appendData(list);
        mListView.showData(true);
        setContentView(mListView);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.mix_brow_history));
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // Only id 10 is handled here; every other id goes to the base class.
            case 10:
                showDialog();
                break;
            default:
                super.onMenuClick(mid,v);
                break;
        }
    }

    private void showDialog(){
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getResources().getString(R.string.mix_clear_history));
        dialog.addButton(getResources().getString(R.string.mix_cancle),null);
        dialog.addButton(getResources().getString(R.string.mix_ok), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The stored rows are cleared first, then the adapter's copy, so the database and
                // the screen both end empty; the clear menu is then removed because nothing is
                // left to clear.
                BrowseHistoryDBUtil.clear(fdb);
                adapter.clearData();
                adapter.notifyDataSetChanged();
                mListView.showEmpty();
                actionBar.removeMenu(10);
            }
        });
        dialog.show();
    }
}
