/*
 * Lays out one group of footprints as a zigzag timeline. Even positions fill the left-hand pair of
 * texts and odd positions fill the right-hand pair, each with the journey name and echo date. The
 * side that is not used is hidden on every bind, so recycled views never show stale text on the
 * wrong side.
 */
package com.raldeno.tourism.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * 我的足迹详情列表
 */
public class MyTourismFootItemAdapter extends BasicAdapter {

	private Context mContext;
	private Travel travel;
	private ArrayList<Travel> list;
	private final ImageUtility imageUtility;

	public MyTourismFootItemAdapter(Context mContext,
			ArrayList list) {
		super(list);
		this.mContext = mContext;
		this.list = list;
		// Taken from the application once per adapter instance.
		imageUtility = TourismApplication.getInstance().getImageUtility();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.my_foot_item,
					null);

			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// The marker image is forced visible on every bind.
		viewHolder.imgFoot.setVisibility(View.VISIBLE);
		// Position 0 shows on the left, 1 on the right, 2 on the left again, and so on.
		if (position%2==0) {
			viewHolder.layoutLeft.setVisibility(View.VISIBLE);
			// GONE rather than INVISIBLE, so the unused side takes up no space.
			viewHolder.layoutRight.setVisibility(View.GONE);
			viewHolder.textLeftFoot.setText(list.get(position).getJourneyName());
			viewHolder.textLeftTime.setText(list.get(position).getEchoDate());
		} else {
			viewHolder.layoutRight.setVisibility(View.VISIBLE);
			viewHolder.layoutLeft.setVisibility(View.GONE);
			viewHolder.textRightFoot.setText(list.get(position).getJourneyName());
			viewHolder.textRightTime.setText(list.get(position).getEchoDate());
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.text_left_time)
		TextView textLeftTime;
		@Bind(R.id.text_left_foot)
		TextView textLeftFoot;
		@Bind(R.id.img_foot)
		ImageView imgFoot;
		@Bind(R.id.text_right_time)
		TextView textRightTime;
		@Bind(R.id.text_right_foot)
		TextView textRightFoot;
		@Bind(R.id.layout_right)
		LinearLayout layoutRight;
		@Bind(R.id.layout_left)
		LinearLayout layoutLeft;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
