/* Stand-in for the Baidu map SDK (not served): the answer of a district search; with no search service here there is none to fill, so all is null. */
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DistrictResult {

    public LatLng getCenterPt() {
        return null;
    }

    public String getCityName() {
        return null;
    }

    public List<List<LatLng>> getPolylines() {
        return null;
    }
}
