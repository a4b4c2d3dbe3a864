/*
 * Builds a Retrofit client for the two registration calls, whose suspend methods return
 * NetworkResponse results. invoke() creates an OkHttpClient with a body-level logger and an
 * interceptor that appends a lang query parameter and the gpswox-app header. It stores that client
 * in the shared okHttpClient and then calls createRetrofit(), which binds the client to the base
 * URL read from preferences.
 */
package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponseAdapterFactory
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.models.SuccessResponseMessage

import net.alexandroid.shpref.ShPref.getString

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginNetworkManager {

    @GET("registration_status")
    suspend fun registrationStatus(): NetworkResponse<SuccessResponse, APIError>

    @POST("register")
    suspend fun register(@Query("email") email:String) : NetworkResponse<SuccessResponseMessage, APIError>

    companion object {
        // Shared between invoke() and createRetrofit(); calling createRetrofit() before any
        // invoke() throws UninitializedPropertyAccessException, and each invoke() replaces the
        // stored client.
        lateinit var okHttpClient: OkHttpClient
        operator fun invoke(): LoginNetworkManager {

            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val headerInterceptor = Interceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .addQueryParameter("lang", getLanguageCode())
                    .build()
                val request = chain.request().newBuilder()
                    .addHeader("gpswox-app", "android_mobile_client")
                    .url(url)
                    .build()

                chain.proceed(request)
            }

            // The logger is added first, so it records the request before the header interceptor
            // adds lang and the gpswox-app header.
            val client = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(headerInterceptor).build()

            okHttpClient = client
            return createRetrofit()
        }

        // Evaluated on every request, so a changed preference applies without rebuilding the
        // client; a stored "pt" is sent as lang=br, "de" passes through as de, and otherwise the
        // "en" default given to the second read applies.
        private fun getLanguageCode(): String = when(getString("language_code_key_pref")){
            "pt" -> "br"
            "iw" -> "he" // hebrew
            else -> getString("language_code_key_pref", "en")
        }

        fun createRetrofit(): LoginNetworkManager {
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(getString("base_app_url", "http://2131886372/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .build()
                .create(LoginNetworkManager::class.java)
        }
    }
}
