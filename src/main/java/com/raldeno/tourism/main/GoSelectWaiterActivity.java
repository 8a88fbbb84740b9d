/*
 * Lets a user pick one or more guides for a trip and publish the trip to them. The screen reads an
 * area id and a trip id from its starting intent and loads a paged grid of guides through
 * refreshData. It reloads from page 0 when the search text, sort choice or area choice changes,
 * and a pull-up appends the next page. The list of Waiter objects is the same instance the grid
 * adapter displays, so it is cleared and refilled in place and the adapter is then notified. On
 * commit, the checked guides' ids go to the server with the trip id; after success each checked
 * guide gets a chat message and the screen returns to the main activity.
 */
package com.raldeno.tourism.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.adapt.RaldenoAdapter;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.base.util.WindowSizeUtil;
import com.raldeno.tourism.main.adapter.WaiterGoselectAdapter;
import com.raldeno.tourism.main.bean.DefaultArea;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeSelectProvinceRep;
import com.raldeno.tourism.main.bean.rep.HomeWaiterRep;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * Keeps the guide rows, the page counter and the chosen area and sort in fields that the refresh
 * requests, both popups and the commit button all read and write.
 */
public class GoSelectWaiterActivity extends BaseActivity {
    private LinearLayout lly_control;
    private TextView txt_dingwei;
    private AutoCompleteTextView txt_search;
    private Button btn_search;
    private ArrayAdapter<CharSequence> adapter;
    private String[] searchhistoryArray = null;
    private TextView txt_waiter;
    private TextView txt_area;
    private LinearLayout lly_area;
    private ImageView img_area;
    private TextView txt_sort;
    private LinearLayout lly_sort;
    private ImageView img_sort;
    /**
     * Rebuilt on each commit; holds the checked guide ids, each followed by a comma.
     */
    private StringBuffer sb;
    /**
     * Trip id from the intent extra "travelId", sent unchanged with the commit request.
     */
    private String travelId;

    private PullToRefreshGridView pullRGvi;
    private PopupWindow popupWindowArea;
    private PopupWindow popupWindowSort;
    private View view_pop;
    private GridView gv_menu;
    /**
     * Area used to filter the pull-down, pull-up, area and sort reloads. It starts with only its
     * id set, to the intent's area, and is replaced by the item tapped in the area popup.
     */
    private DefaultArea defaultAreaCity = new DefaultArea();
    private ArrayList<DefaultArea> defaultAreaCityList = null;
    /**
     * Sort options, filled once when the sort popup is first shown.
     */
    private ArrayList<Sort> sortList = new ArrayList<Sort>();
    /**
     * Id of the chosen sort option. It stays empty until one is picked, and an empty value adds no
     * ordering parameter.
     */
    private String sort = "";
    private WaiterGoselectAdapter waiterAdapter;
    /**
     * Area id from the intent extra "area". It is used by the initial load and as the parent area
     * for the area popup request.
     */
    private String area;
    private String BROADCAST_ACTION = "com.raldeno.ccly";
    /**
     * Page index sent as pageIndex. It is reset to 0 on every reload except pull-up, and it
     * advances only after a full page arrives.
     */
    private int countpage = 0;
    /**
     * Backing list of the grid adapter. The same instance is kept for the life of the screen, so
     * every in-place change reaches the adapter once it is notified.
     */
    private ArrayList<Waiter> list = new ArrayList<Waiter>();
    /**
     * Holds one page of response rows only until they are appended to list.
     */
    private ArrayList<Waiter> listpage = new ArrayList<Waiter>();

    private HomeWaiterRep rep;
    private HomeSelectProvinceRep repArea;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.go_selectwaiter);
        super.onCreate(savedInstanceState);
        setCommonTitle("选择导游");
        // Views must be bound before initData, which attaches the adapter to pullRGvi and reads
        // txt_search through changeSearchHistory.
        findViewById();
        initData();
    }

    protected void findViewById() {
        lly_control = (LinearLayout) findViewById(R.id.lly_control);
        lly_control.setVisibility(View.GONE);
        txt_dingwei = (TextView) findViewById(R.id.txt_dingwei);
        txt_search = (AutoCompleteTextView) findViewById(R.id.txt_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        txt_search.setHint("请输入导游姓名");
        // Handles the keyboard's search action. Any other editor action returns false, so the
        // default handling still runs.
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search saves the typed text to history only for a logged-in user, then reloads
                // from page 0 with the current area, sort and the typed name.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (CheckLogin.isLogin()) {
                        save();
                    }
                    refreshData(REFRESH.REFRESH_AREA);
                    return true;
                }
                return false;
            }
        });

        // Clears the search text and hides the keyboard. It starts no reload, so the grid keeps
        // the results of the last search until the next refresh.
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txt_search.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        });

        txt_waiter = (TextView) findViewById(R.id.txt_waiter);
        txt_area = (TextView) findViewById(R.id.txt_area);
        lly_area = (LinearLayout) findViewById(R.id.lly_area);
        img_area = (ImageView) findViewById(R.id.img_area);
        // The area row is made unclickable and its arrow hidden, so it works as a plain label for
        // the area.
        lly_area.setClickable(false);
        img_area.setVisibility(View.GONE);
        txt_sort = (TextView) findViewById(R.id.txt_sort);
        lly_sort = (LinearLayout) findViewById(R.id.lly_sort);
        img_sort = (ImageView) findViewById(R.id.img_sort);
        lly_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启popwindow  新打开一个模态窗口(排序)
                showPopupWindowSort(v);
            }
        });
        pullRGvi = (PullToRefreshGridView) findViewById(R.id.pullRGvi);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This first pass only checks whether any guide is checked, so an empty selection
                // shows a prompt and sends nothing.
                boolean isSelected = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    ToastUtil.showToast(GoSelectWaiterActivity.this, "请您选择导游");
                } else {
                    requestParams.clear();
                    ArrayList<Waiter> listBeanDelete = new ArrayList<Waiter>();
                    listBeanDelete.clear();
                    // Checked ids are joined with a trailing comma; for example, ids a and b give
                    // "a,b,". The result is sent as waiterPhone.
                    sb = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck()) {
                            sb.append(list.get(i).getId());
                            sb.append(",");

                        }
                    }
                    requestParams.put("waiterPhone", sb.toString());
                    // The client id comes from the application's current signed-in user, read
                    // directly without a null check.
                    requestParams.put("clientPhone", TourismApplication.getInstance().getSysUser().getId());
                    requestParams.put("travelId", travelId);
                    String path = ServerUrlConstant.RELEASE_TRAVEL.getMethod();
                    raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
                        @Override
                        public void callBackForServerSuccess(String result) {
                            try {
                                // On success, each checked guide is sent a chat text message. Its
                                // attributes carry the sender's icon and nickname, plus the
                                // guide's icon, a city-plus-name label and the guide's phone.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isCheck()) {
                                        String waiterId = list.get(i).getId();
                                        EMMessage message = EMMessage.createTxtSendMessage("亲 收到了吗?", waiterId);
                                        message.setAttribute("user_img", TourismApplication.getInstance().getSysUser().getIcon());
                                        String name = TourismApplication.getInstance().getSysUser().getNick();
                                        message.setAttribute("user_name", name);
                                        message.setAttribute("user_img_to", list.get(i).getIcon());
                                        // A guide with no real name is labelled as an unverified
                                        // user, placed after the city name.
                                        String realname = TextUtils.isEmpty(list.get(i).getRealname()) ? "未认证用户" : list.get(i).getRealname();
                                        message.setAttribute("user_name_to", list.get(i).getCityName() + realname);
                                        message.setAttribute("chatid_to_phone", list.get(i).getPhone());
                                        // A null callback is passed, so the result of each send is
                                        // not observed here.
                                        EMChatManager.getInstance().sendMessage(message, null);
                                    }
                                }
                                // A success toast is shown, then the main activity opens and this
                                // screen closes. Any exception in the loop skips all of this and
                                // leaves the screen open, with only a stack trace printed.
                                ToastUtil.showToast(getBaseContext(), "发布成功");
                                mIntent = new Intent(mContext, TourismMainActivity.class);
                                startActivity(mIntent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Server and transport failures do nothing, so the user stays on the
                        // screen with the selection unchanged.
                        @Override
                        public void callBackForServerFailed(String result) {

                        }

                        @Override
                        protected void callBackForGetDataFailed(String result) {

                        }
                    });

                }

            }
        });
    }

    public void initData() {
        changeSearchHistory();
        // The intent's area id seeds defaultAreaCity, so filtered reloads use it until another
        // area is picked.
        area = mIntent.getStringExtra("area");
        travelId = mIntent.getStringExtra("travelId");
        defaultAreaCity.setId(area);
        // Pull-down reloads from page 0; pull-up requests the page at countpage and appends it.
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
        waiterAdapter = new WaiterGoselectAdapter(mContext, list);
        waiterAdapter.setShow(true);
        pullRGvi.setAdapter(waiterAdapter);
        // The first load uses REFRESH_INIT, which sends the intent's area with no ordering key.
        refreshData(REFRESH.REFRESH_INIT);
    }

    /**
     * Appends the current search text to the signed-in client's stored history, then rebuilds the
     * dropdown. It reads CheckLogin.client, so callers check login before calling it.
     */
    public void save() {
        String text = txt_search.getText().toString();
        if (!CommonUtil.isNull(text)) {
            String searchhistory = TourismApplication.getInstance().getSearchHistory(CheckLogin.client.getId());
            // History is one comma-terminated string per client id, e.g. "hotel,lake,". Text is
            // appended only when it is not already one of its entries.
            if (!("," + searchhistory).contains("," + text + ",")) {
                StringBuilder builder = new StringBuilder(searchhistory);
                builder.append(text + ",");
                TourismApplication.getInstance().setSearchHistory(builder.toString(), CheckLogin.client.getId());
            }
        }
        // Rebuilding runs even when nothing was appended, so the dropdown always reflects the
        // stored history.
        changeSearchHistory();
    }

    /**
     * Loads the logged-in client's history into the search box dropdown; for a logged-out user
     * nothing changes. For example, a stored "hotel,lake," splits into hotel and lake, because
     * String.split drops the trailing empty string.
     */
    protected void changeSearchHistory() {
        if (CheckLogin.isLogin()) {
            //用户输入过的关键字
            String searchhistory = TourismApplication.getInstance().getSearchHistory(CheckLogin.client.getId());
            if (searchhistory.length() > 0) {
                searchhistoryArray = searchhistory.split(",");
            } else {
                String text = txt_search.getText().toString();
                if (!CommonUtil.isNull(text)) {
                    StringBuilder builder = new StringBuilder(searchhistory);
                    builder.append(text + ",");
                    TourismApplication.getInstance().setSearchHistory(builder.toString(), CheckLogin.client.getId());
                    searchhistoryArray = TourismApplication.getInstance().getSearchHistory(CheckLogin.client.getId()).split(",");
                }
            }
            if (searchhistoryArray != null) {
                adapter = new ArrayAdapter<CharSequence>(this, R.layout.common_dropdown_item, searchhistoryArray);
                txt_search.setAdapter(adapter);
            }

        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(REFRESH refreshEnum) {
        // Every mode except REFRESH_UP starts again at page 0 and empties the grid before the
        // request, so old rows never mix with a new result set. REFRESH_UP keeps both the rows and
        // countpage so the new page is appended.
        switch (refreshEnum) {
            case REFRESH_INIT://初始化
            case REFRESH_DOWN://下拉刷新
            case REFRESH_AREA://地区刷新
            case REFRESH_SORT://排序刷新
            case REFRESH_SEARCH://查询刷新
                countpage = 0;
                list.clear();
                waiterAdapter.notifyDataSetChanged();
                break;
        }
        // REFRESH_SEARCH matches none of the branches below, so its request goes out with only
        // the typed name, which every reload sends.
        requestParams.clear();
        String path = ServerUrlConstant.WAITER_SELECTPLANWAITERS.getMethod();
        // The down, up and sort branches add the same parameters: area from defaultAreaCity, an
        // empty pageSize, countpage as pageIndex, and at most one ordering key chosen by the sort
        // id. For example, sort "3" adds score=3, while sort "5" or an empty sort adds none.
        if (refreshEnum.ordinal() == REFRESH.REFRESH_DOWN.ordinal()) {
            if (defaultAreaCity != null) {
                requestParams.put("area", defaultAreaCity.getId());
            } else {
                requestParams.put("area", area);
            }
            requestParams.put("pageSize", "");
            requestParams.put("pageIndex", String.valueOf(countpage));
            if (sort.equals("1")) {
                requestParams.put("isTop", sort);
            }
            if (sort.equals("2")) {
                requestParams.put("waiterLevel", sort);
            }
            if (sort.equals("3")) {
                requestParams.put("score", sort);
            }
            if (sort.equals("4")) {
                requestParams.put("quesNum", sort);
            }
            if (sort.equals("5")) {

            }
        } else if (refreshEnum.ordinal() == REFRESH.REFRESH_UP.ordinal()) {
            if (defaultAreaCity != null) {
                requestParams.put("area", defaultAreaCity.getId());
            } else {
                requestParams.put("area", area);
            }
            requestParams.put("pageSize", "");
            requestParams.put("pageIndex", String.valueOf(countpage));
            if (sort.equals("1")) {
                requestParams.put("isTop", sort);
            }
            if (sort.equals("2")) {
                requestParams.put("waiterLevel", sort);
            }
            if (sort.equals("3")) {
                requestParams.put("score", sort);
            }
            if (sort.equals("4")) {
                requestParams.put("quesNum", sort);
            }
            if (sort.equals("5")) {

            }
        }
        // REFRESH_INIT sends the intent's area and paging but no ordering key.
        if (refreshEnum.ordinal() == REFRESH.REFRESH_INIT.ordinal()) {
            requestParams.put("area", area);
            requestParams.put("pageSize", "");
            requestParams.put("pageIndex", String.valueOf(countpage));

        }
        // REFRESH_AREA leaves area out when defaultAreaCity is null; the down, up and sort
        // branches fall back to the intent's area instead.
        if (refreshEnum.ordinal() == REFRESH.REFRESH_AREA.ordinal()) {
            if (defaultAreaCity != null) {
                requestParams.put("area", defaultAreaCity.getId());
            }
            requestParams.put("pageSize", "");
            requestParams.put("pageIndex", String.valueOf(countpage));
            if (sort.equals("1")) {
                requestParams.put("isTop", sort);
            }
            if (sort.equals("2")) {
                requestParams.put("waiterLevel", sort);
            }
            if (sort.equals("3")) {
                requestParams.put("score", sort);
            }
            if (sort.equals("4")) {
                requestParams.put("quesNum", sort);
            }
            if (sort.equals("5")) {

            }
        }
        if (refreshEnum.ordinal() == REFRESH.REFRESH_SORT.ordinal()) {
            if (defaultAreaCity != null) {
                requestParams.put("area", defaultAreaCity.getId());
            } else {
                requestParams.put("area", area);
            }
            requestParams.put("pageSize", "");
            requestParams.put("pageIndex", String.valueOf(countpage));
            if (sort.equals("1")) {
                requestParams.put("isTop", sort);
            }
            if (sort.equals("2")) {
                requestParams.put("waiterLevel", sort);
            }
            if (sort.equals("3")) {
                requestParams.put("score", sort);
            }
            if (sort.equals("4")) {
                requestParams.put("quesNum", sort);
            }
            if (sort.equals("5")) {

            }
        }
        // The name is sent on every reload; empty box text sends an empty string.
        requestParams.put("name", txt_search.getText().toString());
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {

            public void callBackForServerSuccess(String result) {
                // The refresh indicator is stopped first, so every outcome ends the pull gesture,
                // including a body that parses to null.
                pullRGvi.onRefreshComplete();
                rep = JsonUtility.fromJson(result, HomeWaiterRep.class);
                if (rep != null) {
                    listpage = rep.getInfo().getListItems();
                    if (listpage != null && listpage.size() != 0) {
                        // A short page, with fewer rows than RaldenoConfig.PAGES_SIZE, leaves only
                        // pull-down enabled and does not advance countpage. A full page enables
                        // both directions and moves countpage on, for example from 0 to 1, so the
                        // next pull-up requests page 1.
                        if (listpage.size() < RaldenoConfig.PAGES_SIZE) {
                            pullRGvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            pullRGvi.setMode(PullToRefreshBase.Mode.BOTH);
                            countpage++;
                        }
                        list.addAll(listpage);
                        // Clearing listpage empties the parsed response's list; list already holds
                        // its own references to the rows.
                        listpage.clear();

                    } else {
                        // An empty page with an empty grid disables pulling entirely. An empty
                        // page after earlier rows leaves the mode as it was.
                        if (list.size() == 0) {
                            pullRGvi.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                    waiterAdapter.notifyDataSetChanged();
                    // Commit is clickable only while the grid holds at least one guide.
                    if (null != list && !list.isEmpty()) {
                        btn_commit.setClickable(true);
                    } else {
                        btn_commit.setClickable(false);
                    }
                }
            }

            // On failure the current rows are kept; only the refresh indicator and the commit
            // button state are updated.
            public void callBackForServerFailed(String result) {
                pullRGvi.onRefreshComplete();
                if (null != list && !list.isEmpty()) {
                    btn_commit.setClickable(true);
                } else {
                    btn_commit.setClickable(false);
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                pullRGvi.onRefreshComplete();
                if (null != list && !list.isEmpty()) {
                    btn_commit.setClickable(true);
                } else {
                    btn_commit.setClickable(false);
                }
            }

        });
    }

    /**
     * One sort choice: id is the value stored in sort and matched in refreshData, and name is the
     * label shown. The constructor takes the name first, then the id.
     */
    public class Sort {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Sort(String name, String id) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Requests the child areas of the intent's area with isServ set to 1. On success it stores
     * them, flips the arrow icon up and opens the area popup under v; failures show nothing.
     */
    public void getarea(final View v) {
        requestParams.clear();
        requestParams.put("area", area);
        requestParams.put("isServ", "1");
        String path = ServerUrlConstant.AREA_SELECTAREA.getMethod();
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {

            public void callBackForServerSuccess(String result) {
                repArea = JsonUtility.fromJson(result, HomeSelectProvinceRep.class);
                if (repArea != null) {
                    defaultAreaCityList = repArea.getInfo();
                    img_area.setBackgroundResource(R.mipmap.icoe_up3);
                    showPopupWindowArea(v);

                }
            }

            public void callBackForServerFailed(String result) {

            }

            @Override
            protected void callBackForGetDataFailed(String result) {

            }

        });
    }

    /**
     * Builds the popup only on first use, at full screen width and wrapped height, and binds its
     * grid to the area list held at that moment. Later calls reuse the same popup.
     */
    public void showPopupWindowArea(View parent) {
        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        int intPopupWindowWidth = intMobilePhoneWidth;
        int intPopupWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (popupWindowArea == null) {
            LayoutInflater myInflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view_pop = myInflater.inflate(R.layout.home_waiter_waite_grad_pop, null);
            gv_menu = (GridView) view_pop.findViewById(R.id.gv_menu);
            AreaGradViewAdapter areaGradViewAdapter = new AreaGradViewAdapter(mContext, defaultAreaCityList);
            gv_menu.setAdapter(areaGradViewAdapter);
            popupWindowArea = new PopupWindow(view_pop, intPopupWindowWidth, intPopupWindowHeight);
        }
        popupWindowArea.setFocusable(true);
        popupWindowArea.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on older platform versions.
        popupWindowArea.setBackgroundDrawable(new BitmapDrawable());
        // Shown 10 pixels below the anchor. Dismissal puts back the down arrow icon.
        popupWindowArea.showAsDropDown(parent, 0, 10);
        popupWindowArea.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                img_area.setBackgroundResource(R.mipmap.icoe_next3);
            }
        });
    }

    /**
     * Follows the same pattern as the area popup. The first show also fills the five sort options
     * and gives the guide grid a black background at alpha 50 of 255, which nothing in this class
     * later resets.
     */
    public void showPopupWindowSort(View parent) {
        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        int intPopupWindowWidth = intMobilePhoneWidth;
        int intPopupWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (popupWindowSort == null) {
            LayoutInflater myInflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view_pop = myInflater.inflate(R.layout.home_waiter_waite_grad_sort_pop, null);
            pullRGvi.setBackgroundResource(R.color.black);
            pullRGvi.getBackground().setAlpha(50);
            gv_menu = (GridView) view_pop.findViewById(R.id.gv_menu);
            sortList.add(new Sort("推荐排序", "1"));
            sortList.add(new Sort("等级最高", "2"));
            sortList.add(new Sort("评价最高", "3"));
            sortList.add(new Sort("咨询最多", "4"));
            sortList.add(new Sort("注册时间", "5"));
            SortGradViewAdapter sortGradViewAdapter = new SortGradViewAdapter(mContext, sortList);
            gv_menu.setAdapter(sortGradViewAdapter);
            popupWindowSort = new PopupWindow(view_pop, intPopupWindowWidth, intPopupWindowHeight);
        }
        popupWindowSort.setFocusable(true);
        popupWindowSort.setOutsideTouchable(true);
        popupWindowSort.setBackgroundDrawable(new BitmapDrawable());

        popupWindowSort.showAsDropDown(parent, 0, 10);
        popupWindowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                img_sort.setBackgroundResource(R.mipmap.icoe_next3);
            }
        });
    }

    /**
     * Grid of areas for the area popup; tapping a cell makes that area the filter and reloads.
     */
    public class AreaGradViewAdapter extends RaldenoAdapter {

        private Context mContext;
        private ArrayList<DefaultArea> listArea;

        public AreaGradViewAdapter(Context lContext, ArrayList<DefaultArea> listArea) {
            super(lContext);
            mContext = lContext;
            this.listArea = listArea;
        }

        @Override
        public int getCount() {
            return listArea.size();
        }

        @Override
        public DefaultArea getItem(int position) {
            return listArea.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated and tagged with its holder; a recycled cell reuses the holder
            // from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_waiter_area_grad, null);
                holder = new ViewHolder();
                holder.txt_area_name = (TextView) convertView.findViewById(R.id.txt_area_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String strCategory = getItem(position).getAreaName();
            holder.txt_area_name.setText(strCategory);
            // Each of the five remainders of (position + 1) % 5 selects common_shap_blue, so every
            // cell gets the same background.
            if ((position + 1) % 5 == 1) {
                holder.txt_area_name.setBackgroundResource(R.drawable.common_shap_blue);
            } else if ((position + 1) % 5 == 2) {
                holder.txt_area_name.setBackgroundResource(R.drawable.common_shap_blue);
            } else if ((position + 1) % 5 == 3) {
                holder.txt_area_name.setBackgroundResource(R.drawable.common_shap_blue);
            } else if ((position + 1) % 5 == 4) {
                holder.txt_area_name.setBackgroundResource(R.drawable.common_shap_blue);
            } else if ((position + 1) % 5 == 0) {
                holder.txt_area_name.setBackgroundResource(R.drawable.common_shap_blue);

            }

            // The listener is set on every bind, so a recycled cell always acts on its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindowArea != null) {
                        // The tapped area replaces defaultAreaCity before the reload, because
                        // REFRESH_AREA reads it.
                        defaultAreaCity = getItem(position);
                        refreshData(REFRESH.REFRESH_AREA);
                        txt_area.setText(getItem(position).getAreaName());
                        img_area.setBackgroundResource(R.mipmap.icoe_next3);
                        popupWindowArea.dismiss();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView txt_area_name;
        }
    }

    /**
     * Grid of sort choices for the sort popup; tapping one stores its id and reloads from page 0.
     */
    public class SortGradViewAdapter extends RaldenoAdapter {

        private Context mContext;
        private ArrayList<Sort> listSort;

        public SortGradViewAdapter(Context lContext, ArrayList<Sort> listSort) {
            super(lContext);
            mContext = lContext;
            this.listSort = listSort;
        }

        @Override
        public int getCount() {
            return listSort.size();
        }

        @Override
        public Sort getItem(int position) {
            return listSort.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_waiter_sort_grad, null);
                holder = new ViewHolder();
                holder.txt_area_name = (TextView) convertView.findViewById(R.id.txt_area_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String strCategory = getItem(position).getName();
            holder.txt_area_name.setText(strCategory);
            // The listener is set on every bind, so a recycled cell always acts on its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindowSort != null) {
                        // The sort id is stored before REFRESH_SORT, which maps it to an ordering
                        // key.
                        sort = getItem(position).getId();
                        refreshData(REFRESH.REFRESH_SORT);
                        img_sort.setBackgroundResource(R.mipmap.icoe_next3);
                        txt_sort.setText(getItem(position).getName());
                        popupWindowSort.dismiss();
                    }


                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView txt_area_name;
        }
    }


    //下拉刷新、加载更多
    public enum REFRESH {
        /**
         * refreshData matches these modes by ordinal against the same constants. REFRESH_UP is the
         * only mode that keeps the current rows.
         */
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN, REFRESH_AREA, REFRESH_SORT, REFRESH_SEARCH
    }

}
