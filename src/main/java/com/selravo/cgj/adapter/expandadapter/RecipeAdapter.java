package com.selravo.cgj.adapter.expandadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.expandableadapterlib.ExpandableRecyclerAdapter;
import com.selravo.cgj.adapter.expandableadapterlib.Model.ParentListItem;
import com.selravo.cgj.api.model.FinanceDetailList;

import java.util.List;

/**
 * History list: one Recipe row per period, with its FinanceDetailList entries below it while the
 * period is expanded. All periods start collapsed.
 */
public class RecipeAdapter extends ExpandableRecyclerAdapter<RecipeViewHolder, IngredientViewHolder> {

    private LayoutInflater mInflator;

    public RecipeAdapter(Context context, List<Recipe> recipeList) {
        super(recipeList);
        mInflator = LayoutInflater.from(context);
    }

    /**
     * Shows a new set of periods, all collapsed again.
     */
    public void updateAll(List<Recipe> recipeList) {
        setParentItemList(recipeList);
    }

    /**
     * Opens the first period; does nothing when there is none.
     */
    public void ExpandFirstParent() {
        expandParent(0);
    }

    @Override
    public RecipeViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View recipeView = mInflator.inflate(R.layout.recipe_view, parentViewGroup, false);
        return new RecipeViewHolder(recipeView);
    }

    @Override
    public IngredientViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View ingredientView = mInflator.inflate(R.layout.ingredient_view, childViewGroup, false);
        return new IngredientViewHolder(ingredientView);
    }

    @Override
    public void onBindParentViewHolder(RecipeViewHolder recipeViewHolder, int position, ParentListItem parentListItem) {
        recipeViewHolder.bind((Recipe) parentListItem);
    }

    @Override
    public void onBindChildViewHolder(IngredientViewHolder ingredientViewHolder, int position, Object childListItem) {
        ingredientViewHolder.bind((FinanceDetailList) childListItem);
    }
}
