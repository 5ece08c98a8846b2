/*
 * Lists photo thumbnails from a list given through submitList, each with a delete button. Rows are
 * matched by image id and rebound only when the url changes. Each bind loads the url with Glide,
 * wires a long press on the photo to openFullView and wires the button to delete, and both
 * callbacks receive that row's image.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.RowImage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class PhotoWithDeleteAdapter(
    private val delete: (RowImage) -> Unit,
    private val openFullView: (RowImage) -> Unit
) : ListAdapter<RowImage, PhotoWithDeleteAdapter.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RowImage>() {
            override fun areItemsTheSame(oldItem: RowImage, newItem: RowImage): Boolean =
                oldItem.id == newItem.id

            // A new url under the same id counts as changed, so the row is rebound and Glide loads
            // the new picture.
            override fun areContentsTheSame(oldItem: RowImage, newItem: RowImage): Boolean =
                oldItem.url == newItem.url

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_with_delete, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), delete, openFullView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            image: RowImage,
            delete: (RowImage) -> Unit,
            openFullView: (RowImage) -> Unit
        ) {
            Glide.with(itemView.context)
                .load(image.url)
                .into(itemView.findViewById<ImageView>(R.id.ivPhoto))
            itemView.findViewById<ImageView>(R.id.ivPhoto).setOnLongClickListener {
                openFullView(image)
                // Returning true consumes the long press, so no plain click handling follows it.
                true
            }
            // Delete only reports the image to the caller; the row stays until a list without that
            // image is submitted.
            itemView.findViewById<Button>(R.id.btnDeletePhoto)
                .setOnClickListener { delete(image) }
        }
    }
}
