/*
 * Declares the alert operations: refreshing and observing the cached list, deleting or toggling
 * one alert, fetching the form data for adding or editing, and saving a new or edited alert. Each
 * suspend call reports success or an error message through ResultWrapper.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AlertPost
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.EditAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import androidx.lifecycle.LiveData

interface AlertsRepository {

    /**
     * Returns only Unit; the refreshed list reaches callers through observeAlerts.
     */
    suspend fun updateAlerts(): ResultWrapper<Unit>

    fun observeAlerts(): LiveData<ResultWrapper<List<AlertCacheEntity>>>

    suspend fun deleteAlertItem(alert: AlertCacheEntity): ResultWrapper<Unit>

    suspend fun changeAlertStatus(alert: AlertCacheEntity): ResultWrapper<Unit>

    suspend fun addAlertData(): ResultWrapper<AddAlertDataNetworkResponse>

    /**
     * alertId selects which alert's current data is fetched.
     */
    suspend fun editAlertData(alertId: Int): ResultWrapper<EditAlertDataNetworkResponse>

    suspend fun addAlert(alertPost: AlertPost): ResultWrapper<Unit>

    suspend fun editAlert(alertId: Int, alertPost: AlertPost): ResultWrapper<Unit>
}
