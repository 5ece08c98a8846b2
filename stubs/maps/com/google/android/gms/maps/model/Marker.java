// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a live marker on a GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean visible = true;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position is set");
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        // Anchor, rotation and flat from the options are dropped, and there is no setSnippet,
        // unlike the real Marker.
        icon = options.getIcon();
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; map.redraw(); }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; map.redraw(); }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; map.redraw(); }

    public void remove() { map.remove(this); }

    public void showInfoWindow() { map.showInfoWindow(this); }

    public void hideInfoWindow() { map.hideInfoWindow(this); }

    public boolean isInfoWindowShown() { return map.getInfoWindowMarker() == this; }
}
