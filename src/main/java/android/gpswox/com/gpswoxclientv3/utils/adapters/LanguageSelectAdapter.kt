/*
 * Shows a list of languages as rows, each with a radio button labelled with the full name and a
 * flag image. Rows are recycled: getView inflates a row only when no old view is passed in, and
 * keeps the looked-up child views in the view's tag. Selection is not changed here; callers pass a
 * new list to updateSelection and every row is then redrawn from each item's isSelected.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton

/**
 * The list is swapped whole by updateSelection, not edited in place.
 */
class LanguageSelectAdapter(
    private val layoutInflater: LayoutInflater,
    private var languagesList: List<AppLanguage>
) : BaseAdapter() {

    inner class ViewHolder(listItem: View) {
        val rbLanguage: RadioButton = listItem.findViewById(R.id.rbLanguage)
        val ivFlag : ImageView = listItem.findViewById(R.id.ivFlag)
    }

    override fun getCount(): Int {
        return languagesList.count()
    }

    /**
     * Returns the position itself rather than the AppLanguage, so getItem(2) gives 2.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View = convertView ?: layoutInflater.inflate(R.layout.item_language, parent, false)
        // reuse the holder stored in the tag, or create one if the view has none yet
        val listRowHolder: ViewHolder = view.tag as? ViewHolder ?: ViewHolder(view)
        view.tag = listRowHolder

        val item = languagesList[position]
        listRowHolder.rbLanguage.text = item.languageFullName
        listRowHolder.rbLanguage.isChecked = item.isSelected
        listRowHolder.ivFlag.setImageResource(item.languageImage)

        return view
    }

    fun updateSelection(newList: List<AppLanguage>){
        this.languagesList = newList
        notifyDataSetChanged()
    }
}
