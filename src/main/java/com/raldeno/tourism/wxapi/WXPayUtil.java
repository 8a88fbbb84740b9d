/*
 * Turns a server reply into a WeChat payment request and sends it through the WeChat API. The
 * constructor registers the same app id that WXPayEntryActivity uses. pay first checks the
 * installed WeChat's support level, then reads the "info" object from the reply and checks seven
 * signing fields in order, stopping at the first empty one with a toast. Only when all seven are
 * present is a PayReq filled and sent. Parse errors and missing keys end in the catch block's
 * toast.
 */
package com.raldeno.tourism.wxapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.raldeno.tourism.base.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXPayUtil {
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private Context mContext;
	private IWXAPI api;
	
	public WXPayUtil(Context context) {
		mContext = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}
	
	public void pay(String result) {
		// minimum WeChat API level that supports payment
		if(api.getWXAppSupportAPI() >= 570425345) {
			Toast.makeText(mContext, "正在下单", Toast.LENGTH_SHORT).show();
			try{
				if(!TextUtils.isEmpty(result)){
					Log.e("get server pay params:",result);
					// The reply must be JSON with an object under "info"; otherwise JSONObject
					// throws and the catch block reports it.
					JSONObject json = new JSONObject(result).getJSONObject("info");
					// A retcode key marks an error reply, and its retmsg is shown instead of
					// paying.
					if(null != json && !json.has("retcode") ){
						PayReq req = new PayReq();
						// getString throws for an absent key, so a missing field reaches the catch
						// block, while an empty one gets its own toast here.
						if (TextUtils.isEmpty(json.getString("appid"))) {
							Toast.makeText(mContext, "appid为空", Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(json.getString("partnerid"))) {
							Toast.makeText(mContext, "partnerid为空", Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(json.getString("prepayid"))) {
							Toast.makeText(mContext, "prepayid为空", Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(json.getString("noncestr"))) {
							Toast.makeText(mContext, "noncestr为空", Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(json.getString("timestamp"))) {
							Toast.makeText(mContext, "timestamp为空", Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(json.getString("pack"))) {
							Toast.makeText(mContext, "pack为空", Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(json.getString("sign"))) {
							Toast.makeText(mContext, "sign", Toast.LENGTH_SHORT).show();
						} else {
							// The fields map one to one onto PayReq; the reply's "pack" value
							// becomes packageValue.
							req.appId = json.getString("appid");
							req.partnerId = json.getString("partnerid");
							req.prepayId = json.getString("prepayid");
							req.nonceStr = json.getString("noncestr");
							req.timeStamp = json.getString("timestamp");
							req.packageValue = json.getString("pack");
							req.sign = json.getString("sign");
							req.extData = "app data";
							Toast.makeText(mContext, "正常调起支付", Toast.LENGTH_SHORT).show();

							// The outcome arrives later in WXPayEntryActivity.onResp, not as a
							// return value.
							api.sendReq(req);
						}
					}else{
						Log.d("PAY_GET", "正常调起支付" + json.getString("retmsg"));
						Toast.makeText(mContext, "返回错误" +json.getString("retmsg"), Toast.LENGTH_SHORT).show();
					}
				}else{
					Log.d("PAY_GET", "服务器请求错误");
					Toast.makeText(mContext, "服务器请求错误", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				Log.e("PAY_GET", "异常："+e.getMessage());
				Toast.makeText(mContext, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtil.showToast(mContext,"微信版本不支持或者没有微信");
		}
	}
	

}
