// Stand-in for MPAndroidChart 2.x Transformer (not served by any registry): maps chart values
// (x index, y value) of one axis to pixels of the chart's content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;
    private final RectF mContent = new RectF();

    /**
     * x from xMin to xMin + xRange spans the content width; y from yMin to yMin + yRange spans
     * the content height, bottom up.
     */
    public void prepare(float xMin, float xRange, float yMin, float yRange, RectF content) {
        mXMin = xMin;
        mXRange = xRange > 0 ? xRange : 1f;
        mYMin = yMin;
        mYRange = yRange > 0 ? yRange : 1f;
        mContent.set(content);
    }

    /**
     * Converts pairs of x and y values in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mContent.left + (pts[i] - mXMin) / mXRange * mContent.width();
            pts[i + 1] = mContent.bottom - (pts[i + 1] - mYMin) / mYRange * mContent.height();
        }
    }
}
