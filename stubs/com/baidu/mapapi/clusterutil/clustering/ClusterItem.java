/* Stand-in for the Baidu map SDK (not served): a point the cluster manager groups. */
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
