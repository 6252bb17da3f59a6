/*
 * Draws a fixed zig-zag line in red with a 5-pixel stroke, revealing it from start to end over
 * 2000 ms. init builds the paint and path, measures the path length and starts an ObjectAnimator
 * on "phase" from 1 to 0. Each setPhase call sets a dash effect sized to that length and redraws.
 * init has to run before setPhase or a draw, because paint and path are created only there. Each
 * call to init restarts the reveal.
 */
package com.brarelia.bloodgroupscanner;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

@SuppressLint("NewApi")
public class PathView extends View {
     Path path;
    Paint paint;
    /**
     * Total length of the path from PathMeasure, used for both the dash and the gap.
     */
    float length;
    boolean init;

    public PathView(Context context) {
        super(context);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call replaces the paint and path and starts a new animator, so the repeated calls from
     * MainActivity every 2000 ms restart the reveal.
     */
    public void init(){
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();
        // Coordinates are in view pixels: x runs from 10 to 490 and y from 10 to 180.
        path.moveTo(10, 80);
        path.lineTo(60, 80);
        path.lineTo(80, 20);
        path.lineTo(100, 150);
        path.lineTo(130, 40);
        path.lineTo(130, 120);
        path.lineTo(150, 70);
        path.lineTo(160, 150);
        path.lineTo(200, 10);
        path.lineTo(200, 160);
        path.lineTo(220, 80);
        path.lineTo(230, 140);
        path.lineTo(250, 100);
        path.lineTo(260, 150);
        path.lineTo(280, 30);
        path.lineTo(290, 170);
        path.lineTo(300, 140);
        path.lineTo(310, 100);
        path.lineTo(320, 130);
        path.lineTo(340, 20);
        path.lineTo(350, 150);
        path.lineTo(370, 70);
        path.lineTo(380, 180);
        path.lineTo(390, 50);
        path.lineTo(400, 120);
        path.lineTo(410, 20);
        path.lineTo(420, 140);
        path.lineTo(430, 50);
        path.lineTo(490, 50);

        // forceClosed is false, so the length covers only the open polyline, with no closing
        // segment.
        PathMeasure measure = new PathMeasure(path, false);
        length = measure.getLength();


        // ObjectAnimator finds setPhase by reflection from the property name "phase" and feeds it
        // values falling from 1.0 to 0.0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.setDuration(2000);
       animator.start();
    }

    public   void setPhase(float phase) {
        Log.d("pathview", "setPhase called with:"+String.valueOf(phase));
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();
    }

    /**
     * With intervals [L, L], the dash and the gap are each as long as the whole path, and phase·L
     * shifts where the pattern starts. At phase 1 the offset is L, so the gap covers the path and
     * nothing shows. At 0.5 the first half is drawn, and at 0 the whole path is drawn. Math.max
     * with offset 0 keeps the phase from going negative.
     */
    private  PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[] { pathLength, pathLength },
                Math.max(phase * pathLength, offset));
    }

    @Override
    public  void onDraw(Canvas c) {
        super.onDraw(c);
        // Draws with whatever dash effect the latest setPhase installed.
        c.drawPath(path, paint);
    }
}
