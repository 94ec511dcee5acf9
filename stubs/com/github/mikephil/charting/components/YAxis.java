// Stand-in for MPAndroidChart 2.x YAxis (not served by any registry): the value range a LineChart
// scales its lines into. LineChart draws no y axis line, grid, zero line, limit lines or labels,
// so those settings are taken and not used.
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean mCustomAxisMax;
    private boolean mCustomAxisMin;
    private float mAxisMaximum;
    private float mAxisMinimum;

    public void setEnabled(boolean enabled) {
    }

    public void removeAllLimitLines() {
    }

    public void setZeroLineWidth(float width) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setMaxWidth(float maxWidth) {
    }

    /**
     * Fixes the top of the range; otherwise it follows the data.
     */
    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * Fixes the bottom of the range; otherwise it follows the data.
     */
    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaxValue() {
        return mAxisMaximum;
    }

    public float getAxisMinValue() {
        return mAxisMinimum;
    }

    /**
     * Sets the ends of the range that are not fixed from the data.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
    }

    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}
