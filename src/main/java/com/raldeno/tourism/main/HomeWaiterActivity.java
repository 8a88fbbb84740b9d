/*
 * Shows a paged grid of destination advisors, optionally limited to the city id from the intent,
 * and titles the screen with the intent's name. refreshData fills list, which WaiterAdapter
 * shares, one page per request. The first load and pull-down reset to page 0, while pull-up
 * appends the page at countpage. The grid's pull mode turns pull-up off once a short page arrives,
 * which ends paging.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.main.adapter.WaiterAdapter;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeWaiterRep;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：目的地顾问列表（可按城市 "id" 检索），分页
 * </pre>
 */
public class HomeWaiterActivity extends BaseActivity {
    private PullToRefreshGridView pullRGvi;
    private WaiterAdapter waiterAdapter;
    private ArrayList<Waiter> list = new ArrayList<Waiter>();
    /**
     * Zero-based index of the next page to request.
     */
    private int countpage = 0;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_waiter);
        super.onCreate(savedInstanceState);
        cityId = mIntent.getStringExtra("id");
        String name = mIntent.getStringExtra("name");
        // Without a name the title falls back to the generic advisor label; otherwise the name is
        // put in front of the advisor suffix.
        setCommonTitle(CommonUtil.isNull(name) ? "目的地顾问" : name + "顾问");
        pullRGvi = (PullToRefreshGridView) findViewById(R.id.pullRGvi);
        pullRGvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshData(REFRESH.REFRESH_DOWN);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshData(REFRESH.REFRESH_UP);
            }
        });
        waiterAdapter = new WaiterAdapter(mContext, list);
        pullRGvi.setAdapter(waiterAdapter);
        refreshData(REFRESH.REFRESH_INIT);
    }

    public void refreshData(REFRESH refreshEnum) {
        // Anything but a pull-up clears the grid and restarts at page 0 before the request goes
        // out.
        if (refreshEnum != REFRESH.REFRESH_UP) {
            countpage = 0;
            list.clear();
            waiterAdapter.notifyDataSetChanged();
        }
        // requestParams is shared, so it is cleared to remove keys from an earlier call.
        requestParams.clear();
        if (!CommonUtil.isNull(cityId)) {
            // The cityId key is sent only when the intent supplied an id.
            requestParams.put("cityId", cityId);
        }
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("pageSize", "");
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WAITER_SELECT.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                pullRGvi.onRefreshComplete();
                HomeWaiterRep rep = JsonUtility.fromJson(result, HomeWaiterRep.class);
                if (rep != null && rep.getInfo() != null) {
                    ArrayList<Waiter> listpage = rep.getInfo().getListItems();
                    if (listpage != null && listpage.size() != 0) {
                        // A page of fewer than 15 is the last one: only pull-down remains.
                        if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
                            pullRGvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            // A full page leaves pull-up on and advances countpage. For example, a
                            // first full page makes it 1, so the next pull-up requests pageIndex
                            // 1.
                            pullRGvi.setMode(PullToRefreshBase.Mode.BOTH);
                            countpage++;
                        }
                        list.addAll(listpage);
                    } else if (list.size() == 0) {
                        // An empty page with nothing shown turns pull-up off; with rows already
                        // shown, the mode is left unchanged.
                        pullRGvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    waiterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                // A failure changes neither countpage nor the rows, so the next pull-up requests
                // the same page again.
                pullRGvi.onRefreshComplete();
            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRGvi.onRefreshComplete();
            }
        });
    }

    /**
     * refreshData distinguishes only REFRESH_UP from the other values.
     */
    public enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
    }
}
