/*
 * Converts device positions and stored coordinate JSON into map values, and builds a geofence's
 * polygon and name-label marker, which share one colour. Geocoding and single-point parsing turn
 * every failure into "-" or null, while list parsing lets malformed JSON throw to the caller.
 */
package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Geocoder
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

object LocationHelper {

    private data class Point(val lat: Double, val lng: Double)

    /**
     * The street address of a position, or "-" when none is known.
     */
    fun getAddress(context: Context?, latLng: LatLng): String = try {
        /**
         * A null context, a geocoder error or an empty result all end as "-".
         */
        Geocoder(context!!, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
            ?.firstOrNull()?.getAddressLine(0) ?: "-"
    } catch (e: Exception) {
        "-"
    }

    fun getLatLngObject(device: Device) = LatLng(device.lat, device.lng)

    /**
     * Reads one {"lat": .., "lng": ..} point.
     */
    fun getLatLngFromCoordinates(coordinates: String?): LatLng? = try {
        // Null or empty text decodes to null, giving a null LatLng.
        Gson().fromJson(coordinates, Point::class.java)?.let { LatLng(it.lat, it.lng) }
    } catch (e: Exception) {
        null
    }

    /**
     * Reads a list of {"lat": .., "lng": ..} points.
     */
    fun parseCoordinatesJson(coordinatesJson: String): List<LatLng> {
        // Empty text decodes to a null list, which becomes an empty list.
        val points: List<Point>? = Gson().fromJson(coordinatesJson, object : TypeToken<List<Point>>() {}.type)
        return points.orEmpty().map { LatLng(it.lat, it.lng) }
    }

    /**
     * A marker at the middle of the points that shows the geofence's name as its image.
     */
    fun getPolygonTextMarkerOptions(geofence: Geofence, points: List<LatLng>): MarkerOptions {
        val name = geofence.name ?: ""
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 32f; color = geofenceColor(geofence) }
        // The width is the measured text plus 2 pixels, and drawing at baseline 32 in a 40-pixel
        // height leaves room below the letters, e.g. a 100-pixel name gives a 102 by 40 bitmap.
        val bitmap = Bitmap.createBitmap(paint.measureText(name).toInt() + 2, 40, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(name, 1f, 32f, paint)
        // The marker sits at the mean of the vertices, e.g. corners (0,0), (0,2), (2,2) and (2,0)
        // give (1,1).
        return MarkerOptions()
            .position(LatLng(points.map { it.latitude }.average(), points.map { it.longitude }.average()))
            .title(name)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    fun getPolygonOptions(geofence: Geofence, points: List<LatLng>): PolygonOptions {
        val color = geofenceColor(geofence)
        // The fill is the stroke colour at alpha 60 of 255.
        return PolygonOptions().addAll(points).strokeColor(color).strokeWidth(3f)
            .fillColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)))
    }

    /**
     * Any parse failure falls back to blue.
     */
    private fun geofenceColor(geofence: Geofence) = try {
        Color.parseColor(geofence.polygon_color)
    } catch (e: Exception) {
        Color.BLUE
    }
}
