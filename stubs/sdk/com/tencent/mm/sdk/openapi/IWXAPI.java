package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Stand-in for the WeChat SDK (libammsdk), billing: WeChat is not installed on this device, so nothing is ever paid. */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** 0: no WeChat installed */
    int getWXAppSupportAPI();

    /** false: there is no WeChat to send to */
    boolean sendReq(BaseReq req);

    /** Hands the answer carried by the intent (int extra "_wxapi_baseresp_errcode") to handler.onResp; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
