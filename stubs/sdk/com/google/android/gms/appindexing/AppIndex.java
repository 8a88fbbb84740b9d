package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/** Stand-in for Google Play services app indexing: the API's name only; nothing is indexed on this device. */
public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");
}
