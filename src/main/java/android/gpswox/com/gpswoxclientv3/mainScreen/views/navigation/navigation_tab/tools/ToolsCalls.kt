package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Enqueues the call and answers on the main thread: the body of a successful answer goes to
 * onBody, otherwise the server's `message` (or the HTTP status text, or the connection error) goes
 * to onError. A cancelled call answers nothing.
 */
fun <T> Call<T>.enqueue(onBody: (T) -> Unit, onError: (String) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) onMain(call) { onBody(body) }
        else errorMessageOf(response).let { onMain(call) { onError(it) } }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onMain(call) { onError(t.message ?: t.toString()) }
    }
})

private fun onMain(call: Call<*>, action: () -> Unit) {
    Handler(Looper.getMainLooper()).post { if (!call.isCanceled) action() }
}

private fun errorMessageOf(response: Response<*>): String =
    runCatching { JsonParser.parseString(response.errorBody()?.string()).asJsonObject["message"].asString }
        .getOrNull() ?: response.message()
