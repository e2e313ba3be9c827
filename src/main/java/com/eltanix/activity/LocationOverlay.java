/*
 * Draws the current location on a MapView: an animated marker from a level-list drawable, plus a
 * faint filled circle with a stronger outline sized from the radius. setPosition replaces the
 * point and radius read by the next draw. The synchronized draw method loads the drawable on first
 * use and asks the map to redraw again after 250 ms, so the animation keeps advancing.
 */
package com.eltanix.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.LevelListDrawable;

import com.eltanix.R;
import com.ellaza.android.maps.MapView;

final class LocationOverlay extends com.ellaza.android.maps.w {

    /**
     * Both paints use the same RGB; the fill has alpha 35 and the stroke alpha 225, so the area
     * stays faint while its edge stands out.
     */
    private static final Paint fillPaint = new Paint();

    private static final Paint strokePaint;

    static {
        fillPaint.setARGB(35, 131, 182, 222);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setARGB(225, 131, 182, 222);
        strokePaint.setStrokeWidth(1.5f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
    private LevelListDrawable positionDrawable;
    private int halfWidth;

    private int halfHeight;

    private Point screenPoint = new Point();
    private Context context = null;
    private com.ellaza.android.maps.k geoPoint = null;
    private double radius = 0d;

    public LocationOverlay(Context context, com.ellaza.android.maps.k geoPoint, double radius) {
        super();
        this.context = context;
        this.geoPoint = geoPoint;
        this.radius  = radius;
    }
    
    public void setPosition(com.ellaza.android.maps.k geoPoint, double radius) {
        this.geoPoint = geoPoint;
        this.radius    = radius;
    }
    
    public synchronized boolean a(Canvas canvas, MapView mapView, boolean shadow, long when) {
        // Nothing is drawn on the shadow pass or before a point is set, and false is returned on
        // every path.
        if (shadow || geoPoint == null)
            return false;
        if (positionDrawable == null) {
            positionDrawable = (LevelListDrawable) context.getResources().getDrawable(
                    R.drawable.ic_current_position_anim);
            halfWidth = positionDrawable.getIntrinsicWidth() / 2;
            halfHeight = positionDrawable.getIntrinsicHeight() / 2;
            // Bounds run from minus half to plus half in each axis, so the drawable's centre sits
            // at (0, 0).
            positionDrawable.setBounds(-halfWidth, -halfHeight,
                    halfWidth, halfHeight);
        }
        final LevelListDrawable marker = positionDrawable;
        mapView.f().a(geoPoint, screenPoint);
        final int left = screenPoint.x;
        final int top  = screenPoint.y;
        // animation frame chosen from the current time within each second
        marker.setLevel((int) (when % 1000) * 10000 / 1000);
        // The level set just above maps when % 1000 onto 0 to 9990: at when = 1234 the level is
        // 234 * 10000 / 1000 = 2340.
        a(canvas, marker, left, top, false);
        float pix = mapView.f().a((int)radius);
        // A zero or negative value from the conversion skips both circles.
        if (pix > 0) {
            canvas.drawCircle(left, top, pix, fillPaint);
            canvas.drawCircle(left, top, pix, strokePaint);
        }
        mapView.postInvalidateDelayed(250);
        return false;
    }

}
