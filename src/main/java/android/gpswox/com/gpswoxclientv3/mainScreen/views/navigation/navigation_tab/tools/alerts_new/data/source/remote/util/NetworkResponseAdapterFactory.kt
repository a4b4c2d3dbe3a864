/*
 * Makes Retrofit calls report each server answer, and each failure passed to enqueue, as a
 * successful Response holding a NetworkResponse. The factory accepts only return types of the form
 * Call<NetworkResponse<S, E>>. The adapter has Retrofit convert bodies as S, and each
 * NetworkResponseCall forwards to the real Call and sorts its outcome into Success, ApiError,
 * NetworkError or UnknownError.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets suspend service methods return NetworkResponse<S, E>: Retrofit asks for a
 * Call<NetworkResponse<S, E>>, which this factory builds over the plain Call<S>. The error body
 * is read with Retrofit's own converter for E.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null hands the method to the next adapter factory. For example, a
        // Call<List<Int>> return type fails the second check, because its type argument is not a
        // NetworkResponse.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) return null

        val successType = getParameterUpperBound(0, responseType)
        val errorType = getParameterUpperBound(1, responseType)
        // This converter is looked up once, while the adapter for the service method is set up,
        // not once per call. If no converter can produce E, Retrofit throws at that point.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return NetworkResponseAdapter<Any, Any>(successType, errorConverter)
    }
}

private class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

    /**
     * Retrofit converts a successful body with this type, so the body converter sees S, not
     * NetworkResponse.
     */
    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> = NetworkResponseCall(call, errorConverter)
}

private class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                // HTTP errors also arrive here, wrapped as a success. This call never invokes the
                // caller's onFailure.
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                // An IOException, such as a timeout or a lost connection, becomes a NetworkError.
                // Any other throwable becomes an UnknownError.
                val result = if (throwable is IOException) NetworkResponse.NetworkError(throwable)
                else NetworkResponse.UnknownError(throwable)
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }
        })
    }

    /**
     * Unlike enqueue, this path catches only IOException. Any other exception from the delegate
     * reaches the caller.
     */
    override fun execute(): Response<NetworkResponse<S, E>> = Response.success(
        try {
            toNetworkResponse(delegate.execute())
        } catch (e: IOException) {
            NetworkResponse.NetworkError(e)
        }
    )

    private fun toNetworkResponse(response: Response<S>): NetworkResponse<S, E> {
        val body = response.body()
        if (response.isSuccessful) {
            // A 2xx answer without a body, for example a 204, becomes UnknownError(null), since
            // Success needs a non-null body.
            return if (body != null) NetworkResponse.Success(body) else NetworkResponse.UnknownError(null)
        }
        // An error body of length 0, or one the converter cannot read, yields no ApiError. A
        // length of -1 means the length is unknown, so that body still goes to the converter. For
        // example, a 500 with an empty body becomes UnknownError(null).
        val errorBody = response.errorBody()?.takeIf { it.contentLength() != 0L }?.let {
            try {
                errorConverter.convert(it)
            } catch (e: Exception) {
                null
            }
        }
        return if (errorBody != null) NetworkResponse.ApiError(errorBody, response.code())
        else NetworkResponse.UnknownError(null)
    }

    /**
     * The copy wraps a clone of the delegate, since a Retrofit Call can run only once.
     */
    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
