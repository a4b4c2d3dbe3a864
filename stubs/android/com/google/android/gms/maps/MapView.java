// Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which no machine
// here has): only the members this app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * A view showing one GoogleMap: a plain background in the map type's colour with the map's areas,
 * lines and markers drawn on it, and an opened info window as a child view. A tap reaches the
 * marker under it or else the map-click listener with the point under it; a drag moves the camera.
 */
public class MapView extends FrameLayout {
    private GoogleMap map;
    private boolean resumed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Makes the map; the saved state is not used (nothing is saved into it). */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(this);
    }

    /** Starts drawing the map. */
    public void onResume() {
        resumed = true;
        invalidate();
    }

    /** Stops drawing the map until it is resumed. */
    public void onPause() {
        resumed = false;
    }

    /** Stops drawing the map; the stand-in holds nothing else to release. */
    public void onDestroy() {
        onPause();
    }

    /** The stand-in keeps no caches to free. */
    public void onLowMemory() {
    }

    /** Calls back with the map on the main thread, after the current message. */
    public void getMapAsync(OnMapReadyCallback callback) {
        onCreate(null);
        GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    void mapChanged() {
        if (map.infoWindowView != null) placeInfoWindow(map.infoWindowView, map.infoWindowMarker);
        invalidate();
    }

    private void placeInfoWindow(View window, Marker marker) {
        window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        RectF icon = markerBounds(marker, map.getProjection());
        window.setTranslationX(icon.centerX() - window.getMeasuredWidth() / 2f);
        window.setTranslationY(icon.top - window.getMeasuredHeight());
    }

    /** Where the marker's icon is drawn, in view pixels. */
    RectF markerBounds(Marker marker, Projection projection) {
        PointF at = projection.toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().toBitmap(getResources());
        float defaultSize = 24 * getResources().getDisplayMetrics().density;
        float w = icon == null ? defaultSize : icon.getWidth();
        float h = icon == null ? defaultSize : icon.getHeight();
        float left = at.x - w * marker.getAnchorU();
        float top = at.y - h * marker.getAnchorV();
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) map.drag(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraStopped();
                } else {
                    map.tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null || !resumed) return;
        canvas.drawColor(backgroundColour(map.getMapType()));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polygon polygon : map.polygons) {
            if (!polygon.isVisible()) continue;
            Path path = path(polygon.getPoints());
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            stroke(canvas, path, polygon.getStrokeColor(), polygon.getStrokeWidth());
        }
        for (Polyline polyline : map.polylines) {
            stroke(canvas, path(polyline.getPoints()), polyline.getColor(), polyline.getWidth());
        }
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            if (!marker.isVisible()) continue;
            RectF bounds = markerBounds(marker, projection);
            if (marker.getIcon() != null) {
                canvas.drawBitmap(marker.getIcon().toBitmap(getResources()), bounds.left, bounds.top, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xffe53935);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
            }
        }
    }

    private Path path(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        return path;
    }

    private void stroke(Canvas canvas, Path path, int colour, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colour);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }

    private static int backgroundColour(int mapType) {
        switch (mapType) {
            case GoogleMap.MAP_TYPE_SATELLITE:
            case GoogleMap.MAP_TYPE_HYBRID:
                return 0xff33402e;
            case GoogleMap.MAP_TYPE_TERRAIN:
                return 0xffe6dcc3;
            case GoogleMap.MAP_TYPE_NONE:
                return 0xffffffff;
            default:
                return 0xfff2efe9;
        }
    }
}
