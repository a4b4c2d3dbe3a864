package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.view.View

/**
 * Plain form of View.setVisible() for callers that pass the view as an argument.
 */
fun setVisible(view: View) = view.setVisible()
