/*
 * Lets the user pick a location from a list of areas loaded once, and returns the chosen
 * DefaultArea to the caller under "defaultArea" with RESULT_OK. refreshData fetches the areas at
 * start and copies them into list, which the inner ProvinceAdapter holds by reference, then drops
 * the first entry. Tapping a row sets the result and finishes the activity.
 */
package com.raldeno.tourism.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.main.bean.DefaultArea;
import com.raldeno.tourism.main.bean.rep.HomeSelectProvinceRep;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：首页选择位置，返回选中的 DefaultArea（"defaultArea"）
 * </pre>
 */
public class HomeSelectProvinceActivity extends BaseActivity {
	private PullToRefreshListView pullRLvi;
	private ArrayList<DefaultArea> list = new ArrayList<DefaultArea>();
	private ProvinceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_pullref_list);
		super.onCreate(savedInstanceState);
		setCommonTitle("选择位置");
		pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);
		// Pulling is disabled, so the list is loaded only by the call in onCreate.
		pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new ProvinceAdapter(mContext, list);
		pullRLvi.setAdapter(adapter);
		refreshData();
	}

	public void refreshData() {
		requestParams.clear();
		requestParams.put("parent", "");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.AREA_SELECTAREA.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				HomeSelectProvinceRep rep = JsonUtility.fromJson(result, HomeSelectProvinceRep.class);
				if (rep != null && rep.getInfo() != null) {
					// Clearing before addAll replaces the contents rather than appending, so a
					// repeated call does not duplicate areas.
					list.clear();
					list.addAll(rep.getInfo());
					// 第一项代表全部，与 GoSelectProvinceActivity 一样去掉
					if (!list.isEmpty()) {
						// The emptiness check keeps remove(0) from throwing when the server
						// returns no areas.
						list.remove(0);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			protected void callBackForGetDataFailed(String result) {
			}

			@Override
			public void callBackForServerFailed(String result) {
			}
		});
	}

	class ProvinceAdapter extends RaldenoAdapter {
		/**
		 * This is the same list object as the activity's, so the changes made in refreshData
		 * appear after notifyDataSetChanged.
		 */
		private ArrayList<DefaultArea> list;

		ProvinceAdapter(Activity activity, ArrayList<DefaultArea> list) {
			super(activity);
			this.list = list;
		}

		@Override
		public boolean isEmpty() {
			return list == null || list.isEmpty();
		}

		@Override
		public int getCount() {
			// With no areas the count is VIEWTYPE_EMPTY rather than 0, so the list still asks for
			// rows, and getView fills them with the empty view.
			return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
		}

		@Override
		public DefaultArea getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// This check must come before getItem, which would throw on an empty list.
			if (isEmpty()) {
				return getEmptyView(parent);
			}
			// The tag under R.id.VIEWTYPE_NORMAL caches the name TextView. A recycled view without
			// that tag, such as an earlier empty view, is inflated afresh.
			if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.home_selectprovince_list, null);
				convertView.setTag(R.id.VIEWTYPE_NORMAL, convertView.findViewById(R.id.txt_name));
			}
			((TextView) convertView.getTag(R.id.VIEWTYPE_NORMAL)).setText(getItem(position).getAreaName());
			// The listener is set again on every bind, so a recycled row returns the area at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("defaultArea", getItem(position));
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			return convertView;
		}
	}
}
