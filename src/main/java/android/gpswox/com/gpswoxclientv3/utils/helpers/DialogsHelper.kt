package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.content.Context
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

object DialogsHelper {

    /**
     * A dialog with one text field. The positive button leaves the dialog open: the listener
     * dismisses it when the input is accepted. The negative button closes it.
     */
    fun showInputDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        initialText: String,
        listener: InputDialogListener
    ) {
        val input = EditText(context)
        input.setText(initialText)
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setView(input)
            .setPositiveButton(positiveText, null)
            .setNegativeButton(negativeText) { d, _ -> listener.onNegativeButtonClick(d as AlertDialog) }
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            listener.onPositiveButtonClick(dialog, input.text.toString())
        }
    }
}
