/*
 * Shows one guide's profile, loaded by the "id" extra, with follow and online-consult actions.
 * initData registers with EventBus and calls refreshData, whose reply fills the waiter, area,
 * journey, comment and commentInfo fields; setwaiter, setjourney and setcomment then draw them,
 * and the button listeners are wired only at that point. All requests share the inherited
 * requestParams map, which each one clears first. A follow or consult tap by a logged-out user
 * records the action in eventbuskind and opens LoginActivity. The LoginEnvent handler replays that
 * action once login succeeds. onResume re-registers with EventBus and resets the scroll position
 * to the top.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.LoginEnvent;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.ui.BaseNoTitleActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.base.view.CircleImageView;
import com.raldeno.tourism.base.view.UnSlideListView;
import com.raldeno.tourism.chat.ChatActivity;
import com.raldeno.tourism.login.LoginActivity;
import com.raldeno.tourism.main.adapter.CommentAdapter;
import com.raldeno.tourism.main.adapter.JourneyAdapter;
import com.raldeno.tourism.main.bean.Area;
import com.raldeno.tourism.main.bean.Comment;
import com.raldeno.tourism.main.bean.CommentInfo;
import com.raldeno.tourism.main.bean.Journey;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.GuanzhuRep;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfo;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfoRep;
import com.raldeno.tourism.main.bean.rep.HomeWaiterWork;
import com.raldeno.tourism.main.bean.rep.HomeWaiterWorkRep;
import com.raldeno.tourism.tourism.TourismApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 导游信息
 */
public class HomeWaiterInfoActivity extends BaseNoTitleActivity {
    /**
     * Guide id read from the "id" intent extra and sent as the "id" parameter of the profile
     * request.
     */
    private String id;
    private HomeWaiterInfoRep rep;
    private HomeWaiterWorkRep repWork;
    private CommentInfo commentInfo;
    /**
     * Set only from a successful profile reply; every click handler reads it, and those handlers
     * are attached only after that reply has arrived.
     */
    private Waiter waiter;
    private Intent intent;
    private ArrayList<HomeWaiterWork> info;
    private ArrayList<Area> area;
    private ArrayList<Journey> journey;
    private ArrayList<Comment> comment;
    /**
     * Action waiting for login to finish; null when nothing is pending. The LoginEnvent handler
     * replays it and then clears it.
     */
    private EVENTBUSKIND eventbuskind;
    private JourneyAdapter journeyAdapter;
    private CommentAdapter commentAdapter;

    private CircleImageView cicImgView_person;
    private TextView txt_name, txt_guanzhu,txt_servercity,txt_address,txt_yuanyan,
            txt_leverl,txt_sex,txt_age,txt_daoyou,txt_shenfen,txt_che,txt_zhuanzhi,
            txt_jineng,txt_yuyan,txt_server,txt_time,txt_journey,txt_no,txt_ok,txt_count,
            txt_rili,txt_dingdan,txt_ask;

    private UnSlideListView list_journey,list_comment;
    private LinearLayout btn_ask,btn_guanzhu;
    private ScrollView scrollview;
    private ImageUtility imageUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base class's onCreate runs, so that onCreate already
        // has the layout in place.
        setContentView(R.layout.home_waiterinfo);
        super.onCreate(savedInstanceState);
        setCommonTitle("导游资料");

        // Views must be bound before initData, because the request callbacks write into them.
        findViewById();
        initData();
    }
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return super.onWindowStartingActionMode(callback);
    }

    protected void findViewById() {
        cicImgView_person = (CircleImageView) findViewById(R.id.cicImgView_person);
        txt_yuanyan= (TextView) findViewById(R.id.txt_yuanyan);
        txt_zhuanzhi= (TextView) findViewById(R.id.txt_zhuanzhi);
        txt_che= (TextView) findViewById(R.id.txt_che);
        txt_shenfen= (TextView) findViewById(R.id.txt_shenfen);
        txt_daoyou= (TextView) findViewById(R.id.txt_daoyou);
        txt_age= (TextView) findViewById(R.id.txt_age);
        txt_address= (TextView) findViewById(R.id.txt_address);
        txt_sex= (TextView) findViewById(R.id.txt_sex);
        txt_leverl= (TextView) findViewById(R.id.txt_leverl);
        txt_name= (TextView) findViewById(R.id.txt_name);
        txt_servercity= (TextView) findViewById(R.id.txt_servercity);
        txt_rili= (TextView) findViewById(R.id.txt_rili);
        txt_dingdan= (TextView) findViewById(R.id.txt_dingdan);
        txt_jineng= (TextView) findViewById(R.id.txt_jineng);
        txt_yuyan= (TextView) findViewById(R.id.txt_yuyan);
        txt_server= (TextView) findViewById(R.id.txt_server);
        txt_time= (TextView) findViewById(R.id.txt_time);

        txt_journey= (TextView) findViewById(R.id.txt_journey);
        txt_no= (TextView) findViewById(R.id.txt_no);
        txt_ok= (TextView) findViewById(R.id.txt_ok);
        txt_count= (TextView) findViewById(R.id.txt_count);

        list_journey= (UnSlideListView) findViewById(R.id.list_journey);
        list_comment= (UnSlideListView) findViewById(R.id.list_comment);

        btn_ask= (LinearLayout) findViewById(R.id.btn_ask);
        btn_guanzhu= (LinearLayout) findViewById(R.id.btn_guanzhu);

        txt_ask= (TextView) findViewById(R.id.txt_ask);
        txt_guanzhu= (TextView) findViewById(R.id.txt_guanzhu);

        scrollview= (ScrollView) findViewById(R.id.scrollview);
    }

    public enum REFRESH {
        REFRESH_INIT
    }
    public enum EVENTBUSTIME {
        INIT,EVENT
    }
    public enum EVENTBUSKIND {
        GUANZHU,ASK
    }

    /**
     * 填充数据
     */
    public void initData() {
        id = mIntent.getStringExtra("id");
        imageUtility = TourismApplication.getInstance().getImageUtility();

        // The subscriber-method cache is cleared before register scans this class for its
        // onEventMainThread handler.
        EventBus.clearCaches();
        EventBus.getDefault().register(this);

        // The data are fetched once at creation; later follow state comes from the follow
        // request's own replies.
        refreshData(REFRESH.REFRESH_INIT);
    }
    /**
     * 填充数据
     */
    public void refreshData(final REFRESH refresh) {
        // requestParams is shared with every other request on this screen, so it is cleared to
        // keep earlier parameters out of this one.
        requestParams.clear();
        requestParams.put("id", id);
        // clientId is sent only for a logged-in user; the reply's isKeep is read only in that
        // case.
        if (CheckLogin.isLogin()) {
            requestParams.put("clientId",TourismApplication.getInstance().getSysUser().getId());
        }

        String path = ServerUrlConstant.WAITER_SELECTWAITER.getMethod();
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                // A null reply or null info leaves every field and view unchanged. Both failure
                // callbacks are empty, so errors show nothing.
                rep = JsonUtility.fromJson(result , HomeWaiterInfoRep.class );
                if( rep != null ){
                    HomeWaiterInfo info = rep.getInfo();
                    if( info != null ){
                        area = info.getArea();
                        commentInfo = info.getCommentInfo();
                        journey = info.getJourney();
                        comment = info.getComment();
                        waiter = info.getWaiter();

                        // The fields above must be assigned before these calls, because each
                        // setter reads them directly and not the reply.
                        setwaiter();
                        setjourney();
                        setcomment();
                        setEnventBusListenerInit();
                        // Both calls use INIT, which only sets the two button labels and sends no
                        // request.
                        setEnventBusInit(EVENTBUSTIME.INIT,EVENTBUSKIND.GUANZHU);
                        setEnventBusInit(EVENTBUSTIME.INIT,EVENTBUSKIND.ASK);
                    }
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {

            }

            @Override
            public void callBackForServerFailed( String result) {

            }
        });
    }
    /**判断滚动条到底顶定位显示*/
    private Runnable runnable = new Runnable() {
        // Posted from onResume with a 200 ms delay, it returns the scroll view to its top.
        public void run() {
            scrollview.scrollTo(0, 0);  // 改变滚动条的位置
        }
    };
    /**
     * 设置个人资料
     */
    public void setwaiter(){
        imageUtility.showImage(waiter.getIcon(), cicImgView_person);
        // The tap opens the full-size image viewer, using the icon URL as "remotepath".
        cicImgView_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent http_intent = new Intent(mContext, EaseShowBigImageActivity.class);
                http_intent.putExtra("remotepath", waiter.getIcon());
                startActivity(http_intent);
            }
        });

        txt_name.setText(waiter.getRealname());
        // The level icon is looked up by name; level 3 gives the mipmap "v3". An unknown name
        // gives id 0.
        int levelIcon = getResources().getIdentifier("v"+waiter.getWaiterLevel(),"mipmap",getApplicationContext().getPackageName());
        txt_leverl.setBackgroundResource(levelIcon);//服务等级
        // Sex "1" selects icon_gender2, and any other value selects icon_gender. A null sex would
        // throw here.
        if(waiter.getSex().equals("1")) {
            txt_sex.setBackgroundResource(R.mipmap.icon_gender2);
        }else {
            txt_sex.setBackgroundResource(R.mipmap.icon_gender);
        }
        txt_address.setText(waiter.getCityName());
        txt_age.setText(waiter.getAge()+"岁");

        // Each badge hides on "0" and shows its fixed label on any other value.
        if(waiter.getGuide().equals("0")){
            txt_daoyou.setVisibility(View.GONE);
        }else{
            txt_daoyou.setVisibility(View.VISIBLE);
            txt_daoyou.setText("导游认证");
        }

        if(waiter.getIspass().equals("0")){
            txt_shenfen.setVisibility(View.GONE);
        }else{
            txt_shenfen.setVisibility(View.VISIBLE);
            txt_shenfen.setText("身份认证");
        }

        if(waiter.getIsBus().equals("0")){
            txt_che.setVisibility(View.GONE);
        }else{
            txt_che.setVisibility(View.VISIBLE);
            txt_che.setText("有车");
        }

        if(TextUtils.isEmpty(waiter.getMajor())){
            txt_zhuanzhi.setVisibility(View.GONE);
        }else {
            txt_zhuanzhi.setVisibility(View.VISIBLE);
            txt_zhuanzhi.setText(waiter.getMajor());
        }
        txt_yuanyan.setText("服务宣言："+waiter.getServDeclare());

        StringBuilder sb=new StringBuilder();
        // area must be non-null here. For areas "A" and "B" the builder holds "A|B|", and the
        // substring below drops the last "|" to show "A|B".
        if(!area.isEmpty()){
            for(Area areacity : area) {
                sb.append(areacity.getAreaName());
                sb.append("|");
            }
            txt_servercity.setText("服务城市："+sb.substring(0, sb.toString().length() - 1));
        }else {
            txt_servercity.setText("服务城市：暂无");
        }

        txt_rili.setText("工作日历");
        txt_rili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap fetches the work days again; nothing is cached between taps.
                getWorkData();
            }
        });

        txt_dingdan.setText("历史订单");
        txt_dingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,HomeSearchHistoryOrderActivity.class);
                // The guide's id is passed so that the history screen can query that guide's
                // orders.
                intent.putExtra("id", waiter.getId());
                startActivity(intent);
            }
        });

        txt_jineng.setText("特殊技能："+waiter.getSpecialTech());
        txt_yuyan.setText("语言："+waiter.getWaiterLang());

        txt_server.setText(waiter.getServItems());//服务项目
        // Only the text before the first run of spaces is shown; "<day> <time>" shows "<day>". A
        // leading space would make part 0 empty.
        String[] dateParts = waiter.getCreateDate().split("[ ]+");
        txt_time.setText("注册时间："+dateParts[0]);
        // commentInfo comes from the same reply and must be non-null, or these three lines throw.
        txt_count.setText(commentInfo.getTotal()+"条");//总评论数
        txt_ok.setText("好评"+commentInfo.getGood());//好评数
        txt_no.setText("差评"+ commentInfo.getBad());//差评
    }
    /**
     * 导游行程
     */
    public void setjourney(){
        // With a null or empty journey list no adapter is set, so the list stays blank.
        if(journey!=null) {
            if (journey.size() > 0) {
                journeyAdapter = new JourneyAdapter(mContext, journey);
                list_journey.setAdapter(journeyAdapter);
                journeyAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 设置用户评论
     */
    public void setcomment(){
        // The adapter is built even when comment is null; how it handles that is up to
        // CommentAdapter.
        commentAdapter=new CommentAdapter(mContext,comment);
        list_comment.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
    }
    /**
     * 加关注、在线咨询设置监听
     */
    public void setEnventBusListenerInit(){
        // A follow tap uses EVENT, so it sends the follow request or sends the user to login.
        btn_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnventBusInit(EVENTBUSTIME.EVENT,EVENTBUSKIND.GUANZHU);
            }
        });
        btn_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in tap opens the chat directly. The name sent is the city name plus the
                // real name, or the fallback label when the name is empty.
                if (CheckLogin.isLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("chatid_to", waiter.getId());
                    String nickname = TextUtils.isEmpty(waiter.getRealname())? "未认证用户" : waiter.getRealname();
                    intent.putExtra("chat_name_to", waiter.getCityName() + nickname);
                    intent.putExtra("chat_image_to", waiter.getIcon());
                    intent.putExtra("userId", waiter.getId());
                    intent.putExtra("chatid_to_phone", waiter.getPhone());
                    intent.setClass(HomeWaiterInfoActivity.this, ChatActivity.class);
                    startActivity(intent);
                }else{
                    // A logged-out tap takes the login path, which records ASK so the chat opens
                    // after login.
                    setEnventBusInit(EVENTBUSTIME.EVENT, EVENTBUSKIND.ASK);
                }
            }
        });
    }
    /**
     * 初始化EventBus事件加关注
     */
    public void setEnventBusInit(EVENTBUSTIME time,EVENTBUSKIND kind){
        //第一步、判断是不是已登录
        if(CheckLogin.isLogin()){
            // INIT only sets labels; EVENT performs the action. A logged-in INIT with ASK does
            // nothing.
            switch (time){
                case INIT:
                    switch (kind){
                        // isKeep "0" shows "follow" and "1" shows "unfollow"; any other value
                        // leaves the label as it is.
                        case GUANZHU :
                            //是否已经关注0否,1是
                            if(waiter.getIsKeep().equals("0")){
                                txt_guanzhu.setText("加关注");
                            }else if(waiter.getIsKeep().equals("1")){
                                txt_guanzhu.setText("取消关注");
                            }
                            break;
                    }
                    break;
                case EVENT:
                    switch (kind){
                        case GUANZHU :
                            // The label is not changed here; it changes when the server's status
                            // comes back.
                            getEnventBusInfo(time,kind);
                            break;
                        case ASK :
                            // Unlike the direct button path, this chat name has no city prefix.
                            // This branch runs when a pending ASK is replayed after login.
                            txt_ask.setText("在线咨询");
                            Intent intent = new Intent();
                            intent.putExtra("chatid_to", waiter.getId());
                            String nickname = TextUtils.isEmpty(waiter.getRealname())? "未认证用户" : waiter.getRealname();
                            intent.putExtra("chat_name_to", nickname);
                            intent.putExtra("chat_image_to", waiter.getIcon());
                            intent.putExtra("userId", waiter.getId());
                            intent.putExtra("chatid_to_phone", waiter.getPhone());
                            intent.setClass(HomeWaiterInfoActivity.this, ChatActivity.class);
                            startActivity(intent);
                            break;
                    }
                    break;
            }
        }else{
            // For a logged-out user, INIT shows the default labels and EVENT starts login.
            switch (time){
                case INIT:
                    switch (kind){
                        case GUANZHU:
                            txt_guanzhu.setText("加关注");
                            break;
                        case ASK:
                            txt_ask.setText("在线咨询");
                            break;
                    }
                    break;
                case EVENT:
                    // The kind is saved before login starts, so that onEventMainThread knows which
                    // action to replay.
                    eventbuskind = kind;
                    switch (kind) {
                        case GUANZHU:
                            TourismApplication.getInstance().setGotoLogin(true);
                            intent = new Intent(HomeWaiterInfoActivity.this,LoginActivity.class);
                            startActivity(intent);
                            break;
                        case ASK:
                            TourismApplication.getInstance().setGotoLogin(true);
                            intent = new Intent(HomeWaiterInfoActivity.this,LoginActivity.class);
                            startActivity(intent);
                            break;
                    }
                    break;
            }
        }
    }
    /**
     * 初始化EventBus事件刷新
     * ## time:EVENTBUSTIME:INIT加载获取、EVENT事件接收
     * ## kind:EVENTBUSKIND:GUANZHU刷新
     *
     * @param time
     * @param kind
     * @param flag
     */
    public void setEnventBusRefresh(EVENTBUSTIME time,EVENTBUSKIND kind,boolean flag){
        // flag is the server's follow state. true shows "unfollow" for both INIT and EVENT.
        if(flag){
            switch (time) {
                case INIT:
                    switch (kind) {
                        case GUANZHU:
                            //已经加关注
                            txt_guanzhu.setText("取消关注");
                            break;
                    }
                    break;
                case EVENT:
                    switch (kind) {
                        case GUANZHU:
                            txt_guanzhu.setText("取消关注");
                            break;
                    }
                    break;
            }
        }else{
            // With false, only EVENT with GUANZHU relabels to "follow"; INIT changes nothing.
            switch (time) {
                case INIT:
                    switch (kind) {

                    }
                    break;
                case EVENT:
                    switch (kind) {
                        case GUANZHU:
                            txt_guanzhu.setText("加关注");
                            break;
                    }
                    break;

            }
        }
    }
    /**
     * 获取EventBus事件
     * ## time：EVENTBUSTIME ，设置请求模式
     * ## kind:EVENTBUSKIND  ，根据键值判断响应事件
     * kind.GUANZHU:关注
     */
    private void getEnventBusInfo(final EVENTBUSTIME time, final EVENTBUSKIND kind){
        // Only the EVENT with GUANZHU branch reaches the request below; the other branches return
        // first.
        requestParams.clear();
        String path="";
        switch (time) {
            case INIT:
                switch (kind) {
                    case GUANZHU:
                        requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
                        requestParams.put("waiterId", waiter.getId());
                        ServerUrlConstant.WAITER_INSERTKEEP.getMethod();
                        return;
                }
                break;
            case EVENT:
                eventbuskind = kind;
                switch (kind) {
                    case GUANZHU:
                        // The logged-in user's id and the guide's id are the two keys of the
                        // follow request.
                        requestParams.put("clientId", TourismApplication.getInstance().getSysUser().getId());
                        requestParams.put("waiterId", waiter.getId());
                        path = ServerUrlConstant.WAITER_INSERTKEEP.getMethod();
                        break;
                    case ASK:
                        TourismApplication.getInstance().setGotoLogin(true);
                        Intent intentstart = new Intent(mContext, LoginActivity.class);
                        startActivity(intentstart);
                        return;
                }
                break;
        }

        // The reply's status sets the label, so the view shows what the server reports and not
        // what was tapped.
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                GuanzhuRep rep = JsonUtility.fromJson(result, GuanzhuRep.class);
                if (rep != null && rep.getInfo() != null) {
                    // The server's message is shown as a toast only for user-triggered EVENT
                    // calls.
                    if (time.ordinal() != EVENTBUSTIME.INIT.ordinal()) {
                        ToastUtil.showToast(mContext, rep.getInfo().getMsg());//获取返回信息
                    }
                    // Status "0" means not followed; any other value is treated as followed.
                    if (rep.getInfo().getStatus().equals("0")) {
                        setEnventBusRefresh(time, kind, false);//未关注
                    } else {
                        setEnventBusRefresh(time, kind, true);//已关注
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
    @Override
    protected void onResume() {
        // A back press unregisters this screen; this check keeps register from being called twice
        // while the screen is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A new Handler on the main thread runs the scroll-to-top runnable 200 ms after each
        // resume.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 200);

        super.onResume();
    }
    /**
     * Reads waiter's id, so it can only run after the profile has loaded, which is when the
     * calendar button is wired.
     */
    public void getWorkData() {
        requestParams.clear();
        requestParams.put("id", waiter.getId());

        String path = ServerUrlConstant.WAITER_SELECTWORK.getMethod();
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                repWork = JsonUtility.fromJson(result , HomeWaiterWorkRep.class );
                // Only the dates are passed on, as the "list" string array extra. When the reply or
                // its info is null the calendar is not opened.
                ArrayList<HomeWaiterWork> info = repWork != null ? repWork.getInfo() : null;
                if( info != null ){
                    ArrayList<String> list=new ArrayList<>();
                    for(int i=0;i<info.size();i++){
                        list.add(info.get(i).getDate());
                    }
                    Intent intent=new Intent(mContext,HomeCalendarViewActivity.class);
                    intent.putStringArrayListExtra("list",list);
                    startActivity(intent);
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
            }

            @Override
            public void callBackForServerFailed( String result) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The screen stops receiving LoginEnvent before the back navigation finishes.
        EventBus.getDefault().unregister(this);
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // The screen is unregistered again at destroy, matching the registration in initData and
        // onResume.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * EventBus 2 finds this handler by its onEventMainThread name and calls it on the UI thread.
     * It clears the go-to-login flag that was set before LoginActivity was started. On success it
     * replays the action recorded in eventbuskind, if this screen recorded one, and only once.
     */
    public void onEventMainThread(LoginEnvent event) {
        TourismApplication.getInstance().setGotoLogin(false);
        if (event.getCode() && eventbuskind != null) {  //已经登录
            setEnventBusInit(EVENTBUSTIME.EVENT,eventbuskind);
        }
        eventbuskind = null;
    }
}
