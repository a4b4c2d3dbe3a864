// Stand-in for the android-maps-utils clustering library (it needs the Google Maps SDK, which is
// replaced here too): only the members this app calls.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** Something placed on the map that may be grouped with its neighbours. */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
