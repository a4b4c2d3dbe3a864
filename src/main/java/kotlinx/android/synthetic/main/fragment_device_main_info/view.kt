/*
 * Extension properties on View that find the device main-info form's fields below the view they
 * are read on: name, IMEI, expiration checkbox and date, date picker, marker image button and
 * text-input wrappers. Several are typed as plain View, so callers get only View methods.
 */
package kotlinx.android.synthetic.main.fragment_device_main_info.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

val View.etObjectName: EditText get() = findViewById(R.id.etObjectName)!!
val View.etObjectImei: EditText get() = findViewById(R.id.etObjectImei)!!
val View.cbHasExpiration: CheckBox get() = findViewById(R.id.cbHasExpiration)!!
val View.llDateExpiration: View get() = findViewById(R.id.llDateExpiration)!!
val View.etObjectExpirationDate: EditText get() = findViewById(R.id.etObjectExpirationDate)!!
val View.ivDatePicker: View get() = findViewById(R.id.ivDatePicker)!!
val View.btnMarkerImage: View get() = findViewById(R.id.btnMarkerImage)!!
val View.tiObjectName: View get() = findViewById(R.id.tiObjectName)!!
val View.tiObjectImei: View get() = findViewById(R.id.tiObjectImei)!!
