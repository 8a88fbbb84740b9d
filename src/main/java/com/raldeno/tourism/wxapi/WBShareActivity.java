/*
 * Hosts the Umeng social library's Weibo share callback, adding nothing to its inherited
 * behaviour.
 */
package com.raldeno.tourism.wxapi;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
