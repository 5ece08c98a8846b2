/*
 * Contract for the alert server calls: listing, status change, deletion, and creating or editing
 * an alert from an AlertPost, plus two calls that return AddAlertDataNetworkResponse and
 * EditAlertDataNetworkResponse. Each is a suspend function that returns a NetworkResponse typed
 * with its expected payload and APIError.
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

interface AlertNetworkDataSource {

    suspend fun getAlertList(): NetworkResponse<AlertsNetworkResponse, APIError>

    /**
     * Takes the whole cached entity, but the implementation sends only its id and active flag, so
     * active must already hold the status to store.
     */
    suspend fun changeAlertStatus(alert: AlertCacheEntity): NetworkResponse<SuccessResponse, APIError>

    suspend fun deleteAlertItem(alert: AlertCacheEntity): NetworkResponse<SuccessResponse, APIError>

    /**
     * Needs the id of an existing alert, while addAlertData takes no argument.
     */
    suspend fun editAlertData(alertId: Int): NetworkResponse<EditAlertDataNetworkResponse, APIError>

    suspend fun addAlertData(): NetworkResponse<AddAlertDataNetworkResponse, APIError>

    suspend fun addAlert(alertPost: AlertPost): NetworkResponse<SuccessResponse, APIError>

    /**
     * Takes the same AlertPost shape as addAlert, plus the id of the alert to change.
     */
    suspend fun editAlert(alertId: Int, alertPost: AlertPost): NetworkResponse<SuccessResponse, APIError>

}
