package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** Stand-in for the Umeng share SDK: screen WeChat calls back after sharing; a plain screen here. */
public class WXCallbackActivity extends Activity {
}
