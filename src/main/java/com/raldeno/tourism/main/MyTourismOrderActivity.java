/*
 * Lists the signed-in user's tour orders in a pull-to-refresh list and pages through the server by
 * index. onCreate binds the views with Butter Knife, reads the user's id and token, and builds the
 * adapter over listItems. That list is shared by the adapter and the response handler. onResume
 * and pull-down both reset the page index to 0, empty the list and call refreshData; pull-up calls
 * refreshData with the current index. Tapping a row opens the travel detail screen with that
 * order's link, name, journey id and Travel object.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.adapter.MyTourismOrderAdapter;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.rep.MyTourismOrder;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * 我的订单线路
 */
public class MyTourismOrderActivity extends BaseActivity {
    @Bind(R.id.btn_comm_head_left)
    Button btnCommHeadLeft;
    @Bind(R.id.txt_comm_head_title)
    TextView txtCommHeadTitle;
    @Bind(R.id.btn_comm_head_right)
    Button btnCommHeadRight;
    @Bind(R.id.txt_comm_head_rght)
    TextView txtCommHeadRght;
    @Bind(R.id.relTitle)
    RelativeLayout relTitle;
    @Bind(R.id.pullRLvi)
    PullToRefreshListView pullRLvi;

    private ListView listview;
    private MyTourismOrderAdapter myTourismOrderAdapter;
    private String id, token;
    /**
     * This is the next page to request. It moves forward only after a full page arrives, so a
     * short page leaves it unchanged.
     */
    private int PAGEINDEX = 0;
    private ArrayList<Travel> listItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_tourism_order);
        // Must follow setContentView, because the generated binder finds the views in the inflated
        // layout.
        ButterKnife.bind(this);
        setCommonTitle("我的订单");
        initdata();
    }

    @Override
    protected void onResume() {
        PAGEINDEX = 0;
        // The list is cleared and the adapter notified before the request, so old rows vanish at
        // once and new pages are appended to an empty list.
        listItems.clear();
        myTourismOrderAdapter.notifyDataSetChanged();
        refreshData();
        super.onResume();
    }

    private void initdata() {
        listItems = new ArrayList<>();
        id = TourismApplication.getInstance().getSysUser().getId();
        token = TourismApplication.getInstance().getSysUser().getToken();
        // The adapter gets the same list instance, so later addAll and clear on listItems show up
        // after notifyDataSetChanged.
        myTourismOrderAdapter = new MyTourismOrderAdapter(getBaseContext(), listItems);
        initRefreshListView();

    }

    private void initRefreshListView() {
        // BOTH allows a pull-down reset and a pull-up for the next page; each response may narrow
        // this.
        pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
        pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PAGEINDEX = 0;
                listItems.clear();
                myTourismOrderAdapter.notifyDataSetChanged();
                refreshData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        listview = pullRLvi.getRefreshableView();
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.calendar_divider)));
        listview.setDividerHeight(1);

        listview.setAdapter(myTourismOrderAdapter);
        initListener();
    }

    /**
     * Posts the id, token, current page index and an empty pageSize to the order endpoint, then
     * appends the rows that come back. It does not reset anything itself; the callers that reload
     * from page 0 clear the list first.
     */
    public void refreshData() {
        requestParams.clear();
        requestParams.put("id", id);
        requestParams.put("token", token);
        requestParams.put("pageIndex", String.valueOf(PAGEINDEX));
        requestParams.put("pageSize", "");
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.TOURISM_ORDER.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            private MyTourismOrder myTourismOrder;

            @Override
            public void callBackForServerSuccess(String result) {
                // The spinner is stopped before parsing, so it ends even when the result parses to
                // null.
                pullRLvi.onRefreshComplete();
                myTourismOrder = JsonUtility.fromJson(result, MyTourismOrder.class);
                if (null != myTourismOrder) {
                    ArrayList<Travel> listpage = myTourismOrder.getInfo().getListItems();

                    if (null != listpage && listpage.size() != 0) {
                        // A short page is the last one. With PAGES_SIZE 10, 7 rows switch the list
                        // to pull-down only and keep PAGEINDEX; 10 rows keep both directions and
                        // move PAGEINDEX from 0 to 1.
                        if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            ToastUtil.showToast(mContext, "数据加载完毕！");
                        } else {
                            pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                            PAGEINDEX = PAGEINDEX + 1;
                        }
                        listItems.addAll(listpage);
                        // The response's own list is emptied once its items have been copied into
                        // listItems.
                        listpage.clear();

                    } else {
                        // An empty page keeps both pulls unless nothing has been loaded at all. In
                        // that case pulling is disabled, and only onResume can reload the list.
                        pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                        if (listItems.size() == 0) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
                        }

                    }
                    // Checked after the page is merged, so the toast appears only when the whole
                    // list is still empty.
                    if (listItems.size() == 0) {
                        ToastUtil.showToast(mContext, "您还没有订单！");
                    }
                    myTourismOrderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                pullRLvi.onRefreshComplete();

            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRLvi.onRefreshComplete();


            }
        });
    }


    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's Travel comes from the adapter at the tapped position. If the journey
                // name is empty, the detail title falls back to "路线".
                Travel mtourisOrder = (Travel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("url", mtourisOrder.getViewLink());
                intent.putExtra("name", TextUtils.isEmpty(mtourisOrder.getJourneyName()) ? "路线" : mtourisOrder.getJourneyName());

                Bundle bundle = new Bundle();
                bundle.putSerializable("travel", mtourisOrder);
                intent.putExtra("intentfrom","tourismorder");
                intent.putExtra("id", mtourisOrder.getJourneyId());
                intent.putExtras(bundle);
                intent.setClass(getBaseContext(), HomeTravelDetailActivity.class);
                startActivity(intent);

            }
        });
    }

}
