/*
 * Connects the detail activity's six layout views to its fields and sends clicks on five of them
 * to activity methods. bind looks up each id with findRequiredView, casts it, stores it on the
 * target, and wraps the matching method in a DebouncingOnClickListener. unbind clears the same six
 * fields. bind must run after the layout is set, because every lookup here is required.
 */
package com.raldeno.tourism.main;

import android.view.View;

import com.raldeno.tourism.R;

public class HomeTravelItemDetailActivity$$ViewBinder<T extends com.raldeno.tourism.main.HomeTravelItemDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Clicks on the homepage tab button go to phone, not to a method named after the field.
    view = finder.findRequiredView(source, R.id.rdoBtn_tab_homepage, "field 'rdoBtnTabHomepage' and method 'phone'");
    target.rdoBtnTabHomepage = finder.castView(view, R.id.rdoBtn_tab_homepage, "field 'rdoBtnTabHomepage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.phone(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rdoBtn_ask, "field 'rdoBtnAsk' and method 'rdoBtnAsk'");
    target.rdoBtnAsk = finder.castView(view, R.id.rdoBtn_ask, "field 'rdoBtnAsk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rdoBtnAsk(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rdoBtn_dasang, "field 'rdoBtnDasang' and method 'rdoBtnDasang'");
    target.rdoBtnDasang = finder.castView(view, R.id.rdoBtn_dasang, "field 'rdoBtnDasang'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rdoBtnDasang(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rdoBtn_fukuan, "field 'rdoBtnFukuan' and method 'rdoBtnFukuan'");
    target.rdoBtnFukuan = finder.castView(view, R.id.rdoBtn_fukuan, "field 'rdoBtnFukuan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rdoBtnFukuan(p0);
        }
      });
    // The tab group only gets its field set and has no click handler.
    view = finder.findRequiredView(source, R.id.rdoGrp_tab_menu, "field 'rdoGrpTabMenu'");
    target.rdoGrpTabMenu = finder.castView(view, R.id.rdoGrp_tab_menu, "field 'rdoGrpTabMenu'");
    // The view with id rdoBtn_pay is stored in the field rdoGrpTabPay, and its clicks call
    // rdoBtnPay.
    view = finder.findRequiredView(source, R.id.rdoBtn_pay, "field 'rdoGrpTabPay' and method 'rdoBtnPay'");
    target.rdoGrpTabPay = finder.castView(view, R.id.rdoBtn_pay, "field 'rdoGrpTabPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rdoBtnPay(p0);
        }
      });
  }

  /**
   * Nulls every field that bind set, so the activity stops holding the views. The click listeners
   * set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.rdoBtnTabHomepage = null;
    target.rdoBtnAsk = null;
    target.rdoBtnDasang = null;
    target.rdoBtnFukuan = null;
    target.rdoGrpTabMenu = null;
    target.rdoGrpTabPay = null;
  }
}
