package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

import androidx.core.view.ViewCompat

/** A ListView that scrolls inside a bottom sheet instead of dragging the sheet. */
class BottomSheetListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    init {
        ViewCompat.setNestedScrollingEnabled(this, true)
    }
}
