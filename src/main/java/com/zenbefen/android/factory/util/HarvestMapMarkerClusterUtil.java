/*
 * Wraps a Baidu MapView so that harvest data items show as clustered markers, and can outline a
 * district. Either constructor sets the initial status and zoom limits, turns off tilt and rotate,
 * hides the zoom buttons, and creates the ClusterManager. addMarkers then replaces the clustered
 * items and wires the map's status, marker-click, cluster-click and touch events to it. A
 * showState flag pairs each reported cluster click with the next map touch, so the listener sees
 * onClusterClickCallBack, then onMapClickCallBack, alternately. The host must forward its
 * lifecycle through resume, pause and destory.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.MotionEvent;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.district.DistrictResult;
import com.zenbefen.android.factory.bean.ModHarvestDataBean;
import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.library.baidumap.BaiduSearchUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class HarvestMapMarkerClusterUtil {
    protected Context mContext;
    protected ClusterManager<MyItem> mClusterManager;
    private MapView mMapView;
    /**
     * The initial map status, applied once in the first constructor and again when the map
     * finishes loading.
     */
    private MapStatus ms;
    private BaiduMap mBaiduMap;
    private BaiduSearchUtil mBaiduSearchUtil;
    private MapMarkerClusterListener listener;
    /**
     * Set after a cluster click has been reported and cleared by the next map touch. While it is
     * set, further cluster clicks are not reported.
     */
    private boolean showState;

    public HarvestMapMarkerClusterUtil(Context mContext, MapView mapView, double latitude, double longitude) {
        this.mContext = mContext;
        this.mMapView = mapView;
        // Zoom 5 equals the minimum set below, so the map opens fully zoomed out and centred on
        // the given point.
        ms = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(5f).build();
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        mBaiduMap.setMaxAndMinZoomLevel(19f, 5f);

        mClusterManager = new ClusterManager<MyItem>(mContext, mBaiduMap);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//不允许上下角度变换
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//不允许旋转
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        mBaiduSearchUtil = BaiduSearchUtil.getInstance(mContext);
    }

    /**
     * Java runs field initializers before either constructor body, so this callback already exists
     * when the constructors register it. On load it reapplies ms and then notifies loadedListener,
     * which only the second constructor sets.
     */
    BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            if (loadedListener != null) {
                loadedListener.mapLoaded();
            }
        }
    };

    private OnMapLoadedListener loadedListener;

    public HarvestMapMarkerClusterUtil(Context mContext, MapView mapView, double latitude, double longitude, int maxLevel, int minLevel, OnMapLoadedListener listener) {
        this.mContext = mContext;
        this.mMapView = mapView;
        this.loadedListener = listener;

        // No zoom is given here, unlike the first constructor, and no status is applied until the
        // map-loaded callback runs.
        ms = new MapStatus.Builder().target(new LatLng(latitude, longitude)).build();
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        mBaiduMap.setMaxAndMinZoomLevel(maxLevel, minLevel);
        mClusterManager = new ClusterManager<MyItem>(mContext, mBaiduMap);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//不允许上下角度变换
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//不允许旋转
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        mBaiduSearchUtil = BaiduSearchUtil.getInstance(mContext);
    }

    public void addMarkers(ArrayList<ModHarvestDataBean> list) {
        // Clearing first makes each call replace the previous item set. A null or empty list
        // leaves no markers, yet still reaches setListeners. Exceptions from cluster() are
        // swallowed.
        mClusterManager.clearItems();
        List<MyItem> items = new ArrayList<MyItem>();
        if (list != null && list.size() > 0) {
            for (ModHarvestDataBean object : list) {
                items.add(new MyItem(object));
            }
            mClusterManager.addItems(items);
            try {
                mClusterManager.cluster();
            } catch (Exception ex) {
            }
        }
        // Runs on every call and re-registers all handlers. Until the first addMarkers, clicks and
        // touches are not routed through the ClusterManager.
        setListeners();
    }

    protected void setListeners() {
        // The ClusterManager receives status changes, which it uses to re-cluster as the zoom
        // changes, and marker clicks, which it turns into cluster clicks.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // showState is set before the size check, so even a null or empty cluster blocks
                // further reports until the next map touch.
                if (listener != null && !showState) {
                    showState = true;
                    if (cluster != null && cluster.getSize() > 0) {

                        ArrayList<ModHarvestDataBean> list = new ArrayList<>();
                        ArrayList<ModHarvestDataBean> liveDataList = new ArrayList<>();
                        Collection<MyItem> collection = cluster.getItems();
                        MyItem item;
                        Iterator<MyItem> it = collection.iterator();
                        while (it.hasNext()) {
                            item = it.next();
                            // Items whose has_live is "1" are moved to the front, keeping
                            // iteration order within each group. For example, A(0), B(1), C(1)
                            // become [B, C, A].
                            if ("1".equals(item.getData().getHas_live())) {
                                liveDataList.add(item.getData());
                            } else {
                                list.add(item.getData());
                            }
                        }
                        // 直播列表放在前边
                        if (liveDataList.size() > 0){
                            list.addAll(0,liveDataList);
                        }
                        listener.onClusterClickCallBack(list);
                    }
                }
                // Returning false does not consume the click, leaving the ClusterManager free to
                // apply its default handling.
                return false;
            }
        });
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only the first touch after a reported cluster click produces onMapClickCallBack;
                // later touches are ignored until another cluster is reported.
                if (listener != null && showState) {
                    showState = false;
                    listener.onMapClickCallBack();
                }
            }
        });
    }

    public void resume() {
        mMapView.onResume();
    }

    public void pause() {
        mMapView.onPause();
    }

    public void destory() {
        mMapView.onDestroy();
        if (mBaiduSearchUtil != null) {
            mBaiduSearchUtil.onDestory();
        }
    }

    /**
     * Starts a district search for cityName. When the result arrives, each boundary ring is drawn
     * as a polygon with a 1-pixel main_color stroke and a translucent fill. The map is then fitted
     * to every boundary point and finally zoomed to the given level. Overlays accumulate across
     * calls because none are removed.
     */
    public void setDistrictSearch(String cityName, final int main_color, final float zoom) {
        mBaiduSearchUtil.initDistrictSearchEngine(new BaiduSearchUtil.DistricSearchResultListener() {
            @Override
            public void getDistrictResult(DistrictResult districtResult) {
                districtResult.getCenterPt();
                districtResult.getCityName();
                List<List<LatLng>> list = districtResult.getPolylines();
                if (list != null) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (List<LatLng> has : list) {
                        OverlayOptions ooPolygon = new PolygonOptions().points(has).stroke(new Stroke(1, main_color)).fillColor(0x66bef1d7);
                        mBaiduMap.addOverlay(ooPolygon);
                        for (LatLng latLng : has) {
                            builder.include(latLng);
                        }
                    }
                    // Fitting the bounds first moves the map over the district; the zoomTo that
                    // follows then replaces the fitted zoom with the caller's level.
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                }
            }
        });
        mBaiduSearchUtil.getDistrictSearchResult(cityName);
    }

    /**
     * 类继承 ClusterItem
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private ModHarvestDataBean mBean;

        public MyItem(ModHarvestDataBean bean) {
            mBean = bean;
            // A missing coordinate becomes 0. Non-numeric text makes parseDouble throw
            // NumberFormatException, which propagates out of addMarkers.
            mPosition = new LatLng(Double.parseDouble(Util.isEmpty(mBean.getBaidu_latitude()) ? "0" : mBean.getBaidu_latitude()), Double.parseDouble(Util.isEmpty(mBean.getBaidu_longitude()) ? "0" : mBean.getBaidu_longitude()));
        }

        public ModHarvestDataBean getData() {
            return mBean;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Every item returns the same drawable, so all markers share one icon.
            return BitmapDescriptorFactory.fromResource(R.drawable.harvest_menu_sub2);
        }
    }

    /* *
     * MyItem的点击事件回调接口
     * */
    public interface MapMarkerClusterListener {
        void onClusterClickCallBack(ArrayList<ModHarvestDataBean> list);
        void onMapClickCallBack();
    }

    /**
     * Without a listener, cluster clicks and map touches report nothing and showState never
     * changes.
     */
    public void setMapMakerListener(MapMarkerClusterListener listener) {
        this.listener = listener;
    }

    public interface OnMapLoadedListener {
        void mapLoaded();
    }
}
