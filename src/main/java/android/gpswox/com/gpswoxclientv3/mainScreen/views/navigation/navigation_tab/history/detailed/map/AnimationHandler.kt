package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.map

import android.gpswox.com.gpswoxclientv3.utils.map.MarkerAnimator
import android.os.Handler
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import kotlin.jvm.internal.Ref

/**
 * One playback step per run: moves the marker held by rotatingObject to list[index] in stepDuration
 * ms, stretches the line held by movementLine to that point, and posts itself again on handler until
 * the last point. The Refs are the ones the click handler fills in when playback starts.
 */
class AnimationHandler(
    private val list: List<LatLng>,
    private val rotatingObject: Ref.ObjectRef<Marker>,
    private val movementLine: Ref.ObjectRef<Polyline>,
    private val handler: Handler
) : Runnable {

    var index = 0
    var stepDuration = DEFAULT_STEP_MS
    var isRunning = false

    override fun run() {
        if (index < list.size) {
            MarkerAnimator.animateMarkerTo(rotatingObject.element, list[index], stepDuration)
            movementLine.element?.points = list.subList(0, index + 1)
            index++
            handler.postDelayed(this, stepDuration.toLong())
        } else {
            handler.removeCallbacks(this)
        }
    }

    companion object {
        const val DEFAULT_STEP_MS = 2000
        const val MIN_STEP_MS = 1000
        const val STEP_DECREASE_MS = 100
    }
}
