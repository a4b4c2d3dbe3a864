package android.gpswox.com.gpswoxclientv3.utils.map

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

object MarkerAnimator {

    private const val FRAME_MS = 16L

    /** Moves the marker in a straight line from where it is to finalPosition over durationMs. */
    fun animateMarkerTo(marker: Marker, finalPosition: LatLng, durationMs: Int) {
        val startPosition = marker.position
        val startTime = SystemClock.uptimeMillis()
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                val fraction = minOf(1f, (SystemClock.uptimeMillis() - startTime).toFloat() / durationMs)
                marker.position = LatLng(
                    startPosition.latitude + (finalPosition.latitude - startPosition.latitude) * fraction,
                    startPosition.longitude + (finalPosition.longitude - startPosition.longitude) * fraction
                )
                if (fraction < 1f) {
                    handler.postDelayed(this, FRAME_MS)
                }
            }
        })
    }
}
