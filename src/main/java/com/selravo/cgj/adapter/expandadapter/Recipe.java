/*
 * Groups a list of FinanceDetailList entries under one period string, banlace_time, as a parent
 * item of the expandable list. getChildItemList returns the same list object passed in through the
 * constructor or setmIngredients. isInitiallyExpanded is false, so every group starts collapsed.
 */
package com.selravo.cgj.adapter.expandadapter;

import com.selravo.cgj.adapter.expandableadapterlib.Model.ParentListItem;
import com.selravo.cgj.api.model.FinanceDetailList;

import java.util.List;

public class Recipe implements ParentListItem {

    private String banlace_time;
    private List<FinanceDetailList> mIngredients;

    public String getBanlace_time() {
        return banlace_time;
    }

    public void setBanlace_time(String banlace_time) {
        this.banlace_time = banlace_time;
    }

    public Recipe(String banlace_time, List<FinanceDetailList> ingredients) {
        this.banlace_time = banlace_time;
        this.mIngredients = ingredients;
    }


    public List<FinanceDetailList> getmIngredients() {
        return mIngredients;
    }

    public void setmIngredients(List<FinanceDetailList> ingredients) {
        this.mIngredients = ingredients;
    }

    @Override
    public List<?> getChildItemList() {
        return mIngredients;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
