/*
 * Loads the client's footprint, a map from date strings to travels, and shows it grouped by date.
 * refreshData turns the map into two parallel lists: listTimes holds the dates, and listItems
 * holds that date's travels at the same index. The adapter reads both lists together.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.widget.ListView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.adapter.MyTourismFootAdapter;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.rep.MyFootRep;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * <pre>
 * 描 述：我的足迹，按日期分组，新的日期在前
 * </pre>
 */
public class MyFootActivity extends BaseActivity {
	private ListView listview;
	private MyTourismFootAdapter myTourismFootAdapter;
	private ArrayList<String> listTimes = new ArrayList<String>(); // 日期
	private ArrayList<ArrayList<Travel>> listItems = new ArrayList<ArrayList<Travel>>(); // 与日期一一对应

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_foot);
		super.onCreate(savedInstanceState);
		setCommonTitle("我的足迹");
		listview = (ListView) findViewById(R.id.listview);
		myTourismFootAdapter = new MyTourismFootAdapter(mContext, listItems, listTimes);
		listview.setAdapter(myTourismFootAdapter);
		refreshData();
	}

	public void refreshData() {
		requestParams.clear();
		requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.TOURISM_FOOT.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						MyFootRep rep = JsonUtility.fromJson(result, MyFootRep.class);
						if (rep == null || rep.getInfo() == null) {
							return;
						}
						HashMap<String, ArrayList<Travel>> map = rep.getInfo().getListItems();
						// Both lists are cleared together so their indexes stay paired, including
						// when the map is null.
						listTimes.clear();
						listItems.clear();
						if (map != null) {
							listTimes.addAll(map.keySet());
							// Keys are sorted as text in descending order. This puts newer dates
							// first only when the date strings sort correctly as text, such as
							// zero-padded year-month-day.
							Collections.sort(listTimes, Collections.reverseOrder());
							for (String time : listTimes) {
								// The lists are filled in sorted key order, so listItems.get(i)
								// belongs to listTimes.get(i).
								listItems.add(map.get(time));
							}
						}
						// This covers both a null map and an empty one.
						if (listTimes.size() == 0) {
							ToastUtil.showToast(mContext, "您还没有足迹！");
						}
						myTourismFootAdapter.notifyDataSetChanged();
					}
				});
	}
}
