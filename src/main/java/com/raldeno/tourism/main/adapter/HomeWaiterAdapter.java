/*
 * Subclass of WaiterAdapter that only forwards its constructor, so it behaves like its parent.
 */
package com.raldeno.tourism.main.adapter;

import android.app.Activity;

import com.raldeno.tourism.main.bean.Waiter;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：我关注的导游，与导游列表相同的格子，点击打开导游主页
 * </pre>
 */
public class HomeWaiterAdapter extends WaiterAdapter {

    public HomeWaiterAdapter(Activity activity, ArrayList<Waiter> lisBean) {
        super(activity, lisBean);
    }
}
