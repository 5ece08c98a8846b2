/*
 * An empty view model with no state or methods.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import androidx.lifecycle.ViewModel

class MainSetupViewModel : ViewModel()
