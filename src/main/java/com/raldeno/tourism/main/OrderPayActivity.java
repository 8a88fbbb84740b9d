/*
 * Lets the user choose WeChat or Alipay and pay for a journey. Pressing pay first posts a journey
 * id to the server for its price, then pay() sends the sum to the chosen provider. Both providers
 * need the service person held in waiter; while it is null, pay() only starts refreshData() to
 * fetch it, and the user has to press again. The intent extras read in initData decide which ids
 * are sent: a non-empty intentfrom extra selects the id extras, otherwise the Travel extra is
 * used.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.tourism.Alipay.ALipayUtil;
import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.bean.JourneyLine;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfo;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfoRep;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.wxapi.WXPayUtil;

import java.util.Date;

/**
 * 选择支付方式页面
 */
public class OrderPayActivity extends BaseActivity {


    @Bind(R.id.txt_ordername)
    TextView txtOrdername;
    @Bind(R.id.txt_totalmoney)
    TextView txtTotalmoney;
    @Bind(R.id.rdo_weixin)
    RadioButton rdoWeixin;
    @Bind(R.id.rdo_zhifubao)
    RadioButton rdoZhifubao;
    @Bind(R.id.btn_pay)
    Button btnPay;


    private Travel travel;
    private String personId;
    private Waiter waiter;
    /**
     * Set to 1 in initData and passed unchanged to the Alipay helper.
     */
    private int payFlag;
    private String id;
    /**
     * Written by the Alipay branch just before each payment, from an extra or from the travel plus
     * a timestamp.
     */
    private String body;
    private String intentfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        payFlag = 1;

        Bundle mbundel = mIntent.getExtras();
        // Travel is null when the intent carries no extras; refreshData copes with that, but the
        // branches taken without an intentfrom extra expect a Travel.
        travel = mbundel != null ? (Travel) mbundel.getSerializable("travel") : null;
        personId = mIntent.getStringExtra("personId");
        id = mIntent.getStringExtra("id");
        intentfrom = mIntent.getStringExtra("intentfrom");
        setCommonTitle("选择支付方式");
    }

    @OnClick(R.id.btn_pay)
    public void btnPay(View view) {

        getTravalIdPay();

    }

    /**
     * 获取旅程价格后发起支付
     */
    private void getTravalIdPay() {
        // requestParams is shared by every request in this activity, so it is cleared first to
        // drop keys such as clientId or money left from an earlier call.
        requestParams.clear();
        // With an intentfrom extra, the journey id comes from the id extra; otherwise it comes
        // from the Travel.
        if(!CommonUtil.isNull(mIntent.getStringExtra("intentfrom"))){
            requestParams.put("id", id);
        }
        else {
            requestParams.put("id", travel.getJourneyId());
        }

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.TRAVELID_PRICE.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

            private JourneyLine info;

            @Override
            public void callBackForServerSuccess(String result) {
                JourneyLineRep journeyLineRep = JsonUtility.fromJson(result, JourneyLineRep.class);
                // If the response cannot be parsed or holds no route, payment silently does not
                // start. A route without a service price costs nothing.
                if (journeyLineRep != null && journeyLineRep.getInfo() != null) {
                    JourneyLine info = journeyLineRep.getInfo();
                    if (info.getServCash() == null) {
                        ToastUtil.showToast(mContext, "该路线未产生费用，无需支付！");
                        return;
                    }
                    // Example: service cash 200 and hotel cash 150 give the text "350", which
                    // pay() passes on as the amount.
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

    /**
     * 跳转支付宝支付或微信支付
     */
    public void pay(String money) {

        // If neither radio button is checked, nothing happens and no message is shown.
        if (rdoWeixin.isChecked()) {

            // refreshData only stores the waiter and does not resume payment; the next press
            // repeats the price lookup and then reaches the provider call.
            if (waiter == null) {
                ToastUtil.showToast(getBaseContext(), "正在获取用户信息");
                refreshData();
            } else {
                // WXpay takes clientId, money, waiterId and journeyId in that order: here the
                // travelId, personId and id extras fill the ids, while the other branch uses the
                // logged-in user's id and the travel's waiter and journey ids.
                if(!CommonUtil.isNull(mIntent.getStringExtra("intentfrom"))){
                    WXpay(mIntent.getStringExtra("travelId"), money, mIntent.getStringExtra("personId"),mIntent.getStringExtra("id"));
                }
                else {
                    WXpay(TourismApplication.getInstance().getSysUser().getId(), money, travel.getWaiterId(),travel.getJourneyId());
                }

            }

        } else if (rdoZhifubao.isChecked()) {


            if (waiter == null) {
                ToastUtil.showToast(getBaseContext(), "正在获取用户信息");
                refreshData();
            } else {

                // Both branches below still require a loaded waiter, even though only the travel
                // and extras are read.
                ALipayUtil aLipayUtil = new ALipayUtil(this);

                String travelid;
                if(!CommonUtil.isNull(mIntent.getStringExtra("intentfrom"))){
                    travelid = id;
                    body = mIntent.getStringExtra("travelId");
                }
                else {
                    travelid = travel.getId();
                    // Example: the body is the waiter's phone text followed by the current time in
                    // milliseconds, so payments made at different moments get different bodies.
                    Date date = new Date();
                    long time = date.getTime();
                    body = travel.getWaiterPhone()+time;
                }

                aLipayUtil.pay(travelid,body, money, payFlag, new ALipayUtil.PayCallback() {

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
    }

    /**
     * Posts the four values to the recharge endpoint and hands the raw response text to WXPayUtil,
     * which builds and launches the WeChat payment from it.
     */
    public void WXpay(String clientId, String money, String waiterId, String journeyId) {
        requestParams.clear();
        requestParams.put("clientId", clientId);
        requestParams.put("money", money);
        requestParams.put("waiterId", waiterId);
        requestParams.put("journeyId", journeyId);

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WXPAY_GETRECHARGE.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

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
     * 获取服务人员信息
     */
    public void refreshData() {

        requestParams.clear();

        // Prefers the travel's waiter id and falls back to the personId extra when there is no
        // travel or its waiter id is empty.
        if(travel!=null&& !TextUtils.isEmpty(travel.getWaiterId())) {
            requestParams.put("id", travel.getWaiterId());
        }
        else {
            requestParams.put("id", personId);
        }


        // clientId is added only for a logged-in user.
        if (CheckLogin.isLogin()) {
            requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
        }

        String path = ServerUrlConstant.WAITER_SELECTWAITER.getMethod();

        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                HomeWaiterInfoRep rep = JsonUtility.fromJson(result, HomeWaiterInfoRep.class);
                // waiter changes only when the response parses and carries info; it takes whatever
                // getWaiter returns, so it may stay null and pay() will keep fetching.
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

}
