/*
 * Shows one of several setup lists as a full-screen dialog of plain strings, picking the list by
 * an integer type stored in the fragment arguments. newInstance stores the type, onCreateView
 * reads it back, inflates the layout and attaches the adapter, and onActivityCreated then
 * subscribes to the matching LiveData of the activity-scoped SetupSharedViewModel. Each emitted
 * list is reduced to one text field per item before being handed to the adapter. For types 2 to 5,
 * reaching the bottom of the scroll view asks the view model for the next page, unless it reports
 * that a load is still running.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupSharedViewModel
import android.gpswox.com.gpswoxclientv3.utils.adapters.DialogTitlesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_dialog_detailed_setup_list_.view.*

class DetailedSetupListFragmentDialog : DialogFragment() {
    companion object {
        /**
         * The type is stored under the key "type", which onCreateView reads back, so the dialog
         * should be built through this factory rather than the constructor.
         */
        fun newInstance(type: Int): DetailedSetupListFragmentDialog {
            val fragment = DetailedSetupListFragmentDialog()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var rootView: View
    private var isArgumentsValid: Boolean = false
    // Stays -1 if no type is read; any value outside 1 to 5 ends in the else branch of
    // onActivityCreated, which shows a toast and dismisses.
    private var selectedType: Int = -1
    private val rcAdapter: DialogTitlesAdapter = DialogTitlesAdapter()
    // Scoped to the activity, so the dialog sees the same data and loading flag as other fragments
    // of that activity; activity!! throws if this is first read while detached.
    private val sharedViewModel: SetupSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SetupSharedViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimations

        if (arguments != null) {
            // Bundle.getInt yields 0 for a missing key, so a bundle without "type" gives
            // selectedType 0, which the else branch of onActivityCreated handles.
            if (arguments?.getInt("type") != null) {
                selectedType = arguments?.getInt("type")!!
                isArgumentsValid = true
            } else {
                dismiss()
            }
        } else {
            dismiss()
        }

        // Inflate the layout for this fragment
        rootView =
            inflater.inflate(R.layout.fragment_dialog_detailed_setup_list_, container, false)
        // initRc reads views through rootView, so it must run after the inflate above.
        initRc()
        return rootView
    }

    private fun initRc() {
        rootView.rcDialogRc.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.rcDialogRc.adapter = rcAdapter
    }

    private fun setGlobalListeners() {
        rootView.fabCloseDialog.setOnClickListener {
            dismiss()
        }

        // Load the next page once the list is scrolled to the bottom
        rootView.nsvDialogRoot.viewTreeObserver.addOnScrollChangedListener {
            // The last child of the scroll view is its content; diff is how far its bottom lies
            // below the visible bottom, e.g. bottom 2000, height 800, scrollY 1200 gives 0, the
            // end of the list.
            val view = rootView.nsvDialogRoot.getChildAt(rootView.nsvDialogRoot.childCount - 1)
            val diff = (view.bottom - (rootView.nsvDialogRoot.height + rootView.nsvDialogRoot.scrollY))
            if (diff == 0) {
                // Scroll events keep firing while a page loads, so this guard stops the same page
                // from being requested again and again.
                if (!sharedViewModel.isLoading()) {
                    // Type 1 has no branch here, so the groups list never requests further pages.
                    when (selectedType) {
                        2 -> {
                            sharedViewModel.getNextUserDriversPage()
                        }
                        3 -> {
                            sharedViewModel.getNextEventsPage()
                        }
                        4 -> {
                            sharedViewModel.getNextGprsTemplatesPage()
                        }
                        5 -> {
                            sharedViewModel.getNextSmsTemplatesPage()
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each branch sets the title and maps every item to a single string (title, name or
        // protocol) before submitting it to the adapter.
        when (selectedType) {
            1 -> {
                setTitle(getString(R.string.objectGroups))
                sharedViewModel.observeGroupsData().observe(viewLifecycleOwner, Observer {
                    rcAdapter.submitList(it.map { it.title })
                })
            }
            2 -> {
                setTitle(getString(R.string.drivers))
                sharedViewModel.observeUserDriversData().observe(viewLifecycleOwner, Observer {
                    rcAdapter.submitList(it.map { it.name })
                })
            }
            3 -> {
                setTitle(getString(R.string.events))
                sharedViewModel.observeCustomEventsList().observe(viewLifecycleOwner, Observer {
                    rcAdapter.submitList(it.map { it.protocol })
                })
            }
            4 -> {
                setTitle(getString(R.string.gprsTemplates))
                sharedViewModel.observeGprsTemplesList().observe(viewLifecycleOwner, Observer {
                    rcAdapter.submitList(it.map { it.title })
                })
            }
            5 -> {
                setTitle(getString(R.string.sms_templates))
                sharedViewModel.observeSmsTemplesList().observe(viewLifecycleOwner, Observer {
                    rcAdapter.submitList(it.map { it.title })
                })
            }
            else -> {
                Toast.makeText(
                    requireActivity(),
                    R.string.something_wrong,
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
            }
        }
        // Clears the shared loading flag before the scroll listener is attached, so the first
        // scroll to the bottom can request a page.
        sharedViewModel.setLoading(loading = false)
        setGlobalListeners()
    }

    private fun setTitle(title: String) {
        rootView.tvDialogTitle.text = title
    }

    override fun getTheme(): Int = R.style.FullScreenDialogStyle

}
