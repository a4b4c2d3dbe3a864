// Stand-in for the android-maps-utils clustering library (it needs the Google Maps SDK, which is
// replaced here too): only the members this app calls.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups its items by a grid over the world map at the camera's whole zoom level (cells of
 * CELL_DP dp) and has the renderer draw the groups. Set it as the map's camera-idle listener to
 * group again when the zoom level changes, and as its marker-click listener to get the item and
 * cluster click callbacks.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {
    private static final double CELL_DP = 100;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final Context context;
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private int clusteredZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        this.context = context;
        this.map = map;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        if (this.renderer != null && this.renderer != renderer) this.renderer.onRemove();
        this.renderer = renderer;
        clusteredZoom = -1;
    }

    public void addItems(Collection<T> more) {
        items.addAll(more);
    }

    public void clearItems() {
        items.clear();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    /** Groups the items for the current zoom level and draws the groups. */
    public void cluster() {
        if (renderer == null) renderer = new DefaultClusterRenderer<>(context, map, this);
        int zoom = (int) Math.floor(map.getCameraPosition().zoom);
        double cells = 256.0 * Math.pow(2, zoom) / CELL_DP;
        Map<Long, List<T>> grid = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            double x = Projection.mercatorX(p.longitude);
            double y = Projection.mercatorY(p.latitude);
            long key = (long) Math.floor(x * cells) * 1_000_003L + (long) Math.floor(y * cells);
            List<T> cell = grid.get(key);
            if (cell == null) grid.put(key, cell = new ArrayList<>());
            cell.add(item);
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> cell : grid.values()) clusters.add(new GridCluster<>(cell));
        clusteredZoom = zoom;
        renderer.onClustersChanged(clusters);
    }

    /** Groups again when the camera stopped at another whole zoom level. */
    @Override
    public void onCameraIdle() {
        if (renderer != null && (int) Math.floor(map.getCameraPosition().zoom) != clusteredZoom) cluster();
    }

    /** Calls the item or cluster click listener for a marker the renderer drew; false otherwise. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (renderer == null) return false;
        T item = renderer.getClusterItem(marker);
        if (item != null) return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        Cluster<T> cluster = renderer.getCluster(marker);
        return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    private static final class GridCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;
        private final LatLng position;

        GridCluster(List<T> items) {
            this.items = Collections.unmodifiableList(items);
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            this.position = new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
