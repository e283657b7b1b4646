/* Stand-in for the Baidu location SDK (not served): a location; there is no location service here, so no fix is ever made, and a new one holds Baidu's "no value" marks. */
package com.baidu.location;

public class BDLocation {

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistrict() {
        return district;
    }
}
