/*
 * Shows the details of the device selected in the activity-scoped shared view model: name, status
 * colour, time, sensors, services, driver, address, stop duration and an optional checklist QR
 * image. Observers registered in onViewCreated feed each emitted device into setMainData and
 * setListeners, so the views and click handlers always follow the latest device. The address and
 * stop duration arrive on their own streams, and the address is cached in deviceAddress for the
 * address tap to use. Buttons launch map intents aimed at the Google Maps package, the services
 * activity or a bottom sheet.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.DeviceServicesActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setVisible
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views.DeviceMoreFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.Driver
import android.gpswox.com.gpswoxclientv3.models.devices.Sensor
import android.gpswox.com.gpswoxclientv3.models.devices.Service
import android.gpswox.com.gpswoxclientv3.models.login.ChecklistQrCode
import android.gpswox.com.gpswoxclientv3.utils.adapters.SensorsAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServicesAdapter
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.device_info_fragment.*
import net.alexandroid.shpref.ShPref
import org.jetbrains.anko.support.v4.startActivity

class DeviceInfoFragment : Fragment() {

    /**
     * Assigned in onCreateView and returned as the fragment's view.
     */
    private lateinit var rootView: View
    /**
     * Stays empty until the address stream emits; an empty value or "-" means no usable text
     * address, so a tap on the address falls back to coordinates.
     */
    private var deviceAddress = ""

    /**
     * Both adapters are created once per fragment, attached in setupRecyclerView and fed only
     * through submitList.
     */
    private var sensorsAdapter = SensorsAdapter()
    private var serviceAdapter = ServicesAdapter()

    /**
     * Scoped to the hosting activity, so every fragment of that activity shares one instance. The
     * activity!! call throws if this is first read before the fragment is attached; the first read
     * here is in onViewCreated.
     */
    private val sharedViewModel: MainFragmentsSharedViewModel by lazy{
        ViewModelProviders.of(activity!!).get(MainFragmentsSharedViewModel::class.java)
    }

    companion object {
        fun newInstance(): DeviceInfoFragment {
            return DeviceInfoFragment()
        }

        /**
         * Extra key under which openServices passes the device id to DeviceServicesActivity.
         */
        const val DEVICE_ID_SERVICE = "device_id_"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.device_info_fragment, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * LiveData delivers only once viewLifecycleOwner is started, which is after this method
     * returns, so registering observers before attaching the adapters still binds data to wired
     * lists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObservers()
        setupRecyclerView()
    }

    private fun setupRecyclerView(){
        rvSensors.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvServices.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        rvSensors.adapter = sensorsAdapter
        rvServices.adapter = serviceAdapter
    }

    private fun setObservers(){
        // A non-null selection binds the data, the listeners and the QR card; a null selection
        // only asks the view model to hide bottom navigation.
        sharedViewModel.observeSelectedDevice().observe(viewLifecycleOwner, Observer { device ->
            Log.e("observerDevSel", "selectedDevice")
            if (device != null) {
                Log.e("observerDevSel", "not null")
                setMainData(device)
                setListeners(device)

                setupQrIfNeeded(device)
            }else{
                sharedViewModel.showBottomNavigation(false)
            }
        })

        // Refreshes the data and listeners for updated device info but does not rebuild the QR
        // card.
        sharedViewModel.observeSelectedDeviceNewInfo().observe(viewLifecycleOwner, Observer { device ->
            setMainData(device)
            setListeners(device)
        })

        sharedViewModel.stopDuration.observe(viewLifecycleOwner, Observer {
            setDeviceStopDuration(it)
        })

        // The cached copy lets the address click handler choose between a text search and
        // coordinates.
        sharedViewModel.address.observe(viewLifecycleOwner, Observer { address ->
            tvDeviceAddress.text = address
            deviceAddress = address

        })
    }

    /**
     * The card is shown only when the stored checklist setting parses to an object whose view flag
     * is true; otherwise the card's visibility is left unchanged.
     */
    private fun setupQrIfNeeded(dev: Device) {

        val qrCode = Gson().fromJson(
            ShPref.getString("key_checklist_qr_code"), ChecklistQrCode::class.java)

        if (qrCode != null && qrCode.view == true)
        {
            val baseUrl = ShPref.getString("base_app_url")
            val userHashKey = ShPref.getString("user_hash_key_api")
            // The base URL is joined without a separator, so it has to end in a slash. The device
            // id forms the path, and the user hash and language go in the query.
            val photoUrl = "${baseUrl}checklists/qr_code/image/${dev.id}?user_api_hash=$userHashKey&lang=en"

            // Logs only the part before the hash parameter, so the user hash is kept out of the
            // log.
            Log.e("photoUrl", photoUrl.substringBefore("?user_api_hash="))
            Glide.with(context!!).load(photoUrl).into(ivQrCode)
            setVisible(cvDeviceQrCodeContainer)

            //open full phot preview on long click
            ivQrCode.setOnLongClickListener { view ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(photoUrl))

                startActivity(intent)
                true
            }
        }
    }


    /**
     * Each call replaces the previous listeners, so every lambda captures the device from the
     * latest emission.
     */
    private fun setListeners(dev: Device) {
        fabMore.setOnClickListener {
            onDeviceMoreClick(dev)
        }

        llDeviceAddressContainer.setOnClickListener {
            // For example, an address of "-" opens the device's coordinates, while "Main St 5" is
            // sent as a text search.
            if(deviceAddress == "" || deviceAddress == "-"){
                openAddressByLatLng(dev)
            }else{
                openAddressOnMaps(deviceAddress)
            }
        }

        btnNewService.setOnClickListener {
            // Throws if the device has no id.
            openServices(dev.id!!)
        }

        btnStreetView.setOnClickListener {
            openStreetView(dev)
        }

        btnGoogleMaps.setOnClickListener {
            openMaps(dev)
        }
    }

    private fun openMaps(dev: Device){
        // For lat 54.6 and lng 25.2 this builds geo:54.6,25.2?q=54.6,25.2, which drops a pin at
        // those coordinates.
        val gmmIntentUri = Uri.parse("geo:"
                + "${dev.lat},${dev.lng}" + "?q=" + "${dev.lat},${dev.lng}")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricted to the maps package; if that app is not installed, startActivity throws
        // ActivityNotFoundException.
        mapIntent.setPackage("com.google.android.apps.maps")

        startActivity(mapIntent)
    }

    private fun openServices(deviceId: Int){
        startActivity<DeviceServicesActivity>(
            DEVICE_ID_SERVICE to deviceId
        )
    }

    private fun openStreetView(dev: Device){
        // The cbll parameter opens Street View at the device's latitude and longitude.
        val gmmIntentUri = Uri.parse("google.streetview:cbll=" + "${dev.lat},${dev.lng}")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")

        startActivity(mapIntent)
    }

    private fun openGoogleMapsPlayStoreLink(){
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        startActivity(goToMarket)
    }


    private fun setMainData(dev: Device) {
        // context!! requires the fragment to be attached, which holds while its view observers are
        // active.
        val statusColor = OthersHelpers.getDeviceStatusColor(context!!, dev)

        // Device Name & details
        setStatusColor(deviceArrowColor = statusColor)

        // The name string resource is shown when the device has no name.
        setDeviceName((dev.name ?: getString(R.string.name)))

        setDeviceTime(dev.time ?: getString(R.string.noData))

        setDeviceSensors(dev.sensors)

        setDeviceServices(dev.services)

        setDriverName(dev.driver_data)
    }

    private fun setDeviceServices(services: ArrayList<Service>?){
        // A null or empty list empties the adapter and shows the "no data" label.
        if(services != null && services.size > 0){
            tvNoServicessData.visibility = View.GONE
            serviceAdapter.submitList(services)
        } else {
            tvNoServicessData.visibility = View.VISIBLE
            serviceAdapter.submitList(null)
        }
    }

    private fun setDeviceSensors(sensors: ArrayList<Sensor>?){
        // A null or empty list clears the adapter and shows the sensors "no data" label.
        if(sensors != null && sensors.size > 0){
            tvNoSensorsData.visibility = View.GONE
            sensorsAdapter.submitList(sensors)
        } else {
            tvNoSensorsData.visibility = View.VISIBLE
            sensorsAdapter.submitList(null)
        }

    }

    private fun setStatusColor(deviceArrowColor: Int) {
        llDeviceStatusContainer.setBackgroundColor(deviceArrowColor)
    }

    private fun setDeviceTime(time: String) {
        tvDeviceTime.text = time
    }

    private fun setDeviceStopDuration(stopDuration: String) {
        tvDeviceStopDuration.text = stopDuration
    }

    private fun setDeviceAddress(device: Device){
        tvDeviceAddress.text = deviceAddress
    }

    private fun setDeviceName(name: String){
        // The same name is written to two separate text views.
        tvDeviceNameInfo.text = name
        tvDeviceNameInInfo.text = name
    }

    private fun onDeviceMoreClick(deviceMore: Device) {
        Log.e("DevicesInfoFragment", "onDeviceCheckboxClick ${deviceMore.name}")

        // The device is passed to the bottom sheet as a JSON string built by Gson.
        val device = Gson().toJson(deviceMore)

        val addDeviceBottomSheetDialog = DeviceMoreFragment.newInstance(device)

        // The sheet is shown only while the fragment still has a fragment manager.
        if (fragmentManager != null) {
            addDeviceBottomSheetDialog.show(fragmentManager!!, "test")
        }
    }

    private fun openAddressByLatLng(dev: Device){
        // The same pin as openMaps, with z=8 setting a wider zoom level.
        val gmmIntentUri = Uri.parse("geo:"
                + "${dev.lat},${dev.lng}" + "?q=" + "${dev.lat},${dev.lng}" + "&z=8")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    }

    private fun openAddressOnMaps(deviceAddress: String){
        // Coordinates of 0,0 together with q make Maps search for the address text; Uri.encode
        // escapes characters such as spaces as %20.
        val gmmIntentUri = Uri.parse("geo:" + "0" + "," + "0"
                + "?q=" + Uri.encode(deviceAddress))

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")

        startActivity(mapIntent)
    }

    private fun setDriverName(driverData: Driver?){
        // With no driver or no name, the name is empty.
        if(driverData != null && driverData.name != null){
            tvDriverName.text = driverData.name
        } else tvDriverName.text = ""
    }
}
