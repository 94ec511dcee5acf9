// Stand-in for MPAndroidChart 2.x ILineDataSet (not served by any registry): what LineChart reads
// from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    boolean isVisible();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getEntryIndex(Entry e);

    Entry getEntryForXIndex(int xIndex, DataSet.Rounding rounding);

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    float getLineWidth();

    /**
     * Null for a solid line.
     */
    DashPathEffect getDashPathEffect();

    boolean isDrawCubicEnabled();

    float getCubicIntensity();

    boolean isDrawFilledEnabled();

    /**
     * Null when the fill is the plain fill colour.
     */
    Drawable getFillDrawable();

    int getFillColor();

    int getFillAlpha();
}
