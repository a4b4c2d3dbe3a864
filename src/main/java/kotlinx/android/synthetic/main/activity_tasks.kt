/*
 * Maps the tasks screen's views (scroll container, task list, loader and three action buttons) to
 * Activity properties. Every read calls findViewById again, so nothing is cached, and the !! makes
 * a missing id fail right at the lookup instead of later.
 */
package kotlinx.android.synthetic.main.activity_tasks

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

// Kotlin synthetic view properties of activity_tasks.xml (written by hand; the compiler plugin does not run here).

val Activity.nsvContainer: NestedScrollView get() = findViewById(R.id.nsvContainer)!!
val Activity.rvTasks: RecyclerView get() = findViewById(R.id.rvTasks)!!
val Activity.pbLoader: ProgressBar get() = findViewById(R.id.pbLoader)!!
val Activity.fabExit: FloatingActionButton get() = findViewById(R.id.fabExit)!!
val Activity.fabAdd: FloatingActionButton get() = findViewById(R.id.fabAdd)!!
val Activity.fabFilter: FloatingActionButton get() = findViewById(R.id.fabFilter)!!
