/*
 * Supplies rows for an adapter view from a list of Waiter entries. Each row shows a round avatar,
 * a name, a city-and-years line with a level badge, and a checkbox whose changes are written to
 * that Waiter's check flag. getView binds one position at a time, reusing a ViewHolder stored
 * under the R.id.VIEWTYPE_NORMAL tag key. Tapping a row opens HomeWaiterInfoActivity with that
 * waiter's id. setShow controls checkbox visibility only when a row is inflated, so it has to be
 * called before rows are created. The list is kept by reference, so the check flags set here can
 * be read by the caller from the same Waiter objects.
 */
package com.raldeno.tourism.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.view.CircleImageView;
import com.raldeno.tourism.main.HomeWaiterInfoActivity;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * Title: WaiterAdapter.java <br>
 * Package com.raldeno.tourism.main.adapter <br>
 */

public class WaiterAdapter extends RaldenoAdapter {
    private LayoutInflater inflater;
    private ArrayList<Waiter> list;
    private Activity activity;
    /**
     * Scratch slot for the level badge. It is overwritten on each bind that matches a level and is
     * not read outside getView.
     */
    private Drawable img;
    /**
     * Set through setShow and read only while a new row is being inflated.
     */
    private boolean flag;


    public WaiterAdapter(Activity activity, ArrayList<Waiter> lisBean) {
        super(activity);
        this.activity = activity;
        list = lisBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        // Covers a null list as well as an empty one. getView tests this first, so no getItem call
        // happens without data.
        return list == null || list != null && list.isEmpty();
    }

    @Override
    public int getCount() {
        // When there is no data, the inherited VIEWTYPE_EMPTY constant is reported instead of a
        // size. Every position then gets the empty view from getView.
        return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public Waiter getItem(int position) {
        // Null comes back only when the list itself is null. A position outside a real list throws
        // from ArrayList.get.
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

        // A recycled view is reused only if it holds a ViewHolder under this tag key. Otherwise a
        // new row is inflated and the old view is discarded.
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            convertView = inflater.inflate(R.layout.my_waiter_item, null);

            vh = new ViewHolder();
            vh.img_logo = (CircleImageView) convertView.findViewById(R.id.image_picture);
            vh.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            vh.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
            vh.image_select = (CheckBox) convertView.findViewById(R.id.image_select);
            // The flag can only make the checkbox visible. When it is false, the layout's own
            // visibility stands, and a reused row keeps whatever visibility it was given at
            // inflation.
            if (flag) {
                vh.image_select.setVisibility(View.VISIBLE);
            }

            convertView.setTag(R.id.VIEWTYPE_NORMAL, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
        }
        ImageUtility imageUtility = TourismApplication.getInstance().getImageUtility();
        imageUtility.showImage(getItem(position).getIcon(), vh.img_logo);

        // Restores the checked state from the model, since a recycled checkbox still shows the
        // previous row's state. The previous row's listener is taken off first, or it would flip
        // that row's flag.
        vh.image_select.setOnCheckedChangeListener(null);
        if (getItem(position).isCheck()) {
            vh.image_select.setChecked(true);
        } else {
            vh.image_select.setChecked(false);
        }

        vh.image_select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only user changes arrive here, because the listener is attached after the box
                // has been synced to the model. Checking a box whose model flag is false sets the
                // flag to true. Unchecking always clears it.
                if (isChecked) {
                    if (getItem(position).isCheck()) {
                        getItem(position).setCheck(false);
                    } else {
                        getItem(position).setCheck(true);
                    }
                } else {
                    getItem(position).setCheck(false);
                }


            }
        });

        // TextUtils.isEmpty treats null and "" the same way, so both show the fixed placeholder
        // text instead of a name.
        if (TextUtils.isEmpty(getItem(position).getRealname())) {
            vh.txt_name.setText("未认证用户");
        } else {
            vh.txt_name.setText(getItem(position).getRealname());
        }

        // The parts are joined with no separator. A city "Lhasa" with liveTime 5 gives "Lhasa5年".
        vh.txt_desc.setText(getItem(position).getCityName() + getItem(position).getLiveTime() + "年");
        // Level strings "1" to "9" select badges v1 to v9. Any other value matches no case and
        // leaves the text view's compound drawables as they were.
        switch (getItem(position).getWaiterLevel()){
            case "1":
                img = activity.getResources().getDrawable(R.mipmap.v1);
                // setCompoundDrawables draws the drawable at its current bounds, so the bounds
                // must be set first. Here the badge becomes 30 by 30 pixels on the right side of
                // the text, 10 pixels from it.
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "2":
                img = activity.getResources().getDrawable(R.mipmap.v2);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "3":
                img = activity.getResources().getDrawable(R.mipmap.v3);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "4":
                img = activity.getResources().getDrawable(R.mipmap.v4);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "5":
                img = activity.getResources().getDrawable(R.mipmap.v5);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "6":
                img = activity.getResources().getDrawable(R.mipmap.v6);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "7":
                img = activity.getResources().getDrawable(R.mipmap.v7);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "8":
                img = activity.getResources().getDrawable(R.mipmap.v8);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
            case "9":
                img = activity.getResources().getDrawable(R.mipmap.v9);
                img.setBounds(0, 0, 30, 30);
                vh.txt_desc.setCompoundDrawablePadding(10);
                vh.txt_desc.setCompoundDrawables(null, null, img, null);
                break;
        }

        // The listener is rebuilt on every bind, so a recycled row opens the waiter it now shows
        // rather than the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeWaiterInfoActivity.class);
                intent.putExtra("id", getItem(position).getId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        CircleImageView img_logo;
        TextView txt_name, txt_desc;
        CheckBox image_select;
    }

    /**
     * Affects only rows inflated after the call. Rows that already exist keep their checkbox
     * visibility until they are inflated again.
     */
    public void setShow(boolean flag) {
        this.flag = flag;
    }

}
