/*
 * Butter Knife view binder for MyTourismOrderActivity. bind looks up each of six views by id in
 * source and casts it into the matching package-visible field, and unbind nulls the same fields.
 * findRequiredView fails if an id is not in the inflated layout, so bind must run after the layout
 * is set. The quoted field descriptions are only used in those failure messages.
 */
package com.raldeno.tourism.main;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.R;

public class MyTourismOrderActivity$$ViewBinder<T extends MyTourismOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for each lookup and then cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.btn_comm_head_left, "field 'btnCommHeadLeft'");
    target.btnCommHeadLeft = finder.castView(view, R.id.btn_comm_head_left, "field 'btnCommHeadLeft'");
    view = finder.findRequiredView(source, R.id.txt_comm_head_title, "field 'txtCommHeadTitle'");
    target.txtCommHeadTitle = finder.castView(view, R.id.txt_comm_head_title, "field 'txtCommHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_comm_head_right, "field 'btnCommHeadRight'");
    target.btnCommHeadRight = finder.castView(view, R.id.btn_comm_head_right, "field 'btnCommHeadRight'");
    view = finder.findRequiredView(source, R.id.txt_comm_head_rght, "field 'txtCommHeadRght'");
    target.txtCommHeadRght = finder.castView(view, R.id.txt_comm_head_rght, "field 'txtCommHeadRght'");
    view = finder.findRequiredView(source, R.id.relTitle, "field 'relTitle'");
    target.relTitle = finder.castView(view, R.id.relTitle, "field 'relTitle'");
    view = finder.findRequiredView(source, R.id.pullRLvi, "field 'pullRLvi'");
    target.pullRLvi = finder.castView(view, R.id.pullRLvi, "field 'pullRLvi'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigned goes back to null, so the target keeps no view references
    // after unbinding.
    target.btnCommHeadLeft = null;
    target.txtCommHeadTitle = null;
    target.btnCommHeadRight = null;
    target.txtCommHeadRght = null;
    target.relTitle = null;
    target.pullRLvi = null;
  }
}
