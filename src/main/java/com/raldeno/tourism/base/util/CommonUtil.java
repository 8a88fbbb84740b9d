package com.raldeno.tourism.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 描 述：常用工具方法
 * </pre>
 */
public class CommonUtil {

    /** 字符串为null或空 */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /** 是否为11位手机号码 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** 网络是否可用 */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 退出聊天账号 */
    public static void logout(boolean unbindToken, EMCallBack callback) {
        EMChatManager.getInstance().logout(unbindToken, callback);
    }

    /** 把服务器时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）按pattern格式化，无法解析时原样返回 */
    public static String transTime(String time, String pattern) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = parse(time, "yyyy-MM-dd");
        }
        return date == null ? time : new SimpleDateFormat(pattern).format(date);
    }

    /** 把 yyyy-MM-dd 格式的字符串转换为日期，无法解析时返回null */
    public static Date transTimeToDate(String time) {
        return parse(time, "yyyy-MM-dd");
    }

    private static Date parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 拨打电话（打开拨号界面） */
    public static void makePhone(String phone, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /** 每列宽度：屏幕宽度减去两侧margin后平分 */
    public static int getItemWidth(Activity activity, int marginLeftRes, int marginRightRes, int columns) {
        int margin = activity.getResources().getDimensionPixelSize(marginLeftRes)
                + activity.getResources().getDimensionPixelSize(marginRightRes);
        return (WindowSizeUtil.getWidth(activity) - margin) / columns;
    }
}
