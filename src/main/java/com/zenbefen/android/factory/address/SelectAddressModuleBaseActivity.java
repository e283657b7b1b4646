/*
 * Base activity for address pickers that loads the province, city and district tree and holds the
 * current pick at each level. onCreate only stores mContext; the data is loaded only when a
 * subclass calls initProvinceDatas. That method streams the asset with a pull parser. A province
 * start tag opens a fresh city list and a city start tag opens a fresh district list. Each closing
 * tag then stores the finished list in a map keyed by name. The maps link the levels, so a
 * subclass looks up cities by province name and districts by city name.
 */
package com.zenbefen.android.factory.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.zenbefen.android.util.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the address pickers: reads the province, city and district lists from the asset
 * province_data.xml and keeps the current pick of each.
 * <p>
 * The asset reads {@code <root><province name code><city name code><district name zipcode/>...}.
 */
public class SelectAddressModuleBaseActivity extends Activity {

    private static final String TAG = "SelectAddressModuleBaseActivity";
    private static final String ADDRESS_DATA = "province_data.xml";

    protected Context mContext;

    /**
     * It starts as an empty array, so a subclass can check its length before loading without
     * checking for null.
     */
    protected ProvinceModel[] mProvinceDatas = new ProvinceModel[0];
    /**
     * Province name to its cities.
     */
    protected Map<String, CityModel[]> mCitisDatasMap = new HashMap<String, CityModel[]>();
    /**
     * City name to its districts.
     */
    protected Map<String, DistrictModel[]> mDistrictDatasMap = new HashMap<String, DistrictModel[]>();

    /**
     * These hold whole models despite their names and stay null until initProvinceDatas finds data
     * for that level.
     */
    protected ProvinceModel mCurrentProviceName;
    protected CityModel mCurrentCityName;
    protected DistrictModel mCurrentDistrictName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Fills the lists from the asset and picks the first province, its first city and that
     * city's first district. A missing or broken asset leaves what was read so far.
     */
    protected void initProvinceDatas() {
        List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
        List<CityModel> cities = null;
        List<DistrictModel> districts = null;
        CityModel city = null;
        ProvinceModel province = null;
        InputStream input = null;
        try {
            input = getAssets().open(ADDRESS_DATA);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // getName is null for text events, which the literal-first equals calls handle
                // without an extra check.
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("province".equals(tag)) {
                        province = new ProvinceModel(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "code"));
                        cities = new ArrayList<CityModel>();
                    } else if ("city".equals(tag)) {
                        city = new CityModel(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "code"));
                        districts = new ArrayList<DistrictModel>();
                    } else if ("district".equals(tag) && districts != null) {
                        districts.add(new DistrictModel(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "zipcode")));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // The districts map is keyed only by city name, so when two cities share a
                    // name, the later one's districts replace the earlier ones.
                    if ("city".equals(tag) && city != null && cities != null) {
                        cities.add(city);
                        mDistrictDatasMap.put(city.getName(), districts.toArray(new DistrictModel[districts.size()]));
                    } else if ("province".equals(tag) && province != null) {
                        provinces.add(province);
                        mCitisDatasMap.put(province.getName(), cities.toArray(new CityModel[cities.size()]));
                    }
                }
            }
        } catch (Exception e) {
            // After a failure, provinces already closed stay in the lists, while a province or
            // city still being read is never added.
            LogUtil.e(TAG, "address data not read: " + e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
        }
        // For a tree whose first province is A, A's first city C and C's first district D, the
        // picks become A, C and D. If A has no cities, the city and district picks stay as they
        // were.
        mProvinceDatas = provinces.toArray(new ProvinceModel[provinces.size()]);
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            CityModel[] firstCities = mCitisDatasMap.get(mCurrentProviceName.getName());
            if (firstCities != null && firstCities.length > 0) {
                mCurrentCityName = firstCities[0];
                DistrictModel[] firstDistricts = mDistrictDatasMap.get(mCurrentCityName.getName());
                if (firstDistricts != null && firstDistricts.length > 0) {
                    mCurrentDistrictName = firstDistricts[0];
                }
            }
        }
    }
}
