/*
 * Binds MyCommentActivity's annotated fields through Butter Knife. bind looks up each view by id,
 * casts it to its field's type and stores it on the target, and it routes clicks on btnFinish to
 * the activity's comment method. unbind clears the same thirteen fields.
 */
package com.raldeno.tourism.main;

import android.view.View;

import com.raldeno.tourism.R;

public class MyCommentActivity$$ViewBinder<T extends com.raldeno.tourism.main.MyCommentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails with the quoted field description if the id is
   * absent, so each id here must exist in the activity's content view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; after the last lookup it still holds btnFinish,
    // which receives the listener below.
    View view;
    view = finder.findRequiredView(source, R.id.rb_stars, "field 'rbStars'");
    target.rbStars = finder.castView(view, R.id.rb_stars, "field 'rbStars'");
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
    view = finder.findRequiredView(source, R.id.cicImgView_person, "field 'cicImgViewPerson'");
    target.cicImgViewPerson = finder.castView(view, R.id.cicImgView_person, "field 'cicImgViewPerson'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.layout_smallstar, "field 'layoutSmallstar'");
    target.layoutSmallstar = finder.castView(view, R.id.layout_smallstar, "field 'layoutSmallstar'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.layout_star, "field 'layoutStar'");
    target.layoutStar = finder.castView(view, R.id.layout_star, "field 'layoutStar'");
    view = finder.findRequiredView(source, R.id.edittext_comment, "field 'edittextComment'");
    target.edittextComment = finder.castView(view, R.id.edittext_comment, "field 'edittextComment'");
    // btnFinish is both a field and a click target, so its description also names the comment
    // method.
    view = finder.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'comment'");
    target.btnFinish = finder.castView(view, R.id.btnFinish, "field 'btnFinish'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.comment(p0);
        }
      });
  }

  /**
   * Nulls every field set in bind, so the activity holds no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.rbStars = null;
    target.btnCommHeadLeft = null;
    target.txtCommHeadTitle = null;
    target.btnCommHeadRight = null;
    target.txtCommHeadRght = null;
    target.relTitle = null;
    target.cicImgViewPerson = null;
    target.txtName = null;
    target.layoutSmallstar = null;
    target.txtAddress = null;
    target.layoutStar = null;
    target.edittextComment = null;
    target.btnFinish = null;
  }
}
