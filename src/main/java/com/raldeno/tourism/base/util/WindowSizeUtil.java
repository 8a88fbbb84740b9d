package com.raldeno.tourism.base.util;

import android.content.Context;

/**
 * <pre>
 * 描 述：屏幕尺寸
 * </pre>
 */
public class WindowSizeUtil {

    /** 屏幕宽度（像素） */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
