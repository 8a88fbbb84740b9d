package com.easemob;

/** Stand-in for the Easemob chat SDK 2.x: result of a chat call. */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
