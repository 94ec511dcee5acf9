// Stand-in for MPAndroidChart 2.x LineData (not served by any registry): the x labels and the
// line data sets of a LineChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private List<String> mXVals;
    private List<ILineDataSet> mDataSets;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    /**
     * The lowest value of all entries, 0 without entries.
     */
    public float getYMin() {
        boolean any = false;
        float min = 0f;
        for (ILineDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float val = set.getEntryForIndex(i).getVal();
                if (!any || val < min) {
                    min = val;
                }
                any = true;
            }
        }
        return min;
    }

    /**
     * The highest value of all entries, 0 without entries.
     */
    public float getYMax() {
        boolean any = false;
        float max = 0f;
        for (ILineDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float val = set.getEntryForIndex(i).getVal();
                if (!any || val > max) {
                    max = val;
                }
                any = true;
            }
        }
        return max;
    }
}
