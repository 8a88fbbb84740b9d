/*
 * Login screen that checks the phone and password fields, posts them to the login endpoint and, on
 * a parsed reply, stores the user with its token in the application and starts a chat SDK sign-in.
 * The application flag isGotoLogin switches between two modes. When it is set, the screen acts as
 * a prompt: the title bar is shown, the guest button is hidden, and the outcome goes out through
 * EventBus as LoginEnvent(true) on success or LoginEnvent(false) on back. When it is clear, the
 * screen leads into the main screen. onCreate calls findViewById, which wires every button.
 */
package com.raldeno.tourism.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.raldeno.tourism.LoginEnvent;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.login.rep.LgLoginRep;
import com.raldeno.tourism.main.TourismMainActivity;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

import de.greenrobot.event.EventBus;

/****
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
	private Button btn_forget;
	private Button btn_login;
	private EditText edt_pwd;
	private EditText edt_phone;
	private Button btn_regi;
	private Button btn_youke;
	private LinearLayout lly_title;
	/**
	 * Filled from the input fields on each login click; login() puts these fields into the
	 * request.
	 */
	String phone;
	String pwd;
	private LgLoginRep rep;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lg_login);
		super.onCreate(savedInstanceState);

		findViewById();
	}	
	/**
	 * Looks up the views and attaches listeners; it takes no arguments, so the findViewById(int)
	 * calls inside it still reach the framework lookup.
	 */
	public  void findViewById() {
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phone=edt_phone.getText().toString();
			    pwd=edt_pwd.getText().toString();
				// Checks run in order and only the first failure shows a toast: empty phone, then
				// empty password, then phone format. For example, a blank phone with a blank
				// password shows only the phone message.
				if (CommonUtil.isNull(phone)) {
					ToastUtil.showToast(mContext, "请输入手机号");
				}else if (CommonUtil.isNull(pwd)) {
					ToastUtil.showToast(mContext, "请输入密码");
				}
				else if (!CommonUtil.isPhoneNumber(phone)) {
 					ToastUtil.showToast(mContext, "请输入正确的手机号码");
 				} else {
 					login(phone,pwd);
				}

			}	
		});
		
		btn_forget = (Button) findViewById(R.id.btn_forget);
		btn_forget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIntent = new Intent(mContext, ForgetPwdActivity.class);
				startActivity(mIntent);
			}
		});
		
		btn_regi = (Button) findViewById(R.id.btn_regi);
		btn_regi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIntent = new Intent(mContext, RegisterActivity.class);
				startActivity(mIntent);
			}
		});
		
		// In prompt mode the guest button is hidden and gets no listener; otherwise it opens the
		// main screen and finishes this one without logging in.
		if(TourismApplication.getInstance().isGotoLogin()){
			btn_youke=(Button)findViewById(R.id.btn_youke);
			btn_youke.setVisibility(View.GONE);
		}else {

			btn_youke=(Button)findViewById(R.id.btn_youke);
			btn_youke.setVisibility(View.VISIBLE);
			btn_youke.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mIntent = new Intent(mContext, TourismMainActivity.class);
					startActivity(mIntent);
					finish();
				}
			});

		}
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		// The title bar, with the "登录" title, is shown only in prompt mode.
		if(TourismApplication.getInstance().isGotoLogin()){
			lly_title=(LinearLayout)findViewById(R.id.lly_title);
			lly_title.setVisibility(View.VISIBLE);
			setCommonTitle("登录");
		}else {
			lly_title=(LinearLayout)findViewById(R.id.lly_title);
			lly_title.setVisibility(View.GONE);
		}

	}

	public void initdata() {
		
	}
    private void login( String strUsername, String strpassword){
    	// The shared requestParams map is cleared first so that keys from an earlier request do
    	// not go out with this one.
    	requestParams.clear();
    	requestParams.put("phone",phone);
    	requestParams.put("password",pwd);
    	raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.LG_LOGIN.getMethod(), requestParams, 
    			new RaldenoAsyncTask.ResultHandler() {

					@Override
					protected void callBackForGetDataFailed(String result) {

					}

					@Override
					public void callBackForServerFailed(String result) {

					}
					@Override
					public void callBackForServerSuccess(String result) {
						rep=JsonUtility.fromJson(result, LgLoginRep.class);
    					// A null parse result leaves the screen open with no message.
    					if(rep!=null) {
    						Client client=rep.getInfo();
    						// The token comes from the top level of the reply and is copied onto
    						// the client before the client is stored as the application's current
    						// user.
    						client.setToken(rep.getToken());
    						TourismApplication.getInstance().setSysUser(client);
    						// The chat login starts only if the chat SDK has no session yet; the
    						// navigation below does not wait for its result.
    						if(!EMChat.getInstance().isLoggedIn()) {
    							EMChatManager.getInstance().login(client.getId(), "YOUR_CHAT_PASSWORD", new EMCallBack() {
									@Override
									public void onSuccess() {

									}

									@Override
									public void onProgress(int progress, String status) {

									}

									@Override
									public void onError(int code, String error) {
										// The toast goes through runOnUiThread so it is shown on
										// the main thread whichever thread delivers the chat
										// callback.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												ToastUtil.showToast(LoginActivity.this,"聊天功能升级中...");
											}
										});


									}
								});
    						}
								// Prompt mode only reports success to EventBus listeners, while
								// normal mode starts the main screen; in both cases this screen
								// then finishes.
								if(TourismApplication.getInstance().isGotoLogin()){
									EventBus.getDefault().post(new LoginEnvent(true));
								}else {
									mIntent = new Intent(mContext, TourismMainActivity.class);
									startActivity(mIntent);
								}

    						finish();
    					}
					}
				});
    }
	@Override
	public void onBackPressed() {
		// Tells prompt-mode listeners that login was abandoned before the default back handling
		// closes the screen.
		if(TourismApplication.getInstance().isGotoLogin()){
			EventBus.getDefault().post(new LoginEnvent(false));
		}
		super.onBackPressed();

	}
}
