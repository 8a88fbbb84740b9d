/*
 * Edits the signed-in client's nick, sex, age and city. initData fills the form from the stored
 * client. Tapping the city row opens GoSelectProvinceActivity with request code 200, and
 * onActivityResult keeps the picked area in cityId and cityName. Saving sends all fields together;
 * on server success they are copied into the stored client and RESULT_OK is returned. Until that
 * success the city choice lives only in this activity's fields, so leaving without saving keeps
 * the stored client unchanged.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.bean.Area;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

/**
 * <pre>
 * 描 述：编辑个人资料（昵称、性别、年龄、城市），保存后返回RESULT_OK
 * </pre>
 */
public class MyDetailActivity extends BaseActivity {
	private EditText edt_nick;
	private RadioButton rdoBtn_man;
	private RadioButton rdoBtn_woman;
	private EditText edt_age;
	private LinearLayout lly_city;
	private TextView txt_city;
	private Button btn_save;
	private Client client;
	private String cityId;
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_detail);
		super.onCreate(savedInstanceState);
		setCommonTitle("编辑资料");
		findViewById();
		initData();
	}

	/**
	 * This no-arg method binds the views and click handlers. It must run before initData, which
	 * writes into those views.
	 */
	public void findViewById() {
		edt_nick = (EditText) findViewById(R.id.edt_nick);
		rdoBtn_man = (RadioButton) findViewById(R.id.rdoBtn_man);
		rdoBtn_woman = (RadioButton) findViewById(R.id.rdoBtn_woman);
		edt_age = (EditText) findViewById(R.id.edt_age);
		txt_city = (TextView) findViewById(R.id.txt_city);
		lly_city = (LinearLayout) findViewById(R.id.lly_city);
		lly_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoSelectProvinceActivity.class);
				// The extra tells the picker which screen is calling. Request code 200 must match
				// the check in onActivityResult.
				intent.putExtra("intentfrom", "MyDetailActivity");
				startActivityForResult(intent, 200);
			}
		});
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateClient();
			}
		});
	}

	private void initData() {
		client = TourismApplication.getInstance().getSysUser();
		edt_nick.setText(client.getNick());
		// 性别 "1" 男，"0" 女
		if ("1".equals(client.getSex())) {
			rdoBtn_man.setChecked(true);
		} else if ("0".equals(client.getSex())) {
			rdoBtn_woman.setChecked(true);
		}
		edt_age.setText(client.getAge());
		cityId = client.getCityId();
		cityName = client.getCityName();
		txt_city.setText(cityName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a missing intent leaves the current city untouched.
		if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
			// The picker returns an Area under "area"; only its id and name are kept.
			Area area = (Area) data.getExtras().getSerializable("area");
			cityId = area.getId();
			cityName = area.getAreaName();
			txt_city.setText(cityName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 保存资料，成功后更新本地保存的用户 */
	private void updateClient() {
		final String nick = edt_nick.getText().toString();
		// When neither radio is checked, the client's stored sex is sent unchanged.
		final String sex = rdoBtn_man.isChecked() ? "1" : (rdoBtn_woman.isChecked() ? "0" : client.getSex());
		final String age = edt_age.getText().toString();
		requestParams.clear();
		requestParams.put("id", client.getId());
		requestParams.put("token", client.getToken());
		requestParams.put("nick", nick);
		requestParams.put("sex", sex);
		requestParams.put("age", age);
		// cityId is the latest pick, or the stored city if no pick was made.
		requestParams.put("cityId", cityId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.CLIENT_UPDATECLIENT.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// The local client changes only after the server accepts. setSysUser then
						// stores the updated client for other screens.
						client.setNick(nick);
						client.setSex(sex);
						client.setAge(age);
						client.setCityId(cityId);
						client.setCityName(cityName);
						TourismApplication.getInstance().setSysUser(client);
						ToastUtil.showToast(mContext, "修改成功");
						setResult(RESULT_OK, new Intent());
						finish();
					}
				});
	}
}
