// Kotlin synthetic view properties of layout device_more_fragment (their compiler plugin does not
// run in this build): one property per id its importers use.
package kotlinx.android.synthetic.main.device_more_fragment.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.TextView

val View.tvShowOnMap: TextView get() = findViewById(R.id.tvShowOnMap)!!
val View.tvTodayHistory: TextView get() = findViewById(R.id.tvTodayHistory)!!
val View.tvYesterdayHistory: TextView get() = findViewById(R.id.tvYesterdayHistory)!!
val View.tvWeekHistory: TextView get() = findViewById(R.id.tvWeekHistory)!!
val View.tvSendCommand: TextView get() = findViewById(R.id.tvSendCommand)!!
val View.tvEdit: TextView get() = findViewById(R.id.tvEdit)!!
val View.tvDeviceTitle: TextView get() = findViewById(R.id.tvDeviceTitle)!!
