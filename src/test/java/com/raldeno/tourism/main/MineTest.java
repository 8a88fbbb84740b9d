/*
 * Robolectric tests for the "my" tab of the main screen and for each screen its rows open. Each
 * test logs in the seed user, clicks through activities, and checks launched intents, toasts, view
 * text and the records the backend tables hold afterwards. Results between activities are handed
 * back by hand with receiveResult, and awaitReplies() follows every step whose answer the next
 * assertion reads. The private helpers at the end unwrap pull-to-refresh wrappers and header
 * adapters so rows can be counted and rendered, and they reach each screen's refresh listener by
 * reflection to simulate pulls.
 */
package com.raldeno.tourism.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioButton;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.raldeno.tourism.AppTest;
import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.http.HttpUtil;
import com.raldeno.tourism.login.LoginActivity;
import com.raldeno.tourism.login.MessageAlert;
import com.raldeno.tourism.main.bean.Travel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab and the screens it opens, for the logged-in seed user. */
public class MineTest extends AppTest {

    /** The tab shows the stored user; each row opens its screen. */
    @Test
    public void myTabShowsUserAndOpensScreens() {
        logIn();
        TourismMainActivity main = start(TourismMainActivity.class, new Intent());
        View my = myTab(main);
        // profile() compares the sex icon by the resource id its background was created from, so
        // the seed user's icon must be icon_gender2.
        assertEquals("小游 杭州 28岁 " + R.mipmap.icon_gender2, profile(my));
        // rows and screens are parallel arrays: the row clicked at index i must start the activity
        // at the same index.
        int[] rows = {R.id.txt_comm_head_rght, R.id.txt_order, R.id.txt_zhuji, R.id.txt_waiter,
                R.id.txt_aimaddress, R.id.txt_renzheng, R.id.txt_set};
        Class<?>[] screens = {MyDetailActivity.class, MyTourismOrderActivity.class, MyFootActivity.class, MyWaiterActivity.class,
                MyAimAddressActivity.class, MyIDActivity.class, MySetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            my.findViewById(rows[i]).performClick();
            // next(main) is read once per click, so each row is expected to start exactly its own
            // screen.
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    /** Nick, sex, age and any city (also one not serviced) are saved and shown. */
    @Test
    public void editProfileUpdatesUserAndTab() {
        logIn();
        // The controller is kept so the host can be paused and resumed later, which makes the tab
        // show the edited user.
        ActivityController<TourismMainActivity> host = Robolectric.buildActivity(TourismMainActivity.class).setup();
        awaitReplies();
        View my = myTab(host.get());
        my.findViewById(R.id.txt_comm_head_rght).performClick();
        // The detail screen is started with the intent the header button launched, so it gets
        // whatever extras that click put in.
        MyDetailActivity detail = start(MyDetailActivity.class, next(host.get()));
        click(detail, R.id.lly_city);
        Intent pick = next(detail);
        // The same pick intent is later passed to receiveResult, which ties the picker's answer to
        // this request.
        GoSelectProvinceActivity picker = start(GoSelectProvinceActivity.class, pick);
        row(list(picker, R.id.pullRLvi), 0).performClick(); // 浙江省
        // The province tap loads its cities, so replies are awaited before the city row at index 2
        // is clicked.
        awaitReplies();
        row(list(picker, R.id.pullRLvi), 2).performClick(); // 绍兴
        // Robolectric does not deliver one activity's result to another by itself, so the picker's
        // result code and intent are handed to the detail screen here.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        type(detail, R.id.edt_nick, "阿游");
        type(detail, R.id.edt_age, "30");
        click(detail, R.id.rdoBtn_woman);
        click(detail, R.id.btn_save);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // sex is 0 because the woman button was ticked, and cityId is the backend's id for the
        // picked city; only the first clients record is read.
        assertEquals("阿游 0 30 a13", stored("clients", "nick", "sex", "age", "cityId"));
        // Pausing and resuming the host makes the tab reread the stored user without rebuilding
        // the activity.
        host.pause().resume();
        awaitReplies();
        // The city picked earlier now shows even though it is not serviced, and the woman choice
        // shows icon_gender instead of icon_gender2.
        assertEquals("阿游 绍兴 30岁 " + R.mipmap.icon_gender, profile(my));
    }

    /** Name, then ID number are asked for; then stored. */
    @Test
    public void identityIsSent() {
        logIn();
        MyIDActivity id = start(MyIDActivity.class, new Intent());
        // With both fields empty, the name check comes first; the ID number is only asked for once
        // a name is typed.
        click(id, R.id.btn_commit);
        assertEquals("请输入真实姓名", toast());
        type(id, R.id.edt_realname, "张三");
        click(id, R.id.btn_commit);
        assertEquals("请输入身份证号", toast());
        type(id, R.id.edt_idcard, "330102199001011234");
        click(id, R.id.btn_commit);
        assertEquals("提交成功", toast());
        assertTrue(id.isFinishing());
        // The first auths record carries c1, the logged-in user's id, next to the typed name and
        // ID number.
        assertEquals("c1 张三 330102199001011234", stored("auths", "clientId", "realname", "idcard"));
    }

    /** Travels and notes by date, newest first. */
    @Test
    public void footprintsByDate() {
        // The note is added before login and dated later than the seed travel, so its day must
        // sort first.
        backend.table("notes").add(JsonParser.parseString("{id:'n1',clientId:'c1',journeyName:'西湖游记',echoDate:'2026-12-20'}"));
        logIn();
        AbsListView days = list(start(MyFootActivity.class, new Intent()), R.id.listview);
        // Row 1 holds the older day, which shows that days run newest first.
        assertEquals("2026-11-02", text(row(days, 1), R.id.text_tourism_foot));
        View day = row(days, 0);
        assertEquals("2026-12-20", text(day, R.id.text_tourism_foot));
        // Each day row holds its own inner list, with travels on the left and notes on the right.
        AbsListView items = (AbsListView) day.findViewById(R.id.listview);
        assertEquals("西湖一日游", text(row(items, 0), R.id.text_left_foot));
        assertEquals("西湖游记", text(row(items, 1), R.id.text_right_foot));
    }

    /** Status words, the next page on pull-up, a tap opens the order. */
    @Test
    public void ordersPageAndOpen() throws Exception {
        // Fifteen extra travels of c1 with status 2 are added; with the seed travels this makes 17
        // in all.
        for (int i = 0; i < 15; i++) {
            backend.table("travels").add(JsonParser.parseString("{id:'x" + i + "',clientId:'c1',journeyId:'j3',journeyName:'宁波老街漫步',"
                    + "arriveDate:'2027-01-10 08:00:00',planStatus:'2'}"));
        }
        logIn();
        MyTourismOrderActivity orders = start(MyTourismOrderActivity.class, new Intent());
        AbsListView list = list(orders, R.id.pullRLvi);
        // Only a first page of 15 is shown, although 17 travels exist.
        assertEquals(15, count(list));
        View first = row(list, 0);
        assertEquals("2026-12-20 路线名称：西湖一日游 咨询中", text(first, R.id.text_time) + " " + text(first, R.id.text_des) + " "
                + text(first, R.id.text_statu));
        assertEquals("已完成", text(row(list, 1), R.id.text_statu));
        // A refresh with a scroll before its reply must still leave exactly one page of 15, with
        // no rows added twice.
        pullDownAndScroll(orders, R.id.pullRLvi);
        assertEquals(15, count(list));
        pullUp(orders, R.id.pullRLvi);
        // Pull-up fetches the last 2 rows (15 + 2 = 17), and the screen reports that everything is
        // loaded.
        assertEquals(17, count(list));
        assertEquals("数据加载完毕！", toast());
        // ListView positions count header views, so the header count is the position of the first
        // data row, seed travel t1.
        list.performItemClick(null, ((android.widget.ListView) list).getHeaderViewsCount(), 0);
        Intent open = next(orders);
        assertEquals(HomeTravelDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t1 tourismorder j1", ((Travel) open.getSerializableExtra("travel")).getId() + " "
                + open.getStringExtra("intentfrom") + " " + open.getStringExtra("id"));
    }

    /** A user without orders is told so. */
    @Test
    public void noOrders() {
        // Removing index 0 twice empties the travels table, since each removal shifts the next
        // record to the front.
        backend.table("travels").remove(0);
        backend.table("travels").remove(0);
        logIn();
        start(MyTourismOrderActivity.class, new Intent());
        assertEquals("您还没有订单！", toast());
    }

    /** The followed waiters, the next page on pull-up, a tap opens the waiter. */
    @Test
    public void followedWaitersPageAndOpen() throws Exception {
        // One map is reused, and only waiterId changes per call; w3 to w17 is 15 follows added
        // through the backend's insertKeep endpoint.
        HashMap<String, String> follow = new HashMap<>();
        follow.put("clientId", "c1");
        for (int i = 3; i <= 17; i++) {
            follow.put("waiterId", "w" + i);
            HttpUtil.sendPOSTForString(backend.root() + "waiter/insertKeep.do", follow, "UTF-8");
        }
        logIn();
        MyWaiterActivity waiters = start(MyWaiterActivity.class, new Intent());
        AbsListView grid = list(waiters, R.id.pullRGvi);
        // The first page holds 15 of the 17 followed waiters; pull-up brings the total to 17,
        // index 16 being the last.
        assertEquals(15, count(grid));
        pullUp(waiters, R.id.pullRGvi);
        assertEquals(17, count(grid));
        assertEquals("郭峰", text(row(grid, 16), R.id.txt_name));
        // Row 1 belongs to seed waiter w2, whose id must travel in the started intent.
        row(grid, 1).performClick();
        Intent open = next(waiters);
        assertEquals(HomeWaiterInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("w2", open.getStringExtra("id"));
    }

    /** Add a serviced city (others refused), delete the ticked ones (none refused). */
    @Test
    public void followedDestinationsAddAndDelete() throws Exception {
        logIn();
        MyAimAddressActivity aim = start(MyAimAddressActivity.class, new Intent());
        AbsListView list = list(aim, R.id.ptrlv_collection_shops);
        // names() joins each row's txt_name with single spaces, so "杭州 成都" means exactly two rows
        // in that order.
        assertEquals("杭州 成都", names(list));
        click(aim, R.id.btnAdd);
        Intent pick = next(aim);
        GoSelectProvinceActivity picker = start(GoSelectProvinceActivity.class, pick);
        AbsListView areas = list(picker, R.id.pullRLvi);
        row(areas, 0).performClick(); // 浙江省
        // scroll() also asserts that the list already knows the adapter's row count before the
        // cities arrive.
        scroll(areas);
        awaitReplies();
        row(areas, 2).performClick(); // 绍兴
        // Picking a city that is not serviced only shows a toast and keeps the picker open, so a
        // second pick is possible.
        assertEquals("\u60a8\u9009\u62e9\u7684\u7701\u5e02\u6682\u65f6\u8fd8\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85", toast());
        row(areas, 1).performClick(); // 宁波
        // Only the serviced city picked last makes up the result handed to the list screen.
        shadowOf(aim).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        awaitReplies();
        assertEquals("杭州 宁波 成都", names(list));
        pullDownAndScroll(aim, R.id.ptrlv_collection_shops);
        // A refresh with a scroll before its reply must not duplicate the three rows.
        assertEquals("杭州 宁波 成都", names(list));
        // The header button switches to delete mode; pressing delete with nothing ticked only
        // shows a toast.
        click(aim, R.id.txt_comm_head_rght);
        click(aim, R.id.btnDelete);
        assertEquals("请您选择要删除的目的地", toast());
        // Ticking rows 0 and 2 leaves only the middle city, 宁波.
        row(list, 0).findViewById(R.id.check_select).performClick();
        row(list, 2).findViewById(R.id.check_select).performClick();
        click(aim, R.id.btnDelete);
        assertEquals("宁波", names(list));
        aim.findViewById(R.id.txt_comm_head_rght).performClick(); // leaving delete mode reloads from the stand-in
        // The reload after leaving delete mode must still show one city, proving the deletions
        // reached the backend.
        scroll(list);
        awaitReplies();
        assertEquals("宁波", names(list));
    }

    /** Alert switches, about, clear cache, feedback and its checks. */
    @Test
    public void settings() {
        logIn();
        MySetActivity set = start(MySetActivity.class, new Intent());
        click(set, R.id.txt_msg);
        MessageAlert alert = start(MessageAlert.class, next(set));
        // Each switch row turns its alert off, which the chat library's settings provider then
        // reports; null is passed as the message.
        click(alert, R.id.rl_switch_sound);
        EaseUI.EaseSettingsProvider chat = EaseUI.getInstance().getSettingsProvider();
        assertFalse(chat.isMsgSoundAllowed(null));
        click(alert, R.id.rl_switch_vibrate);
        assertFalse(chat.isMsgVibrateAllowed(null));

        click(set, R.id.txt_aboutus);
        CommonWebViewActivity about = start(CommonWebViewActivity.class, next(set));
        // The about page URL is the backend root plus the about endpoint with id 1.
        assertEquals(backend.root() + "aboutus/selectAbout.do?id=1", shadowOf((WebView) about.findViewById(R.id.webv)).getLastLoadedUrl());

        click(set, R.id.txt_clearcacher);
        assertEquals("清除缓存成功", toast());

        click(set, R.id.txt_yijian);
        MyjianyiActivity advice = start(MyjianyiActivity.class, next(set));
        // The title is checked before the content; each missing field gets its own toast.
        click(advice, R.id.btn_commit);
        assertEquals("请输入意见标题", toast());
        type(advice, R.id.edittext_title, "建议");
        click(advice, R.id.btn_commit);
        assertEquals("请输入意见内容", toast());
        type(advice, R.id.edittext_content, "多些路线");
        click(advice, R.id.btn_commit);
        assertEquals("您的意见提交成功", toast());
        assertTrue(advice.isFinishing());
        // The advice is stored with the logged-in user's id c1.
        assertEquals("c1 建议 多些路线", stored("advices", "clientId", "title", "content"));
    }

    /** Log out ends the chat, empties the user, shows the main screen as a guest. */
    @Test
    public void logOutLeavesGuest() {
        logIn();
        // The controller is kept so newIntent can hand the main screen the intent that logging out
        // starts.
        ActivityController<TourismMainActivity> host = Robolectric.buildActivity(TourismMainActivity.class).setup();
        awaitReplies();
        // The my tab is opened first, so the later check that home is selected shows the tab was
        // reset.
        myTab(host.get());
        MySetActivity set = start(MySetActivity.class, new Intent());
        // Logging out must end the chat session and clear the stored login before anything else is
        // checked.
        click(set, R.id.btnFinish);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertFalse(CheckLogin.isLogin());
        // The intent from the settings screen is delivered to the existing main activity, and the
        // main looper is idled so its posted work runs.
        host.newIntent(next(set));
        shadowOf(getMainLooper()).idle();
        assertTrue(((RadioButton) host.get().findViewById(R.id.rdoBtn_home)).isChecked());
        host.get().findViewById(R.id.rdoBtn_my).performClick();
        // As a guest, the my tab starts LoginActivity instead of showing the tab.
        assertEquals(LoginActivity.class.getName(), next(host.get()).getComponent().getClassName());
    }

    /** Opens the "my" tab, the fragment added last to the main screen. */
    private static View myTab(TourismMainActivity main) {
        // The fragment in the fly_content container after the click is read, after replies are
        // awaited so its data is loaded.
        main.findViewById(R.id.rdoBtn_my).performClick();
        awaitReplies();
        return main.getSupportFragmentManager().findFragmentById(R.id.fly_content).getView();
    }

    /**
     * Pull-to-refresh wrappers hold the real AbsListView inside them; any other view with this id
     * is cast as it is.
     */
    private static AbsListView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof PullToRefreshAdapterViewBase ? ((PullToRefreshAdapterViewBase<?>) view).getRefreshableView() : (AbsListView) view;
    }

    /**
     * Lists with header or footer views wrap their adapter; unwrapping it makes position 0 the
     * first data row and keeps headers out of counts.
     */
    private static Adapter items(AbsListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int count(AbsListView list) {
        return items(list).getCount();
    }

    /**
     * A fresh row view is built with no convertView, so it shows the adapter's current data;
     * clicks on it run the listeners the adapter set.
     */
    private static View row(AbsListView list, int position) {
        return items(list).getView(position, null, list);
    }

    private static String names(AbsListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count(list); i++) names.append(i == 0 ? "" : " ").append(text(row(list, i), R.id.txt_name));
        return names.toString();
    }

    /** A pull up at the end of the list: calls the listener the screen registered. */
    private static void pullUp(Activity activity, int id) throws Exception {
        // The screen's registered callback is called directly, without a touch gesture, and
        // replies are awaited so the next page has arrived.
        listener(activity, id).onPullUpToRefresh((PullToRefreshBase<?>) activity.findViewById(id));
        awaitReplies();
    }

    /** A pull down at the top of the list, then a scroll before the reply arrives. */
    private static void pullDownAndScroll(Activity activity, int id) throws Exception {
        // The scroll happens between the request and its reply, so the list is checked while the
        // refresh is still pending.
        listener(activity, id).onPullDownToRefresh((PullToRefreshBase<?>) activity.findViewById(id));
        scroll(list(activity, id));
        awaitReplies();
    }

    @SuppressWarnings("rawtypes")
    private static PullToRefreshBase.OnRefreshListener2 listener(Activity activity, int id) throws Exception {
        // mOnRefreshListener2 is the pull-to-refresh library's private field; a different field
        // name would throw NoSuchFieldException. The listener is used raw because it is generic
        // over the view type.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2) listener.get(activity.findViewById(id));
    }

    /** Scrolls the list by its height; the list must know of every change of its rows by then. */
    private static void scroll(AbsListView list) {
        // After scrolling, the list's own count must equal its adapter's count, both including
        // headers, so every data change must have been announced.
        list.scrollListBy(list.getHeight());
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    /** The first stored record of a kind, these fields of it. */
    private static String stored(String table, String... keys) {
        StringBuilder values = new StringBuilder();
        // Only the first record of the table is read; an empty table or a missing key makes the
        // lookup throw.
        for (String key : keys) values.append(values.length() == 0 ? "" : " ").append(backend.table(table).get(0).getAsJsonObject().get(key).getAsString());
        return values.toString();
    }

    /** Nick, city, age and the sex icon that the tab shows. */
    private static String profile(View my) {
        // The pieces are joined by single spaces, the last being the resource id the sex
        // background came from.
        return text(my, R.id.txt_name) + " " + text(my, R.id.txt_address) + " " + text(my, R.id.txt_age) + " "
                + shadowOf(my.findViewById(R.id.txt_sex).getBackground()).getCreatedFromResId();
    }
}
