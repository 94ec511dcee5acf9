/*
 * Trend data for an analysis screen: a trend list set from outside, and a fixed default list of
 * three trends with balances 350, 600 and 650 built in the constructor.
 */
package com.selravo.cgj.presenter.model;

import com.selravo.cgj.api.model.Trend;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析Fragment的Model
 */
public class AnalyzsFragmentModel extends GeneralModel {
    private List<Trend> mTrends;
    private List<Trend> mDefaultTrends = new ArrayList<>();
    private float DEFAULT_VAULE = 10000f;
    public AnalyzsFragmentModel() {
        Trend t1 = new Trend();
        t1.setBalance(350.0);
        Trend t2 = new Trend();
        t2.setBalance(600.0);
        Trend t3 = new Trend();
        t3.setBalance(650.0);
        mDefaultTrends.add(t1);
        mDefaultTrends.add(t2);
        mDefaultTrends.add(t3);
    }
    /**
     * Returns the same mutable list each time, so a caller's changes persist.
     */
    public List<Trend> getDefaultTrends(){
        return mDefaultTrends;
    }

    /**
     * Null until setTrends is called.
     */
    public List<Trend> getTrends() {
        return mTrends;
    }

    public void setTrends(List<Trend> trends) {
        this.mTrends = trends;
    }
}
