package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An alert as cached in Room and shown in the list; active is 1 or 0.
 */
@Entity(tableName = "alerts")
data class AlertCacheEntity(
    @PrimaryKey val id: Int,
    var active: Int,
    val name: String,
    val updated_at: String
)
