// Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which no machine
// here has): only the members this app calls.
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapHost;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map shown by a MapView: keeps the markers, lines and areas added to it (in drawing order),
 * the camera, map type, style and listeners. Camera moves take effect at once.
 */
public final class GoogleMap implements MapHost {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the click was handled; false lets the map open the info window and centre the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** Makes the view of a marker's info window: the whole window, or else its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;
    View infoWindowView;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        changed();
        return polygon;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density());
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
        setCamera(camera);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * Jumps to the new camera and calls onFinish and the idle listener before returning, unlike
     * the Maps SDK, which animates over time and calls back later; onCancel is never called here.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        setCamera(update.move.apply(camera, density()));
        if (callback != null) callback.onFinish();
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    /** Moves at once; the duration is not waited for. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        changed();
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /** Null removes the style; a style whose JSON does not parse is refused (false). */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                // Only checks that the JSON parses as an array; the Maps SDK also refuses styles
                // with unknown feature types, element types or styler keys.
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        changed();
        return true;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void removed(Object shape) {
        if (shape == infoWindowMarker) infoWindow(infoWindowMarker, false);
        markers.remove(shape);
        polylines.remove(shape);
        polygons.remove(shape);
        changed();
    }

    @Override
    public void changed() {
        view.mapChanged();
    }

    @Override
    public void infoWindow(Marker marker, boolean show) {
        if (infoWindowMarker != null && (show || infoWindowMarker == marker)) {
            view.removeView(infoWindowView);
            infoWindowMarker = null;
            infoWindowView = null;
        }
        if (!show || !markers.contains(marker) || !marker.isVisible()) return;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(0xffffffff);
            int pad = Math.round(8 * density());
            text.setPadding(pad, pad, pad, pad);
            window = text;
        }
        if (window == null) return;
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        infoWindowMarker = marker;
        infoWindowView = window;
        // The window is added as a live child view, so views inside it can take their own clicks;
        // the Maps SDK draws the info window as a still image instead.
        view.addView(window);
        changed();
    }

    /** A tap at view pixel (x, y): on a marker (topmost first) or else on the map. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && view.markerBounds(marker, projection).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (infoWindowMarker != null) infoWindowMarker.hideInfoWindow();
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreen(x, y));
    }

    /** Drags the map by (dx, dy) pixels: the point under the finger follows it. */
    void drag(float dx, float dy) {
        LatLng target = getProjection().fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
        setCamera(new CameraPosition(target, camera.zoom));
    }

    /** The end of a drag or gesture: the camera stands still again. */
    void cameraStopped() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    PointF toScreen(LatLng point) {
        return getProjection().toScreen(point);
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(0f, Math.min(maxZoom, position.zoom));
        camera = new CameraPosition(position.target, zoom);
        changed();
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }
}
