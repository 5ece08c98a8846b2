// Stand-in for maps-utils clustering (com.google.maps.android.clustering.view.ClusterRenderer): puts clusters on the map as markers.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    /** Replaces the markers on the map with ones for these clusters. */
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The item a marker stands for, or null. */
    T getClusterItem(Marker marker);

    /** Takes this renderer's markers off the map. */
    void onRemove();
}
