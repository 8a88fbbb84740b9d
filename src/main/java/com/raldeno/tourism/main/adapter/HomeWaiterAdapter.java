package com.raldeno.tourism.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.base.view.CircleImageView;
import com.raldeno.tourism.main.HomeWaiterInfoActivity;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：我关注的导游，点击打开导游主页
 * </pre>
 */
public class HomeWaiterAdapter extends RaldenoAdapter {
    private LayoutInflater inflater;
    private ArrayList<Waiter> list;

    public HomeWaiterAdapter(Context context, ArrayList<Waiter> lisBean) {
        super(context);
        list = lisBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    @Override
    public int getCount() {
        return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public Waiter getItem(int position) {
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
        ViewHolder vh;
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            convertView = inflater.inflate(R.layout.my_waiter_item, null);
            vh = new ViewHolder();
            vh.img_logo = (CircleImageView) convertView.findViewById(R.id.image_picture);
            vh.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            vh.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
            convertView.setTag(R.id.VIEWTYPE_NORMAL, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
        }
        Waiter waiter = getItem(position);
        TourismApplication.getInstance().getImageUtility().showImage(waiter.getIcon(), vh.img_logo);
        vh.txt_name.setText(TextUtils.isEmpty(waiter.getRealname()) ? "未认证用户" : waiter.getRealname());
        vh.txt_desc.setText(waiter.getCityName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomeWaiterInfoActivity.class);
                intent.putExtra("id", getItem(position).getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        CircleImageView img_logo;
        TextView txt_name, txt_desc;
    }
}
