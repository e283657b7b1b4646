/*
 * Lets the user build an address in two parts: tapping the location row hides the keyboard and
 * asks Go2Util to start "UpdateInfoSelectAddress" for a result, and the comma-separated pick that
 * comes back is split into province, city and area and then shown. The detail line is typed into
 * an edit box that has a clear icon. The save menu item checks both parts, joins them, posts the
 * text as an "updateAddress" event under this screen's sign and closes. The screen stays
 * registered with EventUtil from onCreate until onDestroy.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

public class UpdateInfoCreateAddressActivity extends BaseSimpleActivity {
    /**
     * Request code passed when launching the picker; onActivityResult accepts a result only when
     * this same value comes back.
     */
    public static final int ADDRESSCALLBACK = 222;
    private RelativeLayout create_address_selectaddress;
    /**
     * Set only from a picker result; until one arrives they stay null.
     */
    private String province, city, area;
    private ImageView ivDeleteAddress;
    private TextView create_address;
    private EditText create_address_detail;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter0_update_address_layout);
        // Views must be looked up before setListener runs, because it attaches listeners to them.
        assignViews();
        EventUtil.getInstance().register(this);
        setListener();
    }

    private void assignViews() {
        create_address_selectaddress = (RelativeLayout) findViewById(R.id.create_address_selectaddress);
        create_address = (TextView) findViewById(R.id.create_address);
        create_address_detail = (EditText) findViewById(R.id.create_address_detail);
        ivDeleteAddress = (ImageView) findViewById(R.id.delete_address_detail);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.user_create_address));
        TextView saveView = Util.getNewTextView(mContext);
        saveView.setText(getResources().getString(R.string.user_save));
        saveView.setPadding(0, 0, Util.toDip(15), 0);
        saveView.setGravity(Gravity.CENTER);
        saveView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        saveView.setTextSize(15);
        // Menu id 9 is the value onMenuClick switches on to handle saving.
        actionBar.addMenu(9, saveView, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 9:
                // The location is checked before the detail, so only the first missing part is
                // reported.
                if (Util.isEmpty(create_address.getText().toString())) {
                    showToast(getResources().getString(R.string.user_add_location));
                } else if (Util.isEmpty(create_address_detail.getText().toString())) {
                    showToast(getResources().getString(R.string.user_add_detail_location));
                } else {
                    // Parts are joined with no separator: province "P", city "C", area "" and
                    // detail "1 Road" give "PC1 Road".
                    String address = province + city + area + create_address_detail.getText().toString();
                    EventUtil.getInstance().post(new EventBean(sign, "updateAddress", address));
                    finish();
                }
                break;

            default:
                break;
        }
    }

    private void setListener() {
        create_address_selectaddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.hideSoftInput(create_address_detail);
                Go2Util.startDetailActivityForResult(mContext, null, sign, "UpdateInfoSelectAddress", null, null, ADDRESSCALLBACK);
            }
        });

        create_address_detail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the detail text is non-empty.
                if (!TextUtils.isEmpty(s)) {
                    Util.setVisibility(ivDeleteAddress, View.VISIBLE);
                } else {
                    Util.setVisibility(ivDeleteAddress, View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivDeleteAddress.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which hides the
                // icon again.
                create_address_detail.setText("");
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the earlier selection and text as they
        // were.
        if (resultCode == RESULT_OK && requestCode == ADDRESSCALLBACK) {
            if (null != data) {
                String address = data.getExtras().getString("address", "");
                if (!TextUtils.isEmpty(address)) {
                    // Java's split drops trailing empty strings: "P,C,D" gives three parts, "P,C,"
                    // gives two, so area becomes "", and "P,," gives one, so city and area both
                    // become "".
                    String place[] = address.split(",");
                    province = place[0];
                    city = null != place && place.length > 1 ? place[1] : "";
                    area = null != place && place.length > 2 ? place[2] : "";
                    // With three parts the picker's string is shown as is; otherwise it is rebuilt
                    // from province and city, so "P,C," shows "P,C" and "P,," shows "P,".
                    if (place == null || place.length > 2) {
                        create_address.setText(address);
                    } else {
                        create_address.setText(province + "," + city);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }


}
