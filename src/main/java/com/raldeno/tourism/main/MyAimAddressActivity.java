/*
 * Shows the user's followed destinations as a paged pull-to-refresh list, with a delete mode for
 * removing checked entries and a button that picks a new destination on another screen. initData
 * resets the page, the list and its adapter, then calls getHttpData, which posts the page index
 * and appends each returned page to listBean. The header's right text toggles delete mode, and
 * leaving that mode reloads from page 0. Every request fills the shared requestParams map and
 * clears it first.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask.ResultHandler;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.adapter.MyAimAddressAdapter;
import com.raldeno.tourism.main.bean.Area;
import com.raldeno.tourism.main.bean.rep.MySelectCityRep;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

public class MyAimAddressActivity extends BaseActivity {
	private TextView vTitle;
	private TextView vRight;
	private MyAimAddressAdapter aimAddressAdapter;
	private Button btnDelete;
	private Button btnAdd;
	private PullToRefreshListView ptfShop;
	/**
	 * Advanced in getHttpData only after a full page arrives; after a short page, pull-up is
	 * switched off so this index is not requested again.
	 */
	private int page; // 当前页码，用于分页查询
	/**
	 * True while delete mode is on; entering the mode copies this value into each Area's show
	 * flag.
	 */
	private boolean showCheck;
	/**
	 * Backing list of the adapter, so changes reach the screen only through notifyDataSetChanged;
	 * initData replaces the list and the adapter together.
	 */
	private ArrayList<Area> listBean = new ArrayList<Area>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_aimaddress);
		super.onCreate(savedInstanceState);
		findViewById();
		initListener();
		initData();
	}

	public void findViewById() {
		vTitle = (TextView) findViewById(R.id.txt_comm_head_title);
		vRight = (TextView) findViewById(R.id.txt_comm_head_rght);

		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnDelete.setVisibility(View.GONE);
		ptfShop = (PullToRefreshListView) findViewById(R.id.ptrlv_collection_shops);
		ptfShop.setEmptyView(findViewById(R.id.vNo));
		// BOTH allows pull-down to reload from page 0 and pull-up to fetch the next page.
		ptfShop.setMode(Mode.BOTH);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Also runs after a destination is added, so the list is rebuilt from page 0 with a fresh
	 * adapter rather than patched.
	 */
	protected void initData() {
		vTitle.setText("关注的目的地");
		vRight.setText("删除");
		vRight.setVisibility(View.VISIBLE);
		page = 0;
		showCheck = false;
		listBean = new ArrayList<Area>();
		aimAddressAdapter = new MyAimAddressAdapter(mContext, listBean);
		ptfShop.setAdapter(aimAddressAdapter);
		getHttpData();
	}

	public void initListener() {
		vRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering delete mode turns pulling off so the list is not reloaded while items
				// are being checked.
				if (!showCheck) {
					ptfShop.setMode(Mode.DISABLED);
					btnDelete.setVisibility(View.VISIBLE);
					btnAdd.setVisibility(View.GONE);
					vRight.setText("取消");
					showCheck = true;
					for (int i = 0; i < listBean.size(); i++) {
						listBean.get(i).setShow(showCheck);
					}
					aimAddressAdapter.notifyDataSetChanged();
				} else {
					btnDelete.setVisibility(View.GONE);
					btnAdd.setVisibility(View.VISIBLE);
					vRight.setText("删除");
					showCheck = false;
					ptfShop.setMode(Mode.BOTH);
					listBean.clear();
					aimAddressAdapter.notifyDataSetChanged();
					page = 0;
					getHttpData();
				}

			}
		});
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// At least one checked item is needed before a request is sent; otherwise the user
				// is asked to pick one.
				boolean hasCheck = false;
				for (int i = 0; i < listBean.size(); i++) {
					if (listBean.get(i).isCheck()) {
						hasCheck = true;
						break;
					}
				}
				if (hasCheck) {
					deleteHttpData();
				} else {
					ToastUtil.showToast(MyAimAddressActivity.this, "请您选择要删除的目的地");
				}

			}
		});
		ptfShop.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down restarts at page 0. A pull-up requests whatever page the last
				// full result advanced to.
				listBean.clear();
				aimAddressAdapter.notifyDataSetChanged();
				page = 0;
				getHttpData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Requests the current page, which already points past the last full page
				// received.
				getHttpData();
			}
		});

		btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						GoSelectProvinceActivity.class);
				// Request code 200 is the one onActivityResult answers.
				startActivityForResult(intent, 200);
			}
		});
	}
	
	/**
	 * Acts only when the picker returns RESULT_OK with data for request 200; the chosen Area
	 * arrives as the serializable extra "area", and its id is posted as cityId.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 200:
					Area areacity = (Area) data.getExtras().getSerializable("area");
					requestParams.clear();
					String path = ServerUrlConstant.CLIENT_INSERTKEEPAREA.getMethod();
					requestParams.put("id", TourismApplication.getInstance().getSysUser().getId());
					requestParams.put("token", TourismApplication.getInstance().getSysUser().getToken());
					requestParams.put("cityId", areacity.getId());
					raldenoAsyncTask.excutePosetRequest(path, requestParams, new ResultHandler() {
						
						@Override
						public void callBackForServerSuccess(String resultDesc) {
							// A successful insert rebuilds the whole list through initData.
							initData();
						}
					});
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getHttpData() {
		requestParams.clear();
		String path = ServerUrlConstant.CLIENT_SELECTKEEPAREA.getMethod();
		// A new task is made for each fetch; the insert and delete requests reuse the last one
		// created here.
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		requestParams.put("id", TourismApplication.getInstance().getSysUser().getId());
		requestParams.put("token", TourismApplication.getInstance().getSysUser().getToken());
		// pageSize is sent empty; the end-of-list test below compares against
		// RaldenoConfig.PAGES_SIZE.
		requestParams.put("pageSize", "");
		requestParams.put("pageIndex", String.valueOf(page));
		raldenoAsyncTask.excutePosetRequest(path, requestParams,
				new ResultHandler() {
					@Override
					public void callBackForServerSuccess(String resultDesc) {
						// Each callback ends the refresh animation, whatever the outcome.
						ptfShop.onRefreshComplete();
						MySelectCityRep rep = JsonUtility.fromJson(resultDesc, MySelectCityRep.class);
						if (rep != null) {
							ArrayList<Area> listpage = rep.getInfo().getListItems();
							if (listpage != null && listpage.size() != 0) {
								// With a page size of 10, a reply of 7 items means the end was
								// reached, so pull-up is disabled and page stays put; a reply of
								// 10 keeps both directions and moves page on by one.
								if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
									ptfShop.setMode(Mode.PULL_FROM_START);
									ToastUtil.showToast(mContext, "数据加载完毕！");
								} else {
									ptfShop.setMode(Mode.BOTH);
									page++;
								}
								if (listpage.size() > 0) {
									for (int i = 0; i < listpage.size(); i++) {
										// New rows start unchecked, so an earlier selection never
										// carries into freshly loaded items.
										listpage.get(i).setCheck(false);
									}
								}

								listBean.addAll(listpage);
								listpage.clear();
							} else {
								// An empty page keeps both pull directions unless nothing has been
								// loaded at all; then pulling is disabled and only the empty view
								// shows.
								ptfShop.setMode(Mode.BOTH);
								if (listBean.size() == 0) {
									ptfShop.setMode(Mode.DISABLED);
								}

							}
							aimAddressAdapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void callBackForGetDataFailed(String resultDesc) {
						ptfShop.onRefreshComplete();
					}

					@Override
					public void callBackForServerFailed(String resultDesc) {
						ptfShop.onRefreshComplete();
					}
				});
	}

	/**
	 * Sends the ids of all checked items in one request; ids 3 and 7 give areaId "3,7," with a
	 * trailing comma. On success the checked rows are removed locally, and delete mode stays on.
	 */
	private void deleteHttpData() {
		requestParams.clear();
		ArrayList<Area> listBeanDelete = new ArrayList<Area>();
		listBeanDelete.clear();
		for (int i = 0; i < listBean.size(); i++) {
			if (listBean.get(i).isCheck()) {
				listBeanDelete.add(listBean.get(i));
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Area areaCity : listBeanDelete) {
			sb.append(areaCity.getId()).append(",");
		}
		requestParams.put("areaId", String.valueOf(sb));
		requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.CLIENT_DELETEKEEPAREA.getMethod(), requestParams, new ResultHandler() {
			
			@Override
			public void callBackForServerSuccess(
					String resultDesc) {
				for (int i = 0; i < listBean.size(); i++) {
					if (listBean.get(i).isCheck()) {
						// Decrementing i after a removal rechecks the same index, which now holds
						// the next item; for [A checked, B checked, C] both A and B are removed
						// instead of B being skipped.
						listBean.remove(i);
						i--;
					}
				}
				ToastUtil.showToast(MyAimAddressActivity.this, "删除数据成功");
				aimAddressAdapter.notifyDataSetChanged();
			}
		});
	}
}
