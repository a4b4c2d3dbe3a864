/*
 * Hilt module, installed in the singleton component, that builds the app-wide networking and
 * storage objects. The OkHttpClient is assembled from a body-logging interceptor and an
 * interceptor that adds query parameters. Retrofit wraps that client with Gson conversion and
 * NetworkResponseAdapterFactory, and NetworkingManager is created from that Retrofit. The module
 * also exposes the application, its context and AppDatabase.
 */
package android.gpswox.com.gpswoxclientv3.di

import android.app.Application
import android.content.Context
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponseAdapterFactory
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import net.alexandroid.shpref.ShPref

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object AppModule {

    @Singleton
    @Provides
    fun provideApplication(@ApplicationContext app: Context): MainApplication
        = app as MainApplication

    @Singleton
    @Provides
    fun provideContext(application: Application): Context{
        return application.applicationContext
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // The base URL is read from ShPref only once, when this singleton is first built, so later
        // changes to "base_app_url" do not reach this Retrofit. Retrofit requires the URL to end
        // with "/".
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(ShPref.getString("base_app_url", "http://203.0.113.1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
    }

    @Provides
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    @Provides
    fun providesLoggingInterceptor(): HttpLoggingInterceptor {
        // BODY logs the headers and the full bodies of every request and response.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    @Provides
    fun providesOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        okHttpInterceptor: Interceptor
    ): OkHttpClient {
        // Interceptors run in the order added, so the logger sees each request before the API hash
        // and language parameters are appended. callTimeout limits the whole call to 30 seconds,
        // on top of the read and write limits.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(okHttpInterceptor)
            .callTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Unscoped, so each injection gets a new proxy built from the shared Retrofit.
     */
    @Provides
    fun provideNetworkManager(
        retrofit: Retrofit
    ): NetworkingManager = retrofit.create(
        NetworkingManager::class.java
    )

    @Singleton
    @Provides
    fun provideDatabase(
        @ApplicationContext appContext: Context,
    ): AppDatabase {
        return AppDatabase.getDatabase(appContext)
    }

    @Provides
    fun providesOKHttpInterceptor(): Interceptor {
        // Appends the user's API hash and language to every request
        return Interceptor {
            val request = it.request()
            // Values are read from ShPref on every request, so a new hash or language applies
            // without rebuilding the client. A missing hash is sent as an empty value, and the
            // language defaults to "en".
            val url = request.url.newBuilder()
                .addQueryParameter("user_api_hash", ShPref.getString("user_hash_key_api", ""))
                .addQueryParameter("lang", ShPref.getString("language_code_key_pref", "en"))
                .build()
            val newRequest = request.newBuilder().url(url).build()
            it.proceed(newRequest)
        }
    }
}
