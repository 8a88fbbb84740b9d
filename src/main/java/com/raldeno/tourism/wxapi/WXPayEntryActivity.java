/*
 * Receives WeChat's payment result and, after a successful payment, reports it to the app's
 * server. onCreate and onNewIntent pass each incoming intent to the WeChat API, which then calls
 * onResp. If the error code is zero and the application-wide order state is PAY, the state is
 * reset and the ids held in the OrderPay singleton are posted to the travel-update endpoint. Every
 * other path closes the screen, and so does every outcome of that request.
 */
package com.raldeno.tourism.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.bean.JourneyLine;
import com.raldeno.tourism.main.bean.OrderPay;
import com.raldeno.tourism.main.bean.PrepareOrderEnum;
import com.raldeno.tourism.tourism.TourismApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

    	// Created once here and reused by onNewIntent for later intents.
    	api = WXAPIFactory.createWXAPI(this, WXPayUtil.APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// Only code 0 can lead to the server update; every other code, including -2 and -4, just
		// closes the screen.
		switch(resp.errCode){
			case 0:
				PrepareOrderEnum orderEnum = TourismApplication.getInstance().getOrderEnum();
				if (orderEnum == PrepareOrderEnum.PAY) {
					// Cleared before the request, so a further success response in this process
					// finishes instead of repeating the update.
					TourismApplication.getInstance().setOrderEnum(PrepareOrderEnum.BLANK);//修改状态码
					updateTravelPlan();
				} else {
					finish();
				}
				break;
			case -2:
				finish();
				break;
			case -4:
				finish();
				break;
			default :
				finish();
				break;	
		}

	}
	
	private void updateTravelPlan() {
		// Clearing the shared parameter map keeps keys from an earlier request from being sent
		// again.
		requestParams.clear();
		OrderPay orderPay =  OrderPay.getInstance();
		String journeyId = orderPay.getJourneyId();
		String id = orderPay.getId();
		String waiterId = orderPay.getWaiterId();
		
		// All three ids are needed; if any is null or empty, a toast is shown and the screen
		// closes without a request.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(journeyId) || TextUtils.isEmpty(waiterId)) {
			ToastUtil.showToast(getBaseContext(), "订单参数不全");
			finish();
			return ;
		}
		
		requestParams.put("id", id);
		requestParams.put("waiterId", waiterId);
		requestParams.put("journeyId", journeyId);
		
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.UPDATE_TRAVE.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
			private JourneyLine info;

			// RaldenoAsyncTask has shown why the update failed; this blank screen closes either way.
			@Override
			protected void callBackForGetDataFailed(String result) {
				finish();
			}

			@Override
			public void callBackForServerFailed(String result) {
				finish();
			}
			@Override
			public void callBackForServerSuccess(String result) {
				ToastUtil.showToast(getBaseContext(), "付款成功");
				// Subscribers to String events receive this name as the signal to refresh.
				EventBus.getDefault().post("HomeTravelDetailActivity");
				finish();
			}
		});

	}
}
