/*
 * Implements the alert network contract by running each NetworkingManager call inside withContext
 * on an injected dispatcher. The work runs on that dispatcher rather than the caller's, and the
 * call's result is returned unchanged once it completes. No response is inspected, cached or
 * transformed here.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AlertPost
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.EditAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.AlertsNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ioDispatcher defaults to Dispatchers.IO; passing another dispatcher, such as a test one, changes
 * where every call in this class runs.
 */
class AlertNetworkDataSourceImpl(
    private val networkingManager: NetworkingManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AlertNetworkDataSource {

    /**
     * Return types are inferred from the NetworkingManager calls and must match the interface's
     * NetworkResponse types, or these overrides will not compile.
     */
    override suspend fun getAlertList() = withContext(ioDispatcher) {
        networkingManager.getAlertList()
    }

    override suspend fun changeAlertStatus(alert: AlertCacheEntity) =
        withContext(ioDispatcher) {
            // Of the entity, only id and active are sent, so a caller toggling status sets active
            // before this call.
            networkingManager.changeAlertStatusNew(alert.id, alert.active)
        }

    override suspend fun deleteAlertItem(alert: AlertCacheEntity) =
        withContext(ioDispatcher) {
            // Only the id is sent; the cached copy is left as it is.
            networkingManager.deleteAlertNew(alert.id)
        }

    override suspend fun editAlertData(alertId: Int) =
        withContext(ioDispatcher) { networkingManager.editAlertData(alertId) }

    override suspend fun addAlertData() =
        withContext(ioDispatcher) { networkingManager.addAlertData() }


    override suspend fun addAlert(alertPost: AlertPost) =
        withContext(ioDispatcher) { networkingManager.addAlert(alertPost) }

    /**
     * The target id and the AlertPost body are passed through together, unchanged.
     */
    override suspend fun editAlert(alertId: Int, alertPost: AlertPost) =
        withContext(ioDispatcher) { networkingManager.editAlert(alertId, alertPost) }
}
