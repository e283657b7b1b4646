/* Stand-in for the Baidu map SDK (not served): a group of points. */
package com.baidu.mapapi.clusterutil.clustering;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    Collection<T> getItems();

    int getSize();
}
