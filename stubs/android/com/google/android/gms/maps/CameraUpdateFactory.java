// Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which no machine
// here has): only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, density) -> new CameraPosition(target, zoom));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((current, density) -> new CameraPosition(target, current.zoom));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((current, density) -> new CameraPosition(current.target, current.zoom + 1));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((current, density) -> new CameraPosition(current.target, current.zoom - 1));
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit a width x height pixel view
     * with padding pixels left free on every edge.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, density) -> {
            double west = Projection.mercatorX(bounds.southwest.longitude);
            double east = Projection.mercatorX(bounds.northeast.longitude);
            double north = Projection.mercatorY(bounds.northeast.latitude);
            double south = Projection.mercatorY(bounds.southwest.latitude);
            LatLng centre = new LatLng(Projection.latitudeOf((north + south) / 2),
                    Projection.longitudeOf((west + east) / 2));
            double zoomZeroWorld = Projection.worldSize(0, density);
            double fitX = Math.max(1, width - 2 * padding) / Math.max((east - west) * zoomZeroWorld, 1e-9);
            double fitY = Math.max(1, height - 2 * padding) / Math.max((south - north) * zoomZeroWorld, 1e-9);
            float zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
            return new CameraPosition(centre, zoom);
        });
    }
}
