/*
 * Connects the footprint row holder's header text and nested list to the views in its layout.
 * unbind clears both fields again.
 */
package com.raldeno.tourism.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldeno.tourism.R;

public class MyTourismFootAdapter$ViewHolder$$ViewBinder<T extends MyTourismFootAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_tourism_foot, "field 'textTourismFoot'");
    target.textTourismFoot = finder.castView(view, R.id.text_tourism_foot, "field 'textTourismFoot'");
    // The found view must be an UnSlideListView, because that is the type of the listview field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.textTourismFoot = null;
    target.listview = null;
  }
}
