// Stand-in for the Anko commons library (not served by any registry): only the members this app
// calls. selector shows a list dialog; toast shows a short Toast.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

/** A dialog listing [items]; tapping one closes it and calls [onClick] with its index. */
fun Context.selector(
    title: CharSequence? = null,
    items: List<CharSequence>,
    onClick: (DialogInterface, Int) -> Unit
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
