/*
 * Gives its presenter typed widget lookup, direct access to the RecyclerView, and the hosting
 * Activity.
 */
package com.selravo.cgj.presenter.view.zichan;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.cgj.presenter.IView;

public interface AssetsFragmentView extends IView
{

	<T extends View> T getView(final int id);

	RecyclerView getRecyclerView();

	Activity getThisActivity();

}
