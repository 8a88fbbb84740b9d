package com.raldeno.tourism.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.raldeno.tourism.AppTest;
import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.chat.ChatActivity;
import com.raldeno.tourism.login.LoginActivity;
import com.raldeno.tourism.main.adapter.WaiterAdapter;
import com.raldeno.tourism.main.bean.MyFragment;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.version.UpdateVersionAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** A guest's tab goes to login: given up, home is back; logged in, the tab shows, with the unread count. */
    @Test
    public void guestTabsGoToLogin() {
        // The screen is built through a controller rather than start, so this same activity can be
        // paused and resumed further down.
        ActivityController<TourismMainActivity> controller = Robolectric.buildActivity(TourismMainActivity.class, new Intent()).setup();
        awaitReplies();
        TourismMainActivity main = controller.get();
        click(main, R.id.rdoBtn_my);
        // Backing out of the login screen must leave the home tab checked, with no MyFragment ever
        // added.
        follow(main, LoginActivity.class).onBackPressed();
        assertTrue(((RadioButton) main.findViewById(R.id.rdoBtn_home)).isChecked());
        assertNull(fragment(main, MyFragment.class));
        click(main, R.id.rdoBtn_msg);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "123456");
        click(login, R.id.btn_login);
        // The login happens on the screen the message tab opened, yet its effect is checked on
        // this same main screen, whose message fragment must now be visible.
        assertFalse(fragment(main, MsgFragment.class).isHidden());
        controller.pause().resume();
        awaitReplies();
        assertEquals(2, main.getUnread_msg_number());
        click(main, R.id.rdoBtn_my);
        assertFalse(fragment(main, MyFragment.class).isHidden());
    }

    /** A newer version than the app's downloads with the progress bar, then is offered for install. */
    @Test
    public void newerVersionDownloads() {
        // With the installed versionCode set to 0, the server's version counts as newer, so home
        // shows the update dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.raldeno.tourism").versionCode = 0;
        TourismMainActivity main = home();
        UpdateVersionAlertDialog dialog = updateDialog();
        assertEquals("发现新版本1.0\n修复已知问题", dialog.getvTitle().getText().toString());
        // Polls the main looper in steps of 100 ms, at most 100 times (about 10 s), so the
        // download's posted progress runs until the dialog closes; the bar must then read 100.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            ((ShadowPausedLooper) Shadow.extract(getMainLooper())).poll(100);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals(100, dialog.getmProgress().getProgress());
        Intent install = next(main);
        // The Intent left behind is the install offer, typed with the Android package archive MIME
        // type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The app's own version shows nothing. */
    @Test
    public void sameVersionShowsNothing() {
        // With the package info untouched, the server's version is not newer, so no update dialog
        // is shown.
        home();
        assertNull(updateDialog());
    }

    /** A guest sees every section of the default province and the "no plan" panel. */
    @Test
    public void homeFillsSectionsForGuest() {
        TourismMainActivity main = home();
        View home = main.findViewById(R.id.fly_content);
        assertEquals("浙江省", text(home, R.id.txt_dingwei));
        // The banner's first child is its ViewPager, which holds 3 pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(3, count(list(main, R.id.city)));
        assertEquals(16, count(list(main, R.id.grid_waiter)));
        assertEquals(3, count(list(main, R.id.list_journey)));
        assertEquals("景区1景区2景区3", text(home, R.id.txt_scenic1) + text(home, R.id.txt_scenic2) + text(home, R.id.txt_scenic3));
        for (int id : new int[] {R.id.grid_foot, R.id.grid_resturant, R.id.grid_hotel, R.id.grid_market, R.id.grid_products}) {
            assertEquals(3, count(list(main, id)));
        }
        // For a guest the plan panel lly_hava is gone, so tapping consult goes through rly_zixunno
        // and only toasts.
        assertEquals(View.GONE, main.findViewById(R.id.lly_hava).getVisibility());
        click(main, R.id.rly_zixunno);
        assertEquals("您还没有制定出行计划", toast());
    }

    /** A user with a plan sees the route panel; consulting dials its waiter, or toasts for no phone, a bad one, no waiter. */
    @Test
    public void planPanelConsultsItsWaiter() {
        // Logging in before home loads the seed user's plan, so the route panel shows.
        logIn();
        TourismMainActivity main = home();
        assertEquals("路线名称:千岛湖两日游", text(main.findViewById(R.id.lly_hava), R.id.txt_luxianname));
        click(main, R.id.rly_zixun);
        assertEquals("tel:13900000002", next(main).getDataString());
        String[][] cases = {{"", "暂时没有手机号码"}, {"12345", "输入正确的手机号"}, {null, "用户信息过期"}};
        for (String[] c : cases) {
            if (c[0] == null) backend.table("travels").get(1).getAsJsonObject().addProperty("waiterId", "");
            else backend.table("waiters").get(1).getAsJsonObject().addProperty("phone", c[0]);
            click(home(), R.id.rly_zixun);
            assertEquals(c[1], toast());
        }
    }

    /** The picked province comes back as "defaultArea", is stored, and home reloads for it. */
    @Test
    public void pickedProvinceReloadsHome() {
        TourismMainActivity main = home();
        click(main, R.id.txt_dingwei);
        Intent pick = opened(main, HomeSelectProvinceActivity.class);
        HomeSelectProvinceActivity picker = start(HomeSelectProvinceActivity.class, pick);
        row(list(picker, R.id.pullRLvi), 1).performClick();
        // receiveResult hands the picker's result code and Intent back to the main screen as the
        // answer to the pick Intent; row 1 is the second province.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        awaitReplies();
        assertEquals("四川省", text(main.findViewById(R.id.fly_content), R.id.txt_dingwei));
        // The picked province is also kept by the application as the default area.
        assertEquals("p2", TourismApplication.getInstance().getDefaultArea().getId());
        assertEquals("成都", text(row(list(main, R.id.city), 0), R.id.txt_name));
    }

    /** The search menu opens the waiter list and each store category. */
    @Test
    public void searchMenuOpensEachList() {
        TourismMainActivity main = home();
        // The titles follow the menu order. Entry 0 opens the waiter list; every other entry opens
        // the scenic list with the category extra equal to its index, so for i = 2 the extras
        // concatenate to 2 followed by the title.
        String[] titles = {"目的地顾问", "热门景区", "发现美食", "热门餐厅", "热门酒店", "休闲购物中心", "特色商品"};
        for (int i = 0; i < titles.length; i++) {
            click(main, R.id.lly_search);
            // The latest popup is read again on each pass, because every click on lly_search opens
            // a new menu.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View entry = row((GridView) popup.getContentView().findViewById(R.id.gv_menu), i);
            assertEquals(titles[i], text(entry, R.id.txt_area_name));
            entry.performClick();
            Intent open = opened(main, i == 0 ? HomeWaiterActivity.class : HomeScenicActivity.class);
            if (i > 0) assertEquals(i + titles[i], open.getStringExtra("category") + open.getStringExtra("title"));
        }
    }

    /** A city in the strip opens its page with that city's sections. */
    @Test
    public void cityStripOpensCityPage() {
        TourismMainActivity main = home();
        row(list(main, R.id.city), 0).performClick();
        HomeCityActivity city = follow(main, HomeCityActivity.class);
        assertEquals("杭州", title(city));
        assertEquals(10, count(list(city, R.id.grid_waiter)));
        assertEquals("千岛湖两日游", text(row(list(city, R.id.list_journey), 1), R.id.txt_name));
        assertEquals("景区2", text(city.findViewById(R.id.content_frame), R.id.txt_scenic2));

        // A second city page built from the same Intent is recreated as on rotation; it must still
        // hold one fragment, and its waiter link must pass on the same city id.
        ActivityController<HomeCityActivity> again = Robolectric.buildActivity(HomeCityActivity.class, city.getIntent()).setup();
        awaitReplies();
        again.recreate(); // as on rotation: one page of the same city
        awaitReplies();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().size());
        again.get().findViewById(R.id.txt_waiter).performClick();
        assertEquals(city.getIntent().getStringExtra("id"), opened(again.get(), HomeWaiterActivity.class).getStringExtra("id"));
    }

    /** A row reused for another waiter leaves the first one's flag alone. */
    @Test
    public void recycledWaiterRowKeepsFlags() {
        AdapterView<?> grid = list(home(), R.id.grid_waiter);
        WaiterAdapter adapter = (WaiterAdapter) adapter(grid);
        // A null convertView makes the adapter inflate a new row; checking its box sets the flag
        // of item 0.
        View row = adapter.getView(0, null, grid);
        CheckBox box = (CheckBox) row.findViewById(R.id.image_select);
        box.performClick();
        // Rebinding the same row to item 1 must clear the box from item 1's flag, and binding it
        // back to item 0 must check it again.
        adapter.getView(1, row, grid);
        assertFalse(box.isChecked());
        adapter.getView(0, row, grid);
        assertTrue(adapter.getItem(0).isCheck() && box.isChecked());
        assertFalse(adapter.getItem(1).isCheck());
    }

    /** A full page of 15 allows paging up, the short last one does not; a tap opens the waiter. */
    @Test
    public void waiterListPages() {
        TourismMainActivity main = home();
        click(main, R.id.txt_waiter);
        HomeWaiterActivity waiters = follow(main, HomeWaiterActivity.class);
        PullToRefreshAdapterViewBase<?> grid = (PullToRefreshAdapterViewBase<?>) waiters.findViewById(R.id.pullRGvi);
        // The first page holds 15 rows, a full page, so both pull directions stay on. Paging up
        // adds 4 rows to make 19; that page is short, so only pull-from-start remains.
        assertEquals(15, count(list(waiters, R.id.pullRGvi)));
        assertEquals(Mode.BOTH, grid.getMode());
        waiters.refreshData(HomeWaiterActivity.REFRESH.REFRESH_UP);
        awaitReplies();
        assertEquals(19, count(list(waiters, R.id.pullRGvi)));
        assertEquals(Mode.PULL_FROM_START, grid.getMode());
        // Row 16 is the seventeenth waiter, hence the id w17.
        row(list(waiters, R.id.pullRGvi), 16).performClick();
        assertEquals("w17", opened(waiters, HomeWaiterInfoActivity.class).getStringExtra("id"));
    }

    /** The scenic list follows a sort rule; a tap opens the store page. */
    @Test
    public void scenicListSortsAndOpensStore() {
        TourismMainActivity main = home();
        click(main, R.id.txt_scenic);
        HomeScenicActivity scenic = follow(main, HomeScenicActivity.class);
        ViewGroup sorts = (ViewGroup) scenic.findViewById(R.id.rg_sort);
        // Tapping the first sort option reorders the list, which puts the third scenic spot in row
        // 0.
        sorts.getChildAt(0).performClick();
        awaitReplies();
        row(list(scenic, R.id.pullRGvi), 0).performClick();
        CommonWebViewActivity page = follow(scenic, CommonWebViewActivity.class);
        assertEquals("景区3", title(page));
        // The store page URL carries the row's store id and plat=1.
        assertEquals(backend.root() + "store/selectDetail.do?id=s3&plat=1", url(page));
    }

    /** The journey list (a short page) opens a journey's page; it asks the waiter and plans, each after a login. */
    @Test
    public void journeyPageAsksWaiterAndMakesPlan() {
        TourismMainActivity main = home();
        click(main, R.id.txt_journey);
        HomeJourneyActivity journeys = follow(main, HomeJourneyActivity.class);
        // 4 rows make less than a full page, so paging up is off from the first load.
        assertEquals(4, count(list(journeys, R.id.pullRLvi)));
        assertEquals(Mode.PULL_FROM_START, ((PullToRefreshAdapterViewBase<?>) journeys.findViewById(R.id.pullRLvi)).getMode());
        row(list(journeys, R.id.pullRLvi), 1).performClick();
        CommonWebViewActivity page = follow(journeys, CommonWebViewActivity.class);
        assertEquals("千岛湖两日游", title(page));
        assertEquals(backend.root() + "line/selectLine.do?id=j2&plat=1", url(page));
        // As a guest, both buttons must toast a request to log in and open the login screen.
        for (int guestButton : new int[] {R.id.btn_ask, R.id.btn_plan}) {
            click(page, guestButton);
            assertEquals("请先登录", toast());
            opened(page, LoginActivity.class);
        }
        logIn();
        click(page, R.id.btn_ask);
        Intent chat = opened(page, ChatActivity.class);
        // The three chat extras are concatenated to check the waiter's id, name and phone in one
        // assert.
        assertEquals("w2王芳13900000002", chat.getStringExtra("userId") + chat.getStringExtra("chat_name_to") + chat.getStringExtra("chatid_to_phone"));
        click(page, R.id.btn_plan);
        Intent go = opened(page, GoSelectWaiterActivity.class);
        assertEquals("p1", go.getStringExtra("area"));
        // The plan request is expected to be the fourth travels row, linking journey j2 to the
        // seed client c1; the Intent carries its id.
        JsonObject plan = backend.table("travels").get(3).getAsJsonObject();
        assertEquals(plan.get("id").getAsString(), go.getStringExtra("travelId"));
        assertEquals("j2c1", plan.get("journeyId").getAsString() + plan.get("clientId").getAsString());
    }

    /**
     * Starts a fresh main screen with an empty Intent and waits for its replies.
     */
    private static TourismMainActivity home() {
        return start(TourismMainActivity.class, new Intent());
    }


    /**
     * Asserts that the next started Intent targets the given class and consumes it, then starts
     * that activity with it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, opened(from, type));
    }

    /**
     * next consumes the Intent, and a null one fails with a NullPointerException rather than an
     * assertion message.
     */
    private static Intent opened(Activity activity, Class<?> type) {
        Intent intent = next(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String title(Activity activity) {
        return text(activity.findViewById(R.id.relTitle), R.id.txt_comm_head_title);
    }

    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webv)).getLastLoadedUrl();
    }

    /**
     * Returns the first shown dialog that is an update dialog, or null when none has been shown.
     */
    private static UpdateVersionAlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateVersionAlertDialog) return (UpdateVersionAlertDialog) d;
        return null;
    }

    /**
     * Returns the first fragment of the given type in the main screen's fragment manager, or null.
     */
    private static Fragment fragment(TourismMainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /**
     * A pull-to-refresh wrapper is swapped for its inner refreshable view, so the same helpers
     * work on plain and pull-to-refresh lists.
     */
    private static AdapterView<?> list(Activity activity, int id) {
        View view = activity.findViewById(id);
        return (AdapterView<?>) (view instanceof PullToRefreshAdapterViewBase ? ((PullToRefreshAdapterViewBase<?>) view).getRefreshableView() : view);
    }

    private static Adapter adapter(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        // A list with headers or footers wraps its adapter; unwrapping keeps counts and positions
        // to the app's own items.
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int count(AdapterView<?> list) {
        return adapter(list).getCount();
    }

    /**
     * Builds a new row view with a null convertView instead of fetching the one on screen;
     * clicking it fires the listeners the adapter set on that view.
     */
    private static View row(AdapterView<?> list, int i) {
        return adapter(list).getView(i, null, list);
    }
}
