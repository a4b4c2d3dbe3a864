/*
 * Supplies the login screen's non-network data: the language choices, two server lists read from
 * string-array resources, and the build's flavor value.
 */
package android.gpswox.com.gpswoxclientv3.login.repository.local

import android.content.Context
import android.gpswox.com.gpswoxclientv3.BuildConfig
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers

class LocalLoginActivityData(private val context: Context) {

    /**
     * Delegates to OthersHelpers and passes it the context that reading resources needs.
     */
    fun getLanguagesList(): List<AppLanguage> = OthersHelpers.getLanguagesList(context)

    fun getShowingServerList(): List<String> = context.resources.getStringArray(R.array.servers_displayed).toList()

    fun getActualServerList(): List<String> = context.resources.getStringArray(R.array.servers_actual).toList()

    fun getAppFlavor(): String = BuildConfig.APP_FLAVOR
}
