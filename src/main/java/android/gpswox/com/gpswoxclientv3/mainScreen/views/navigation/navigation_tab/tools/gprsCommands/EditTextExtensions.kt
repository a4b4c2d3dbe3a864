package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands

import android.widget.EditText
import androidx.core.widget.doOnTextChanged

/** Calls onChange with the field's current text once, then with the new text after every edit. */
fun EditText.onTextChange(onChange: (CharSequence?) -> Unit) {
    onChange(text)
    doOnTextChanged { text, _, _, _ -> onChange(text) }
}
