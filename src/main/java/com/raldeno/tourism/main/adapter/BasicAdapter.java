/*
 * Abstract list adapter over a raw ArrayList. Counts and items come straight from the list, each
 * item id is its position, and subclasses supply getView.
 */
package com.raldeno.tourism.main.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：以ArrayList为数据的适配器基类
 * </pre>
 */
public abstract class BasicAdapter extends BaseAdapter {

    protected ArrayList list;

    public BasicAdapter(ArrayList list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
