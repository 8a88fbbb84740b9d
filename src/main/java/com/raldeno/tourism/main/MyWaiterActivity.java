/*
 * Shows the guides the signed-in user follows in a pull-to-refresh grid, loaded page by page from
 * the server. onResume starts a fresh load, pull-down reloads from page 0 and pull-up asks for the
 * next page. All three go through refreshData, which posts the user's id, token and countpage and
 * appends the returned guides to list, the list the adapter shows. countpage moves forward only
 * after a full page, and each response sets the grid's pull mode from that page's size.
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
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.main.adapter.HomeWaiterAdapter;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeWaiterRep;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * 我的关注的导游
 */
public class MyWaiterActivity extends BaseActivity{
    /**
     * Next page index; the INIT and DOWN refreshes reset it to 0.
     */
    private int countpage=0;
    private PullToRefreshGridView pullRGvi;
    private ArrayList<Waiter> list = new ArrayList<Waiter>();
    /**
     * Holds only the most recent page; it is emptied after its items are copied into list.
     */
    private ArrayList<Waiter> listpage = new ArrayList<Waiter>();
    private HomeWaiterAdapter homeWaiterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_waiter);
        super.onCreate(savedInstanceState);
        setCommonTitle("我关注的导游");
        findViewById();
        initData();
    }

    protected  void findViewById(){
        pullRGvi=(PullToRefreshGridView)this.findViewById(R.id.pullRGvi);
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
    }

    public void initData(){
        // The adapter wraps the same list that responses append to, so notifyDataSetChanged is
        // enough to show new rows.
        homeWaiterAdapter=new HomeWaiterAdapter(mContext, list);
        pullRGvi.setAdapter(homeWaiterAdapter);
    }

    @Override
    public void onResume() {
        // Reloading from page 0 on each resume rebuilds the grid every time the screen is shown.
        refreshData(REFRESH.REFRESH_INIT);
        super.onResume();
    }

    private HomeWaiterRep rep;

    /**
     * INIT and DOWN reset to page 0 and clear the shown list. UP asks for countpage, which the
     * last full page already moved forward.
     */
    public void refreshData(REFRESH refreshEnum) {
        // REFRESH_UP matches no case, so it keeps both countpage and the rows already shown.
        switch (refreshEnum) {
            case REFRESH_INIT:
            case REFRESH_DOWN:
                countpage = 0;
                list.clear();
                homeWaiterAdapter.notifyDataSetChanged();
                break;
        }
        requestParams.clear();
        String path = ServerUrlConstant.CLIENT_SELECTWAITERS.getMethod();
        requestParams.put("id", TourismApplication.getInstance().getSysUser().getId());
        requestParams.put("token", TourismApplication.getInstance().getSysUser().getToken());
        requestParams.put("pageSize","");
        requestParams.put("pageIndex",String.valueOf(countpage));
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                pullRGvi.onRefreshComplete();
                rep= JsonUtility.fromJson(result,HomeWaiterRep.class);
                if (null != rep) {
                    listpage=rep.getInfo().getListItems();
                    if(null!=listpage&&listpage.size()!=0){
                        // With PAGES_SIZE 10, a page of 4 rows leaves only pull-down and keeps
                        // countpage. A page of 10 rows keeps both pulls and moves countpage, for
                        // example from 0 to 1.
                        if (listpage.size() < RaldenoConfig.PAGES_SIZE){
                            pullRGvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }else{
                            pullRGvi.setMode(PullToRefreshBase.Mode.BOTH);
                            countpage=countpage+1;
                        }
                        list.addAll(listpage);
                        listpage.clear();

                    }else{
                        // An empty page disables pulling only when nothing is shown; if rows are
                        // already shown, the mode stays as it was.
                        if(list.size()==0){
                            pullRGvi.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                    homeWaiterAdapter.notifyDataSetChanged();
                }


            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                pullRGvi.onRefreshComplete();

            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRGvi.onRefreshComplete();
            }
        });
    }

    /**
     * Selects how refreshData treats the page index and the list: INIT and DOWN start over from
     * page 0, and UP continues from the current index.
     */
    public enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
    }



}
