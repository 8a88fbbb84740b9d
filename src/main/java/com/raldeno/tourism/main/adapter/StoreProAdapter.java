/*
 * Supplies rows for an adapter view from a list of StorePro entries. Each row is a square logo
 * with a name, and tapping it opens the store's page in CommonWebViewActivity. The framework asks
 * getCount first and then calls getView for each position. getView returns the inherited empty
 * view while the list is null or empty, and otherwise binds the item at that position. The list is
 * kept by reference, so changes the caller makes later are read on the next bind.
 */
package com.raldeno.tourism.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.main.bean.StorePro;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * Title: StoreProAdapter.java <br>
 * Package com.raldeno.tourism.main.adapter <br>
 */
public class StoreProAdapter extends RaldenoAdapter {
    private LayoutInflater inflater;
    private ArrayList<StorePro> list;
    private Activity activity;

    public StoreProAdapter(Activity activity, ArrayList<StorePro> lisBean) {
        super(activity);
        this.activity = activity;
        list = lisBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        // True for a null list as well as an empty one. getView checks this before any getItem
        // call, so getItem is only reached when items exist.
        return list == null || list != null && list.isEmpty();
    }

    @Override
    public int getCount() {
        // With no items the count is the inherited VIEWTYPE_EMPTY constant rather than the list
        // size. getView then answers any position with the empty view.
        return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public StorePro getItem(int position) {
        // Returns null only for a null list. An out-of-range position on a real list throws from
        // ArrayList.get.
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

        ViewHolder vh = null;

        // A recycled row is reused only if it carries a ViewHolder under this tag key. Any other
        // view is dropped and a fresh cell is inflated.
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            convertView = inflater.inflate(R.layout.main_gridview_storepro, null);

            vh = new ViewHolder();
            vh.img_logo = (ImageView) convertView.findViewById(R.id.image_picture);
            vh.txt_name = (TextView) convertView.findViewById(R.id.txt_name);

            int size = CommonUtil.getItemWidth(activity, R.dimen.commonmargin_c, R.dimen.commonmargin_c, 3);// 假定每行放3个，同时定义间隔的margin值
            // Makes the logo square by giving width and height the same computed cell width. This
            // runs only at inflation, so recycled rows keep the size they were given then.
            ViewGroup.LayoutParams param = vh.img_logo.getLayoutParams();
            param.height = size;
            param.width = size;


            convertView.setTag(R.id.VIEWTYPE_NORMAL, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
        }

        ImageUtility imageUtility = TourismApplication.getInstance().getImageUtility();
        imageUtility.showImage(getItem(position).getLogo(), vh.img_logo);
        vh.txt_name.setText(getItem(position).getCspName());

        // The listener is replaced on every bind, so it always reads the item at the position this
        // row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // For an item with id 42 the URL is the STORE_SELECTDATA method string followed
                // directly by "id=42&plat=1". Nothing is inserted between the two parts.
                intent.putExtra("url", ServerUrlConstant.STORE_SELECTDATA.getMethod() + "id=" + getItem(position).getId() + "&plat=1");
                intent.putExtra("name", getItem(position).getCspName());
                intent.putExtra("cityid", getItem(position).getCityId());
                intent.putExtra("cityname", getItem(position).getCityName());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView img_logo;
        TextView txt_name;
    }
}
