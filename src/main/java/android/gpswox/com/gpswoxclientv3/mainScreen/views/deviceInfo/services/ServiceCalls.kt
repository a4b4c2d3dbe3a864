package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.gpswox.com.gpswoxclientv3.models.APIError
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Enqueues the call: a 2xx answer goes to onSuccess with its body (null for a Call<Void>), any
 * other answer to onError with the server's message (or the HTTP status text), a failed
 * connection with its cause.
 */
fun <T> Call<T>.send(onSuccess: (T?) -> Unit, onError: (String) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) onSuccess(response.body())
        else onError(runCatching { Gson().fromJson(response.errorBody()?.charStream(), APIError::class.java).message }
            .getOrNull() ?: response.message())
    }

    override fun onFailure(call: Call<T>, t: Throwable) = onError(t.message ?: t.toString())
})
