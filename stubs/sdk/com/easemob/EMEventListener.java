package com.easemob;

/** Stand-in for the Easemob chat SDK 2.x: hears chat events. */
public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
