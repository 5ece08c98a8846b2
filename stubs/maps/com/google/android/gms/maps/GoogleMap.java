// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap): keeps the shapes, camera, type, style and listeners it is given.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Camera moves apply at once; CancelableCallback and OnCameraIdleListener are called from the main looper afterwards.
 * Beyond the SDK: getMarkers/getPolylines/getPolygons (the live shapes), getMapStyle, getInfoWindowMarker/View, and
 * performMapClick/performMarkerClick/performInfoWindowClick, which act as a tap would. remove/redraw/show-/hideInfoWindow
 * are what the model objects call.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private float maxZoom = MAX_ZOOM;
    private int moves;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private Marker infoMarker;
    private View infoView;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        redraw();
        return polygon;
    }

    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public List<Polygon> getPolygons() { return new ArrayList<>(polygons); }

    public void remove(Object shape) {
        if (shape == infoMarker) hideInfoWindow(infoMarker);
        if (markers.remove(shape) | polylines.remove(shape) | polygons.remove(shape)) redraw();
    }

    public void redraw() {
        view.postInvalidate();
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        camera = clamp(update.change.apply(camera));
        redraw();
        int move = ++moves;
        handler.post(() -> {
            boolean last = move == moves;
            if (callback != null) {
                // There is no stopAnimation here, so a callback is cancelled only when a newer
                // move comes before its post runs; the real map also cancels on stopAnimation.
                if (last) callback.onFinish(); else callback.onCancel();
            }
            if (last && cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = Math.min(MAX_ZOOM, maxZoomPreference);
        camera = clamp(camera);
    }

    private CameraPosition clamp(CameraPosition c) {
        float zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, c.zoom));
        return zoom == c.zoom ? c : new CameraPosition(c.target, zoom);
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public int getMapType() { return mapType; }

    /** False (and the style kept) when the JSON is not a style array. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            if (style != null) new JSONArray(style.getJson());
        } catch (JSONException e) {
            return false;
        }
        this.style = style;
        return true;
    }

    public MapStyleOptions getMapStyle() { return style; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /** The window comes from the adapter (getInfoWindow, else getInfoContents), else title and snippet. */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) return;
        window.setOnClickListener(v -> performInfoWindowClick(marker));
        infoMarker = marker;
        infoView = window;
        // The adapter's view itself becomes a live child of the MapView, so buttons inside it
        // respond; the real map draws the window as a still image and only reports clicks on the
        // whole window.
        view.showInfoWindow(window);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != infoMarker || marker == null) return;
        infoMarker = null;
        infoView = null;
        view.showInfoWindow(null);
    }

    public Marker getInfoWindowMarker() { return infoMarker; }

    public View getInfoWindowView() { return infoView; }

    public void performMapClick(LatLng latLng) {
        hideInfoWindow(infoMarker);
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    /** Unless the listener consumes the click, the camera centres on the marker and its window opens. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    public void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }
}
