/*
 * Finds the rotating-icons RecyclerView under whatever view the property is read on.
 */
package kotlinx.android.synthetic.main.fragment_rotating_icons.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView

val View.rcRotatingIcons: RecyclerView get() = findViewById(R.id.rcRotatingIcons)!!
