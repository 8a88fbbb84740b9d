/*
 * Feeds a grid of picked images where a bean with an empty path becomes an add cell and any other
 * bean shows its image. Tapping the add cell gathers the non-empty paths, strips the file scheme
 * and opens PicturePickActivity with them for a result under request code 100, started from the
 * hosting activity. listBean is the caller's list itself, not a copy, so changes the caller makes
 * show after notifyDataSetChanged.
 */
package com.raldeno.tourism.base.view.pickpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：已选图片的九宫格，路径为空的格子是“添加”，点击打开选图页面
 *       (已选的图片带过去，选好后整体替换)
 * </pre>
 */
public class PicturePickAdatpter extends BaseAdapter {

    private static final int REQUEST_PICK = 100;

    private final Activity activity;
    private final ArrayList<PictureBean> listBean;

    public PicturePickAdatpter(Activity activity, ArrayList<PictureBean> listBean) {
        this.activity = activity;
        this.listBean = listBean;
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public PictureBean getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add cell and type 0 an image cell; with two view types declared, recycled
        // views come back matched by type.
        return TextUtils.isEmpty(getItem(position).getUrlPath()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every cell is 80 dp tall; at density 2 that is 160 px.
        int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
        if (getItemViewType(position) == 1) {
            // The add cell is built fresh on each call; convertView is not reused for it.
            TextView add = new TextView(activity);
            add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            add.setGravity(Gravity.CENTER);
            add.setText("+");
            add.setTextSize(36);
            add.setTextColor(Color.GRAY);
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> listPath = new ArrayList<String>();
                    for (PictureBean bean : listBean) {
                        if (!TextUtils.isEmpty(bean.getUrlPath())) {
                            listPath.add(bean.getUrlPath().replace("file://", ""));
                        }
                    }
                    Intent intent = new Intent(activity, PicturePickActivity.class);
                    intent.putStringArrayListExtra("listPath", listPath);
                    // The picked list comes back to the hosting activity's onActivityResult under
                    // this request code.
                    activity.startActivityForResult(intent, REQUEST_PICK);
                }
            });
            return add;
        }
        // A recycled view of type 0 is always an ImageView built below, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Stored paths go to the loader as they are, unlike the picker's raw paths, which need the
        // file scheme added.
        TourismApplication.getInstance().getImageUtility().showImage(getItem(position).getUrlPath(), imageView);
        return imageView;
    }
}
