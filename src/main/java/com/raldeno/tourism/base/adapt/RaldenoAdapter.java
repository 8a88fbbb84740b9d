package com.raldeno.tourism.base.adapt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * <pre>
 * 描 述：列表适配器的基类，列表为空时显示“暂无数据”
 * </pre>
 */
public abstract class RaldenoAdapter extends BaseAdapter {

    /** 列表为空时的行数(只有一行空视图) */
    public static final int VIEWTYPE_EMPTY = 1;

    protected Context mContext;

    public RaldenoAdapter(Context context) {
        mContext = context;
    }

    /** 空列表时显示的视图 */
    public View getEmptyView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (20 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("暂无数据");
        return textView;
    }
}
