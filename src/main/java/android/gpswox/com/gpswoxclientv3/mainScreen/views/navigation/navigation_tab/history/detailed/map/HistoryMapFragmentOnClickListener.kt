/*
 * Wraps the data that an animation-control click needs, so one listener object can forward a view
 * click to HistoryMapFragment.handleAnimationControlClick.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.map

import android.os.Handler
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import kotlin.jvm.internal.Ref

class HistoryMapFragmentOnClickListener(
    val list: List<LatLng>,
    val rotatingObject: Ref.ObjectRef<Marker>,
    val movementLine: Ref.ObjectRef<Polyline>,
    val currentFragment: HistoryMapFragment,
    val handler: Handler,
    val animationHandler: AnimationHandler,
    val resetPlay: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(view: View) {
        HistoryMapFragment.handleAnimationControlClick(
            list, rotatingObject, movementLine, currentFragment, handler,
            animationHandler, resetPlay, view
        )
    }

}
