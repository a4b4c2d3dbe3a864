// Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which no machine
// here has): only the members this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on the map, made by GoogleMap.addPolyline. */
public final class Polyline {
    private final MapHost map;
    private List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(MapHost map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public void remove() {
        map.removed(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        map.changed();
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
