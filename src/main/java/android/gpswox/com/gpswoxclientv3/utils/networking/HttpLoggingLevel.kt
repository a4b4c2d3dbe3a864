package android.gpswox.com.gpswoxclientv3.utils.networking

import okhttp3.logging.HttpLoggingInterceptor

/** Sets the logging level in the call form the managers use (OkHttp 4 has it as a property). */
fun HttpLoggingInterceptor.level(level: HttpLoggingInterceptor.Level) {
    this.level = level
}
