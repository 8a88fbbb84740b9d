/*
 * Settings screen that wires each row to an action: change password, message settings, an about
 * page in a web view, cache clearing, feedback and logout. onCreate inflates the layout before
 * findViewById runs, because findViewById looks up every row and attaches its click listener.
 * Cache clearing and logout both empty the image loader's memory and disk caches and remove the
 * preference stored under the current user's id. Logout also replaces the application's user with
 * a fresh Client and returns to the main activity.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.SharedPreferencesUtil;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.login.MessageAlert;
import com.raldeno.tourism.login.UpdatePwdActivity;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

/**
 * 更多 设置 功能实现
 */

public class MySetActivity extends BaseActivity {
	private TextView txt_pwd;
	private TextView txt_msg;
	private TextView txt_aboutus;
	private TextView txt_clearcacher;
	private TextView txt_yijian;
	private Button btnFinish;//退出登录按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_set);
		findViewById();
		initData();
	}

	/**
	 * This no-argument method has a different parameter list, so each findViewById(int) call
	 * inside it still reaches the platform lookup.
	 */
	protected void findViewById() {
		setCommonTitle("设置");
		txt_pwd = (TextView)findViewById(R.id.txt_pwd);
		txt_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, UpdatePwdActivity.class);
				mContext.startActivity(intent);
			}
		});
		txt_msg = (TextView) findViewById(R.id.txt_msg);
		txt_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(mContext,MessageAlert.class);
				mContext.startActivity(i);
			}
		});
		txt_aboutus = (TextView) findViewById(R.id.txt_aboutus);
		txt_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIntent= new Intent(mContext,CommonWebViewActivity.class);
				// The "id=1" text is joined straight onto the server method path, and no separator
				// is added here.
				mIntent.putExtra("url", ServerUrlConstant.LG_ABOUT.getMethod()+"id=1");
				mIntent.putExtra("name", "初程旅行介绍");
				startActivity(mIntent);
			}
		});
		txt_clearcacher = (TextView) findViewById(R.id.txt_clearcacher);
		txt_clearcacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TourismApplication.getInstance().getImageUtility().getImageLoader().clearMemoryCache();
				TourismApplication.getInstance().getImageUtility().getImageLoader().clearDiscCache();
				// The preference entry is keyed by the signed-in user's id, which is read from the
				// application object, so a user must be set when this runs.
				SharedPreferencesUtil.remove(MySetActivity.this, TourismApplication.getInstance().getSysUser().getId());
				System.gc();
				ToastUtil.showToast(MySetActivity.this, "清除缓存成功");
			}
		});
		txt_yijian = (TextView) findViewById(R.id.txt_yijian);
		txt_yijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(mContext, MyjianyiActivity.class);
				mContext.startActivity(i);
			}
		});
		btnFinish = (Button) findViewById(R.id.btnFinish);
		//退出登录按钮点击响应
		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old user's id is read here, before the next line swaps in an empty Client;
				// in the other order the entry to remove would be looked up under the new, empty
				// user.
				SharedPreferencesUtil.remove(MySetActivity.this, TourismApplication.getInstance().getSysUser().getId());
				TourismApplication.getInstance().setSysUser(new Client());
				TourismApplication.getInstance().getImageUtility().getImageLoader().clearMemoryCache();
				TourismApplication.getInstance().getImageUtility().getImageLoader().clearDiscCache();
				System.gc();
				CommonUtil.logout(true, null);
				// Starting the main activity and then finishing this one leaves no settings screen
				// behind the signed-out session.
				Intent intent=new Intent(mContext, TourismMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Kept empty; onCreate still calls it after findViewById.
	 */
	protected void initData() {
	}


	@Override
	public void quitApp() {
		// The home screen is brought forward before killProcess ends this app's process.
		Intent intent=new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
