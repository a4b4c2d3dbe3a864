// Kotlin synthetic view properties of layout activity_alerts (their compiler plugin does not
// run in this build): one property per id its importers use.
package kotlinx.android.synthetic.main.activity_alerts

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

val Activity.pbLoader: ProgressBar get() = findViewById(R.id.pbLoader)!!
val Activity.rvAlerts: RecyclerView get() = findViewById(R.id.rvAlerts)!!
val Activity.fabExit: FloatingActionButton get() = findViewById(R.id.fabExit)!!
val Activity.fabAdd: FloatingActionButton get() = findViewById(R.id.fabAdd)!!
