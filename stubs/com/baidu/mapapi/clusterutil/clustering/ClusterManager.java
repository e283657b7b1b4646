/* Stand-in for the Baidu map SDK's marker clustering (not served): keeps the items; with no map shown no cluster is drawn, so none is ever clicked. */
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private final List<T> items = new ArrayList<T>();

    public ClusterManager(Context context, BaiduMap map) {
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
