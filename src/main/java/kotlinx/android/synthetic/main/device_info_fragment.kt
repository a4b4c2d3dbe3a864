// Kotlin synthetic view properties of layout device_info_fragment (their compiler plugin does not
// run in this build): one property per id its importers use.
package kotlinx.android.synthetic.main.device_info_fragment

import android.gpswox.com.gpswoxclientv3.R
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Every property here goes through requireView(), so it throws if the fragment has no view yet or
 * no longer has one (before onCreateView returns or after onDestroyView). The !! then fails when
 * the id is not in that view, and each read walks the view tree again.
 */
val Fragment.rvSensors: RecyclerView get() = requireView().findViewById(R.id.rvSensors)!!
val Fragment.rvServices: RecyclerView get() = requireView().findViewById(R.id.rvServices)!!
val Fragment.tvDeviceAddress: TextView get() = requireView().findViewById(R.id.tvDeviceAddress)!!
val Fragment.ivQrCode: ImageView get() = requireView().findViewById(R.id.ivQrCode)!!
/**
 * MainMapActivityTest expects this card to be VISIBLE for a device it selects, so its visibility
 * is part of what the panel shows.
 */
val Fragment.cvDeviceQrCodeContainer: CardView get() = requireView().findViewById(R.id.cvDeviceQrCodeContainer)!!
val Fragment.fabMore: FloatingActionButton get() = requireView().findViewById(R.id.fabMore)!!
val Fragment.llDeviceAddressContainer: LinearLayout get() = requireView().findViewById(R.id.llDeviceAddressContainer)!!
val Fragment.btnNewService: Button get() = requireView().findViewById(R.id.btnNewService)!!
val Fragment.btnStreetView: Button get() = requireView().findViewById(R.id.btnStreetView)!!
val Fragment.btnGoogleMaps: Button get() = requireView().findViewById(R.id.btnGoogleMaps)!!
val Fragment.tvNoServicessData: TextView get() = requireView().findViewById(R.id.tvNoServicessData)!!
val Fragment.tvNoSensorsData: TextView get() = requireView().findViewById(R.id.tvNoSensorsData)!!
/**
 * MainMapActivityTest reads this container's background as a ColorDrawable and compares its
 * colour, so the status is shown through that background.
 */
val Fragment.llDeviceStatusContainer: LinearLayout get() = requireView().findViewById(R.id.llDeviceStatusContainer)!!
val Fragment.tvDeviceTime: TextView get() = requireView().findViewById(R.id.tvDeviceTime)!!
val Fragment.tvDeviceStopDuration: TextView get() = requireView().findViewById(R.id.tvDeviceStopDuration)!!
/**
 * tvDeviceNameInfo and tvDeviceNameInInfo are two separate ids; MainMapActivityTest expects the
 * selected device's name in tvDeviceNameInfo.
 */
val Fragment.tvDeviceNameInfo: TextView get() = requireView().findViewById(R.id.tvDeviceNameInfo)!!
val Fragment.tvDeviceNameInInfo: TextView get() = requireView().findViewById(R.id.tvDeviceNameInInfo)!!
/**
 * For a device without a driver, MainMapActivityTest expects this text to be empty rather than
 * hidden.
 */
val Fragment.tvDriverName: TextView get() = requireView().findViewById(R.id.tvDriverName)!!
