/*
 * Checks typed email and URL text against Android's built-in Patterns expressions.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.util.Patterns

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun isUrlValid(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()
