/*
 * Backs a list of journeys: each row shows a journey's icon, token and line name, and tapping a
 * row opens a web page for that journey along with chat details for its waiter. When the list is
 * null or empty, getView returns the inherited empty view instead of a row, so isEmpty, getCount
 * and getView must agree on that state. Row holders are stored under a keyed view tag, so a
 * recycled empty view is never mistaken for a journey row.
 */
package com.raldeno.tourism.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * Adapter for the journey list. When the list is null or empty it shows the empty view from
 * RaldenoAdapter instead of journey rows.
 */
public class JourneyAdapter extends RaldenoAdapter {
	private LayoutInflater inflater;
	/**
	 * Assigned straight from the constructor argument and may be null; every accessor treats null
	 * the same as an empty list.
	 */
	private ArrayList<Journey> list;
	private Activity activity;
	public JourneyAdapter(Activity activity,ArrayList<Journey> lisBean) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;

		inflater = LayoutInflater.from(activity);
	}

	@Override
	public boolean isEmpty() {
		return  list == null ||  ( list != null && list.isEmpty());
	}

	@Override
	public int getCount() {
		// With no journeys this returns the inherited VIEWTYPE_EMPTY constant as the row count,
		// and getView fills those rows with empty views; otherwise there is one row per journey.
		return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public Journey getItem(int position) {
		// A position outside the list throws from ArrayList.get; a null list gives null.
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (isEmpty()) {
			view = getEmptyView(parent);
		} else {
			ViewHolder holder=null;
			// The holder is read under the VIEWTYPE_NORMAL tag key, so a recycled view without
			// that tag, such as an empty view, is inflated afresh instead of being cast to a
			// holder.
			if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
				convertView = inflater.inflate(R.layout.main_listview_journey,	null);
				holder = new ViewHolder();
				holder.img_logo = (ImageView) convertView.findViewById(R.id.image_picture);
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_token = (TextView) convertView.findViewById(R.id.txt_token);
				convertView.setTag(R.id.VIEWTYPE_NORMAL,holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
			}
			// Images load through the application-wide ImageUtility, so no loader is created per
			// row.
			ImageUtility imageUtility = TourismApplication.getInstance().getImageUtility();
			imageUtility.showImage(getItem(position).getIcon(), holder.img_logo);

			holder.txt_token.setText(getItem(position).getToken());
			holder.txt_name.setText(getItem(position).getLineName());
			// A new listener is set on every bind, so a recycled view always opens the journey at
			// its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				Intent intent = new Intent(mContext, CommonWebViewActivity.class);
					// For a journey with id 42, the URL is the LINE_SELECLINE method string
					// followed by id=42&plat=1.
					intent.putExtra("url", ServerUrlConstant.LINE_SELECLINE.getMethod() + "id=" + getItem(position).getId() + "&plat=" + 1);
					intent.putExtra("name", getItem(position).getLineName());
					intent.putExtra("journey", "journey");
					intent.putExtra("id", getItem(position).getId());
					intent.putExtra("chatid_to", getItem(position).getWaiterId());
					String chat_name_to;
					// A waiter with an empty or null name is shown under a fixed fallback label
					// instead.
					if(TextUtils.isEmpty(getItem(position).getWaiterName())){
						chat_name_to="未认证用户";
					}else{
						chat_name_to=getItem(position).getWaiterName();
					}
					intent.putExtra("chat_name_to", getItem(position).getCityName()+chat_name_to);
					intent.putExtra("chat_name_to", TextUtils.isEmpty(getItem(position).getWaiterName())?"未认证用户":getItem(position).getWaiterName());
					intent.putExtra("chat_image_to", getItem(position).getIcon());
					intent.putExtra("userId", getItem(position).getWaiterId());
					intent.putExtra("chatid_to_phone", getItem(position).getPhone());
					// The launch goes through the activity passed to the constructor.
					activity.startActivity(intent);
				}
			});
			view = convertView;
		}
		return view;
	}

	class ViewHolder {
		ImageView img_logo;
		TextView txt_name;
		TextView txt_token;
	}
}
