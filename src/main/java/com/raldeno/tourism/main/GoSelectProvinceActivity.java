/*
 * Shows a two-level pick list: first the DefaultArea entries fetched with an empty "parent", then,
 * after one is tapped, the Area entries fetched with that entry's id as "parent". currentIndex
 * holds the level being shown. refreshData sends the request for that level, and its callback
 * rebuilds the adapter from the response. A back press at the second level returns to the first.
 * Tapping an allowed Area fills it with the stored province id and name, puts it in the result
 * Intent and finishes. The first request comes from onResume, so onCreate must set currentIndex
 * before it.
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
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.bean.Area;
import com.raldeno.tourism.main.bean.DefaultArea;
import com.raldeno.tourism.main.bean.rep.HomeSelectCityRep;
import com.raldeno.tourism.main.bean.rep.HomeSelectProvinceRep;

import java.util.ArrayList;

public class GoSelectProvinceActivity extends BaseActivity {
	private SelectAdapter adapter;
	private PullToRefreshListView pullRLvi;
	/**
	 * First-level entries; the list object is replaced by the one in each first-level response.
	 */
	private ArrayList<DefaultArea> info = new ArrayList<DefaultArea>();
	private HomeSelectProvinceRep rep;
	private HomeSelectCityRep repCity;
	/**
	 * Second-level entries; the list object is replaced by the one in each second-level response.
	 */
	private ArrayList<Area> infoCity = new ArrayList<Area>();

	private String id;
	/**
	 * Set when a first-level row is tapped; sent as "parent" for the second-level request and
	 * copied into the chosen Area.
	 */
	private String provinceid;
	private String cityid;
	private String provinceName;
	private String cityareaName;
	private String areaName;
	private SelectAdapter adapterCity;

	public enum REFRESH {
		REFRESH_PROVINCE, REFRESH_City
	}

	/**
	 * Read by refreshData, its callback, the adapter constructor and getView, so all of them
	 * follow the level that is current when they run.
	 */
	public REFRESH currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_pullref_list);
		super.onCreate(savedInstanceState);
		setCommonTitle("\u9009\u62e9\u7701\u4efd");
		findViewById();
		initdata();
	}

	public void findViewById() {
		pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);

		// Pull-to-refresh is off; the list changes only through refreshData.
		pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * Only the level is set here; the request itself is sent when onResume runs.
	 */
	public void initdata() {
		currentIndex = REFRESH.REFRESH_PROVINCE;
		setTitle();

	}

	public void setTitle() {
		switch (currentIndex) {
		case REFRESH_City:
			setCommonTitle("\u9009\u62e9\u57ce\u5e02");
			break;
		case REFRESH_PROVINCE:
			setCommonTitle("\u9009\u62e9\u7701\u4efd");
			break;
		default:
			break;
		}
	}

	/**
	 * At the second level, back goes to the first level and refetches it; only at the first level
	 * does the activity close.
	 */
	@Override
	public void onBackPressed() {
		switch (currentIndex) {
		case REFRESH_City:
			currentIndex = REFRESH.REFRESH_PROVINCE;
			refreshData();
			break;
		case REFRESH_PROVINCE:

			super.onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * Both levels refetch on resume, so returning to the screen reloads whichever list is current.
	 */
	@Override
	protected void onResume() {
		switch (currentIndex) {
		case REFRESH_City:
			refreshData();
			break;
		case REFRESH_PROVINCE:
			refreshData();
			break;
		default:
			break;
		}
		super.onResume();
	}

	public void refreshData() {
		// The shared request params and both lists are cleared before every request, and the shown
		// adapter is told so. The adapter is only replaced when a response arrives.
		requestParams.clear();
		infoCity.clear();
		info.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The path is the same for both levels; only the "parent" parameter tells the server which
		// list to return.
		String path = ServerUrlConstant.AREA_SELECTAREA.getMethod();
		switch (currentIndex) {
		case REFRESH_City:
			path = ServerUrlConstant.AREA_SELECTAREA.getMethod();
			requestParams.put("parent", provinceid);
			break;
		case REFRESH_PROVINCE:
			path = ServerUrlConstant.AREA_SELECTAREA.getMethod();
			requestParams.put("parent", "");
			break;
		default:
			break;
		}
		// Captured so the callback can compare the level it was sent for with the level current
		// when it returns.
		final REFRESH requestIndex = currentIndex;
		raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				// A response for a level that was left before it arrived is dropped.
				if (requestIndex != currentIndex) {
					return;
				}
				switch (currentIndex) {
				case REFRESH_City:
					repCity = JsonUtility.fromJson(result, HomeSelectCityRep.class);
					if (repCity != null) {
						infoCity = repCity.getInfo();
						// The first entry of each response is dropped before display, so the
						// response list must hold at least one entry.
						infoCity.remove(0);
						// The adapter is built while currentIndex still matches this level,
						// because its constructor and getView read currentIndex.
						adapter = new SelectAdapter(mContext, infoCity);
						pullRLvi.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					break;
				case REFRESH_PROVINCE:
					rep = JsonUtility.fromJson(result, HomeSelectProvinceRep.class);
					if (rep != null) {
						info = rep.getInfo();
						info.remove(0);

						adapter = new SelectAdapter(mContext, info);
						pullRLvi.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					break;

				default:
					break;

				}

				// The title switches only after a response is shown. Until then the old title
				// stays above the cleared list.
				setTitle();
			}

			// Both failure callbacks do nothing, so the list stays cleared and the level stays as
			// set.
			@Override
			protected void callBackForGetDataFailed(String result) {

			}

			@Override
			public void callBackForServerFailed(String result) {

			}

		});
	}

	/**
	 * One adapter type serves both levels; getView casts items as Area or DefaultArea according to
	 * currentIndex, so the list must match the current level.
	 */
	class SelectAdapter extends RaldenoAdapter {
		private LayoutInflater inflater;
		private Activity activity;
		private ArrayList<?> list;

		private SelectAdapter(Activity activity, ArrayList<?> lisBean) {
			super(activity);
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
			switch (currentIndex) {
			case REFRESH_City:
				list = lisBean;
				break;
			case REFRESH_PROVINCE:
				list = lisBean;
				break;
			default:
				break;
			}
		}

		@Override
		public boolean isEmpty() {
			return list == null || (list != null && list.isEmpty());
		}

		@Override
		public int getCount() {
			// For an empty list the count comes from the base class's VIEWTYPE_EMPTY, and getView
			// returns the base empty view for each such row.
			return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (isEmpty()) {
				convertView = getEmptyView(parent);
				return convertView;
			}
			ViewHolder vh;
			// Only views tagged with a ViewHolder under VIEWTYPE_NORMAL are reused; an empty-state
			// view lacks that tag and is replaced by a fresh inflate.
			if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
				convertView = inflater.inflate(R.layout.home_selectprovince_list, null);
				vh = new ViewHolder();
				vh.txt_name = (TextView) convertView.findViewById(R.id.txt_name);

				convertView.setTag(R.id.VIEWTYPE_NORMAL, vh);
			} else {
				vh = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
			}
			switch (currentIndex) {
			case REFRESH_City:
				vh.txt_name.setText(((Area) getItem(position)).getAreaName());
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When started with "intentfrom" equal to "MyDetailActivity", every city
						// is accepted. Otherwise only entries whose getIsServ() is "1" are
						// accepted, and others show a toast.
						if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && mIntent.getStringExtra("intentfrom").equals("MyDetailActivity")) {

							currentIndex = REFRESH.REFRESH_City;
							Intent intent = new Intent(activity, MyDetailActivity.class);
							Bundle bundle = new Bundle();
							((Area) getItem(position)).setProvinceId(provinceid);
							((Area) getItem(position)).setProvinceName(provinceName);
							// The Area itself is put in the result Intent only after being given
							// the province id and name kept from the first level.
							bundle.putSerializable("area", (Area) getItem(position));
							intent.putExtras(bundle);
							// 设置结果，并进行传送
							setResult(RESULT_OK, intent);
							finish();
							
						} else {
							if (((Area) getItem(position)).getIsServ().equals("1")) {

								currentIndex = REFRESH.REFRESH_City;
								Intent intent = new Intent(activity, MyDetailActivity.class);
								Bundle bundle = new Bundle();
								((Area) getItem(position)).setProvinceId(provinceid);
								((Area) getItem(position)).setProvinceName(provinceName);
								bundle.putSerializable("area", (Area) getItem(position));
								intent.putExtras(bundle);
								// 设置结果，并进行传送
								setResult(RESULT_OK, intent);
								finish();
							} else {
								ToastUtil.showToast(mContext, "\u60a8\u9009\u62e9\u7684\u7701\u5e02\u6682\u65f6\u8fd8\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85");
							}
						}
					}
				});
				break;
			case REFRESH_PROVINCE:
				vh.txt_name.setText(((DefaultArea) getItem(position)).getAreaName());
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same acceptance rule as at the second level, but an accepted tap stores
						// the province and loads its child list instead of finishing.
						if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && mIntent.getStringExtra("intentfrom").equals("MyDetailActivity")) {
							currentIndex = REFRESH.REFRESH_City;
							provinceid = ((DefaultArea) getItem(position)).getId();
							provinceName = ((DefaultArea) getItem(position)).getAreaName();
							refreshData();
						} else {
							if (((DefaultArea) getItem(position)).getIsServ().equals("1")) {
								currentIndex = REFRESH.REFRESH_City;
								provinceid = ((DefaultArea) getItem(position)).getId();
								provinceName = ((DefaultArea) getItem(position)).getAreaName();
								refreshData();
							} else {
								ToastUtil.showToast(mContext, "\u60a8\u9009\u62e9\u7684\u7701\u5e02\u6682\u65f6\u8fd8\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85");
							}
						}
					}
				});
				break;
			default:
				break;
			}

			return convertView;
		}

		class ViewHolder {
			TextView txt_name;
		}
	}
}
