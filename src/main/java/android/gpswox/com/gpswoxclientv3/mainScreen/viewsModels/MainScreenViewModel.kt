package android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels

import android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.Local.LocalMapActivityData
import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MainScreenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The pages of the navigation drawer: navigation, groups, devices.
     */
    fun getNavFragments() = LocalMapActivityData(getApplication()).getNavFragments()
}
