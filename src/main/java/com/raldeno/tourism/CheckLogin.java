package com.raldeno.tourism;

import android.app.Activity;

import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

/**
 * <pre>
 * 描 述：检查用户是否已登录，client 为最近一次检查时的用户
 * </pre>
 */
public class CheckLogin {

    public static Client client;

    private Activity activity;

    public CheckLogin(Activity activity) {
        this.activity = activity;
    }

    public static boolean isLogin() {
        client = TourismApplication.getInstance().getSysUser();
        return !CommonUtil.isNull(client.getId());
    }
}
