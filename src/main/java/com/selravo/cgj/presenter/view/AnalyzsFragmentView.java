/*
 * Declares typed widget lookup by id for the presenter of this screen.
 */
package com.selravo.cgj.presenter.view;

import android.view.View;

import com.selravo.cgj.presenter.IView;

public interface AnalyzsFragmentView extends IView {

    <T extends View> T getView(final int id);

}
