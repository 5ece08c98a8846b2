package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Stands where Hilt's generated base would: it makes the fragment's view model through its
 * generated factory, with the app's repository.
 */
abstract class Hilt_AlertListFragment : Fragment() {

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(this, arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                AlertsListViewModel_Factory.create(Provider { handle }, MainApplication.instance.alertsRepositoryProvider).get() as T
        }
}
