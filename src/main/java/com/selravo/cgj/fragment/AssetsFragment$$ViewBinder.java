/*
 * Binds the recyclerview field of AssetsFragment to its layout view when bind is called, failing
 * if the view is required but absent. It sets the field back to null on unbind.
 */
package com.selravo.cgj.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.cgj.R;

public class AssetsFragment$$ViewBinder<T extends AssetsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
