/* SKELETON */
package com.baidu.mapapi.clusterutil.clustering;

public interface Cluster<T extends ClusterItem> {

}
