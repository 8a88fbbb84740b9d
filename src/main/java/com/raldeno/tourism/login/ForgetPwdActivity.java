/*
 * Reuses the registration form for a password reset, swapping in the reset endpoints and success
 * text through the three hooks and relabelling the form after the parent has built it.
 */
package com.raldeno.tourism.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.constant.ServerUrlConstant;

/**
 * <pre>
 * 描 述：忘记密码，获取验证码后用手机号、验证码设置新密码
 * </pre>
 */
public class ForgetPwdActivity extends RegisterActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommonTitle("忘记密码");
		((EditText) findViewById(R.id.edt_pwd)).setHint("请输入新密码");
		((Button) findViewById(R.id.btn_commit)).setText("确定");
		// The registration statement link has no role in a reset, so it is hidden.
		findViewById(R.id.txt_statement).setVisibility(View.GONE);
	}

	@Override
	protected ServerUrlConstant codeMethod() {
		return ServerUrlConstant.LG_FORGETPWD_CODE;
	}

	@Override
	protected ServerUrlConstant commitMethod() {
		return ServerUrlConstant.LG_FORGETPWD;
	}

	@Override
	protected String commitDone() {
		return "密码修改成功";
	}
}
