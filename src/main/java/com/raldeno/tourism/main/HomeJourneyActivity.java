/*
 * Shows a pull-to-refresh list of routes, optionally filtered by a city id from the intent, and
 * pages through them from the server. refreshData either starts over from page 0, clearing the
 * list, or asks for the next page on pull-up; each successful reply appends its items and decides
 * from its size whether more pages remain, switching pull-up on or off. Every reply, success or
 * failure, ends the refresh animation.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.main.adapter.JourneyAdapter;
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.main.bean.rep.HomeJourneyRep;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：热门路线列表（可按城市 "id" 检索），分页
 * </pre>
 */
public class HomeJourneyActivity extends BaseActivity {
    private PullToRefreshListView pullRLvi;
    private JourneyAdapter journeyAdapter;
    private ArrayList<Journey> list = new ArrayList<Journey>();
    /**
     * Zero-based index of the next page to request.
     */
    private int countpage = 0;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_journey);
        super.onCreate(savedInstanceState);
        setCommonTitle("热门路线");
        // May be null or empty, in which case no city filter is sent.
        cityId = mIntent.getStringExtra("id");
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
        journeyAdapter = new JourneyAdapter(mContext, list);
        pullRLvi.setAdapter(journeyAdapter);
        // The first load behaves like a pull-down: page 0 on an empty list.
        refreshData(REFRESH.REFRESH_INIT);
    }

    public void refreshData(REFRESH refreshEnum) {
        // Init and pull-down reset to page 0 and empty the list at once, so old rows vanish before
        // the reply arrives.
        if (refreshEnum != REFRESH.REFRESH_UP) {
            countpage = 0;
            list.clear();
            journeyAdapter.notifyDataSetChanged();
        }
        requestParams.clear();
        if (!CommonUtil.isNull(cityId)) {
            requestParams.put("cityId", cityId);
        }
        // On pull-up this is the counter the success path advanced after the last full page.
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("pageSize", "");
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.LINE_SELECT.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                pullRLvi.onRefreshComplete();
                HomeJourneyRep rep = JsonUtility.fromJson(result, HomeJourneyRep.class);
                // Unparseable replies, or ones without info, leave the list and mode untouched.
                if (rep != null && rep.getInfo() != null) {
                    ArrayList<Journey> listpage = rep.getInfo().getListItems();
                    if (listpage != null && listpage.size() != 0) {
                        // A page of fewer than 15 is the last one: only pull-down remains.
                        if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                            // If PAGES_SIZE is 15, a reply of 15 items keeps pull-up on and moves
                            // the counter to the next page; a reply of 7 turns pull-up off and
                            // leaves the counter alone.
                            countpage++;
                        }
                        list.addAll(listpage);
                    } else if (list.size() == 0) {
                        pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    journeyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                // On either failure only the animation stops; the counter and mode are unchanged,
                // so a pull-up retries the same page.
                pullRLvi.onRefreshComplete();
            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRLvi.onRefreshComplete();
            }
        });
    }

    public enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
    }
}
