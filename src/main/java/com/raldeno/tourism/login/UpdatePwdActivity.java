/*
 * Changes the signed-in user's password: once both fields are non-empty, it posts the user's id
 * and token with the old and new passwords, toasts on success and closes.
 */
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
import com.raldeno.tourism.tourism.TourismApplication;

/**
 * <pre>
 * 描 述：修改密码，输入原密码和新密码
 * </pre>
 */
public class UpdatePwdActivity extends BaseActivity {
	private EditText edt_oldpwd;
	private EditText edt_newpwd;
	private Button btn_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lg_updatepwd);
		super.onCreate(savedInstanceState);
		setCommonTitle("修改密码");
		findViewById();
	}

	public void findViewById() {
		edt_oldpwd = (EditText) findViewById(R.id.edt_oldpwd);
		edt_newpwd = (EditText) findViewById(R.id.edt_newpwd);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPwd = edt_oldpwd.getText().toString();
				String newPwd = edt_newpwd.getText().toString();
				// Only emptiness is checked; no length or confirmation rule applies here.
				if (CommonUtil.isNull(oldPwd)) {
					ToastUtil.showToast(mContext, "请输入原密码");
				} else if (CommonUtil.isNull(newPwd)) {
					ToastUtil.showToast(mContext, "请输入新密码");
				} else {
					updatePass(oldPwd, newPwd);
				}
			}
		});
	}

	private void updatePass(String oldPwd, String newPwd) {
		requestParams.clear();
		// Id and token come from the application's current user, so this screen needs a signed-in
		// user.
		requestParams.put("id", TourismApplication.getInstance().getSysUser().getId());
		requestParams.put("token", TourismApplication.getInstance().getSysUser().getToken());
		requestParams.put("oldPassword", oldPwd);
		requestParams.put("password", newPwd);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.CLIENT_UPDATEPASS.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						ToastUtil.showToast(mContext, "修改成功");
						// Closes only on success; otherwise the typed passwords stay for another
						// try.
						finish();
					}
				});
	}
}
