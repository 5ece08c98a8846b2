// Stand-in for Google Maps (com.google.android.gms.maps.model.Polyline): a live line on a GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private List<LatLng> points;
    /**
     * Width and colour are fixed once made; the real Polyline has setWidth and setColor.
     */
    private final float width;
    private final int color;
    private boolean visible = true;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); map.redraw(); }

    public float getWidth() { return width; }

    public int getColor() { return color; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; map.redraw(); }

    public void remove() { map.remove(this); }
}
