// Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which no machine
// here has): only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * Stand-in plumbing (not part of the SDK's API): what a drawn shape tells the map that holds it.
 * GoogleMap implements it.
 */
public interface MapHost {
    /** The shape was removed from the map. */
    void removed(Object shape);

    /** A shape changed how it looks; the map draws again. */
    void changed();

    /** Opens (show true) the marker's info window, closing any other, or closes it if it is open. */
    void infoWindow(Marker marker, boolean show);
}
