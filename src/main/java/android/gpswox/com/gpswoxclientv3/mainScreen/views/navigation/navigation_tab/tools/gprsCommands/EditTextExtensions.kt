package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands

import android.widget.EditText
import androidx.core.widget.doOnTextChanged

/** Calls onChange with the new text after every edit of the field. */
fun EditText.onTextChange(onChange: (CharSequence?) -> Unit) {
    doOnTextChanged { text, _, _, _ -> onChange(text) }
}
