/*
 * Application subclass used as a process-wide holder: onCreate records the running instance in a
 * static field, sets up the Umeng share platforms and then initialises EaseUI with its settings
 * provider. The logged-in Client, the DefaultArea and search history strings are persisted through
 * SharedPreferencesUtil, with Gson turning objects into JSON on save and back on load, so each
 * read goes to stored preferences rather than a cached field. The order entry type, the login flag
 * and the image helper are plain in-memory state on the instance.
 */
package com.raldeno.tourism.tourism;

import android.app.Application;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.google.gson.Gson;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.SharedPreferencesUtil;
import com.raldeno.tourism.main.bean.DefaultArea;
import com.raldeno.tourism.main.bean.PrepareOrderEnum;
import com.raldeno.tourism.tourism.bean.Client;
import com.umeng.socialize.PlatformConfig;

public class TourismApplication extends Application {

	private static TourismApplication application;
	private PrepareOrderEnum orderEnum;							        //订单入口类型
	private EaseUI easeUI;
	private boolean gotoLogin=false;

	public boolean isGotoLogin() {
		return gotoLogin;
	}

	public void setGotoLogin(boolean gotoLogin) {
		this.gotoLogin = gotoLogin;
	}

	public TourismApplication(){}

	/**
	 * Returns the instance recorded by onCreate; it constructs a new one itself only when called
	 * before that assignment.
	 */
	public static TourismApplication getInstance(){
		if(application == null){
			application = new TourismApplication();
		}
		return application;
	}

	private ImageUtility imageUtility = null; // 图片处理

	public void setImageUtility(){
		if(imageUtility != null && imageUtility.getImageLoader()!=null) {
			imageUtility.getImageLoader().destroy();
			imageUtility.getImageLoader().clearDiscCache();
			imageUtility.getImageLoader().clearDiscCache();
		}
	}
	/**
	 * Created on first request and reused afterwards; setImageUtility only tears down its image
	 * loader and disk cache and leaves this reference in place.
	 */
	public ImageUtility getImageUtility() {
		if (imageUtility == null) {
			imageUtility = new ImageUtility(this);
		}
		return imageUtility;
	}

	public PrepareOrderEnum getOrderEnum(){
		return orderEnum;
	}

	public void setOrderEnum(PrepareOrderEnum orderEnum){
		this.orderEnum=orderEnum;
	}

	/**
	 * Parses the JSON stored under "sysuser" into a Client; when CommonUtil.isNull judges the
	 * stored value empty, a new empty Client is returned instead of null.
	 */
	public Client getSysUser() {
		Client info = null;
		if(!CommonUtil.isNull(SharedPreferencesUtil.get(TourismApplication.getInstance().getApplicationContext(),"sysuser"))){
			info = new Gson().fromJson(SharedPreferencesUtil.get(TourismApplication.getInstance().getApplicationContext(),"sysuser"),Client.class);
		}else {
			info = new Client();
		}
		return info;
	}

	/**
	 * Overwrites the "sysuser" entry with the Client's JSON, which is what getSysUser parses back.
	 */
	public void setSysUser(Client info) {
		SharedPreferencesUtil.save(TourismApplication.getInstance().getApplicationContext(),"sysuser",new Gson().toJson(info));
	}

	/**
	 * Same pattern as getSysUser under the "defaultArea" key, falling back to a new DefaultArea.
	 */
	public DefaultArea getDefaultArea() {
		DefaultArea info = null;
		if(!CommonUtil.isNull(SharedPreferencesUtil.get(TourismApplication.getInstance().getApplicationContext(),"defaultArea"))){
			info = new Gson().fromJson(SharedPreferencesUtil.get(TourismApplication.getInstance().getApplicationContext(),"defaultArea"),DefaultArea.class);
		}else {
			info = new DefaultArea();
		}
		return info;
	}

	public void setDefaultArea(DefaultArea info) {
		SharedPreferencesUtil.save(TourismApplication.getInstance().getApplicationContext(),"defaultArea",new Gson().toJson(info));
	}

	/**
	 * Returns the raw string stored under the caller's key, or an empty string when nothing usable
	 * is stored.
	 */
	public String getSearchHistory(String  key) {
		String info = null;
		if(!CommonUtil.isNull(SharedPreferencesUtil.get(TourismApplication.getInstance().getApplicationContext(),key))){
			info = SharedPreferencesUtil.get(TourismApplication.getInstance().getApplicationContext(),key);
		}else {
			info = "";
		}
		return info;
	}

	public void setSearchHistory(String info,String key) {
		SharedPreferencesUtil.save(TourismApplication.getInstance().getApplicationContext(),key,info);
	}

	/**
	 * Removes only the history stored under the caller's key, as setSearchHistory writes it.
	 */
	public void removerSearchHistory(String key) {
		SharedPreferencesUtil.remove(TourismApplication.getInstance().getApplicationContext(),key);
	}

	/**
	 * Drops the preference whose key is the given userId itself.
	 */
	public void clearSharedPreference(String userId){
		SharedPreferencesUtil.remove(TourismApplication.getInstance().getApplicationContext(),userId);
	}


	@Override
	public void onCreate() {
		// Assigned before initShare and init so that getInstance and the EaseUI provider, which
		// reads this field, refer to the running application during setup.
		application = this;
		initShare();
		init();
		super.onCreate();
	}

	private void init(){
		easeUI=EaseUI.getInstance();
		easeUI.init(this);
		setEaseUIProviders();
	}

	//友盟分享设置
	private void initShare() {
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	private void setEaseUIProviders(){
		// EaseUI consults this provider per message: notifications and speaker are always on,
		// while sound and vibration follow user switches stored as strings.
		easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

			@Override
			public boolean isMsgNotifyAllowed(EMMessage message) {
				return true;
			}

			@Override
			public boolean isMsgSoundAllowed(EMMessage message) {
				// Sound stays on unless "SwitchOpenSound" holds exactly "false": an absent key
				// gives true, "true" gives true, "false" gives false.
				return  SharedPreferencesUtil.get(application, "SwitchOpenSound") == null || !SharedPreferencesUtil.get(application, "SwitchOpenSound").equals("false");
			}

			@Override
			public boolean isMsgVibrateAllowed(EMMessage message) {
				// Vibration follows the same rule with the "SwitchOpenVibrate" key.
				return  SharedPreferencesUtil.get(application, "SwitchOpenVibrate") == null || !SharedPreferencesUtil.get(application, "SwitchOpenVibrate").equals("false");
			}

			@Override
			public boolean isSpeakerOpened() {
				return true;
			}
		});

	}


}
