/*
 * Gives an Activity typed properties for the views of the add-task layout. Every read runs
 * findViewById again and keeps nothing. The !! throws a NullPointerException when the current
 * content has no view with that id, for instance before setContentView.
 */
package kotlinx.android.synthetic.main.activity_add_task

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

// Kotlin synthetic view properties of activity_add_task.xml (written by hand; the compiler plugin does not run here).

val Activity.cvBtnDevices: CardView get() = findViewById(R.id.cvBtnDevices)!!
val Activity.cvBtnTaskPriority: CardView get() = findViewById(R.id.cvBtnTaskPriority)!!
val Activity.cvBtnTaskPickFromTime: CardView get() = findViewById(R.id.cvBtnTaskPickFromTime)!!
val Activity.cvBtnTaskPickToTime: CardView get() = findViewById(R.id.cvBtnTaskPickToTime)!!
val Activity.cvBtnTaskDeliverFromTime: CardView get() = findViewById(R.id.cvBtnTaskDeliverFromTime)!!
val Activity.cvBtnTaskDeliverToTime: CardView get() = findViewById(R.id.cvBtnTaskDeliverToTime)!!
val Activity.cvBtnTaskPickupAddress: CardView get() = findViewById(R.id.cvBtnTaskPickupAddress)!!
val Activity.cvBtnTaskDeliveryAddress: CardView get() = findViewById(R.id.cvBtnTaskDeliveryAddress)!!
/**
 * The EditText is returned live, so its text is whatever is typed at the moment of the read.
 */
val Activity.etTaskComment: EditText get() = findViewById(R.id.etTaskComment)!!
val Activity.etTaskInvoiceNumber: EditText get() = findViewById(R.id.etTaskInvoiceNumber)!!
val Activity.etTaskTitle: EditText get() = findViewById(R.id.etTaskTitle)!!
val Activity.tvSelectedDeviceValue: TextView get() = findViewById(R.id.tvSelectedDeviceValue)!!
val Activity.tvSelectedPriorityValue: TextView get() = findViewById(R.id.tvSelectedPriorityValue)!!
val Activity.tvSelectedPickUpAddressValue: TextView get() = findViewById(R.id.tvSelectedPickUpAddressValue)!!
val Activity.tvSelectedDeliveryAddressValue: TextView get() = findViewById(R.id.tvSelectedDeliveryAddressValue)!!
val Activity.tvPickFromTimeValue: TextView get() = findViewById(R.id.tvPickFromTimeValue)!!
val Activity.tvPickToTimeValue: TextView get() = findViewById(R.id.tvPickToTimeValue)!!
val Activity.tvDeliverFromTimeValue: TextView get() = findViewById(R.id.tvDeliverFromTimeValue)!!
val Activity.tvDeliverToTimeValue: TextView get() = findViewById(R.id.tvDeliverToTimeValue)!!
/**
 * Each property is typed at the call, so a view of another class under this id throws
 * ClassCastException when read.
 */
val Activity.fabClose: FloatingActionButton get() = findViewById(R.id.fabClose)!!
val Activity.fabSave: FloatingActionButton get() = findViewById(R.id.fabSave)!!
