// Stand-in for the android-maps-utils clustering library (it needs the Google Maps SDK, which is
// replaced here too): only the members this app calls.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** A group of items drawn together; its position is the mean of theirs. */
public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
