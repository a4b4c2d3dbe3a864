// Stand-in for the android-maps-utils clustering library (it needs the Google Maps SDK, which is
// replaced here too): only the members this app calls.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

/** Draws a ClusterManager's clusters on the map and tells which item or cluster a marker shows. */
public interface ClusterRenderer<T extends ClusterItem> {
    /** Replaces the markers drawn so far by markers for these clusters. */
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** Removes every marker this renderer drew. */
    void onRemove();

    /** The item a marker shows, or null. */
    T getClusterItem(Marker marker);

    /** The cluster a marker shows, or null. */
    Cluster<T> getCluster(Marker marker);
}
