/* SKELETON */
package com.baidu.mapapi.clusterutil.clustering;

public interface ClusterItem {

}
