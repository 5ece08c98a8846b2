// Stand-in for Google Maps (com.google.android.gms.maps.MapView): hands out its GoogleMap and draws the shapes plainly.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.List;

/** getMapAsync answers on the main looper once onCreate has run; drawing is a Web Mercator view around the camera. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created, resumed;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnMapReadyCallback callback : waiting) getMapAsync(callback);
        waiting.clear();
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        created = false;
        waiting.clear();
    }

    public void onLowMemory() {
        // nothing cached to free
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map)); else waiting.add(callback);
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        // Pinned at the top centre of the view and fixed through camera moves; the real window
        // sits above its marker and moves with it.
        if (window != null) addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    private float world() {
        return (float) (256 * Math.pow(2, map.getCameraPosition().zoom) * getResources().getDisplayMetrics().density);
    }

    private float[] toScreen(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        float w = world();
        return new float[] {
            (float) ((p.longitude - c.target.longitude) / 360 * w) + getWidth() / 2f,
            (float) ((mercator(c.target.latitude) - mercator(p.latitude)) * w) + getHeight() / 2f};
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] s = toScreen(points.get(i));
            if (i == 0) path.moveTo(s[0], s[1]); else path.lineTo(s[0], s[1]);
        }
        if (close) path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No tiles are drawn: normal maps get one flat colour and every other type, MAP_TYPE_NONE
        // included, gets another, while the real map leaves MAP_TYPE_NONE blank; the style JSON is
        // never applied.
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? 0xFFEDEAE2 : 0xFF9DB39A);
        if (!resumed) return;
        for (Polygon polygon : map.getPolygons()) {
            if (!polygon.isVisible()) continue;
            Path path = path(polygon.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.getStrokeColor());
            paint.setStrokeWidth(polygon.getStrokeWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            if (!line.isVisible()) continue;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path(line.getPoints(), false), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible()) continue;
            float[] s = toScreen(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap();
            Drawable drawable = icon == null || icon.getResourceId() == 0 ? null : getContext().getDrawable(icon.getResourceId());
            // Icons are centred on the point and anchor, rotation and flat are ignored, where the
            // real map puts the image's bottom centre on it by default; the fallback is a red dot,
            // not the real pin.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, s[0] - bitmap.getWidth() / 2f, s[1] - bitmap.getHeight() / 2f, null);
            } else if (drawable != null) {
                int w = drawable.getIntrinsicWidth() / 2, h = drawable.getIntrinsicHeight() / 2;
                drawable.setBounds((int) s[0] - w, (int) s[1] - h, (int) s[0] + w, (int) s[1] + h);
                drawable.draw(canvas);
            } else {
                paint.setColor(0xFFD32F2F);
                canvas.drawCircle(s[0], s[1], 6 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    /** A tap on a marker (within 24dp) clicks it, anywhere else clicks the map at that point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: drags and pinches neither pan nor zoom as on the real map, and an
        // up anywhere after a down counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        float reach = 24 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            float[] s = toScreen(marker.getPosition());
            if (marker.isVisible() && Math.hypot(s[0] - event.getX(), s[1] - event.getY()) < reach) {
                map.performMarkerClick(marker);
                return true;
            }
        }
        CameraPosition c = map.getCameraPosition();
        float w = world();
        double y = mercator(c.target.latitude) - (event.getY() - getHeight() / 2f) / w;
        map.performMapClick(new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y * 2 * Math.PI)) - Math.PI / 2),
            c.target.longitude + (event.getX() - getWidth() / 2f) / w * 360));
        return true;
    }
}
