/*
 * Connects a system-message row's holder fields to the views in its layout and releases them
 * again. bind looks up each required view by id and casts it to the field's type; unbind clears
 * the same fields.
 */
package com.raldeno.tourism.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldeno.tourism.R;

public class MsgSystemAdapter$ViewHolder$$ViewBinder<T extends MsgSystemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the row layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'textDelete'");
    target.textDelete = finder.castView(view, R.id.text_delete, "field 'textDelete'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    // The layout field is a LinearLayout, so the view found under this id must be one, or the cast
    // fails.
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.text_flg, "field 'text_flg'");
    target.text_flg = finder.castView(view, R.id.text_flg, "field 'text_flg'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'text_status'");
    target.text_status = finder.castView(view, R.id.text_status, "field 'text_status'");
  }

  /**
   * Nulling the fields means the holder no longer keeps the row's views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textContent = null;
    target.textTime = null;
    target.textDelete = null;
    target.layout = null;
    target.text_flg = null;
    target.text_status = null;
  }
}
