/*
 * Gives the add/edit service screen's save and exit buttons and its bottom navigation as Activity
 * properties, each looked up afresh on every read.
 */
package kotlinx.android.synthetic.main.activity_service_add_edit

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

val Activity.fabSave: FloatingActionButton get() = findViewById(R.id.fabSave)!!
val Activity.fabExit: View get() = findViewById(R.id.fabExit)!!
val Activity.bottomNavigation: BottomNavigationView get() = findViewById(R.id.bottomNavigation)!!
