/*
 * Identity verification screen: the user enters a real name and an ID card number, and the commit
 * button checks that both are filled. insertAuth then posts them, with the current user's id, to
 * the auth endpoint. On a server success callback the screen shows a toast and closes itself.
 */
package com.raldeno.tourism.main;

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
 * 描 述：身份认证，提交真实姓名和身份证号
 * </pre>
 */
public class MyIDActivity extends BaseActivity {
	private EditText edt_realname;
	private EditText edt_idcard;
	private Button btn_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_id);
		super.onCreate(savedInstanceState);
		setCommonTitle("身份认证");
		findViewById();
	}

	/**
	 * Binds the three views and wires the commit button. It takes no arguments, so it is an
	 * overload of the platform lookup method and is called once from onCreate.
	 */
	public void findViewById() {
		edt_realname = (EditText) findViewById(R.id.edt_realname);
		edt_idcard = (EditText) findViewById(R.id.edt_idcard);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in screen order, so an empty name is reported before the ID
				// number. No request goes out until both pass CommonUtil.isNull.
				if (CommonUtil.isNull(edt_realname.getText().toString())) {
					ToastUtil.showToast(mContext, "请输入真实姓名");
				} else if (CommonUtil.isNull(edt_idcard.getText().toString())) {
					ToastUtil.showToast(mContext, "请输入身份证号");
				} else {
					insertAuth();
				}
			}
		});
	}

	private void insertAuth() {
		// requestParams is an inherited, reused map, so it is cleared first to keep parameters
		// from an earlier request out of this one.
		requestParams.clear();
		requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
		requestParams.put("realname", edt_realname.getText().toString());
		requestParams.put("idcard", edt_idcard.getText().toString());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.CLIENT_INSERTAUTH.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						ToastUtil.showToast(mContext, "提交成功");
						finish();
					}
				});
	}
}
