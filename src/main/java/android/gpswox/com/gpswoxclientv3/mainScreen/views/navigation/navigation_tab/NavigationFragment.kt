/*
 * Shows the navigation tab's menu: a header with the stored user email and a vertical list of
 * buttons. onCreateView inflates the layout, builds the list adapter and fills the header.
 * onActivityCreated then observes the view model's menu item ids, turns them into labelled buttons
 * and submits them to the adapter. A tap passes an integer code to the adapter's callback, which
 * opens a screen, starts a support email or logs the user out.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.login.views.LoginActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.AddEditObjectActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.ToolsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.viewmodels.NavigationViewModel
import android.gpswox.com.gpswoxclientv3.models.NavigationButton
import android.gpswox.com.gpswoxclientv3.models.NavigationItemsId
import android.gpswox.com.gpswoxclientv3.utils.adapters.NavButtonsAdapter
import android.gpswox.com.gpswoxclientv3.utils.networking.FreeRequestCallers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.iid.FirebaseInstanceId

import net.alexandroid.shpref.ShPref

import org.jetbrains.anko.support.v4.email
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.startActivity

class NavigationFragment : Fragment() {

    /**
     * Assigned in onCreateView before prepareRc and prepareViewInfo run, since both look up views
     * through it.
     */
    private lateinit var rootView: View
    /**
     * Created on first access in setObservers and scoped to this fragment, so it lasts across
     * configuration changes of the fragment.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(NavigationViewModel::class.java) }
    /**
     * Set by setupAdapter inside onCreateView. setObservers can use it because onActivityCreated
     * runs after onCreateView.
     */
    private lateinit var adapter: NavButtonsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.navigation_fragment, container, false)
        prepareRc()
        prepareViewInfo()
        return rootView
    }

    companion object {
        fun newInstance() =
                NavigationFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    private fun setObservers(){
        val list = ArrayList<NavigationButton>()
        // The fragment is the lifecycle owner, so updates are delivered only while it is active.
        // Each item's id is a string resource turned into the button label with getString.
        viewModel.observeMenuItems().observe(this, object: androidx.lifecycle.Observer<List<NavigationItemsId>> {
            override fun onChanged(navigationItemIds: List<NavigationItemsId>) {
                navigationItemIds.forEach {navigationItemsId ->
                    list.add(NavigationButton(getString(navigationItemsId.id), navigationItemsId.buttonActionType))
                }
                adapter.submitList(list)
            }
        })
    }

    private fun prepareViewInfo(){
        // Falls back to the welcome string when no "user_email" value is stored.
        rootView.findViewById<TextView>(R.id.tvUsername).text = ShPref.getString("user_email", getString(R.string.welcome))
    }

    private fun setupAdapter(){
        // The callback gets an integer code. A value outside 1 to 6 matches no branch and nothing
        // happens.
        adapter =  NavButtonsAdapter{item ->
            when (item){
                1 ->{
                    startActivity<AddEditObjectActivity>()
                }
                2 ->{
                    startActivity<HistorySelectActivity>()
                }
                3 ->{
                    startActivity<ToolsActivity>()
                }
                4 ->{
                    startActivity<SetupActivity>()
                }
                5 ->{
                    // Opens an email composer with the support address, subject and body text all
                    // taken from string resources.
                    email(getString(R.string.support_email), getString(R.string.support), getString(R.string.support_prefix_text))
                }
                6 ->{
                    // On logout, the server is sent "logoutkey" for the signed-in user, then stored
                    // preferences are wiped, the instance id is deleted and all notifications are
                    // cancelled. Only after that does the login screen open and the host activity finish.
                    FreeRequestCallers.updateTokenServerRequest("logoutkey")
                    ShPref.clear()
                    deleteFirebaseInstance()
                    // context!! throws if the fragment is no longer attached when logout is
                    // tapped.
                    NotificationManagerCompat.from(context!!).cancelAll()
                    val intent = intentFor<LoginActivity>()
                    // If LoginActivity is already in the task, the activities above it are cleared
                    // instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    activity?.finish()
                }
            }
        }
    }

    private fun deleteFirebaseInstance(){
        // deleteInstanceId is a blocking call, so it runs on a new thread and does not hold up the
        // logout flow on the main thread.
        Thread { FirebaseInstanceId.getInstance().deleteInstanceId() }.start()
    }
    private fun prepareRc(){
        // The adapter must exist before it is attached to the RecyclerView on the next lines.
        setupAdapter()
        rootView.findViewById<RecyclerView>(R.id.rcMenuButtons).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcMenuButtons).adapter = adapter
    }

}
