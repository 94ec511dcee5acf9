/*
 * Binds the web view and the progress bar of WebFragment to their layout views when bind is
 * called, each looked up as a required view. It clears both fields on unbind.
 */
package com.selravo.cgj.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.cgj.R;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_browserlayout_view_id, "field 'tsWebview'");
    target.tsWebview = finder.castView(view, R.id.web_browserlayout_view_id, "field 'tsWebview'");
    view = finder.findRequiredView(source, R.id.my_profile_tracker, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.my_profile_tracker, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.tsWebview = null;
    target.mProgressBar = null;
  }
}
