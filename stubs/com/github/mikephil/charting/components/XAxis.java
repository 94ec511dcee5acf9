// Stand-in for MPAndroidChart 2.x XAxis (not served by any registry). LineChart draws no x axis
// line, grid or labels, so the settings are taken and not used; every x index gets a label slot.
package com.github.mikephil.charting.components;

public class XAxis {

    /**
     * Every how many x indexes a label is shown.
     */
    public int mAxisLabelModulus = 1;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }
}
