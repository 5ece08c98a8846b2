/*
 * Renders the navigation menu as a RecyclerView list of buttons, each showing a title and an icon
 * chosen by its numeric action type. Tapping a row reports that action type, not the row position,
 * to the listener, so the listener receives the same numeric codes that select the icons here.
 * ListAdapter diffs submitted lists using the action type as the row identity and the title as the
 * content.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.NavigationButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class NavButtonsAdapter(
    private val listener: (Int) -> Unit
) : ListAdapter<NavigationButton, NavButtonsAdapter.ViewHolder>(DIFF_CALLBACK) {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(navButton: NavigationButton, listener: (Int) -> Unit) {
            itemView.findViewById<TextView>(R.id.tvMenuItemTitle).apply {
                text = navButton.buttonTitle
            }

            // Action types 1 to 6 map to the new object, history, tools, setup, support and sign
            // out icons; any other value sets no icon in this bind.
            when (navButton.buttonActionType) {
                1 -> itemView.findViewById<ImageView>(R.id.ivMenuIcon)
                    .setImageResource(R.drawable.ic_new_object)
                2 -> itemView.findViewById<ImageView>(R.id.ivMenuIcon)
                    .setImageResource(R.drawable.ic_history)
                3 -> itemView.findViewById<ImageView>(R.id.ivMenuIcon)
                    .setImageResource(R.drawable.ic_tools)
                4 -> itemView.findViewById<ImageView>(R.id.ivMenuIcon)
                    .setImageResource(R.drawable.ic_setup)
                5 -> itemView.findViewById<ImageView>(R.id.ivMenuIcon)
                    .setImageResource(R.drawable.ic_support)
                6 -> itemView.findViewById<ImageView>(R.id.ivMenuIcon)
                    .setImageResource(R.drawable.ic_sign_out)
            }

            // Rebinding replaces the listener, so a recycled row always reports the action type of
            // its current button.
            itemView.setOnClickListener { listener(navButton.buttonActionType) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_navigation_button, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), listener)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<NavigationButton> = object : DiffUtil.ItemCallback<NavigationButton>() {

            override fun areItemsTheSame(
                oldItem: NavigationButton,
                newItem: NavigationButton
            ): Boolean {
                // The action type serves as the row identity, so buttons in one list are told
                // apart only by distinct values.
                return oldItem.buttonActionType == newItem.buttonActionType
            }

            override fun areContentsTheSame(
                oldItem: NavigationButton,
                newItem: NavigationButton
            ): Boolean {
                // Only the title is compared, so a row whose title is unchanged is not rebound.
                return oldItem.buttonTitle == newItem.buttonTitle
            }

        }
    }
}
