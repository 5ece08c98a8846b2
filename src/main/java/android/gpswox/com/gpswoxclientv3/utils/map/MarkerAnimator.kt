/*
 * Slides a map marker to a target by interpolating latitude and longitude.
 */
package android.gpswox.com.gpswoxclientv3.utils.map

import android.animation.ValueAnimator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

object MarkerAnimator {

    /**
     * Moves the marker in a straight line to finalPosition over durationMs.
     */
    fun animateMarkerTo(marker: Marker, finalPosition: LatLng, durationMs: Int) {
        val start = marker.position
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs.toLong()
            addUpdateListener {
                val f = it.animatedFraction.toDouble()
                // Each frame sets start plus (target minus start) times the fraction, e.g.
                // latitude 10 to 12 at fraction 0.25 gives 10.5; the start is read once, before
                // the animation begins.
                marker.position = LatLng(
                    start.latitude + (finalPosition.latitude - start.latitude) * f,
                    start.longitude + (finalPosition.longitude - start.longitude) * f
                )
            }
            start()
        }
    }
}
