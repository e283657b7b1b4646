/*
 * Shows three linked wheels for choosing province, city and district, in a window stretched to the
 * display width and using the AnimBottom window animation. The lists come from the inherited
 * initProvinceDatas, which fills mProvinceDatas, mCitisDatasMap and mDistrictDatasMap. Moving the
 * province wheel rebuilds the city wheel and then the district wheel, while moving the city wheel
 * rebuilds only the district wheel. The inherited mCurrentProviceName, mCurrentCityName and
 * mCurrentDistrictName track the selection, and submit returns it with RESULT_OK as a comma-joined
 * "address" extra plus ids. On API 26 with a translucent or floating theme, orientation requests
 * are bypassed through reflection.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zenbefen.android.factory.adapter.CitysWheelAdapter;
import com.zenbefen.android.factory.address.CityModel;
import com.zenbefen.android.factory.address.DistrictModel;
import com.zenbefen.android.factory.address.SelectAddressModuleBaseActivity;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.factory.wheel.WheelView2;
import com.zenbefen.android.factory.wheel.secondary.WheelView3;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UpdateInfoSelectAddressActivity extends SelectAddressModuleBaseActivity implements OnWheelChangedListener {
    private static final String TAG = "UpdateInfoSelectAddressActivity";

    private Button btnCancel, btnSubmit;
    private WheelView3 address_province;
    private WheelView3 address_city;
    private WheelView3 address_district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate so the activity info already holds an unspecified orientation
        // when the base class starts; Android 8.0 rejects a fixed orientation request from
        // translucent or floating activities.
        if (android.os.Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            // Android 8.0 下透明或浮动主题时，先重置屏幕方向
            boolean result = fixOrientation();
            LogUtil.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }

        super.onCreate(savedInstanceState);
        // Zero durations remove the activity transition; the window's own motion comes from the
        // animation style set next.
        overridePendingTransition(0, 0);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.windowAnimations = R.style.AnimBottom;
        getWindow().setAttributes(wl);
        setContentView(R.layout.usercenter0_update_select_address_layout);
        assignViews();
        // Only the width is forced to the display width; the height keeps whatever the layout and
        // theme give.
        setFullScreen();
        setUpListener();
        setUpData();
    }

    private void assignViews() {
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        address_province = (WheelView3) findViewById(R.id.address_province);
        address_city = (WheelView3) findViewById(R.id.address_city);
        address_district = (WheelView3) findViewById(R.id.address_district);
    }

    private void setFullScreen() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = outMetrics.widthPixels;
        getWindow().setAttributes(lp);
    }

    /**
     * Every orientation request is dropped under the same condition that triggers fixOrientation
     * in onCreate, including requests made by base classes.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 下透明或浮动主题时不设置屏幕方向
        if (android.os.Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            LogUtil.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 通过反射判断当前Activity是否为透明或浮动主题
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Any exception here or in the invoke below is caught and printed, leaving the result
            // false, so on that path neither orientation workaround runs.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    /**
     * 通过反射将屏幕方向重置为未指定
     */
    private boolean fixOrientation() {
        try {
            // Edits the mActivityInfo object held by Activity in place; it returns true only when
            // the field was found and set.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void setUpListener() {
        // 添加change事件
        address_province.addChangingListener(this);
        // 添加change事件
        address_city.addChangingListener(this);
        // 添加change事件
        address_district.addChangingListener(this);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A city or district is null when its list is empty; its part of the address is
                // left blank and its id is not put.
                String address = mCurrentProviceName.getName() + "," + (mCurrentCityName == null ? "" : mCurrentCityName.getName()) + "," + (mCurrentDistrictName == null ? "" : mCurrentDistrictName.getName());

                Intent intent = new Intent();
                intent.setPackage(Variable.PACKAGE_NAME);
                // For example, a province with cities whose chosen city has no districts gives
                // "P,C,".
                intent.putExtra("address", address);
                // The province is set by this point whenever mProvinceDatas has an entry, since
                // setUpData runs updateCities, which assigns it from the wheel.
                intent.putExtra("provice_id", mCurrentProviceName.getCode());
                if (mCurrentCityName != null) {
                    intent.putExtra("city_id", mCurrentCityName.getCode());
                }
                if (mCurrentDistrictName != null) {
                    // The district is identified by its zipcode, while province and city use
                    // getCode.
                    intent.putExtra("district_id", mCurrentDistrictName.getZipcode());
                }

                setResult(RESULT_OK, intent);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化省市区数据
     */

    private void setUpData() {
        // Must fill the data arrays before any adapter is built from them.
        initProvinceDatas();
        CitysWheelAdapter mAdapter = new CitysWheelAdapter<>(mContext, mProvinceDatas);
        address_province.setViewAdapter(mAdapter);
        mAdapter.setTextColor(0xff333333);
        address_province.setVisibleItems(6);
        address_city.setVisibleItems(6);
        address_district.setVisibleItems(6);
        // updateCities already calls updateAreas, so the district wheel is built twice here with
        // the same result.
        updateCities();
        updateAreas();
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = address_province.getCurrentItem();
        // The province wheel's index points straight into mProvinceDatas, the same array its
        // adapter shows.
        mCurrentProviceName = mProvinceDatas[pCurrent];
        CityModel[] cities = mCitisDatasMap.get(mCurrentProviceName.getName());
        if (cities == null || cities.length == 0) {
            // An empty array stands in for a missing entry so the adapter never gets null.
            cities = new CityModel[0];
        }
        CitysWheelAdapter mAdapter = new CitysWheelAdapter<CityModel>(mContext, cities);
        mAdapter.setTextColor(0xff333333);
        address_city.setViewAdapter(mAdapter);
        // Reset to the first city before updateAreas reads the index, so a position left over from
        // a longer list is not used against a shorter one.
        address_city.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        int pCurrent = address_city.getCurrentItem();
        DistrictModel[] areas = new DistrictModel[0];
        // Reset first so a district from an earlier city never survives; it is set again only when
        // the new city has districts.
        mCurrentDistrictName = null;

        if (mCitisDatasMap.get(mCurrentProviceName.getName()) != null && mCitisDatasMap.get(mCurrentProviceName.getName()).length > 0) {
            // pCurrent is the city wheel's index, which updateCities has just reset to 0 when the
            // province changed.
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName.getName())[pCurrent];
            areas = mDistrictDatasMap.get(mCurrentCityName.getName());

            if (areas == null || areas.length == 0) {
                areas = new DistrictModel[0];
            }
            if (areas != null && areas.length > 0) {
                // The first district is preselected, matching setCurrentItem(0) below.
                mCurrentDistrictName = areas[0];
            }
        } else {
            // With no cities, areas is still empty here, so mCurrentDistrictName stays null.
            mCurrentCityName = null;
            if (areas != null && areas.length > 0) {
                mCurrentDistrictName = areas[0];
            }
        }
        CitysWheelAdapter mAdapter = new CitysWheelAdapter<DistrictModel>(mContext, areas);
        mAdapter.setTextColor(0xff333333);
        address_district.setViewAdapter(mAdapter);

        address_district.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onChanged(WheelView2 wheel, int oldValue, int newValue) {
    }

    @Override
    public void onChanged(WheelView3 wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity; a province change cascades through updateCities into
        // updateAreas.
        if (wheel == address_province) {
            updateCities();
        } else if (wheel == address_city) {
            updateAreas();
        } else if (wheel == address_district) {
            // Only the district selection changes; newValue indexes the current city's district
            // array, so newValue 3 picks its fourth district.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName.getName())[newValue];
        }
    }

    @Override
    public void finish() {
        // Submit and cancel both go through finish, so the exit transition is removed for both.
        super.finish();
        overridePendingTransition(0, 0);
    }

}
