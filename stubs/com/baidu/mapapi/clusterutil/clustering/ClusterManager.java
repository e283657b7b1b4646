/* SKELETON */
package com.baidu.mapapi.clusterutil.clustering;

public class ClusterManager<T extends ClusterItem> {

}
