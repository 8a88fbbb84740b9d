/*
 * Shows a tour route page in a WebView with a bottom bar for calling or chatting with the guide,
 * sharing, tipping and paying for the order. onCreate reads the launch extras to choose between
 * the chat entry (intentfrom "chat", ids passed as strings) and the order entry (a serialized
 * Travel). It then builds the page url and starts loading the guide into waiter. onResume reloads
 * the page and chains getJourney into getTravel, which replaces travel and shows or hides bar
 * buttons by plan status. Payment goes through a price lookup or the tip dialog, then pay, which
 * starts WeChat or Alipay; every request first clears and refills the shared requestParams.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.tourism.Alipay.ALipayUtil;
import com.raldeno.tourism.ButtonDialog;
import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.NumberUtil;
import com.raldeno.tourism.base.util.ShareUtil;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.chat.ChatActivity;
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.main.bean.JourneyLine;
import com.raldeno.tourism.main.bean.OrderPay;
import com.raldeno.tourism.main.bean.PrepareOrderEnum;
import com.raldeno.tourism.main.bean.SelectJourney;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfo;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfoRep;
import com.raldeno.tourism.main.bean.rep.SelectJourneyRep;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.wxapi.WXPayUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线详情
 */
public class HomeTravelDetailActivity extends BaseActivity {
    /**
     * Displays the route page; url is loaded into it on each onResume, and its back key walks the
     * page history first.
     */
    private WebView mWebView;
    private String personId;// 导游用户id
    private String id;// 路线id
    private String travelId;// 订单id
    private String url; // webview的url
    /**
     * Right-hand header text. It is hidden at start and turned into a delete or comment action by
     * getTravel according to plan status.
     */
    private TextView textRight;
    /**
     * Starts as the intent's serialized "travel" extra, which may be null, and is replaced by each
     * successful getTravel response. Many branches pick ids from it or from the intent extras
     * depending on whether it is null.
     */
    private Travel travel;
    /**
     * Only set by refreshData; calling, chatting and both pay methods stop with a toast while it
     * is null.
     */
    private Waiter waiter;// 导游个人信息
    private int payFlag; // 支付类型：1 订单付款，0 打赏
    private String intentfrom;
    /**
     * Shared OrderPay singleton; pay stores the order, route and guide ids in it before starting a
     * WeChat order payment from chat or the order list.
     */
    private OrderPay orderPay;
    @Bind(R.id.rdoBtn_tab_homepage)
    RadioButton rdoBtnTabHomepage;
    @Bind(R.id.rdoBtn_ask)
    RadioButton rdoBtnAsk;
    @Bind(R.id.rdoBtn_dasang)
    RadioButton rdoBtnDasang;
    @Bind(R.id.rdoBtn_fukuan)
    RadioButton rdoBtnFukuan;
    @Bind(R.id.rdoGrp_tab_menu)
    RadioGroup rdoGrpTabMenu;
    @Bind(R.id.rdoBtn_pay)
    RadioButton rdoGrpTabPay;
    /**
     * Amount field of the tip dialog; getPayView is its only assigner, so it points at the field
     * of the most recently built dialog.
     */
    private EditText edit_reward; // 打赏


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs.
        setContentView(R.layout.home_traverldetail);
        super.onCreate(savedInstanceState);
        // The title falls back to a default word when CommonUtil.isNull reports the "name" extra
        // missing.
        setCommonTitle(CommonUtil.isNull(mIntent.getStringExtra("name")) ? "路线" : mIntent.getStringExtra("name"));
        // Binding must come before findViewById, which changes the visibility of rdoGrpTabPay and
        // rdoBtnFukuan; initData in turn needs the mWebView that findViewById assigns.
        ButterKnife.bind(this);
        this.findViewById();
        initData();
    }

    /**
     * 分享
     *
     * @param view
     */

    @OnClick(R.id.rdoBtn_fukuan)
    public void rdoBtnFukuan(View view) {

        // Shares the page url built in findViewById, titled with the "name" extra or a default
        // route title, plus a fixed tagline.
        ShareUtil shareUtil = new ShareUtil(this,
                CommonUtil.isNull(mIntent.getStringExtra("name")) ? "初程旅游路线" : mIntent.getStringExtra("name"),
                "全新的旅游体验，为您私人定制", url);
        shareUtil.share();

    }

    /**
     * 支付
     *
     * @param view
     */
    @OnClick(R.id.rdoBtn_pay)
    public void rdoBtnPay(View view) {
        // Marks this as an order payment; pay reads payFlag to pick ids, and the tip path sets it
        // to 0.
        payFlag = 1;
        // From a chat the order state is checked first so an already paid order is not charged
        // again; otherwise the price lookup runs directly.
        if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && mIntent.getStringExtra("intentfrom").equals("chat")) {
            checkPay();
        } else {
            getTravalIdPay();
        }


    }

    /**
     * 是否支付
     */
    private void checkPay() {
        // Looks up the order by the "travelId" extra. Plan status "0" or "1" counts as unpaid and
        // continues to the price lookup. Any other status shows an already-paid toast, and a
        // response without a Travel does nothing.
        requestParams.clear();
        requestParams.put("id", mIntent.getStringExtra("travelId"));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SELECT_LIST.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        MyLuxian rep = JsonUtility.fromJson(result, MyLuxian.class);
                        Travel travel = rep != null ? rep.getInfo() : null;
                        if (travel != null) {
                            String planStatus = travel.getPlanStatus();
                            if (planStatus.equals("0") || planStatus.equals("1")) {
                                getTravalIdPay();
                            } else {
                                ToastUtil.showToast(getBaseContext(), "订单已支付");
                            }
                        }
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        ToastUtil.showToast(getBaseContext(), "获取订单失败");
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        ToastUtil.showToast(getBaseContext(), "获取订单失败");
                    }
                });
    }


    /**
     * 获取订单价格
     */
    private void getTravalIdPay() {
        requestParams.clear();
        // The route id comes from the "id" extra on the chat entry and from travel's journey id
        // otherwise, so on the order entry travel must already be set.
        if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && mIntent.getStringExtra("intentfrom").equals("chat")) {
            requestParams.put("id", id);
        } else {
            requestParams.put("id", travel.getJourneyId());
        }

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.TRAVELID_PRICE.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    private JourneyLine info;

                    @Override
                    public void callBackForServerSuccess(String result) {
                        JourneyLineRep journeyLineRep = JsonUtility.fromJson(result, JourneyLineRep.class);
                        if (journeyLineRep != null && journeyLineRep.getInfo() != null) {
                            JourneyLine info = journeyLineRep.getInfo();
                            // A null servCash gives a null price and is treated as no fee.
                            // Otherwise the amount is passed on as text, e.g. a servCash of 200
                            // opens the pay method dialog with "200".
                            String totalPrice = info.getServCash() != null ? info.getServCash().toString() : null;
                            if (CommonUtil.isNull(totalPrice)) {
                                ToastUtil.showToast(mContext, "该路线未产生费用，无需支付！");
                            } else {
                                pay(totalPrice);
                            }
                        }
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        ToastUtil.showToast(getBaseContext(), "获取订单失败");
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        ToastUtil.showToast(getBaseContext(), "获取订单失败");
                    }
                });
    }


    /**
     * 拨打导游电话
     *
     * @param view
     */
    @OnClick(R.id.rdoBtn_tab_homepage)
    public void rdoBtnTabHomepage(View view) {


        // The guide's phone is known only after refreshData has filled waiter. An empty number, or
        // one rejected by CommonUtil.isPhoneNumber, stops with a toast before dialing.
        String phone = waiter != null ? waiter.getPhone() : null;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getBaseContext(), "暂时没有手机号码", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(getBaseContext(), "输入正确的手机号");
        } else {
            CommonUtil.makePhone(waiter.getPhone(), this);
        }
    }

    /**
     * 和导游聊天
     *
     * @param view
     */
    @OnClick(R.id.rdoBtn_ask)
    public void rdoBtnAsk(View view) {
        // The guide id serves as both the chat user id and the peer id passed to ChatActivity;
        // without it no chat is opened.
        if (waiter == null || TextUtils.isEmpty(waiter.getId())) {
            //没有导游不能和导游沟通
            ToastUtil.showToast(getBaseContext(), "暂时没有获取导游信息");
        } else {
            Intent intent = new Intent();
            intent.putExtra("userId", waiter.getId());
            intent.putExtra("chatid_to", waiter.getId());
            intent.putExtra("chat_image_to", waiter.getIcon());
            intent.putExtra("chatid_to_phone", waiter.getPhone());

            // The shown name is the city name followed by the real name, or by a placeholder for
            // guides without a real name.
            String realname = TextUtils.isEmpty(waiter.getRealname()) ? "未认证用户" : waiter.getRealname();
            intent.putExtra("chat_name_to", waiter.getCityName() + realname);
            intent.setClass(this, ChatActivity.class);
            this.startActivity(intent);
        }
    }


    /**
     * 打赏
     *
     * @param view
     */
    @OnClick(R.id.rdoBtn_dasang)
    public void rdoBtnDasang(View view) {
        // Tip dialog: getPayView inflates a fresh amount field with a number filter. Confirming
        // with a non-empty amount switches payFlag to 0 and hands the text to pay. The dialog
        // closes on either button, whether or not an amount was entered.
        ButtonDialog alert = new ButtonDialog(this);
        alert.setView(getPayView());
        alert.setText("打赏");
        alert.setLeftButtonText("取消");
        alert.setRightButtonText("确定");
        alert.setButtonListener(new ButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(ButtonDialog dialog) {
                String monkey = edit_reward.getText().toString().trim();
                if (TextUtils.isEmpty(monkey)) {
                    Toast.makeText(getBaseContext(), "请输入金额", Toast.LENGTH_SHORT).show();
                } else {
                    payFlag = 0;
                    pay(monkey);
                }
                alert.dismiss();
            }

            @Override
            public void onLeftButtonClick(ButtonDialog dialog) {
                alert.dismiss();
            }
        });
        alert.show();
    }


    /**
     * Holds whichever dialog layout getSexView or getPayView inflated last; both overwrite it, so
     * only the newest dialog's views are reachable through these fields.
     */
    public View convertView = null;
    public RadioButton rdo_weixin;
    public RadioButton rdo_zhifubao;

    /**
     * Builds the payment method dialog body and keeps its WeChat and Alipay radio buttons in the
     * public fields read by pay's confirm handler. Each call inflates anew, so the fields follow
     * the latest dialog.
     */
    public View getSexView() {
        if (convertView != null) {
            convertView = null;
        }
        convertView = LayoutInflater.from(this).inflate(R.layout.dialog_zhifu, null);
        rdo_weixin = (RadioButton) convertView.findViewById(R.id.rdo_weixin);
        rdo_zhifubao = (RadioButton) convertView.findViewById(R.id.rdo_zhifubao);
        return convertView;
    }


    /**
     * Builds the tip dialog body and points edit_reward at its amount field, with the cursor at
     * the end and NumberUtil's filter applied.
     */
    public View getPayView() {
        if (convertView != null) {
            convertView = null;
        }
        convertView = LayoutInflater.from(this).inflate(R.layout.dailog_reward, null);
        edit_reward = (EditText) convertView.findViewById(R.id.edit_reward);
        edit_reward.setSelection(edit_reward.length());
        NumberUtil.filtersNumber(edit_reward);
        return convertView;
    }


    /**
     * Reads the launch extras into fields, chooses the page url, and sets up the WebView back key
     * and the header action. It relies on ButterKnife having already bound the bar buttons.
     */
    protected void findViewById() {
        travel = (Travel) mIntent.getExtras().getSerializable("travel");
        personId = mIntent.getStringExtra("personId");
        id = mIntent.getStringExtra("id");
        travelId = mIntent.getStringExtra("travelId");
        intentfrom = mIntent.getStringExtra("intentfrom");

        textRight = (TextView) this.findViewById(R.id.txt_comm_head_rght);
        textRight.setVisibility(View.GONE);
        // On the chat entry the page comes from the route list endpoint with the route id, and the
        // pay button replaces the share button from the start. For example, id "7" gives the
        // LINE_LIST path followed by "id=7".
        if (!TextUtils.isEmpty(intentfrom) && intentfrom.equals("chat")) {
            url = ServerUrlConstant.LINE_LIST.getMethod() + "id=" + id;
            rdoGrpTabPay.setVisibility(View.VISIBLE);
            rdoBtnFukuan.setVisibility(View.GONE);
        } else {
            // The incoming url gets the current user's id and a platform marker appended with "&",
            // so it is expected to already carry a query string. For example, ".../line?id=7"
            // becomes ".../line?id=7&clientId=42&plat=1".
            url = getIntent().getStringExtra("url") + "&clientId=" + TourismApplication.getInstance().getSysUser().getId() + "&plat=1";
        }

        mWebView = (WebView) this.findViewById(R.id.webv);

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down events are handled. Back goes to the previous page while the
                // WebView has history; once it has none the key falls through to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }

                return false;

            }

        });

        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header acts on the plan status set in getTravel: 1 and 5 delete the order, 4
                // opens the comment screen with the current travel, and other values do nothing.
                if (!TextUtils.isEmpty(travel.getPlanStatus()))
                    switch (Integer.parseInt(travel.getPlanStatus())) {
                        case 1:
                            deleteTourismOrder();
                            break;
                        case 5:
                            deleteTourismOrder();
                            break;
                        case 4:
                            Intent intent = new Intent();
                            intent.setClass(getBaseContext(), MyCommentActivity.class);
                            intent.putExtra("travel", travel);
                            startActivity(intent);
                            break;

                    }
            }
        });
    }


    /**
     * Deletes the current order by travel id with the user's token. On success the server's "info"
     * message is shown and the screen closes. A body that is not JSON or lacks "info" only logs
     * the exception and keeps the screen open.
     */
    private void deleteTourismOrder() {
        requestParams.clear();
        requestParams.put("id", travel.getId());
        requestParams.put("token", TourismApplication.getInstance().getSysUser().getToken());

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DELETE_TOURISMORDER.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            ToastUtil.showToast(getBaseContext(), jsonObject.getString("info"));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    protected void initData() {
        // 注册eventbus事件
        EventBus.getDefault().register(this);
        orderPay = OrderPay.getInstance();
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Any SSL certificate error cancels the load, so such a page is not shown.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载页面
            }
        });
        // JavaScript must be on for the page to reach the "youji" bridge added below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName(RaldenoConfig.ENCODING);

        // Pages loaded here can call youji.clickOnAndroid(name) from script to open the add-travel
        // screen.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "youji");// 添加一个对象给JavaScript脚本来访问

        // Starts loading the guide right away so waiter can be set before the user taps call, chat
        // or pay.
        refreshData();
    }

    @Override
    protected void onResume() {
        // Each resume reloads the page and re-checks the journey, so returning from another screen
        // refreshes both the page and the button states.
        mWebView.loadUrl(url);
        getJourney();
        super.onResume();
    }

    /**
     * 微信支付参数请求
     */
    public void WXpay(String clientId, String money, String waiterId, String journeyId) {
        // Asks the server for WeChat payment parameters for this client, amount, guide and route;
        // pay passes an empty journeyId for tips. The raw response body goes straight to
        // WXPayUtil, and failures are silent.
        requestParams.clear();
        requestParams.put("clientId", clientId);
        requestParams.put("money", money);
        requestParams.put("waiterId", waiterId);
        requestParams.put("journeyId", journeyId);
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WXPAY_GETRECHARGE.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {
                        WXPayUtil wxPayUtil = new WXPayUtil(getBaseContext());
                        wxPayUtil.pay(result);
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
     * @param money 支付金额
     */
    public void pay(final String money) {
        // Shows the payment method dialog for the given amount; confirming with neither option
        // checked just closes it. While waiter is null, either option triggers refreshData and
        // returns before dismiss, so the dialog stays open for another try.
        ButtonDialog alert = new ButtonDialog(this);
        alert.setView(getSexView());
        alert.setText("选择支付方式");
        alert.setLeftButtonText("取消");
        alert.setRightButtonText("确定");
        alert.setButtonListener(new ButtonDialog.OnButtonListener() {
            private String waiterId;
            private String body;

            @Override
            public void onRightButtonClick(ButtonDialog dialog) {
                if (rdo_weixin.isChecked()) {
                    if (waiter == null) {
                        ToastUtil.showToast(getBaseContext(), "正在获取用户信息");
                        refreshData();
                        return;
                    }
                    // WeChat branches. An order payment from chat uses the id extras and records
                    // them in orderPay with the PAY order state. An order payment from the order
                    // list uses travel's ids. A tip from chat uses the "personId" guide. Anything
                    // else is billed to travel's guide with an empty route id.
                    if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && payFlag == 1 && mIntent.getStringExtra("intentfrom").equals("chat")) {
                        TourismApplication.getInstance().setOrderEnum(PrepareOrderEnum.PAY);

                        orderPay.setId(mIntent.getStringExtra("travelId"));
                        orderPay.setJourneyId(mIntent.getStringExtra("id"));
                        orderPay.setWaiterId(mIntent.getStringExtra("personId"));
                        //聊天跳转
                        WXpay(mIntent.getStringExtra("travelId"), money, mIntent.getStringExtra("personId"), mIntent.getStringExtra("id"));
                    } else if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && payFlag == 1 && mIntent.getStringExtra("intentfrom").equals("tourismorder")) {
                        TourismApplication.getInstance().setOrderEnum(PrepareOrderEnum.PAY);

                        orderPay.setId(travel.getId());
                        orderPay.setJourneyId(travel.getJourneyId());
                        orderPay.setWaiterId(travel.getWaiterId());
                        WXpay(TourismApplication.getInstance().getSysUser().getId(), money, travel.getWaiterId(), travel.getJourneyId());
                    } else if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && payFlag == 0 && mIntent.getStringExtra("intentfrom").equals("chat")) {
                        WXpay(TourismApplication.getInstance().getSysUser().getId(), money, mIntent.getStringExtra("personId"), "");
                    } else {
                        WXpay(TourismApplication.getInstance().getSysUser().getId(), money, travel.getWaiterId(), "");
                    }
                } else if (rdo_zhifubao.isChecked()) {
                    if (waiter == null) {
                        ToastUtil.showToast(getBaseContext(), "正在获取用户信息");
                        refreshData();
                        return;
                    } else {
                        ALipayUtil aLipayUtil = new ALipayUtil(HomeTravelDetailActivity.this);
                        String travelid = "";
                        // Alipay ids. An order payment with any intentfrom sends the route id as
                        // travelid, and the order and guide ids as body and waiterId, taken from
                        // the extras when travel is null and from travel otherwise. A tip sends
                        // the user id or travel id, with a body of phone plus current
                        // milliseconds, e.g. phone "555" at time 1000 gives "5551000". In other
                        // cases travelid stays empty.
                        if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && payFlag == 1) {
                            if (travel == null) {
                                travelid = id;
                                body = mIntent.getStringExtra("travelId");
                                waiterId = mIntent.getStringExtra("personId");
                            } else {
                                travelid = id;
                                body = travel.getId();
                                waiterId = travel.getWaiterId();
                            }
                        } else if (payFlag == 0) {
                            Date date = new Date();
                            long time = date.getTime();
                            if (travel == null) {
                                travelid = TourismApplication.getInstance().getSysUser().getId();
                                body = mIntent.getStringExtra("phone") + time;
                            } else {
                                travelid = travel.getId();
                                body = waiter.getPhone() + time;

                            }
                        }

                        // payFlag tells ALipayUtil whether this is an order payment or a tip. On
                        // success, only an order state of PAY on the application object leads to
                        // updateTravelPlan with the order id, guide id and route id.
                        aLipayUtil.pay(travelid, body, money, payFlag, new ALipayUtil.PayCallback() {

                            @Override
                            public void aliPaySucess() {
                                PrepareOrderEnum orderEnum = TourismApplication.getInstance().getOrderEnum();
                                Toast.makeText(getBaseContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                if (orderEnum == PrepareOrderEnum.PAY) {//更新订单状态
                                    updateTravelPlan(body, waiterId, id);
                                }
                            }

                            @Override
                            public void aliPayFailed() {
                                Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void aliPayCannal() {
                                Toast.makeText(getBaseContext(), "支付取消", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }

                alert.dismiss();
            }

            @Override
            public void onLeftButtonClick(ButtonDialog dialog) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * 获取导游信息
     */
    public void refreshData() {
        // Fetches the guide by travel's waiter id when present, else by the "personId" extra,
        // adding the client id only for a logged-in user. Success replaces waiter, while failures
        // leave it as it was.
        requestParams.clear();
        if (travel != null && !TextUtils.isEmpty(travel.getWaiterId())) {
            requestParams.put("id", travel.getWaiterId());
        } else {
            requestParams.put("id", personId);
        }
        if (CheckLogin.isLogin()) {
            requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
        }
        String path = ServerUrlConstant.WAITER_SELECTWAITER.getMethod();
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {

                HomeWaiterInfoRep rep = JsonUtility.fromJson(result, HomeWaiterInfoRep.class);
                if (rep != null) {
                    HomeWaiterInfo info = rep.getInfo();
                    if (info != null) {
                        waiter = info.getWaiter();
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
     * 跟新跟团中导游id  和 旅程Id
     *
     * @param id        订单id
     * @param waiterId  跟团中导游id
     * @param journeyId 旅程id
     */
    private void updateTravelPlan(String id, String waiterId, String journeyId) {

        // requestParams is cleared before the check, so an early return leaves it empty. The check
        // uses the launch extras "travelId", "personId" and "id", while the values sent come from
        // the parameters. On success a payment toast is shown and the screen closes.
        requestParams.clear();

        if (TextUtils.isEmpty(mIntent.getStringExtra("travelId")) || TextUtils.isEmpty(mIntent.getStringExtra("personId")) || TextUtils.isEmpty(mIntent.getStringExtra("id"))) {
            ToastUtil.showToast(getBaseContext(), "订单参数不全");
            return;
        }
        requestParams.put("id", id);
        requestParams.put("waiterId", waiterId);
        requestParams.put("journeyId", journeyId);

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.UPDATE_TRAVE.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    private JourneyLine info;

                    @Override
                    public void callBackForServerSuccess(String result) {
                        ToastUtil.showToast(getBaseContext(), "付款成功");
                        finish();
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
     * EventBus delivers every posted String here; only the exact text "HomeTravelDetailActivity"
     * closes the screen, so other code can close it by posting that text.
     */
    public void onEvent(String string) {

        if (string.equals("HomeTravelDetailActivity")) {
            this.finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering balances the register in initData so EventBus stops delivering to a
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    public void getJourney() {
        // Checks that the route still exists before loading the order. The chat entry uses the
        // "id" extra, the order entry uses travel's journey id when travel has an id, and
        // otherwise no id is sent. Only a journey with an id continues to getTravel. An empty
        // response, a missing journey or any failure shows the expired-chat toast and closes the
        // screen.
        requestParams.clear();
        if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && mIntent.getStringExtra("intentfrom").equals("chat")) {
            requestParams.put("id", mIntent.getStringExtra("id"));
        } else if (travel != null && !CommonUtil.isNull(travel.getId())) {
            requestParams.put("id", travel.getJourneyId());
        }

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.LINE_SELECTJOURNEY.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {


            @Override
            public void callBackForServerSuccess(String result) {
                SelectJourneyRep rep = JsonUtility.fromJson(result, SelectJourneyRep.class);
                if (rep != null) {
                    SelectJourney selectJourney = rep.getInfo();
                    if (selectJourney != null) {
                        Journey journey = selectJourney.getJourney();
                        if (journey != null && !CommonUtil.isNull(journey.getId())) {
                            getTravel();
                        } else {
                            ToastUtil.showToast(getBaseContext(), "聊天记录已过期，该订单已经被删除！");
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(getBaseContext(), "聊天记录已过期，该订单已经被删除！");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(getBaseContext(), "聊天记录已过期，该订单已经被删除！");
                    finish();
                }

            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                ToastUtil.showToast(getBaseContext(), "聊天记录已过期，该订单已经被删除！");
                finish();
            }

            @Override
            public void callBackForServerFailed(String result) {
                ToastUtil.showToast(getBaseContext(), "聊天记录已过期，该订单已经被删除！");
                finish();
            }

        });

    }


    /**
     * 加载数据
     */
    public void getTravel() {
        // Loads the order by the "travelId" extra on the chat entry, or by travel's id otherwise,
        // then overwrites travel with the response.
        requestParams.clear();
        if (!CommonUtil.isNull(mIntent.getStringExtra("intentfrom")) && mIntent.getStringExtra("intentfrom").equals("chat")) {
            requestParams.put("id", mIntent.getStringExtra("travelId"));
        } else if (travel != null && !CommonUtil.isNull(travel.getId())) {
            requestParams.put("id", travel.getId());
        }

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SELECT_LIST.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            private MyLuxian rep;

            @Override
            public void callBackForServerSuccess(String result) {
                rep = JsonUtility.fromJson(result, MyLuxian.class);
                // travel is replaced even when the response carries no Travel, so later reads see
                // that result.
                travel = rep.getInfo();
                if (travel != null && !TextUtils.isEmpty(travel.getPlanStatus())) {
                    // Button states by plan status: 1 shows delete in the header and pay instead
                    // of share; 2 and 3 hide the header and show share; 4 shows comment with
                    // share; 5 shows delete with share. Other numbers change nothing.
                    switch (Integer.parseInt(travel.getPlanStatus())) {

                        case 1:
                            textRight.setVisibility(View.VISIBLE);
                            textRight.setText("删除");
                            rdoBtnFukuan.setVisibility(View.GONE);
                            rdoGrpTabPay.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            textRight.setVisibility(View.GONE);
                            rdoBtnFukuan.setVisibility(View.VISIBLE);
                            rdoGrpTabPay.setVisibility(View.GONE);
                            break;
                        case 3:
                            textRight.setVisibility(View.GONE);
                            rdoBtnFukuan.setVisibility(View.VISIBLE);
                            rdoGrpTabPay.setVisibility(View.GONE);
                            break;
                        case 4:
                            textRight.setVisibility(View.VISIBLE);
                            textRight.setText("评论");
                            rdoBtnFukuan.setVisibility(View.VISIBLE);
                            rdoGrpTabPay.setVisibility(View.GONE);
                            break;
                        case 5:
                            textRight.setVisibility(View.VISIBLE);
                            textRight.setText("删除");
                            rdoBtnFukuan.setVisibility(View.VISIBLE);
                            rdoGrpTabPay.setVisibility(View.GONE);
                            break;
                    }
                }


            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                ToastUtil.showToast(getBaseContext(), "聊天记录已过期，该订单已经被删除！");
                finish();
            }

            @Override
            public void callBackForServerFailed(String result) {
                ToastUtil.showToast(getBaseContext(), "聊天记录已过期，该订单已经被删除！");
                finish();
            }

        });

    }


    class JavaScriptObject {

        @JavascriptInterface
        public void clickOnAndroid(String name) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.setClass(getBaseContext(), HomeAddTravelActivity.class);
            startActivity(intent);
        }

    }


}
