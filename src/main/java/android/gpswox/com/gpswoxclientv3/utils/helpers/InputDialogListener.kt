package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.app.Dialog

interface InputDialogListener {
    fun onPositiveButtonClick(dialog: Dialog, inputText: String)
    fun onNegativeButtonClick(dialog: Dialog)
}
