/*
 * Declares the local alert store: saving a list or one alert, deleting one or all, changing one
 * alert's status, and observing the whole list as LiveData wrapped in ResultWrapper.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import androidx.lifecycle.LiveData

interface AlertCacheDataSource {

    suspend fun saveAlertList(alertList: List<AlertCacheEntity>)

    fun observeAlerts(): LiveData<ResultWrapper<List<AlertCacheEntity>>>

    /**
     * DefaultAlertRepository calls this only after the server accepted the status change.
     */
    suspend fun changeAlertStatus(alertsCacheEntity: AlertCacheEntity)

    suspend fun deleteAllAlerts()

    suspend fun deleteAlertItem(alertsCacheEntity: AlertCacheEntity)

    suspend fun saveAlertItem(alertsCacheEntity: AlertCacheEntity)
}
