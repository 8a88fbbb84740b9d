/*
 * Shows a paged, sortable grid of store items for the category passed in the intent, optionally
 * narrowed to the city id from the intent. onCreate wires the sort RadioGroup and the
 * pull-to-refresh grid, then starts two independent requests: getSort builds one radio button per
 * sort rule, and refreshData loads the first page. Every reload goes through refreshData, which
 * shares list, countpage and orderBy with its callbacks. Only a pull-up keeps the rows already
 * shown; every other trigger restarts from page 0. The grid's pull mode also marks the end of the
 * data, because pull-up is switched off once a short page arrives.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.main.adapter.StoreProAdapter;
import com.raldeno.tourism.main.bean.Sort;
import com.raldeno.tourism.main.bean.StorePro;
import com.raldeno.tourism.main.bean.rep.HomeStoreProRep;
import com.raldeno.tourism.main.bean.rep.SortRep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * 描 述：景区/美食/餐厅/酒店/购物中心/商品列表（"category" 1..6），可排序，分页
 * </pre>
 */
public class HomeScenicActivity extends BaseActivity {
    private RadioGroup rg_sort;
    private PullToRefreshGridView pullRGvi;
    private StoreProAdapter storeProAdapter;
    /**
     * The adapter holds this same instance, so clearing or filling it here and then calling
     * notifyDataSetChanged is what redraws the grid.
     */
    private ArrayList<StorePro> list = new ArrayList<StorePro>();
    /**
     * Zero-based index of the next page to request.
     */
    private int countpage = 0;
    private String category;
    private String cityId;
    /**
     * Id of the chosen sort rule, "" until one is picked.
     */
    private String orderBy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_scenic);
        super.onCreate(savedInstanceState);
        category = mIntent.getStringExtra("category");
        cityId = mIntent.getStringExtra("id");
        setCommonTitle(mIntent.getStringExtra("title"));
        rg_sort = (RadioGroup) findViewById(R.id.rg_sort);
        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the group's check is cleared; findViewById then returns
                // null and nothing is reloaded.
                RadioButton radio = (RadioButton) group.findViewById(checkedId);
                if (radio != null && radio.isChecked()) {
                    // The tag is the Sort attached in getSort. Picking one stores its id and
                    // reloads the list from page 0 in the new order.
                    orderBy = ((Sort) radio.getTag()).getId();
                    refreshData(REFRESH.REFRESH_SORT);
                }
            }
        });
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
        storeProAdapter = new StoreProAdapter(mContext, list);
        pullRGvi.setAdapter(storeProAdapter);
        // The sort request and the first page request run side by side. orderBy is still "" for
        // that first page, because no radio starts checked.
        getSort();
        refreshData(REFRESH.REFRESH_INIT);
    }

    /**
     * 排序规则：每条一个 RadioButton
     */
    public void getSort() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("category", category);
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.STORE_SELECTORDERBY.getMethod(), params, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                SortRep rep = JsonUtility.fromJson(result, SortRep.class);
                if (rep != null && rep.getInfo() != null) {
                    // Old buttons are removed first, so a repeated call does not stack a second
                    // set of rules.
                    rg_sort.removeAllViews();
                    for (Sort sort : rep.getInfo()) {
                        RadioButton radio = new RadioButton(mContext);
                        // RadioGroup tracks the checked button by view id, so each new button
                        // needs a unique id for the listener's findViewById to find it.
                        radio.setId(View.generateViewId());
                        radio.setText(sort.getName());
                        radio.setTextColor(getResources().getColor(R.color.text_dark));
                        radio.setTag(sort);
                        rg_sort.addView(radio);
                    }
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

    /**
     * Builds the request from the current category, cityId, orderBy and countpage. A full page
     * appends rows and advances the page; a short page appends rows and ends paging.
     */
    public void refreshData(REFRESH refreshEnum) {
        // Every trigger except REFRESH_UP empties the grid and returns to page 0 before sending
        // the request, so pull-down, a sort change and the first load all start over.
        if (refreshEnum != REFRESH.REFRESH_UP) {
            countpage = 0;
            list.clear();
            storeProAdapter.notifyDataSetChanged();
        }
        // requestParams is shared by this activity's requests, so it is cleared to drop keys left
        // over from an earlier call.
        requestParams.clear();
        requestParams.put("category", category);
        // When the intent gave no city id, the cityId key is left out entirely.
        if (!CommonUtil.isNull(cityId)) {
            requestParams.put("cityId", cityId);
        }
        requestParams.put("orderBy", orderBy);
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("pageSize", "");
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.STORE_SELECTMORE.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                pullRGvi.onRefreshComplete();
                HomeStoreProRep rep = JsonUtility.fromJson(result, HomeStoreProRep.class);
                if (rep != null && rep.getInfo() != null) {
                    ArrayList<StorePro> listpage = rep.getInfo().getListItems();
                    if (listpage != null && listpage.size() != 0) {
                        // A page of fewer than 15 is the last one: only pull-down remains.
                        if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
                            pullRGvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            // A full page means more may follow, so pull-up stays on and countpage
                            // moves to the next index. For example, after two full pages countpage
                            // is 2 and the next pull-up asks for pageIndex 2.
                            pullRGvi.setMode(PullToRefreshBase.Mode.BOTH);
                            countpage++;
                        }
                        list.addAll(listpage);
                    } else if (list.size() == 0) {
                        // Reached only when the page is empty and nothing is shown yet. If rows
                        // are already shown, an empty page leaves the pull mode unchanged.
                        pullRGvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    storeProAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                // On failure only the spinner stops. countpage and the rows stay as they were, so
                // the next pull-up asks for the same page again.
                pullRGvi.onRefreshComplete();
            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRGvi.onRefreshComplete();
            }
        });
    }

    /**
     * refreshData treats only REFRESH_UP differently; the other three values all reset to page 0.
     */
    public enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN, REFRESH_SORT
    }
}
