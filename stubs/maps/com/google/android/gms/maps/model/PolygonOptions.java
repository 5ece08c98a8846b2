// Stand-in for Google Maps (com.google.android.gms.maps.model.PolygonOptions): what a new Polygon starts with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No holes, geodesic or zIndex options, which the real PolygonOptions offers.
 */
public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor = 0;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10f;

    public PolygonOptions add(LatLng... points) { this.points.addAll(Arrays.asList(points)); return this; }

    public PolygonOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) this.points.add(p); return this; }

    public PolygonOptions fillColor(int color) { fillColor = color; return this; }

    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }

    public PolygonOptions strokeWidth(float width) { strokeWidth = width; return this; }

    public List<LatLng> getPoints() { return points; }

    public int getFillColor() { return fillColor; }

    public int getStrokeColor() { return strokeColor; }

    public float getStrokeWidth() { return strokeWidth; }
}
