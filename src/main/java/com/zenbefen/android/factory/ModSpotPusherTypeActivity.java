/*
 * Lets the user choose one of three data types (local, channel or outside) and hands the choice
 * back through the event bus. onCreate reads the earlier type name from the launch bundle, builds
 * the views, then initData shows a cached channel list if there is one and always requests a fresh
 * list. When that request succeeds or fails, initDataType restores the earlier choice. The
 * selected state of the three sign images is the only record of the current mode, and the select
 * methods clear the other signs. A channel id arrives either from the bundle or from a
 * "ModSpotCreatePusherType" event. On confirm or back, the choice is written into one SpotTypeBean
 * and posted as "ModSpotCreatePusherTypeResult".
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ModSpotPusherTypeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;

/**
 * 数据类型界面
 */
public class ModSpotPusherTypeActivity extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * Channel list adapter. Its item count decides whether the database cache is read in initData
     * and whether selectedChannel can show the list.
     */
    private ModSpotPusherTypeAdapter modSpotPusherTypeAdapter;

    /**
     * Created once in initViews and filled on each confirm or back press. Fields set by an earlier
     * press are not cleared, because only the branch for the selected mode writes to it.
     */
    private SpotTypeBean pusherTypeBean;
    private LinearLayout spotPusherTypeLocal, spotPusherTypeChannel, spotPusherTypeOutside;//本地,栏目，外部
    private ImageView spotPusherTypeLocalSign, spotPusherTypeChannelSign, spotPusherTypeOutsideSign;
    private View spotPusherTypeChannelLine;
    private RecyclerView spotPusherTypeChannelType;
    private EditText spotPusherTypeOutsideEdit;
    /**
     * Set together from a "ModSpotCreatePusherType" event that carries a non-empty id.
     * selectedChannel may also copy the bundle's channel id into spotTypeid. spotTypeid is the
     * value written into the result for the channel mode.
     */
    private String spotTypename, spotTypeid;
    /**
     * spot_type_name is the earlier choice taken from the launch bundle. spot_type_channel_id is
     * read from the bundle only when that name matches the channel string and the channel row is
     * visible.
     */
    private String spot_type_name, spot_type_channel_id;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.spot_pusher_type));
        actionBar.setDividerVisible(true);
        actionBar.setDividerColor(mContext.getResources().getColor(R.color.divider_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot_pusher_type_activity_layout);

        // Registration comes before initData, so the event that selectedChannel posts from the
        // request callbacks can reach onEventMainThread.
        EventUtil.getInstance().register(this);

        // With no bundle, spot_type_name stays null, and initDataType falls through to marking the
        // local sign.
        if (bundle != null) {
            spot_type_name = bundle.getString("spot_type_name");
        }

        initViews();

        initData();
    }

    //初始化控件
    private void initViews() {

        spotPusherTypeLocal = (LinearLayout) findViewById(R.id.spot_pusher_type_local);
        spotPusherTypeLocalSign = (ImageView) findViewById(R.id.spot_pusher_type_local_sign);
        spotPusherTypeChannel = (LinearLayout) findViewById(R.id.spot_pusher_type_channel);
        spotPusherTypeChannelSign = (ImageView) findViewById(R.id.spot_pusher_type_channel_sign);
        spotPusherTypeChannelLine = findViewById(R.id.spot_pusher_type_channel_line);
        spotPusherTypeChannelType = (RecyclerView) findViewById(R.id.spot_pusher_type_channel_type);
        spotPusherTypeOutside = (LinearLayout) findViewById(R.id.spot_pusher_type_outside);
        spotPusherTypeOutsideSign = (ImageView) findViewById(R.id.spot_pusher_type_outside_sign);
        spotPusherTypeOutsideEdit = (EditText) findViewById(R.id.spot_pusher_type_outside_edit);

        spotPusherTypeLocal.setOnClickListener(this);
        spotPusherTypeChannel.setOnClickListener(this);
        spotPusherTypeOutside.setOnClickListener(this);

        // The loading view stays visible until a non-empty cached list is shown or the request
        // returns.
        mRequestLayout = (LinearLayout) findViewById(com.zenbefen.android.factory.compbase.R.id.request_layout);
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
        mRequestLayout.setVisibility(View.VISIBLE);

        pusherTypeBean = new SpotTypeBean();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        spotPusherTypeChannelType.setLayoutManager(linearLayoutManager);

        // The adapter receives the same sign value that this screen uses when it posts its events.
        modSpotPusherTypeAdapter = new ModSpotPusherTypeAdapter(mContext, sign);
        spotPusherTypeChannelType.setAdapter(modSpotPusherTypeAdapter);
    }

    //初始化请求数据
    private void initData() {
        final String url = ConfigureUtils.getUrl(api_data, "tuwenol_all_channel");
        // The cache is read only while the adapter is empty. A cached list fills the adapter,
        // reveals the channel row and its line, and hides the loading view, but it does not
        // restore the earlier choice.
        if (modSpotPusherTypeAdapter.getItemCount() <= 0) {

            DBDetailBean dbDetailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (dbDetailBean != null) {
                ArrayList<SpotTypeBean> typeList = SpotJsonUtil.getPusherTypeList(dbDetailBean.getData());
                if (typeList != null && typeList.size() > 0) {
                    modSpotPusherTypeAdapter.clearData();
                    modSpotPusherTypeAdapter.appendData(typeList);

                    spotPusherTypeChannel.setVisibility(View.VISIBLE);
                    spotPusherTypeChannelLine.setVisibility(View.VISIBLE);

                    mRequestLayout.setVisibility(View.GONE);
                }
            }
        }
        // The network request runs even after a cache hit. Each of the three outcomes below ends
        // in initDataType, so the earlier choice is restored only after the request finishes.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mRequestLayout.setVisibility(View.GONE);
                if (ValidateHelper.isValidData(mActivity, response, false)) {
                    // The valid response is stored in the database under the request url, and the
                    // next visit reads it back from there as the cache.
                    Util.save(fdb, DBDetailBean.class, response, url);
                    ArrayList<SpotTypeBean> pusherTypeList = SpotJsonUtil.getPusherTypeList(response);
                    if (pusherTypeList != null && pusherTypeList.size() > 0) {
                        modSpotPusherTypeAdapter.clearData();
                        modSpotPusherTypeAdapter.appendData(pusherTypeList);

                        spotPusherTypeChannel.setVisibility(View.VISIBLE);
                        spotPusherTypeChannelLine.setVisibility(View.VISIBLE);
                    } else {
                        // An empty list leaves the adapter's cached items and the channel row as
                        // they were, and only shows a toast.
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_pusher_type_channel_empty));
                    }

                    initDataType(spot_type_name);
                } else {
                    // For invalid data, the cache is not written and the list is not changed, but
                    // the earlier choice is still restored.
                    initDataType(spot_type_name);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mRequestLayout.setVisibility(View.GONE);

                initDataType(spot_type_name);

                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_pusher_type_channel_error));
            }
        });
    }

    //初始数据类型界面
    private void initDataType(String spot_type_name) {
        // For example, if the name equals the channel string but the channel row was never shown
        // because no list arrived, no branch selects anything. In that case not even the local
        // sign is marked.
        if (TextUtils.equals(spot_type_name, ResourceUtils.getString(R.string.spot_pusher_type_local))) {
            selectedLocal();
        } else if (TextUtils.equals(spot_type_name, ResourceUtils.getString(R.string.spot_pusher_type_channel))) {
            if (spotPusherTypeChannel.getVisibility() == View.VISIBLE) {
                spot_type_channel_id = bundle.getString("spot_type_channel_id");
                selectedChannel();
            }
        } else if (TextUtils.equals(spot_type_name, ResourceUtils.getString(R.string.spot_pusher_type_outside))) {
            // The outside path comes from the bundle and is put into the edit box after
            // selectedOutside has made the box visible.
            String spot_type_external_path = bundle.getString("spot_type_external_path");
            selectedOutside();
            spotPusherTypeOutsideEdit.setText(spot_type_external_path);
        } else {
            // For an unknown or null name, only the local sign is marked. The edit box and list
            // visibility are left untouched.
            spotPusherTypeLocalSign.setSelected(true);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only events carrying a non-empty id update the stored channel id and name. An event with
        // an empty id keeps the earlier values.
        if (eventBean != null && eventBean.action.equals("ModSpotCreatePusherType")) {
            SpotTypeBean tempBean = (SpotTypeBean) eventBean.object;
            if (tempBean != null && !Util.isEmpty(tempBean.getId())) {
                spotTypeid = tempBean.getId();
                spotTypename = tempBean.getName();
            }
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // ACTIONBAR_ICON is the menu id this handler treats as confirm. It posts the result and
            // closes the screen.
            case HogeActionBar.ACTIONBAR_ICON:
                // The signs are checked in the order local, channel, outside, so only the first
                // one selected shapes the result. If none is selected, the bean is posted with
                // whatever fields it already holds.
                if (spotPusherTypeLocalSign.isSelected()) {
                    pusherTypeBean.setName(ResourceUtils.getString(R.string.spot_pusher_type_local));
                } else if (spotPusherTypeChannelSign.isSelected()) {
                    pusherTypeBean.setName(ResourceUtils.getString(R.string.spot_pusher_type_channel));
                    pusherTypeBean.setId(spotTypeid);
                } else if (spotPusherTypeOutsideSign.isSelected()) {
                    pusherTypeBean.setName(ResourceUtils.getString(R.string.spot_pusher_type_outside));

                    String outsideEdit = spotPusherTypeOutsideEdit.getText().toString();
                    // An empty outside path shows a toast and returns before anything is posted,
                    // so the screen stays open.
                    if (Util.isEmpty(outsideEdit)) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_pusher_type_outside_error));
                        return;
                    }
                    pusherTypeBean.setDepath(outsideEdit);
                }
                EventUtil.getInstance().post(sign, "ModSpotCreatePusherTypeResult", pusherTypeBean);
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back builds and posts the same result as confirm. The post happens before
        // super.onKeyDown, so listeners receive it before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (spotPusherTypeLocalSign.isSelected()) {
                pusherTypeBean.setName(ResourceUtils.getString(R.string.spot_pusher_type_local));
            } else if (spotPusherTypeChannelSign.isSelected()) {
                pusherTypeBean.setName(ResourceUtils.getString(R.string.spot_pusher_type_channel));
                pusherTypeBean.setId(spotTypeid);
            } else if (spotPusherTypeOutsideSign.isSelected()) {
                pusherTypeBean.setName(ResourceUtils.getString(R.string.spot_pusher_type_outside));

                String outsideEdit = spotPusherTypeOutsideEdit.getText().toString();
                if (Util.isEmpty(outsideEdit)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_pusher_type_outside_error));
                    // With an empty outside path, this returns false without calling
                    // super.onKeyDown, so the base back handling is skipped and no result is
                    // posted.
                    return false;
                }
                pusherTypeBean.setDepath(outsideEdit);
            }
            EventUtil.getInstance().post(sign, "ModSpotCreatePusherTypeResult", pusherTypeBean);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.spot_pusher_type_local) {
            selectedLocal();
        } else if (id == R.id.spot_pusher_type_channel) {
            selectedChannel();
        } else if (id == R.id.spot_pusher_type_outside) {
            selectedOutside();
        }
    }

    private void selectedOutside() {
        // Selecting outside shows the edit box only when outside was not already selected. Any
        // previous text stays in the box.
        if (!spotPusherTypeOutsideSign.isSelected()) {
            Util.setVisibility(spotPusherTypeOutsideEdit, View.VISIBLE);
            spotPusherTypeOutsideSign.setSelected(true);
        }

        if (spotPusherTypeLocalSign.isSelected()) {
            spotPusherTypeLocalSign.setSelected(false);
        }

        if (spotPusherTypeChannelSign.isSelected()) {
            spotPusherTypeChannelSign.setSelected(false);
            // Leaving channel mode hides the list but keeps the adapter's items and the stored
            // channel id.
            Util.setVisibility(spotPusherTypeChannelType, View.GONE);
        }
    }

    private void selectedChannel() {
        // Repeated taps on an already selected channel do nothing to the list or the id; only the
        // other signs are cleared.
        if (!spotPusherTypeChannelSign.isSelected()) {
            spotPusherTypeChannelSign.setSelected(true);
            if (modSpotPusherTypeAdapter != null && modSpotPusherTypeAdapter.getItemCount() > 0) {
                Util.setVisibility(spotPusherTypeChannelType, View.VISIBLE);

                modSpotPusherTypeAdapter.setSeleted(spot_type_channel_id);

                // Without a previously chosen channel, the first list item is posted as the
                // initial channel, and onEventMainThread stores its id. Otherwise the id the
                // adapter was asked to mark is remembered.
                if (Util.isEmpty(spot_type_channel_id)) {
                    EventUtil.getInstance().post(sign, "ModSpotCreatePusherType", modSpotPusherTypeAdapter.getList().get(0));
                } else {
                    spotTypeid = spot_type_channel_id;
                }
            } else {
                // With an empty list, the channel sign still stays selected while the list is
                // hidden and a toast is shown. A confirm then posts the channel name with whatever
                // spotTypeid holds, possibly null.
                Util.setVisibility(spotPusherTypeChannelType, View.GONE);

                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_pusher_type_channel_empty));
            }
        }

        if (spotPusherTypeLocalSign.isSelected()) {
            spotPusherTypeLocalSign.setSelected(false);
        }

        if (spotPusherTypeOutsideSign.isSelected()) {
            Util.setVisibility(spotPusherTypeOutsideEdit, View.GONE);
            spotPusherTypeOutsideSign.setSelected(false);
        }
    }

    private void selectedLocal() {
        // Local has no extra view of its own, so selecting it only marks its sign and hides the
        // channel list and the edit box.
        if (!spotPusherTypeLocalSign.isSelected()) {
            spotPusherTypeLocalSign.setSelected(true);
        }

        if (spotPusherTypeChannelSign.isSelected()) {
            spotPusherTypeChannelSign.setSelected(false);
            Util.setVisibility(spotPusherTypeChannelType, View.GONE);
        }

        if (spotPusherTypeOutsideSign.isSelected()) {
            Util.setVisibility(spotPusherTypeOutsideEdit, View.GONE);
            spotPusherTypeOutsideSign.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with the register call in onCreate, so the destroyed screen no longer receives
        // bus events.
        EventUtil.getInstance().unregister(this);
    }
}
