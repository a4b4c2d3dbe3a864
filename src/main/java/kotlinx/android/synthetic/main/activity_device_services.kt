/*
 * Exposes the device services screen's views as Activity extension properties. Each read calls
 * findViewById on the current content view again, and the !! throws when the id is absent.
 */
package kotlinx.android.synthetic.main.activity_device_services

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Typed as plain View, so callers reach only View members such as click listeners.
 */
val Activity.fabAdd: View get() = findViewById(R.id.fabAdd)!!
val Activity.fabExit: View get() = findViewById(R.id.fabExit)!!
val Activity.pbLoader: ProgressBar get() = findViewById(R.id.pbLoader)!!
val Activity.rvServices: RecyclerView get() = findViewById(R.id.rvServices)!!
val Activity.tvNoData: TextView get() = findViewById(R.id.tvNoData)!!
