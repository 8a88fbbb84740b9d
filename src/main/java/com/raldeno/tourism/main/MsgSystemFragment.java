/*
 * Shows the signed-in user's system messages in a paged pull-to-refresh list. Here the pull-down
 * reset happens in the listener itself, and refreshData always requests the page at PAGEINDEX and
 * appends it to listItems, which the adapter shares. Once a short or empty page arrives, pull-up
 * is switched off through the pull mode.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseFragment;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.main.adapter.MsgSystemAdapter;
import com.raldeno.tourism.main.bean.rep.Message;
import com.raldeno.tourism.main.bean.rep.MsgSysMessage;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：系统消息，分页加载（每页15条）
 * </pre>
 */
public class MsgSystemFragment extends BaseFragment {
	private View viWholeView;
	private PullToRefreshListView pullRLvi;
	private MsgSystemAdapter msgSystemAdapter;
	private ArrayList<Message> listItems = new ArrayList<Message>();
	private int PAGEINDEX = 0; // 下一次请求的页码
	private int unread_msg_number; // 未读消息数

	public void setUnread_msg_number(int unread_msg_number) {
		this.unread_msg_number = unread_msg_number;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viWholeView = inflater.inflate(R.layout.msg_system, container, false);
		pullRLvi = (PullToRefreshListView) viWholeView.findViewById(R.id.pullRLvi);
		// Both directions start enabled; the first response narrows this.
		pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
		pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets the page index and clears the rows before requesting, so only
				// pull-up appends.
				PAGEINDEX = 0;
				listItems.clear();
				msgSystemAdapter.notifyDataSetChanged();
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}
		});
		msgSystemAdapter = new MsgSystemAdapter(mContext, listItems);
		pullRLvi.setAdapter(msgSystemAdapter);
		// The first load runs with PAGEINDEX 0 and an empty list.
		refreshData();
		return viWholeView;
	}

	public void refreshData() {
		requestParams.clear();
		// This needs a signed-in user, because the result of getSysUser() is used directly.
		requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
		requestParams.put("pageIndex", String.valueOf(PAGEINDEX));
		requestParams.put("pageSize", "");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MSG_MESSAGE.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						pullRLvi.onRefreshComplete();
						MsgSysMessage rep = JsonUtility.fromJson(result, MsgSysMessage.class);
						if (rep != null && rep.getInfo() != null) {
							ArrayList<Message> listpage = rep.getInfo().getListItems();
							if (listpage != null && listpage.size() != 0) {
								// 不足一页为最后一页，只能下拉刷新
								if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
									pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									// After a full page PAGEINDEX advances. For example, once the
									// first page comes back full it is 1, and the next pull-up
									// requests page 1.
									pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
									PAGEINDEX = PAGEINDEX + 1;
								}
								listItems.addAll(listpage);
							} else {
								// An empty page turns pull-up off even when earlier pages are
								// shown.
								pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							msgSystemAdapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						// A failure leaves PAGEINDEX unchanged, so the next pull-up asks for the
						// same page again.
						pullRLvi.onRefreshComplete();
					}

					@Override
					public void callBackForServerFailed(String result) {
						pullRLvi.onRefreshComplete();
					}
				});
	}
}
