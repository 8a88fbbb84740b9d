/*
 * Adapter listing Area names with a checkbox on each row. An area's show flag decides whether its
 * checkbox is visible, and toggling the checkbox writes the area's check flag. Callers therefore
 * read selections from the Area objects themselves.
 */
package com.raldeno.tourism.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.main.bean.Area;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：关注的目的地，删除模式下每行显示勾选框
 * </pre>
 */
public class MyAimAddressAdapter extends RaldenoAdapter {
    private LayoutInflater inflater;
    private ArrayList<Area> list;

    public MyAimAddressAdapter(Context context, ArrayList<Area> lisBean) {
        super(context);
        list = lisBean;
        inflater = LayoutInflater.from(context);
    }

    /**
     * No rows at all, so the list's empty view (vNo) shows instead.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Area getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Reuse depends only on convertView being non-null, since this adapter never returns a
        // different empty view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_aimaddress_item, null);
            vh = new ViewHolder();
            vh.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            vh.check_select = (CheckBox) convertView.findViewById(R.id.check_select);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Area area = getItem(position);
        vh.txt_name.setText(area.getAreaName());
        // GONE rather than INVISIBLE, so a hidden checkbox takes no room in the row.
        vh.check_select.setVisibility(area.isShow() ? View.VISIBLE : View.GONE);
        // The listener is set before setChecked, so restoring a recycled row's state does not
        // change the area it showed before.
        vh.check_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener captures the area bound in this call, so a toggle always updates
                // the row's current item.
                area.setCheck(isChecked);
            }
        });
        // Example: a recycled row that showed a checked area now binds an unchecked one.
        // setChecked(false) fires the new listener, which writes false to the new area and leaves
        // the old one checked.
        vh.check_select.setChecked(area.isCheck());
        return convertView;
    }

    class ViewHolder {
        TextView txt_name;
        CheckBox check_select;
    }
}
