package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * The TextInputLayout of the type value, whose EditText the form hides for most types. Material
 * 1.2 always adds an invisible placeholder view; while the EditText is GONE that view gives the
 * layout a height the EditText never reaches, and each measure asks for another layout, forever.
 * With the placeholder off (no placeholder text is used here) the layout rests.
 */
class TypeValueInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    init {
        placeholderText = null
    }
}
