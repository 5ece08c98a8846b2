/*
 * Each method calls the network source and passes its response to toResult. toResult runs the
 * success step only for Success and turns every other outcome into an Error with the response's
 * message. Only the list operations write to the cache: fetching form data returns the body
 * unchanged, and adding or editing touches the network alone, so the cached list changes only
 * through updateAlerts.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AlertPost
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.mappers.AlertCacheMapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local.AlertCacheDataSource
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.AlertNetworkDataSource
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import javax.inject.Inject

/**
 * The server is the source of truth; Room keeps what it last said, which the list observes.
 * A change reaches the cache only after the server took it.
 */
class DefaultAlertRepository @Inject constructor(
    private val alertNetworkDataSource: AlertNetworkDataSource,
    private val alertCacheDataSource: AlertCacheDataSource,
    private val newsCacheMapper: AlertCacheMapper
) : AlertsRepository {

    /**
     * Deletes every cached row before saving the new ones, so alerts gone from the server leave
     * the cache too.
     */
    override suspend fun updateAlerts() = alertNetworkDataSource.getAlertList().toResult {
        alertCacheDataSource.deleteAllAlerts()
        alertCacheDataSource.saveAlertList(newsCacheMapper.mapFromEntityList(it.items.alerts))
    }

    override fun observeAlerts() = alertCacheDataSource.observeAlerts()

    override suspend fun deleteAlertItem(alert: AlertCacheEntity) =
        alertNetworkDataSource.deleteAlertItem(alert).toResult { alertCacheDataSource.deleteAlertItem(alert) }

    override suspend fun changeAlertStatus(alert: AlertCacheEntity) =
        alertNetworkDataSource.changeAlertStatus(alert).toResult { alertCacheDataSource.changeAlertStatus(alert) }

    /**
     * The body is returned as is; nothing is cached.
     */
    override suspend fun addAlertData() = alertNetworkDataSource.addAlertData().toResult { it }

    override suspend fun editAlertData(alertId: Int) = alertNetworkDataSource.editAlertData(alertId).toResult { it }

    /**
     * Success carries Unit; the new alert shows in the list only after updateAlerts runs.
     */
    override suspend fun addAlert(alertPost: AlertPost) =
        alertNetworkDataSource.addAlert(alertPost).toResult { }

    override suspend fun editAlert(alertId: Int, alertPost: AlertPost) =
        alertNetworkDataSource.editAlert(alertId, alertPost).toResult { }

    /**
     * The success step runs inside this suspend call, so cache writes finish before the result
     * returns. ApiError, NetworkError and UnknownError all become Error, and errorMessage!! throws
     * if that extension gives null for the response.
     */
    private suspend fun <T : Any, R> NetworkResponse<T, APIError>.toResult(onSuccess: suspend (T) -> R): ResultWrapper<R> =
        if (this is NetworkResponse.Success) ResultWrapper.Success(onSuccess(body)) else ResultWrapper.Error(errorMessage!!)
}
