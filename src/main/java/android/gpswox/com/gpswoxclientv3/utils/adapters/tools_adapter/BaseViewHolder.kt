/*
 * A view holder that subclasses fill with one item of type T through bind.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters.tools_adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
