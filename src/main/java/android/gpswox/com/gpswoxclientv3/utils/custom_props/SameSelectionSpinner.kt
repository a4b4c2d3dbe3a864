package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

/** A spinner that reports a selection also when the already selected item is picked again. */
class SameSelectionSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {

    override fun setSelection(position: Int) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelected) reportSameSelection(position)
    }

    override fun setSelection(position: Int, animate: Boolean) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position, animate)
        if (sameSelected) reportSameSelection(position)
    }

    private fun reportSameSelection(position: Int) {
        onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
