package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.models.APIError
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Enqueues the call and answers on the main thread (Retrofit calls back on its own threads where it
 * finds no Android runtime): a 2xx answer goes to onSuccess with its body (null for a Call<Void>),
 * any other answer to onError with the server's message (or the HTTP status text), a failed
 * connection with its cause. A cancelled call answers nothing.
 */
fun <T> Call<T>.send(onSuccess: (T?) -> Unit, onError: (String) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) onMain(call) { onSuccess(response.body()) }
        else errorMessageOf(response).let { onMain(call) { onError(it) } }
    }

    override fun onFailure(call: Call<T>, t: Throwable) = onMain(call) { onError(t.message ?: t.toString()) }
})

private fun onMain(call: Call<*>, action: () -> Unit) {
    Handler(Looper.getMainLooper()).post { if (!call.isCanceled) action() }
}

private fun errorMessageOf(response: Response<*>): String =
    runCatching { Gson().fromJson(response.errorBody()?.charStream(), APIError::class.java).message }
        .getOrNull() ?: response.message()
