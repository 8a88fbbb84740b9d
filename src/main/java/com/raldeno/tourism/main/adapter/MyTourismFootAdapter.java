/*
 * Shows footprints grouped by time. Each row has a heading taken from listTimes and a nested list
 * of that group's Travel entries. The two lists are parallel: position n uses listTimes.get(n) and
 * list.get(n), so both must have at least as many entries as the count BasicAdapter reports.
 */
package com.raldeno.tourism.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.view.UnSlideListView;
import com.raldeno.tourism.main.bean.Travel;

import java.util.ArrayList;

/**
 * 我的足迹列表
 */
public class MyTourismFootAdapter extends BasicAdapter {

	private Context mContext;
	/**
	 * The same list object passed to BasicAdapter, viewed as one Travel list per row.
	 */
	private ArrayList<ArrayList<Travel>> listItems;
	private MyTourismFootItemAdapter myTourismFootItemAdapter;
	private ArrayList<String> listTimes;

	public MyTourismFootAdapter(Context mContext, ArrayList list,
			ArrayList<String> listTimes) {
		super(list);
		this.mContext = mContext;
		listItems = list;
		this.listTimes = listTimes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.my_tourism_foot_item,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A fresh item adapter is built on every bind, so a recycled row never keeps the previous
		// group's entries.
		myTourismFootItemAdapter = new MyTourismFootItemAdapter(mContext,
				listItems.get(position));
		// Throws if listTimes is shorter than the grouped list.
		viewHolder.textTourismFoot.setText(listTimes.get(position));
		viewHolder.listview.setAdapter(myTourismFootItemAdapter);
		myTourismFootItemAdapter.notifyDataSetChanged();
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.text_tourism_foot)
		TextView textTourismFoot;
		@Bind(R.id.listview)
		UnSlideListView listview;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
