// Stand-in for maps-utils clustering (com.google.maps.android.clustering.ClusterManager): its items as one-item clusters, marker clicks back to items.
package com.google.maps.android.clustering;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** No grouping: cluster() renders every item as its own one-item cluster, at once on the calling thread. */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> { boolean onClusterClick(Cluster<T> cluster); }

    public interface OnClusterItemClickListener<T extends ClusterItem> { boolean onClusterItemClick(T item); }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private Float renderedZoom;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** Takes the old renderer's markers off the map and renders the items with the new one. */
    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
        cluster();
    }

    public boolean addItems(Collection<T> items) { return this.items.addAll(items); }

    public void clearItems() { items.clear(); }

    public Collection<T> getItems() { return Collections.unmodifiableList(items); }

    public void cluster() {
        renderedZoom = map.getCameraPosition().zoom;
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (T item : items) {
            clusters.add(new Cluster<T>() {
                @Override public LatLng getPosition() { return item.getPosition(); }
                @Override public Collection<T> getItems() { return Collections.singletonList(item); }
                @Override public int getSize() { return 1; }
            });
        }
        renderer.onClustersChanged(clusters);
    }

    /** Renders again when the zoom changed since the last cluster(). */
    @Override
    public void onCameraIdle() {
        if (renderedZoom == null || renderedZoom != map.getCameraPosition().zoom) cluster();
    }

    /** A marker of one of the items goes to the item listener; its answer says whether the click is consumed. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    /** Kept, but never called: no cluster holds more than one item. */
    public void setOnClusterClickListener(OnClusterClickListener<T> listener) { clusterClickListener = listener; }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) { itemClickListener = listener; }
}
