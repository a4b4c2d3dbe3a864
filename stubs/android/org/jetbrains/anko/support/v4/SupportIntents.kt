// Stand-in for the Anko support-v4 commons library (not served by any registry): only the members
// this app calls, for androidx Fragments.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.jetbrains.anko.fillIntentArguments
import org.jetbrains.anko.toast

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(fillIntentArguments(Intent(requireActivity(), T::class.java), params))

fun Fragment.toast(message: CharSequence): Toast = requireActivity().toast(message)
