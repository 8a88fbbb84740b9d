/*
 * Connects a travel record row's time, description and status text fields to the views in its
 * layout, and clears them in unbind.
 */
package com.raldeno.tourism.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldeno.tourism.R;

public class MyTourismOrderAdapter$ViewHolder$$ViewBinder<T extends MyTourismOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the required lookup fail with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_des, "field 'textDes'");
    target.textDes = finder.castView(view, R.id.text_des, "field 'textDes'");
    view = finder.findRequiredView(source, R.id.text_statu, "field 'textStatu'");
    target.textStatu = finder.castView(view, R.id.text_statu, "field 'textStatu'");
  }

  /**
   * After this the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.textTime = null;
    target.textDes = null;
    target.textStatu = null;
  }
}
