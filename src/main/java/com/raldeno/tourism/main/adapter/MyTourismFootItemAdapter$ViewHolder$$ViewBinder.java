/*
 * Connects the two-sided footprint entry's holder fields, a left and a right text pair, the marker
 * image and both side layouts, to the views in its layout. unbind clears each field again.
 */
package com.raldeno.tourism.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldeno.tourism.R;

public class MyTourismFootItemAdapter$ViewHolder$$ViewBinder<T extends MyTourismFootItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name when the id is not in the layout, and
    // each cast must match the field's type.
    view = finder.findRequiredView(source, R.id.text_left_time, "field 'textLeftTime'");
    target.textLeftTime = finder.castView(view, R.id.text_left_time, "field 'textLeftTime'");
    view = finder.findRequiredView(source, R.id.text_left_foot, "field 'textLeftFoot'");
    target.textLeftFoot = finder.castView(view, R.id.text_left_foot, "field 'textLeftFoot'");
    view = finder.findRequiredView(source, R.id.img_foot, "field 'imgFoot'");
    target.imgFoot = finder.castView(view, R.id.img_foot, "field 'imgFoot'");
    view = finder.findRequiredView(source, R.id.text_right_time, "field 'textRightTime'");
    target.textRightTime = finder.castView(view, R.id.text_right_time, "field 'textRightTime'");
    view = finder.findRequiredView(source, R.id.text_right_foot, "field 'textRightFoot'");
    target.textRightFoot = finder.castView(view, R.id.text_right_foot, "field 'textRightFoot'");
    // layoutRight and layoutLeft must be LinearLayouts for the casts to succeed.
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
  }

  /**
   * Clearing the fields releases the holder's references to the entry's views.
   */
  @Override public void unbind(T target) {
    target.textLeftTime = null;
    target.textLeftFoot = null;
    target.imgFoot = null;
    target.textRightTime = null;
    target.textRightFoot = null;
    target.layoutRight = null;
    target.layoutLeft = null;
  }
}
