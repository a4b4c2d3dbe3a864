/*
 * Looks up the SMS command screen's views by id from an Activity: the template choice, the message
 * field, the device-selection count and card, and the back and send buttons. Each read searches
 * the content view again, nothing is cached, and the !! throws at once when the id is not in the
 * current layout.
 */
package kotlinx.android.synthetic.main.activity_sms_commands

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

// Kotlin synthetic view properties of activity_sms_commands.xml (written by hand; the compiler plugin does not run here).

val Activity.tvButtonTemplate: TextView get() = findViewById(R.id.tvButtonTemplate)!!
val Activity.etSmsMessage: EditText get() = findViewById(R.id.etSmsMessage)!!
val Activity.cvButtonSelectTemplate: CardView get() = findViewById(R.id.cvButtonSelectTemplate)!!
val Activity.tvSelectedDevicesNumber: TextView get() = findViewById(R.id.tvSelectedDevicesNumber)!!
val Activity.cvButtonSelectDevices: CardView get() = findViewById(R.id.cvButtonSelectDevices)!!
val Activity.fabBack: FloatingActionButton get() = findViewById(R.id.fabBack)!!
val Activity.fabSend: FloatingActionButton get() = findViewById(R.id.fabSend)!!
