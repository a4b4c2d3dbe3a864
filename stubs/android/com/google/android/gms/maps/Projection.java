// Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which no machine
// here has): only the members this app calls.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between map points and view pixels for one camera position (Web Mercator): at zoom z the
 * whole world is 256 dp * 2^z wide and the camera target is at the view's centre.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng point) {
        PointF p = toScreen(point);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    PointF toScreen(LatLng point) {
        double world = worldSize(camera.zoom, density);
        double x = (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world + width / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world + height / 2.0;
        return new PointF((float) x, (float) y);
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize(camera.zoom, density);
        double mx = mercatorX(camera.target.longitude) + (x - width / 2.0) / world;
        double my = mercatorY(camera.target.latitude) + (y - height / 2.0) / world;
        return new LatLng(latitudeOf(my), longitudeOf(mx));
    }

    /** World width in pixels at a zoom level. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** 0 at longitude -180, 1 at +180. */
    public static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the top (north) edge of the Mercator square, 1 at the bottom. */
    public static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double mercatorX) {
        return mercatorX * 360.0 - 180.0;
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * mercatorY)));
    }
}
