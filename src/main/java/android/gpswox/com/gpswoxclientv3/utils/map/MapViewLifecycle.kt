package android.gpswox.com.gpswoxclientv3.utils.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.maps.MapView

/** Forwards the owner's resume, pause and destroy to this MapView, as MapView asks of its host. */
fun MapView.followLifecycle(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> Unit
        }
    })
}
