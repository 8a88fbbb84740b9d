/*
 * Shows a trip guide page in a WebView and lets the user call, chat with, tip, share or pay the
 * trip's guide (the waiter). onCreate sets the layout and binds the views. findViewById then reads
 * the Travel extra, starts refreshData to fetch the waiter in the background, and shows or hides
 * the header and tab buttons by plan status. initData then configures the WebView and loads the
 * page. Until that fetch succeeds, waiter stays null, so the call, chat and payment paths go
 * through waiterMissing first. Every request shares the inherited requestParams map and clears it
 * before filling it.
 */
package com.raldeno.tourism.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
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

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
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
import com.raldeno.tourism.main.bean.JourneyLine;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfo;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfoRep;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.wxapi.WXPayUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 首页旅程里的攻略查看
 */
public class HomeTravelItemDetailActivity extends BaseActivity {

    @Bind(R.id.rdoBtn_tab_homepage)
    RadioButton rdoBtnTabHomepage;//主页
    @Bind(R.id.rdoBtn_ask)
    RadioButton rdoBtnAsk;//導遊
    @Bind(R.id.rdoBtn_dasang)
    RadioButton rdoBtnDasang;//打賞
    @Bind(R.id.rdoBtn_fukuan)
    RadioButton rdoBtnFukuan;//分享
    @Bind(R.id.rdoGrp_tab_menu)
    RadioGroup rdoGrpTabMenu;
    /**
     * Despite its name this field is a RadioButton. It is shown only for plan status 1 and hidden
     * for status 4.
     */
    @Bind(R.id.rdoBtn_pay)
    RadioButton rdoGrpTabPay;//副頁尾付款

    /**
     * These two buttons are reassigned each time getSexView builds a payment dialog, and pay reads
     * their checked state.
     */
    public RadioButton rdo_weixin ;//微信
    public RadioButton rdo_zhifubao  ;//支付寶
    
    private WebView mWebView;
    private String url;
    /**
     * Stays null until a refreshData response carries waiter info. A failed request leaves the old
     * value in place.
     */
    private Waiter waiter;
    private TextView textRight;

    private Travel travel;
    private GoogleApiClient client;

    /**
     * Holds whichever dialog view was inflated last, from either getSexView or getPayView.
     */
    public View convertView = null;
    private EditText edit_reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_traverldetail);
        super.onCreate(savedInstanceState);
        setCommonTitle(mIntent.getStringExtra("name"));
        ButterKnife.bind(this);
        // findViewById must run before initData, because initData uses mWebView and url, which are
        // set there.
        findViewById();
        initData();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Shares a fixed title and slogan along with the page url read from the intent.
     */
    @OnClick(R.id.rdoBtn_fukuan)
    public void rdoBtnFukuan(View view) {
        //分享
        ShareUtil shareUtil = new ShareUtil(HomeTravelItemDetailActivity.this, "初程", "初程在手，想走就走", url);
        shareUtil.share();
    }

    @OnClick(R.id.rdoBtn_pay)
    public void rdoBtnPay(View view) {
        //付款
        getTravalIdPay();
    }


    /**
     * Fetches the trip's price by journey id. On success it adds service cash and hotel cash and
     * passes the sum to pay. For example, 100 and 50 become the string of 150.
     */
    private void getTravalIdPay() {
        requestParams.clear();
        requestParams.put("id", travel.getJourneyId());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.TRAVELID_PRICE.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    private JourneyLine info;

                    @Override
                    public void callBackForServerSuccess(String result) {
                        JourneyLineRep journeyLineRep = JsonUtility.fromJson(result, JourneyLineRep.class);
                        // A response that cannot be parsed or has no info does nothing, with no
                        // toast.
                        if (journeyLineRep != null && journeyLineRep.getInfo() != null) {
                            JourneyLine info = journeyLineRep.getInfo();
                            // A missing service charge means the route cost nothing, so no payment
                            // dialog opens.
                            if (info.getServCash() == null) {
                                ToastUtil.showToast(mContext, "该路线未产生费用，无需支付！");
                                return;
                            }
                            String totalPrice = info.getServCash().add(info.getHotelCash()).toString();
                            pay(totalPrice);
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


    @TargetApi(Build.VERSION_CODES.M)
    @OnClick(R.id.rdoBtn_tab_homepage)
    public void phone(View view) {
        // If the waiter has not loaded yet, this tap only triggers a refetch, and the user must
        // tap again.
        if (waiterMissing()) {
            return;
        }
        String phone = waiter.getPhone();
        // An empty number and a number that fails CommonUtil.isPhoneNumber get different toasts.
        // Only a number that passes both checks is dialed.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getBaseContext(), "暂时没有手机号码", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(getBaseContext(), "输入正确的手机号");
        }else{
            //拨打电话
            CommonUtil.makePhone(waiter.getPhone(), this);
        }
        
    }

    @OnClick(R.id.rdoBtn_ask)
    public void rdoBtnAsk(View view) {
        if (waiterMissing()) {
            return;
        }
        //聊天
        Intent intent = new Intent();
        // ChatActivity receives the trip and waiter objects as serialized extras, and the waiter
        // id separately as userId.
        Bundle bundle = new Bundle();
        bundle.putSerializable("travel", travel);
        bundle.putSerializable("waiterInfo", waiter);
        intent.putExtra("userId", waiter.getId());
        intent.putExtras(bundle);
        intent.setClass(getBaseContext(), ChatActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.rdoBtn_dasang)
    public void rdoBtnDasang(View view) {
        // Opens the tip dialog, whose amount field comes from getPayView. Confirming with an empty
        // amount only toasts. A non-empty amount opens the payment-method dialog through pay.
        final ButtonDialog alert = new ButtonDialog(this);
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
                    pay(monkey);
                }
                // The tip dialog closes on confirm whether or not an amount was entered.
                alert.dismiss();
            }

            @Override
            public void onLeftButtonClick(ButtonDialog dialog) {
                alert.dismiss();
            }
        });
        alert.show();
    }


    public View getSexView() {
        if (convertView != null) {
            convertView = null;
        }
        // Inflates a new payment-method view on every call, so rdo_weixin and rdo_zhifubao always
        // refer to the dialog now being shown.
        convertView = LayoutInflater.from(HomeTravelItemDetailActivity.this).inflate(R.layout.dialog_zhifu, null);
        rdo_weixin = (RadioButton) convertView.findViewById(R.id.rdo_weixin);
        rdo_zhifubao = (RadioButton) convertView.findViewById(R.id.rdo_zhifubao);
        return convertView;
    }

    public View getPayView() {
        if (convertView != null) {
            convertView = null;
        }
        // edit_reward is replaced on every call, and the tip dialog's confirm handler reads this
        // latest instance.
        convertView = LayoutInflater.from(HomeTravelItemDetailActivity.this).inflate(R.layout.dailog_reward, null);
        edit_reward = (EditText) convertView.findViewById(R.id.edit_reward);
        // Puts the cursor after any preset text before NumberUtil applies its input filter.
        edit_reward.setSelection(edit_reward.length());
        NumberUtil.filtersNumber(edit_reward);
        return convertView;
    }


    /**
     * 绑定控件
     */
    protected void findViewById() {
        // The intent must carry a Travel extra, because refreshData, the status switch and the
        // order deletion all read it.
        travel = (Travel) mIntent.getExtras().getSerializable("travel");
        //执行刷新获取
        refreshData();
        textRight = (TextView) findViewById(R.id.txt_comm_head_rght);
        textRight.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        // Plan status must be a numeric string, otherwise parseInt throws. Status 1 (awaiting
        // payment) shows a delete action and the pay button and hides share. Status 4 (complete)
        // shows a comment action and share and hides pay. Any other value leaves the header action
        // hidden and the buttons as the layout defines them.
        switch (Integer.parseInt(travel.getPlanStatus())) {
            case 1:
                //            待付款
                textRight.setVisibility(View.VISIBLE);
                textRight.setText("删除");
                rdoBtnFukuan.setVisibility(View.GONE);
                rdoGrpTabPay.setVisibility(View.VISIBLE);
                break;
            case 4:
                //            完成
                textRight.setVisibility(View.VISIBLE);
                textRight.setText("评论");
                rdoBtnFukuan.setVisibility(View.VISIBLE);
                rdoGrpTabPay.setVisibility(View.GONE);
                break;
        }
        mWebView = (WebView) findViewById(R.id.webv);
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled. Back goes through the WebView's history
                // while it can go back. Otherwise returning false lets the activity handle the
                // key.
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
                // The status is parsed again on each click. Since the header action is visible
                // only for statuses 1 and 4, only those two cases can be reached.
                switch (Integer.parseInt(travel.getPlanStatus())) {
                    case 1:
                        //            待付款
                        deleteTourismOrder();
                        break;
                    case 4:
                        //            完成
                        //            评论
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
     * Sends the order id and the current user's token. On success it shows the server's info
     * message and closes the screen. A malformed response is only logged, and server failures do
     * nothing.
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

    /**
     * 填充渲染数据
     */
    protected void initData() {
        // Caching uses the default mode, so cached pages are served according to the normal HTTP
        // cache rules.
        mWebView.getSettings().setAppCacheEnabled(true);// 设置缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式
        // 添加过滤器，让我们的自定义的WebViewClient生效，证书错误时取消加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setDefaultTextEncodingName(RaldenoConfig.ENCODING);

        /**
         * 设置与js交互的权限
         */
        mWebView.addJavascriptInterface(new JavaScriptObject(), "youji");
        mWebView.loadUrl(url);
    }

    /**
     * 獲取支付所需要的信息
     *
     * @param clientId
     * @param money
     * @param waiterId
     */
    public void WXpay(String clientId, String money, String waiterId ) {
        // Posts the client id, amount and waiter id. The raw success response goes straight to
        // WXPayUtil, and failures are ignored. pay supplies the waiter's phone as the waiterId
        // argument.
        requestParams.clear();
        requestParams.put("clientId", clientId);
        requestParams.put("money", money);
        requestParams.put("waiterId", waiterId);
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


    public void pay(final String money) {
        // Opens the payment-method dialog for the given amount, which comes either from the tip
        // dialog or from the trip price. WeChat goes through WXpay. Alipay uses ALipayUtil with
        // the trip's waiter phone and a fixed type of 1. Confirming with neither option checked
        // just closes the dialog.
        final ButtonDialog alert = new ButtonDialog(this);
        alert.setView(getSexView());
        alert.setText("选择支付方式");
        alert.setLeftButtonText("取消");
        alert.setRightButtonText("确定");
        alert.setButtonListener(new ButtonDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(ButtonDialog dialog) {

                if (rdo_weixin.isChecked()) {
                    //微信
                    if (waiterMissing()) {
                        // Returning here skips the dismiss below, so the dialog stays open while
                        // the waiter is fetched again.
                        return;
                    } else {
                        //微信支付
                        WXpay(TourismApplication.getInstance().getSysUser().getId(), money, waiter.getPhone());
                    }

                } else if (rdo_zhifubao.isChecked()) {
                    ///支付寶
                    if (waiterMissing()) {
                        return;
                    } else {
                        ALipayUtil aLipayUtil = new ALipayUtil(HomeTravelItemDetailActivity.this);
                        // The outcome of an Alipay payment is reported only as a success, cancel
                        // or failure toast.
                        aLipayUtil.pay(TourismApplication.getInstance().getSysUser().getId(), travel.getWaiterPhone(), money, 1, new ALipayUtil.PayCallback() {
                            @Override
                            public void aliPaySucess() {
                                Toast.makeText(getBaseContext(), "支付成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void aliPayCannal() {
                                Toast.makeText(getBaseContext(), "支付取消", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void aliPayFailed() {
                                Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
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

    /** 导游信息还没到：提示并重新获取，调用方这次不往下走 */
    private boolean waiterMissing() {
        if (waiter != null) {
            return false;
        }
        ToastUtil.showToast(getBaseContext(), "正在获取用户信息");
        // Each call starts a new fetch, so repeated taps before a response can send several
        // requests.
        refreshData();
        return true;
    }

    public void refreshData() {
        // Clears parameters left over from any earlier request, because the map is shared across
        // requests.
        requestParams.clear();
        requestParams.put("id", travel.getWaiterId());
        // The client id is sent only when a user is logged in.
        if (CheckLogin.isLogin()) {
            requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
        }

        String path = ServerUrlConstant.WAITER_SELECTWAITER.getMethod();
        raldenoAsyncTask.excutePosetRequest(path, requestParams,

                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        HomeWaiterInfoRep rep = JsonUtility.fromJson(result, HomeWaiterInfoRep.class);
                        // The waiter is updated only when the response has both a body and info.
                        // Otherwise the previous value stays.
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
     * mWebView中触发的接口的一个类
     */
    class JavaScriptObject {

        @JavascriptInterface
        public void clickOnAndroid(String name) {
            Toast.makeText(getBaseContext(), name, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.setClass(getBaseContext(), HomeAddTravelActivity.class);
            startActivity(intent);
        }

    }

}
