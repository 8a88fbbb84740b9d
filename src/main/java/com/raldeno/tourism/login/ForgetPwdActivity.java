package com.raldeno.tourism.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.ToastUtil;

/**
 * <pre>
 * 描 述：忘记密码，获取验证码后用手机号、验证码设置新密码
 * </pre>
 */
public class ForgetPwdActivity extends BaseActivity {
	private EditText edt_phone;
	private EditText edt_code;
	private EditText edt_pwd;
	private Button btn_code;
	private Button btn_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lg_forgetpwd);
		super.onCreate(savedInstanceState);
		setCommonTitle("忘记密码");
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
				if (CommonUtil.isNull(phone)) {
					ToastUtil.showToast(mContext, "请输入手机号");
				} else if (!CommonUtil.isPhoneNumber(phone)) {
					ToastUtil.showToast(mContext, "请输入正确的手机号码");
				} else if (CommonUtil.isNull(code)) {
					ToastUtil.showToast(mContext, "请输入验证码");
				} else if (CommonUtil.isNull(pwd)) {
					ToastUtil.showToast(mContext, "请输入密码");
				} else {
					updatePwd(phone, code, pwd);
				}
			}
		});
	}

	/** 获取修改密码的验证码 */
	private void getCode(String phone) {
		requestParams.clear();
		requestParams.put("phone", phone);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.LG_FORGETPWD_CODE.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						ToastUtil.showToast(mContext, "验证码已发送");
					}
				});
	}

	/** 设置新密码，成功后回到登录页面 */
	private void updatePwd(String phone, String code, String pwd) {
		requestParams.clear();
		requestParams.put("phone", phone);
		requestParams.put("code", code);
		requestParams.put("password", pwd);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.LG_FORGETPWD.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						ToastUtil.showToast(mContext, "密码修改成功");
						finish();
					}
				});
	}
}
