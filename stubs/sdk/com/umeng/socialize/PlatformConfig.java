package com.umeng.socialize;

/** Stand-in for the Umeng share SDK: keeps the share platforms' keys; nothing is shared from this device. */
public class PlatformConfig {

    private static String weixinId, weixinSecret;
    private static String sinaKey, sinaSecret;
    private static String qqZoneId, qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret) {
        sinaKey = key;
        sinaSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
