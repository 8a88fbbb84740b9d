/*
 * Lists the past orders of one guide, given as the intent's "id", in a paged pull-to-refresh list,
 * and opens a detail screen for a tapped order. refreshData loads pages into list, which the
 * adapter shares. The first load and pull-down reset to page 0, while pull-up appends the page at
 * countpage. The list's pull mode turns pull-up off once a page shorter than
 * RaldenoConfig.PAGES_SIZE arrives.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.main.adapter.MyTourismOrderAdapter;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.rep.HomeWaiterWorkHistoryRep;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：导游的历史订单（"id" 为导游 id），分页
 * </pre>
 */
public class HomeSearchHistoryOrderActivity extends BaseActivity {
    private PullToRefreshListView pullRLvi;
    private MyTourismOrderAdapter historyAdapter;
    private ArrayList<Travel> list = new ArrayList<Travel>();
    /**
     * Zero-based index of the next page to request.
     */
    private int countpage = 0;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_search_history_order);
        super.onCreate(savedInstanceState);
        setCommonTitle("历史订单");
        id = mIntent.getStringExtra("id");
        pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);
        pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(REFRESH.REFRESH_DOWN);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(REFRESH.REFRESH_UP);
            }
        });
        historyAdapter = new MyTourismOrderAdapter(mContext, list);
        pullRLvi.setAdapter(historyAdapter);
        pullRLvi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // The pull-to-refresh list adds a header row that position counts.
                // getItemAtPosition maps through the wrapped adapter, and the instanceof check
                // skips any item that is not a Travel.
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof Travel)) {
                    return;
                }
                Travel travel = (Travel) item;
                Intent intent = new Intent(mContext, HomeTravelItemDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the whole order, plus its view link and journey name as
                // separate extras.
                bundle.putSerializable("travel", travel);
                intent.putExtras(bundle);
                intent.putExtra("url", travel.getViewLink());
                intent.putExtra("name", travel.getJourneyName());
                startActivity(intent);
            }
        });
        refreshData(REFRESH.REFRESH_INIT);
    }

    public void refreshData(REFRESH refreshEnum) {
        // Any trigger other than a pull-up discards the loaded rows and starts from page 0.
        if (refreshEnum != REFRESH.REFRESH_UP) {
            countpage = 0;
            list.clear();
            historyAdapter.notifyDataSetChanged();
        }
        // requestParams is shared, so it is cleared before this request's keys are set.
        requestParams.clear();
        requestParams.put("id", id);
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("pageSize", "");
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WAITER_SELECTORDER.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                pullRLvi.onRefreshComplete();
                HomeWaiterWorkHistoryRep rep = JsonUtility.fromJson(result, HomeWaiterWorkHistoryRep.class);
                if (rep != null && rep.getInfo() != null) {
                    ArrayList<Travel> listpage = rep.getInfo().getListItems();
                    if (listpage != null && listpage.size() != 0) {
                        // A page of fewer than 15 is the last one: only pull-down remains.
                        if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            // After a full page, pull-up stays available and countpage moves on,
                            // so the next pull-up asks for the following page.
                            pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                            countpage++;
                        }
                        list.addAll(listpage);
                    } else if (list.size() == 0) {
                        // Only an empty first result gets here. When rows are already shown, an
                        // empty page leaves the mode as it was.
                        pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    historyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                // A failure keeps countpage, so a later pull-up asks for the same page again.
                pullRLvi.onRefreshComplete();
            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRLvi.onRefreshComplete();
            }
        });
    }

    /**
     * Only REFRESH_UP keeps the existing rows.
     */
    public enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
    }
}
