// Stand-in for maps-utils clustering (com.google.maps.android.clustering.view.DefaultClusterRenderer): one marker per item, tagged with it.
package com.google.maps.android.clustering.view;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final GoogleMap map;
    private final Map<T, Marker> markers = new IdentityHashMap<>();
    private final Map<Marker, T> items = new HashMap<>();

    /**
     * The context and cluster manager go unused here, unlike in maps-utils.
     */
    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /** Subclasses set the icon and the like; the options already hold the item's position, title and snippet. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T item, Marker marker) {
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        onRemove();
        for (Cluster<T> cluster : clusters) {
            // Each item gets its own marker, unlike maps-utils, which draws one marker per big
            // enough cluster.
            for (T item : cluster.getItems()) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition()).title(item.getTitle()).snippet(item.getSnippet());
                onBeforeClusterItemRendered(item, options);
                Marker marker = map.addMarker(options);
                marker.setTag(item);
                markers.put(item, marker);
                items.put(marker, item);
                onClusterItemRendered(item, marker);
            }
        }
    }

    @Override
    public T getClusterItem(Marker marker) { return items.get(marker); }

    public Marker getMarker(T item) { return markers.get(item); }

    @Override
    public void onRemove() {
        for (Marker marker : items.keySet()) marker.remove();
        markers.clear();
        items.clear();
    }
}
