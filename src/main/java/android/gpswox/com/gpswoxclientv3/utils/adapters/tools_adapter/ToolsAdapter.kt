/*
 * Shows a mixed list of titles, subtitles and buttons in a RecyclerView. getItemViewType maps each
 * element's class to a view type code, and onCreateViewHolder inflates the matching layout for
 * that code. onBindViewHolder then casts the element back to its class and hands it to that
 * holder's bind. Clicking a button row passes its AdapterButton to the listener given to the
 * constructor.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters.tools_adapter

import android.gpswox.com.gpswoxclientv3.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Each element of dataList must be an AdapterTitle, AdapterSubtitle or AdapterButton; any other
 * element makes getItemViewType throw.
 */
class ToolsAdapter(val dataList: List<Any>, val listener: (AdapterButton) -> Unit) :
        RecyclerView.Adapter<BaseViewHolder<*>>() {

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_SUBTITLE = 1
        private const val TYPE_BUTTON = 2
    }

    /**
     * viewType comes from getItemViewType, so only the three codes in the companion are expected,
     * and any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        when (viewType) {
            TYPE_TITLE -> {
                return TitleViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_title, parent, false))
            }
            TYPE_SUBTITLE -> {
                return SubtitleViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_subtitle, parent, false))
            }
            TYPE_BUTTON -> {
                return ButtonViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_button, parent, false))
            }
            else -> throw IllegalArgumentException("Invalid data type")
        }
    }

    /**
     * The holder was created for this position's view type, so each cast matches the element's
     * class; for example, a TitleViewHolder receives an AdapterTitle.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val data = dataList[position]
        when (holder) {
            is TitleViewHolder -> holder.bind(data as AdapterTitle)
            is SubtitleViewHolder -> holder.bind(data as AdapterSubtitle)
            is ButtonViewHolder -> holder.bind(data as AdapterButton)
            else -> throw IllegalArgumentException("Invalid Holder type at: $position")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (dataList[position]) {
            is AdapterTitle -> TYPE_TITLE
            is AdapterSubtitle -> TYPE_SUBTITLE
            is AdapterButton -> TYPE_BUTTON
            else -> throw IllegalArgumentException("Invalid data type at: $position")
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class TitleViewHolder(itemView: View) : BaseViewHolder<AdapterTitle>(itemView) {
        override fun bind(item: AdapterTitle) {
            itemView.findViewById<TextView>(R.id.tvToolsTitle).text = item.title
        }
    }

    inner class SubtitleViewHolder(itemView: View) : BaseViewHolder<AdapterSubtitle>(itemView) {
        override fun bind(item: AdapterSubtitle) {
            itemView.findViewById<TextView>(R.id.tvToolsSubtitle).text = item.subtitle
        }
    }

    inner class ButtonViewHolder(itemView: View) : BaseViewHolder<AdapterButton>(itemView) {
        override fun bind(item: AdapterButton) {
            itemView.findViewById<TextView>(R.id.tvButtonName).text = item.buttonText
            // The click listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                listener.invoke(item)
            }
        }
    }
}
