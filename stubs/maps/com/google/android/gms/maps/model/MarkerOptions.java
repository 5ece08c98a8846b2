// Stand-in for Google Maps (com.google.android.gms.maps.model.MarkerOptions): what a new Marker starts with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f, anchorV = 1f;
    private float rotation;
    private boolean flat;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    /**
     * Anchor, rotation and flat are only kept here: Marker never copies them, though the real map
     * uses all three.
     */
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }

    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }

    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getAnchorU() { return anchorU; }

    public float getAnchorV() { return anchorV; }

    public float getRotation() { return rotation; }

    public boolean isFlat() { return flat; }
}
