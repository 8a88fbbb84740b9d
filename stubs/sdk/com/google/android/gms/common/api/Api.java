package com.google.android.gms.common.api;

/** Stand-in for Google Play services: names an API a client may use; nothing is connected on this device. */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
