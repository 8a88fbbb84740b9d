/*
 * Shows system messages as swipeable rows. Each row displays a title, content, a flag and the date
 * part of the creation time. Swiping a row open first closes the rows recorded in mOpenItems, and
 * the open and close callbacks keep that list current. The delete button removes the message from
 * the shared list and refreshes, and tapping the body opens a detail screen with the message.
 */
package com.raldeno.tourism.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.view.SwipeLayout;
import com.raldeno.tourism.main.MySysMessageActivity;
import com.raldeno.tourism.main.bean.rep.Message;

import java.util.ArrayList;

public class MsgSystemAdapter extends BasicAdapter implements ListAdapter {
	/**
	 * The same list object given to BasicAdapter, so removals made here are seen by the base
	 * class's count.
	 */
	private ArrayList<Message> list;
	private Context mContext;

	public MsgSystemAdapter(Context mContext,
			ArrayList list) {
		super(list);
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The root of item_message_system must be a SwipeLayout, because the row is cast to
			// one below.
			convertView = View.inflate(mContext, R.layout.item_message_system,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		Message message = list.get(position);
		viewHolder.textContent.setText(message.getContent());
		viewHolder.text_flg.setText(message.getFlag());
		viewHolder.text_status.setText(message.getFlag());
		viewHolder.textTitle.setText(message.getTitle());
		// The split uses one or more spaces, so element 0 is the text before the first run of
		// spaces, such as A from "A   B"; a value with a leading space gives an empty element 0.
		String[] dataArray = message.getCreateDate().split("[ ]+");//这里分割不规则的空格
		viewHolder.textTime.setText(dataArray[0]);

		// A new drag listener replaces the old one on every bind, so a recycled row reports its
		// own state.
		SwipeLayout sl = (SwipeLayout) convertView;
		sl.setOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
			@Override
			public void onStartOpen(SwipeLayout layout) {
				// Closes the rows that are already open before this one opens.
				closeAll();
			}

			@Override
			public void onStartClose(SwipeLayout layout) {
			}

			@Override
			public void onOpen(SwipeLayout layout) {
				mOpenItems.add(layout);
			}

			@Override
			public void onDragging() {
			}

			@Override
			public void onClose(SwipeLayout layout) {
				mOpenItems.remove(layout);
			}
		});

		viewHolder.textDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured at bind time; notifyDataSetChanged rebinds the
				// rows, so the remaining rows pick up their shifted positions.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message=list.get(position);
				Intent intent = new Intent();
				intent.setClass(mContext, MySysMessageActivity.class);
				intent.putExtra("message", message);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.text_title)
		TextView textTitle;
		@Bind(R.id.text_content)
		TextView textContent;
		@Bind(R.id.text_time)
		TextView textTime;
		@Bind(R.id.text_delete)
		TextView textDelete;
		@Bind(R.id.layout)
		LinearLayout layout;
		@Bind(R.id.text_flg)
		TextView text_flg;
		@Bind(R.id.text_status)
		TextView text_status;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Rows added in onOpen and removed in onClose, so the list holds only rows that have finished
	 * opening.
	 */
	private ArrayList<SwipeLayout> mOpenItems = new ArrayList<SwipeLayout>();

	public void closeAll() {
		for (SwipeLayout e : mOpenItems) {
			// Passes true to close.
			e.close(true);
		}
	}
}
