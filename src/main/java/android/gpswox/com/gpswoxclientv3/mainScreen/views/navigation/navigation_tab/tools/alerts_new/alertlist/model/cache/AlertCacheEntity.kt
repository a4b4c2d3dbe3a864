package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/** An alert as the list keeps it in the local database. */
@Entity(tableName = "alerts")
data class AlertCacheEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val active: Boolean
)
