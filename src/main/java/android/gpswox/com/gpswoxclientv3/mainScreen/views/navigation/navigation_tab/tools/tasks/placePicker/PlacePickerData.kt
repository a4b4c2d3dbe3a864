package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.placePicker

import com.google.android.gms.maps.model.LatLng

/** A place picked on the map: its address and its point. */
data class PlacePickerData(val address: String?, val latLng: LatLng?)
