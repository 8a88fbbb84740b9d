/*
 * Connects MessageAlert's view fields to its layout. bind looks up each id in source, casts the
 * view into the matching field, and wires clicks on the two switch rows to the activity's
 * rlSwitchSound and rlSwitchVibrate methods. unbind clears the fields again. bind needs the
 * activity's content view to be set first.
 */
package com.raldeno.tourism.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldeno.tourism.R;

public class MessageAlert$$ViewBinder<T extends MessageAlert> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is not found in source and puts the quoted description in
    // its message, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_switch_open_sound, "field 'ivSwitchOpenSound'");
    target.ivSwitchOpenSound = finder.castView(view, R.id.iv_switch_open_sound, "field 'ivSwitchOpenSound'");
    view = finder.findRequiredView(source, R.id.iv_switch_close_sound, "field 'ivSwitchCloseSound'");
    target.ivSwitchCloseSound = finder.castView(view, R.id.iv_switch_close_sound, "field 'ivSwitchCloseSound'");
    view = finder.findRequiredView(source, R.id.rl_switch_sound, "field 'rlSwitchSound' and method 'rlSwitchSound'");
    target.rlSwitchSound = finder.castView(view, R.id.rl_switch_sound, "field 'rlSwitchSound'");
    // The listener goes on the row just found, before view is reused for the next id.
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.rlSwitchSound(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview2, "field 'textview2'");
    target.textview2 = finder.castView(view, R.id.textview2, "field 'textview2'");
    view = finder.findRequiredView(source, R.id.iv_switch_open_vibrate, "field 'ivSwitchOpenVibrate'");
    target.ivSwitchOpenVibrate = finder.castView(view, R.id.iv_switch_open_vibrate, "field 'ivSwitchOpenVibrate'");
    view = finder.findRequiredView(source, R.id.iv_switch_close_vibrate, "field 'ivSwitchCloseVibrate'");
    target.ivSwitchCloseVibrate = finder.castView(view, R.id.iv_switch_close_vibrate, "field 'ivSwitchCloseVibrate'");
    view = finder.findRequiredView(source, R.id.rl_switch_vibrate, "field 'rlSwitchVibrate' and method 'rlSwitchVibrate'");
    target.rlSwitchVibrate = finder.castView(view, R.id.rl_switch_vibrate, "field 'rlSwitchVibrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.rlSwitchVibrate(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivSwitchOpenSound = null;
    target.ivSwitchCloseSound = null;
    target.rlSwitchSound = null;
    target.textview2 = null;
    target.ivSwitchOpenVibrate = null;
    target.ivSwitchCloseVibrate = null;
    target.rlSwitchVibrate = null;
  }
}
