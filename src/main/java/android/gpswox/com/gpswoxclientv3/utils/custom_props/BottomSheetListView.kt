/*
 * A ListView that keeps touch gestures for itself while scrolled, so an enclosing container does
 * not take them over.
 */
package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AbsListView
import android.widget.ListView

class BottomSheetListView(context: Context, attrs: AttributeSet) : ListView(context, attrs) {
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Keeps the parent from intercepting the rest of this gesture while the list is away from
        // its top.
        if (canScrollVertically(this)) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(ev)
    }

    /**
     * True exactly when the list has children and is not at the top; for example, first visible
     * position 0 with the first child at top -20 counts.
     */
    private fun canScrollVertically(absListView: AbsListView?): Boolean {
        var canScroll = false
        if (absListView != null && absListView.childCount > 0) {
            var canScrollVertically = false
            val isAtTop =
                absListView.firstVisiblePosition == 0 && absListView.getChildAt(0)!!
                    .top == 0
            val isAtBottom = !isAtTop && (absListView.lastVisiblePosition
                    == absListView.childCount)
            if (!isAtTop || isAtBottom) {
                canScrollVertically = true
            }
            canScroll = canScrollVertically
        }
        return canScroll
    }

    /**
     * Claiming every event sends touches to this list's own onTouchEvent rather than to its rows.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

}
