/*
 * Main screen with three tabs hosted as fragments in one container; the message and personal tabs
 * require login. onCreate reattaches fragments that the fragment manager restored, registers for
 * login events, shows the home tab and starts a version check. Choosing a locked tab while logged
 * out stores it in wantTab and opens the login screen; the LoginEnvent handler then shows that tab
 * or falls back to home. A newer server version opens a dialog, downloads the package on a
 * background thread into the cache, and hands it to the system installer unless the user cancels.
 */
package com.raldeno.tourism.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileUriExposedException;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.LoginEnvent;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.login.LoginActivity;
import com.raldeno.tourism.main.bean.MyFragment;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.version.CheckVersionBean;
import com.raldeno.tourism.version.ChekVersionRep;
import com.raldeno.tourism.version.UpdateVersionAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * <pre>
 * 描 述：主页面，首页/消息/我的 三个标签，消息和我的需要登录；启动时检查新版本
 * </pre>
 */
public class TourismMainActivity extends BaseActivity {
	private RadioGroup rdoGrp_tab;
	private RadioButton rdoBtn_home;
	/**
	 * Each fragment field stays null until its tab is first shown, and logout in onNewIntent
	 * resets it to null. showTab relies on null meaning that the fragment is not added yet.
	 */
	private HomeFragment homeFragment;
	private MsgFragment msgFragment;
	private MyFragment myFragment;
	private int currentTab; // 当前显示的标签
	private int wantTab; // 等待登录后显示的标签，0为没有
	private int unread_msg_number; // 未读消息数
	private boolean downloadCancel; // 取消了下载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tourismmain);
		super.onCreate(savedInstanceState);
		// 重建时接回保存的标签，免得 showTab 再添加一份
		homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
		msgFragment = (MsgFragment) getSupportFragmentManager().findFragmentByTag("msg");
		myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
		EventBus.getDefault().register(this);
		findViewById();
		// On recreation the restored fragments are hidden first and the reattached home fragment
		// is shown, so no duplicate is added.
		showTab(R.id.rdoBtn_home);
		checkVersion();
	}

	public void findViewById() {
		rdoBtn_home = (RadioButton) findViewById(R.id.rdoBtn_home);
		rdoGrp_tab = (RadioGroup) findViewById(R.id.rdoGrp_tab);
		rdoGrp_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Re-selecting the current tab is ignored. This also stops later setChecked(true)
				// calls on home from redoing work when home is already current.
				if (checkedId == currentTab) {
					return;
				}
				// 消息和我的需要登录，登录结果由onEventMainThread处理
				if (checkedId != R.id.rdoBtn_home && !CheckLogin.isLogin()) {
					// Example: while logged out, tapping messages sets wantTab to the rdoBtn_msg
					// id and opens login. currentTab stays home, so the home fragment remains
					// visible until the login result arrives.
					wantTab = checkedId;
					TourismApplication.getInstance().setGotoLogin(true);
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					showTab(checkedId);
				}
			}
		});
	}

	/** 隐藏其它标签，显示选中的标签（第一次显示时添加） */
	private void showTab(int tabId) {
		// Every existing fragment is hidden in the same transaction, so only the selected one is
		// visible after commit. A fragment is added on its first showing, tagged so onCreate can
		// find it after recreation.
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		if (homeFragment != null) {
			trans.hide(homeFragment);
		}
		if (msgFragment != null) {
			trans.hide(msgFragment);
		}
		if (myFragment != null) {
			trans.hide(myFragment);
		}
		switch (tabId) {
			case R.id.rdoBtn_home:
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
					trans.add(R.id.fly_content, homeFragment, "home");
				} else {
					trans.show(homeFragment);
				}
				break;
			case R.id.rdoBtn_msg:
				if (msgFragment == null) {
					msgFragment = new MsgFragment();
					trans.add(R.id.fly_content, msgFragment, "msg");
				} else {
					trans.show(msgFragment);
				}
				break;
			case R.id.rdoBtn_my:
				if (myFragment == null) {
					myFragment = new MyFragment();
					trans.add(R.id.fly_content, myFragment, "my");
				} else {
					trans.show(myFragment);
				}
				break;
		}
		// 登录事件到达时本页面可能已保存状态
		trans.commitAllowingStateLoss();
		currentTab = tabId;
	}

	/** 登录页面的结果：成功显示要去的标签，放弃则回到首页 */
	public void onEventMainThread(LoginEnvent event) {
		// The flag is cleared for every login result, including logins this screen did not start.
		TourismApplication.getInstance().setGotoLogin(false);
		// A wantTab of 0 means no tab is waiting, so login results from elsewhere change nothing
		// here.
		if (wantTab == 0) {
			return;
		}
		if (event.getCode()) {
			showTab(wantTab);
		} else {
			// Checking home fires the group listener, which shows home unless home is still
			// currentTab. In that case home was never hidden.
			rdoBtn_home.setChecked(true);
		}
		wantTab = 0;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// 退出登录后回到这里：去掉需要登录的标签，显示首页
		if (!CheckLogin.isLogin() && (msgFragment != null || myFragment != null)) {
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			if (msgFragment != null) {
				trans.remove(msgFragment);
				msgFragment = null;
			}
			if (myFragment != null) {
				trans.remove(myFragment);
				myFragment = null;
			}
			// Removal is applied immediately, before setChecked below runs the listener. Because
			// the fields are nulled, the next visit to these tabs after logging in again creates
			// fresh fragments.
			trans.commitNowAllowingStateLoss();
			// If a locked tab was current, this switches to home through the listener. If home was
			// already current, the listener returns early and home stays visible.
			rdoBtn_home.setChecked(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (CheckLogin.isLogin()) {
			getMessage();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public int getUnread_msg_number() {
		return unread_msg_number;
	}

	/** 获取未读消息数 */
	public void getMessage() {
		if (!CheckLogin.isLogin()) {
			return;
		}
		requestParams.clear();
		requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MESSAGE_SELECTUNREAD.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						try {
							// optInt yields 0 when info is missing or not a number. A response
							// that is not JSON at all leaves the previous count unchanged.
							unread_msg_number = new JSONObject(result).optInt("info");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 检查新版本 */
	private void checkVersion() {
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.VERSION_SELECTVERSION.getMethod(),
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						ChekVersionRep rep = JsonUtility.fromJson(result, ChekVersionRep.class);
						if (rep == null || rep.getInfo() == null || CommonUtil.isNull(rep.getInfo().getVersionCode())) {
							return;
						}
						try {
							int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
							// The codes compare as integers. For example, a server versionCode of
							// "12" against an installed 11 opens the dialog, while "11" or lower
							// does nothing.
							if (Integer.parseInt(rep.getInfo().getVersionCode()) > versionCode) {
								showUpdateDialog(rep.getInfo());
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 显示更新对话框并开始下载 */
	private void showUpdateDialog(final CheckVersionBean bean) {
		final UpdateVersionAlertDialog dialog = new UpdateVersionAlertDialog(mContext);
		String title = "发现新版本" + (CommonUtil.isNull(bean.getVersionName()) ? "" : bean.getVersionName());
		if (!CommonUtil.isNull(bean.getContent())) {
			title = title + "\n" + bean.getContent();
		}
		dialog.getvTitle().setText(title);
		dialog.getmProgress().setMax(100);
		dialog.getmProgress().setProgress(0);
		// The flag is reset for each dialog so a cancel from an earlier download does not stop
		// this one. The cancel button sets it, and the download loop checks it before each read.
		downloadCancel = false;
		dialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadCancel = true;
				dialog.dismiss();
			}
		});
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(bean.getUrl(), dialog);
			}
		}).start();
	}

	/** 在后台线程下载安装包，进度显示在对话框上 */
	private void download(String url, final UpdateVersionAlertDialog dialog) {
		// Falls back to the internal cache when there is no external cache dir. The fixed name
		// means each download overwrites the previous package.
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		final File file = new File(dir, "tourism.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			long count = 0;
			int lastProgress = 0;
			int len;
			// A cancel takes effect after at most one more 4096-byte chunk. The loop then ends
			// normally and falls through to the completion path below.
			while (!downloadCancel && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				count += len;
				// count is a long so count * 100 does not overflow int. Example: with length
				// 40,000,000 and 30,000,000 bytes read, the product is 3,000,000,000 and progress
				// is 75. An unknown length (-1) keeps progress at 0.
				final int progress = length > 0 ? (int) (count * 100 / length) : 0;
				// Posts to the UI thread only when the whole percent changes, so at most 100
				// updates are queued however many chunks arrive.
				if (progress != lastProgress) {
					lastProgress = progress;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.getmProgress().setProgress(progress);
						}
					});
				}
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					if (!downloadCancel) {
						ToastUtil.showToast(mContext, "下载失败");
					}
				}
			});
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				// A cancelled loop exits without an exception, so this check is what keeps a
				// partial file from reaching the installer.
				if (!downloadCancel) {
					install(file);
				}
			}
		});
	}

	/** 打开系统安装界面 */
	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException | FileUriExposedException e) {
			ToastUtil.showToast(mContext, "请到" + file.getPath() + "安装新版本");
		}
	}
}
