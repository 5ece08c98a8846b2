/*
 * Shows notification events in a RecyclerView from a list handed in through submitList. The diff
 * callback decides which rows change. Each bound row gets its title, time and icon from the event,
 * and a click on the row passes that event back to the constructor's listener. The title text and
 * the icon come from NotificationHelper, while the time is shown exactly as the event holds it.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.utils.helpers.NotificationHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class NotificationsAdapter(private val listener: (Event) -> Unit) : ListAdapter<Event, NotificationsAdapter.ViewHolder>(
    DIFF_CALLBACK
) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Event>() {
            override fun areItemsTheSame(oldItem: Event, newItem: Event) =
                oldItem.id == newItem.id

            // Contents are judged by id alone, the same test as identity, so an event that keeps
            // its id but changes other fields is not rebound.
            override fun areContentsTheSame(oldItem: Event, newItem: Event) =
                oldItem.id == newItem.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), listener)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            event: Event,
            listener: (Event) -> Unit
        ) {
            // The listener is set again on every bind, so a recycled row always reports the event
            // it now shows.
            itemView.setOnClickListener { listener(event) }
            itemView.findViewById<TextView>(R.id.tvNotificationTitle).text =
                getCorrectEventName(itemView.context, event)
            itemView.findViewById<TextView>(R.id.tvNotificationDate).text =
                getCorrectEventTime(event)
            itemView.findViewById<ImageView>(R.id.ivNotifIcon)
                .setImageResource(NotificationHelper.getRightDrawable(event))
        }

        private fun getCorrectEventTime(event: Event) = event.time

        private fun getCorrectEventName(context: Context, event: Event) =
            NotificationHelper.getNotificationDescription(context, event)
    }

}
