/*
 * Binds the five pay-screen views into the activity's fields and routes pay-button clicks to its
 * btnPay method; unbind clears the same fields.
 */
package com.raldeno.tourism.main;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldeno.tourism.R;

// Generated code from Butter Knife. Do not modify!
public class OrderPayActivity$$ViewBinder<T extends com.raldeno.tourism.main.OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails here with a
   * message naming the field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_ordername, "field 'txtOrdername'");
    target.txtOrdername = finder.castView(view, R.id.txt_ordername, "field 'txtOrdername'");
    view = finder.findRequiredView(source, R.id.txt_totalmoney, "field 'txtTotalmoney'");
    target.txtTotalmoney = finder.castView(view, R.id.txt_totalmoney, "field 'txtTotalmoney'");
    view = finder.findRequiredView(source, R.id.rdo_weixin, "field 'rdoWeixin'");
    target.rdoWeixin = finder.castView(view, R.id.rdo_weixin, "field 'rdoWeixin'");
    view = finder.findRequiredView(source, R.id.rdo_zhifubao, "field 'rdoZhifubao'");
    target.rdoZhifubao = finder.castView(view, R.id.rdo_zhifubao, "field 'rdoZhifubao'");
    // The description names both field and method because this one view serves both bindings.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls btnPay once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnPay(p0);
        }
      });
  }

  /**
   * Only the field references are dropped; the click listener attached in bind is not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.txtOrdername = null;
    target.txtTotalmoney = null;
    target.rdoWeixin = null;
    target.rdoZhifubao = null;
    target.btnPay = null;
  }
}
