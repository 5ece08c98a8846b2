/*
 * Tells DiffUtil that two alert rows are the same row when their ids match, and that a row needs
 * rebinding when the two entities are not equal.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import androidx.recyclerview.widget.DiffUtil

/**
 * Compares alert rows.
 */
class AlertDiffCallback : DiffUtil.ItemCallback<AlertCacheEntity>() {
    override fun areItemsTheSame(oldItem: AlertCacheEntity, newItem: AlertCacheEntity) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: AlertCacheEntity, newItem: AlertCacheEntity) = oldItem == newItem
}
