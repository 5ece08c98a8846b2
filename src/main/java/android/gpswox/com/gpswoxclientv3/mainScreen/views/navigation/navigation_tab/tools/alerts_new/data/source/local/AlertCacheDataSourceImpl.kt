/*
 * Local alert store that forwards each call to AlertDao; the only added step wraps each list the
 * DAO emits in ResultWrapper.Success, while saves and deletes pass straight through as suspend
 * calls.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.utils.database.daos.AlertDao
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

class AlertCacheDataSourceImpl(private val alertDao: AlertDao) : AlertCacheDataSource {

    override suspend fun saveAlertList(alertList: List<AlertCacheEntity>) =
        alertDao.saveAlertList(alertList)

    /**
     * Every DAO emission becomes a Success, so observers of this LiveData never get a failure case
     * from the cache.
     */
    override fun observeAlerts(): LiveData<ResultWrapper<List<AlertCacheEntity>>> =
        alertDao.observeAlerts().map getDataFromCache@{
            return@getDataFromCache ResultWrapper.Success(it)
        }

    /**
     * A status change is stored by saving the whole entity through the same DAO call as
     * saveAlertItem, so the entity must already hold the new status.
     */
    override suspend fun changeAlertStatus(alertsCacheEntity: AlertCacheEntity) {
        alertDao.saveAlertItem(alertsCacheEntity)
    }

    override suspend fun deleteAllAlerts() = alertDao.deleteAllAlerts()

    /**
     * Only the id reaches the DAO; other fields of the entity play no part.
     */
    override suspend fun deleteAlertItem(alertsCacheEntity: AlertCacheEntity) {
        alertDao.deleteAlertItem(alertsCacheEntity.id)
    }

    override suspend fun saveAlertItem(alertsCacheEntity: AlertCacheEntity) {
        alertDao.saveAlertItem(alertsCacheEntity)
    }
}
