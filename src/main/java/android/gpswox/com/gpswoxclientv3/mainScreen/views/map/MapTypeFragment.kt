/*
 * Shows a bottom sheet with two horizontal lists: one to pick the map type and one to toggle map
 * utilities. Both lists are filled from LiveData on a view model shared with the hosting activity.
 * Each tap is sent back to that view model rather than kept in this fragment. onCreateView must
 * run before onActivityCreated, because the observers write into mView and utilitiesAdapter, which
 * are lateinit.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.map

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.SelectableTypeImage
import android.gpswox.com.gpswoxclientv3.utils.adapters.MultiSelectImagesAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.SelectableImageAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_map_type.view.*

class MapTypeFragment : BottomSheetDialogFragment() {

    companion object{
        val TAG = MapTypeFragment::class.java.simpleName
        fun newInstance() = MapTypeFragment()
    }

    lateinit var mView: View
    lateinit var utilitiesAdapter: MultiSelectImagesAdapter


    private var mContext: Context? = null

    // Scoped to the activity so the map screen and this sheet see the same selections; activity!!
    // throws if the fragment is not attached when this is first read.
    private val mMainFragmentsSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(MainFragmentsSharedViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View {
        mView = inflater.inflate(R.layout.fragment_map_type, container, false)
        mContext = context

        mView.rcMapType.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,false)

        mView.rcUtilities.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)

        // The adapter must exist before it is attached below and before the utilities observer
        // submits lists to it.
        setupUtilitiesAdapter()

        Log.e(TAG,"mapTypeFragment")


        mView.rcUtilities.adapter = utilitiesAdapter

        return mView
    }

    private fun setupUtilitiesAdapter() {
        utilitiesAdapter = MultiSelectImagesAdapter {
            Log.e(TAG,"selectedItem: ${it.imageId}")
            mMainFragmentsSharedViewModel.updateUtilitiesSelections(it)

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A new SelectableImageAdapter is built on every emission, so the map-type row is replaced
        // whole each time the list changes.
        mMainFragmentsSharedViewModel.mapTypesList.observe(this, Observer { it ->
            mView.rcMapType.adapter =
                SelectableImageAdapter(it) { selectableTypeImage: SelectableTypeImage ->
                    mMainFragmentsSharedViewModel.setMapType(selectableTypeImage.type)
                }
        })

        mMainFragmentsSharedViewModel.mapUtilitiesList.observe(this, Observer {
            // Submitting null first empties the adapter, so the next submit replaces the shown
            // items outright.
            utilitiesAdapter.submitList(null)
            utilitiesAdapter.submitList(it)
        })
    }
}
