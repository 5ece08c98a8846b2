/*
 * Shows cached alerts in a RecyclerView list, giving each row the list's view model and two
 * callbacks. onCreateViewHolder inflates a data-bound row through ViewHolder.from.
 * onBindViewHolder passes the item at that position to ViewHolder.bind, which sets the layout
 * variables, sets the active toggle and wires the three click handlers. A toggle tap flips the
 * alert's active flag in place and sends the alert to the view model. Edit and delete taps pass
 * the alert to the constructor's callbacks.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.databinding.ItemAlertBinding
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class AlertsAdapterNew(
    private val viewModel: AlertsListViewModel,
    private val onEditAlertItem: (AlertCacheEntity) -> Unit,
    private val onDeleteAlertItem: (AlertCacheEntity) -> Unit,
) : ListAdapter<AlertCacheEntity, AlertsAdapterNew.ViewHolder>(AlertDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(viewModel, getItem(position), onEditAlertItem, onDeleteAlertItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * The private constructor means rows are only made through from, which inflates the binding
     * without attaching it to the parent.
     */
    class ViewHolder private constructor(val binding: ItemAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            viewModel: AlertsListViewModel,
            alert: AlertCacheEntity,
            onEditAlertItem: (AlertCacheEntity) -> Unit,
            onDeleteAlertItem: (AlertCacheEntity) -> Unit,
        ) {
            binding.viewmodel = viewModel
            binding.alert = alert
            // Only 0 and 1 are mapped; any other value leaves the button's checked state as it
            // was.
            when(alert.active) {
                0 -> binding.rbActive.isChecked = false
                1 -> binding.rbActive.isChecked = true
            }
            binding.rbActive.setOnClickListener {
                // Flips 0 to 1 and 1 to 0 on the bound object itself, so the list's item changes
                // too; any other value stays as it is, but the view model is still called.
                if(alert.active == 0) alert.active = 1
                else if(alert.active == 1) alert.active = 0
                viewModel.changeAlertStatus(alert)
            }

            binding.fabDelete.setOnClickListener {
                onDeleteAlertItem.invoke(alert)
            }

            binding.fabEdit.setOnClickListener {
                onEditAlertItem.invoke(alert)
            }
            // Applies the viewmodel and alert variables at once rather than on the next frame.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                return ViewHolder(ItemAlertBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

}
