/*
 * Adapter for a list of Area items. Each row shows the area name and opens HomeCityActivity with
 * the area's id and name as extras. A null or empty list yields the base class's empty view
 * instead of rows.
 */
package com.raldeno.tourism.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.main.HomeCityActivity;
import com.raldeno.tourism.main.bean.Area;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：首页热门城市条，点击打开城市页（"id","name"）
 * </pre>
 */
public class AreaAdapter extends RaldenoAdapter {
    private LayoutInflater inflater;
    private ArrayList<Area> list;
    private Activity activity;

    public AreaAdapter(Activity activity, ArrayList<Area> lisBean) {
        super(activity);
        this.activity = activity;
        list = lisBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    @Override
    public int getCount() {
        // When the list is empty, the count is the base class's VIEWTYPE_EMPTY constant rather
        // than the list size. This pairs with the empty view that getView returns.
        return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public Area getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        // Only rows inflated here carry the VIEWTYPE_NORMAL tag, so a recycled view without it is
        // replaced by a fresh row. The tag holds the name TextView, so later binds skip the
        // lookup.
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            convertView = inflater.inflate(R.layout.home_area_item, null);
            convertView.setTag(R.id.VIEWTYPE_NORMAL, convertView.findViewById(R.id.txt_name));
        }
        ((TextView) convertView.getTag(R.id.VIEWTYPE_NORMAL)).setText(getItem(position).getAreaName());
        // The listener is reset on every bind, so a recycled row opens the area at its current
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeCityActivity.class);
                intent.putExtra("id", getItem(position).getId());
                intent.putExtra("name", getItem(position).getAreaName());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
