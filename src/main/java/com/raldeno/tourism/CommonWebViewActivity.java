package com.raldeno.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.chat.ChatActivity;
import com.raldeno.tourism.login.LoginActivity;
import com.raldeno.tourism.main.GoSelectWaiterActivity;
import com.raldeno.tourism.main.bean.GoHomeInfoRep;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.tourism.TourismApplication;

/**
 * <pre>
 * 描 述：通用网页，标题为 name，加载 url；路线页面（journey）下方可咨询导游、制定计划
 * </pre>
 */
public class CommonWebViewActivity extends BaseActivity {
	private WebView webv;
	private LinearLayout lly_journey;
	private Button btn_ask;
	private Button btn_plan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_webview);
		super.onCreate(savedInstanceState);
		setCommonTitle(mIntent.getStringExtra("name"));
		findViewById();
	}

	public void findViewById() {
		webv = (WebView) findViewById(R.id.webv);
		webv.getSettings().setJavaScriptEnabled(true);
		webv.setWebViewClient(new WebViewClient());
		webv.loadUrl(mIntent.getStringExtra("url"));

		lly_journey = (LinearLayout) findViewById(R.id.lly_journey);
		btn_ask = (Button) findViewById(R.id.btn_ask);
		btn_plan = (Button) findViewById(R.id.btn_plan);
		if ("journey".equals(mIntent.getStringExtra("journey"))) {
			lly_journey.setVisibility(View.VISIBLE);
		} else {
			lly_journey.setVisibility(View.GONE);
		}
		btn_ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gotoLogin()) {
					return;
				}
				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatid_to", mIntent.getStringExtra("chatid_to"));
				intent.putExtra("chat_name_to", mIntent.getStringExtra("chat_name_to"));
				intent.putExtra("chat_image_to", mIntent.getStringExtra("chat_image_to"));
				intent.putExtra("userId", mIntent.getStringExtra("userId"));
				intent.putExtra("chatid_to_phone", mIntent.getStringExtra("chatid_to_phone"));
				startActivity(intent);
			}
		});
		btn_plan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!gotoLogin()) {
					insertPlan();
				}
			}
		});
	}

	/** 未登录时提示并去登录，返回 true */
	private boolean gotoLogin() {
		if (CheckLogin.isLogin()) {
			return false;
		}
		ToastUtil.showToast(mContext, "请先登录");
		TourismApplication.getInstance().setGotoLogin(true);
		startActivity(new Intent(mContext, LoginActivity.class));
		return true;
	}

	/** 用该路线制定出行计划，成功后去选择导游 */
	private void insertPlan() {
		requestParams.clear();
		requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
		requestParams.put("journeyId", mIntent.getStringExtra("id"));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.TRAVEL_INSERTPLAN.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						GoHomeInfoRep rep = JsonUtility.fromJson(result, GoHomeInfoRep.class);
						if (rep != null && rep.getInfo() != null) {
							Travel travel = rep.getInfo();
							Intent intent = new Intent(mContext, GoSelectWaiterActivity.class);
							intent.putExtra("area", travel.getAreaId());
							intent.putExtra("travelId", travel.getId());
							startActivity(intent);
						}
					}
				});
	}
}
