package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK (libammsdk): WeChat's answer; errCode 0 = done, -2 = cancelled. */
public class BaseResp {

    public int errCode;
}
