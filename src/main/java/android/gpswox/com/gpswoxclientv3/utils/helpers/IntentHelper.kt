package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

class IntentHelper {

    /** Opens the link in a browser. */
    fun testLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Lets the user pick an e-mail app with the addresses, subject and text filled in. */
    fun openEmailIntent(context: Context, subject: String, text: String, emails: Array<String>) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, emails)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, subject))
    }
}
