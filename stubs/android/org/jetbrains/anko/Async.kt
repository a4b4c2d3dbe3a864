// Stand-in for the Anko commons library (not served by any registry): only the members this app
// calls. doAsync runs its task on a background executor; uiThread posts to the main looper.
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Holds the receiver of doAsync weakly, so a finished screen is not kept alive by its task. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

@PublishedApi
internal object BackgroundExecutor {
    val executor: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "doAsync").apply { isDaemon = true }
    }
    val mainHandler = Handler(Looper.getMainLooper())
}

/** Runs [task] off the main thread; a failure is logged and kept in the returned Future. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            Log.e("doAsync", "background task failed", e)
            throw e
        }
    }
}

/**
 * Runs [f] on the main thread with the receiver, if the receiver still exists and, for an Activity,
 * is not finishing or, for a Fragment, is still added. Returns false when the receiver is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (weakRef.get() == null) return false
    val run = Runnable {
        val receiver = weakRef.get() ?: return@Runnable
        if (receiver is Activity && receiver.isFinishing) return@Runnable
        if (receiver is Fragment && !receiver.isAdded) return@Runnable
        f(receiver)
    }
    if (Looper.myLooper() == Looper.getMainLooper()) run.run() else BackgroundExecutor.mainHandler.post(run)
    return true
}
