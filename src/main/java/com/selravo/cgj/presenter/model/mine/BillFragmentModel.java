/*
 * Accumulates history bills in one growing list; add and addAll append to it, and getList exposes
 * the live list.
 */
package com.selravo.cgj.presenter.model.mine;

import com.selravo.cgj.api.model.HistoryBill;
import com.selravo.cgj.presenter.model.GeneralModel;

import java.util.ArrayList;
import java.util.List;

public class BillFragmentModel extends GeneralModel {
    public final int YEAR =1;
    private List<HistoryBill> mLists = new ArrayList<>();
    public BillFragmentModel() {
    }

    public void add(HistoryBill details) {
        mLists.add(details);
    }

    public void addAll(List<HistoryBill> details) {
        mLists.addAll(details);
    }

    public List<HistoryBill> getList() {
        return mLists;
    }
}
