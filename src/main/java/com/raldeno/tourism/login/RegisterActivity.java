/*
 * Collects a phone number, verification code and password and sends them to the server in two
 * steps: one request asks for a code for the phone, another submits all three. Which endpoints are
 * called, and the success message, come from the codeMethod, commitMethod and commitDone hooks, so
 * a subclass can run another flow on the same form. Both requests reuse the shared requestParams
 * map, clearing it first. The statement link opens a web page.
 */
package com.raldeno.tourism.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.ToastUtil;

/**
 * <pre>
 * 描 述：注册页面，获取验证码后用手机号、验证码和密码注册（忘记密码页面同此）
 * </pre>
 */
public class RegisterActivity extends BaseActivity {
	private EditText edt_phone;
	private EditText edt_code;
	private EditText edt_pwd;
	private Button btn_code;
	private Button btn_commit;
	private TextView txt_statement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must exist before findViewById below, and before subclasses relabel its views
		// after super.onCreate returns.
		setContentView(R.layout.lg_register);
		super.onCreate(savedInstanceState);
		setCommonTitle("注册");
		findViewById();
	}

	public void findViewById() {
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_code = (EditText) findViewById(R.id.edt_code);
		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = edt_phone.getText().toString();
				// Emptiness is checked before format, so each case gets its own message.
				if (CommonUtil.isNull(phone)) {
					ToastUtil.showToast(mContext, "请输入手机号");
				} else if (!CommonUtil.isPhoneNumber(phone)) {
					ToastUtil.showToast(mContext, "请输入正确的手机号码");
				} else {
					getCode(phone);
				}
			}
		});
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = edt_phone.getText().toString();
				String code = edt_code.getText().toString();
				String pwd = edt_pwd.getText().toString();
				// Checks run in field order and stop at the first failure, so one tap shows at
				// most one message.
				if (CommonUtil.isNull(phone)) {
					ToastUtil.showToast(mContext, "请输入手机号");
				} else if (!CommonUtil.isPhoneNumber(phone)) {
					ToastUtil.showToast(mContext, "请输入正确的手机号码");
				} else if (CommonUtil.isNull(code)) {
					ToastUtil.showToast(mContext, "请输入验证码");
				} else if (CommonUtil.isNull(pwd)) {
					ToastUtil.showToast(mContext, "请输入密码");
				} else {
					commit(phone, code, pwd);
				}
			}
		});
		txt_statement = (TextView) findViewById(R.id.txt_statement);
		txt_statement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the mIntent field for the statement page intent.
				mIntent = new Intent(mContext, CommonWebViewActivity.class);
				mIntent.putExtra("url", ServerUrlConstant.LG_ABOUT.getMethod() + "id=2");
				mIntent.putExtra("name", "注册声明");
				startActivity(mIntent);
			}
		});
	}

	/** 获取验证码的接口 */
	protected ServerUrlConstant codeMethod() {
		return ServerUrlConstant.LG_CODE;
	}

	/** 提交的接口 */
	protected ServerUrlConstant commitMethod() {
		return ServerUrlConstant.LG_REGEDIT;
	}

	/** 提交成功的提示 */
	protected String commitDone() {
		return "注册成功";
	}

	/** 获取验证码 */
	private void getCode(String phone) {
		// Cleared first because the map is shared with the other requests from this screen.
		requestParams.clear();
		requestParams.put("phone", phone);
		// Only the success case is handled here; nothing on this screen reacts to a failed
		// request.
		raldenoAsyncTask.excutePosetRequest(codeMethod().getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						ToastUtil.showToast(mContext, "验证码已发送");
					}
				});
	}

	/** 提交，成功后回到登录页面 */
	private void commit(String phone, String code, String pwd) {
		requestParams.clear();
		requestParams.put("phone", phone);
		requestParams.put("code", code);
		requestParams.put("password", pwd);
		raldenoAsyncTask.excutePosetRequest(commitMethod().getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// The message comes from the hook, so a subclass shows its own text;
						// finish then returns to the screen that opened this one.
						ToastUtil.showToast(mContext, commitDone());
						finish();
					}
				});
	}
}
