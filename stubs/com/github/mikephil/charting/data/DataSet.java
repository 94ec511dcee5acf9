// Stand-in for MPAndroidChart 2.x DataSet (not served by any registry): a labelled list of
// entries, ordered by x index, with its colour and the y axis it is drawn against.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected List<T> mValues;
    private String mLabel;
    private int mColor = 0xff8cead4;
    private boolean mVisible = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public int getEntryIndex(Entry e) {
        return mValues.indexOf(e);
    }

    /**
     * The entry at xIndex; without one, the nearest entry below (DOWN) or above (UP) it, or the
     * first (DOWN) or last (UP) entry when there is none on that side. Null for an empty set.
     */
    public T getEntryForXIndex(int xIndex, Rounding rounding) {
        T found = null;
        for (T e : mValues) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
            if (rounding == Rounding.DOWN && e.getXIndex() < xIndex) {
                found = e;
            } else if (rounding == Rounding.UP && e.getXIndex() > xIndex && found == null) {
                found = e;
            }
        }
        if (found == null && !mValues.isEmpty()) {
            found = rounding == Rounding.DOWN ? mValues.get(0) : mValues.get(mValues.size() - 1);
        }
        return found;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public enum Rounding {
        UP,
        DOWN
    }
}
