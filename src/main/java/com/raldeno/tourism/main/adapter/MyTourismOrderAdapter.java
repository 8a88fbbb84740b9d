/*
 * Lists travel records: each row shows the date part of the arrival time, the journey name after a
 * fixed label, and a plan status mapped from a numeric code to a label. Views are recycled through
 * a holder kept in the view tag.
 */
package com.raldeno.tourism.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldeno.tourism.R;
import com.raldeno.tourism.main.bean.Travel;

import java.util.ArrayList;

/**
 *  我的出游记录列表
 */
public class MyTourismOrderAdapter extends BasicAdapter {

	private Context mContext;
	/**
	 * The same list object given to BasicAdapter.
	 */
	private  ArrayList<Travel> list;
	public MyTourismOrderAdapter(Context mContext,ArrayList list) {
		super(list);
		this.mContext=mContext;
		this.list=list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView=View.inflate(mContext, R.layout.my_tourism_order_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder= (ViewHolder) convertView.getTag();
		}
		Travel travel=list.get(position);
		// Keeps only the text before the first run of spaces, so "A  B" shows as A.
		String[] dataArray = travel.getArriveDate().split("[ ]+");//这里分割不规则的空格
		viewHolder.textTime.setText(dataArray[0]);
		viewHolder.textDes.setText("路线名称：" + travel.getJourneyName());
		// The status must be an integer string; anything else, including null, makes parseInt
		// throw NumberFormatException.
		switch (Integer.parseInt(travel.getPlanStatus())){
			// Codes 0 to 5 each have a label, and any other code sets no text.
			case 0://0新建
				viewHolder.textStatu.setText("新建");
				break;
			case 1://1咨询中
				viewHolder.textStatu.setText("咨询中");
				break;
			case 2://2已定制
				viewHolder.textStatu.setText("已定制");
				break;
			case 3://3进行中
				viewHolder.textStatu.setText("进行中");
				break;
			case 4://4已完成
				viewHolder.textStatu.setText("已完成");
				break;
			case 5://5已评价
				viewHolder.textStatu.setText("已评价");
				break;

		}

		return convertView;
	}
	static class ViewHolder {
		@Bind(R.id.text_time)
		TextView textTime;
		@Bind(R.id.text_des)
		TextView textDes;
		@Bind(R.id.text_statu)
		TextView textStatu;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
