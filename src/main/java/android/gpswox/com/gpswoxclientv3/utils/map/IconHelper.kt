/*
 * Renders a drawable resource into a bitmap turned by a course angle.
 */
package android.gpswox.com.gpswoxclientv3.utils.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.core.content.ContextCompat

object IconHelper {

    /**
     * Draws a drawable at its own size, turned by course degrees.
     */
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int, course: Float): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // Positive degrees turn clockwise on screen, and the new bitmap is sized to the rotated
        // bounds, e.g. a 20 by 40 icon at 90 degrees becomes 40 by 20; filtering smooths the
        // edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(course) }, true)
    }
}
