/*
 * Robolectric tests that drive the waiter screens end to end: each test starts an activity with an
 * Intent, taps views, follows the Intent that activity launched into the next one, and checks
 * texts, list counts, toasts and the backend tables afterwards. Seed data, login, toast reading
 * and reply waiting come from AppTest helpers. Every profile screen is started through profile(),
 * which records it so the @After method can unregister it from the default EventBus. Chat results
 * are read back through EMChatManager conversations of the logged-in user.
 */
package com.raldeno.tourism.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.AppTest;
import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.login.LoginActivity;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.tourism.TourismApplication;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiters, plans and comments. */
public class WaiterTest extends AppTest {

    /** Profiles stay on the static EventBus unless unregistered. */
    private final List<Object> profiles = new ArrayList<>();

    /**
     * Runs after every test; JUnit 4 makes a new WaiterTest instance per test method, so the list
     * only ever holds that test's profiles.
     */
    @After
    public void unregister() {
        for (Object profile : profiles) EventBus.getDefault().unregister(profile);
    }

    /** A waiter of the grid shows his profile, journeys and comments; the avatar opens the big picture. */
    @Test
    public void profileFromWaiterGrid() {
        // Row 0's view is built straight from the adapter and clicked, so the profile is launched
        // by a click listener the adapter sets on the row, not by the grid's item listener.
        HomeWaiterActivity waiters = start(HomeWaiterActivity.class, new Intent().putExtra("id", "a11"));
        grid(waiters).getAdapter().getView(0, null, grid(waiters)).performClick();
        // profile(Intent) both starts the activity and records it for unregistering.
        HomeWaiterInfoActivity info = profile(next(waiters));
        // Name and service city are joined with a space so one assertion checks both views.
        assertEquals("李明 服务城市：杭州", text(info, R.id.txt_name) + " " + text(info, R.id.txt_servercity));
        assertEquals(1, count(info, R.id.list_journey));
        assertEquals(2, count(info, R.id.list_comment));
        // The summary splits the two comments counted above into one good and one bad.
        assertEquals("2条 好评1 差评1", text(info, R.id.txt_count) + " " + text(info, R.id.txt_ok) + " " + text(info, R.id.txt_no));
        click(info, R.id.cicImgView_person);
        Intent big = next(info);
        // The avatar launches the EaseUI big-image screen, named by class, with the picture in the
        // remotepath extra; only the extra's presence is checked.
        assertEquals("com.easemob.easeui.ui.EaseShowBigImageActivity", big.getComponent().getClassName());
        assertTrue(big.hasExtra("remotepath"));
    }

    /** The label follows the stand-in's answer and the follow is kept. */
    @Test
    public void followToggles() {
        // Logged in as the seed user, w1 is already followed, so the label starts on the unfollow
        // text.
        logIn();
        HomeWaiterInfoActivity info = profile("w1");
        assertEquals("取消关注", text(info, R.id.txt_guanzhu));
        click(info, R.id.btn_guanzhu);
        assertEquals("已取消关注", toast());
        assertEquals("加关注", text(info, R.id.txt_guanzhu));
        // A freshly started w1 profile reads the follow state again, proving the unfollow was
        // stored and not only shown on the open screen.
        assertEquals("加关注", text(profile("w1"), R.id.txt_guanzhu));
        // The second click follows again; the open screen's label changes without being restarted.
        click(info, R.id.btn_guanzhu);
        assertEquals("关注成功", toast());
        assertEquals("取消关注", text(info, R.id.txt_guanzhu));
    }

    /** A guest's follow opens the login in gotoLogin mode; logging in follows. */
    @Test
    public void guestFollowLogsInFirst() {
        // As a guest, w3 shows the follow label.
        HomeWaiterInfoActivity info = profile("w3");
        assertEquals("加关注", text(info, R.id.txt_guanzhu));
        click(info, R.id.btn_guanzhu);
        // loginFrom starts the login from the intent the profile launched and types in the seed
        // phone and password.
        LoginActivity login = loginFrom(info);
        // Opened from a profile, the login shows its title bar and hides btn_youke.
        assertEquals(View.VISIBLE, login.findViewById(R.id.lly_title).getVisibility());
        assertEquals("登录", text(login, R.id.txt_comm_head_title));
        assertEquals(View.GONE, login.findViewById(R.id.btn_youke).getVisibility());
        click(login, R.id.btn_login);
        // Logging in finishes the login screen and carries out the pending follow on the profile,
        // so the toast and label change without another click on btn_guanzhu.
        assertTrue(login.isFinishing());
        assertEquals("关注成功", toast());
        assertEquals("取消关注", text(info, R.id.txt_guanzhu));
    }

    /** A guest's ask: Back from the login opens nothing; logging in opens the chat. */
    @Test
    public void guestAskBackThenLogIn() {
        HomeWaiterInfoActivity info = profile("w3");
        click(info, R.id.btn_ask);
        // btn_comm_head_left is the title bar's back button; leaving by it must clear the
        // application's gotoLogin flag and start nothing from the profile.
        click(loginFrom(info), R.id.btn_comm_head_left);
        assertFalse(TourismApplication.getInstance().isGotoLogin());
        assertNull(next(info));
        // The second ask repeats the flow, and this time the login succeeds and the profile opens
        // the chat with w3 as chatid_to.
        click(info, R.id.btn_ask);
        click(loginFrom(info), R.id.btn_login);
        Intent chat = next(info);
        assertEquals("com.raldeno.tourism.chat.ChatActivity", chat.getComponent().getClassName());
        assertEquals("w3", chat.getStringExtra("chatid_to"));
    }

    /** The calendar marks the waiter's working dates, today's too. */
    @Test
    public void workCalendar() {
        // the seed's dates lie in early 2027: add one that stays ahead of today, and today
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // 30L keeps the product in long arithmetic: 30 × 86,400,000 ms is 2,592,000,000, above
        // int's maximum of 2,147,483,647, so int arithmetic would overflow.
        String soon = day.format(new Date(System.currentTimeMillis() + 30L * 86400000));
        String today = day.format(new Date());
        // Both dates go into waiter 0's works array before the profile is started, so the profile
        // loads them.
        backend.table("waiters").get(0).getAsJsonObject().getAsJsonArray("works").add(soon);
        backend.table("waiters").get(0).getAsJsonObject().getAsJsonArray("works").add(today);
        HomeWaiterInfoActivity info = profile("w1");
        click(info, R.id.txt_rili);
        Intent intent = next(info);
        // The list extra carries every work date of w1: the two added above with those of the
        // seed.
        assertEquals(4, intent.getStringArrayListExtra("list").size());
        // The calendar is started from that same intent, and its selected dates are formatted back
        // to yyyy-MM-dd to compare with the added strings.
        CalendarPickerView calendar = start(HomeCalendarViewActivity.class, intent).findViewById(R.id.calendar_view);
        List<String> marked = new ArrayList<>();
        for (Date date : calendar.getSelectedDates()) marked.add(day.format(date));
        assertTrue(marked.contains(soon));
        assertTrue(marked.contains(today));
    }

    /** The past orders list the waiter's travels; a tap opens one. */
    @Test
    public void pastOrders() {
        HomeWaiterInfoActivity info = profile("w1");
        click(info, R.id.txt_dingdan);
        HomeSearchHistoryOrderActivity orders = start(HomeSearchHistoryOrderActivity.class, next(info));
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.pullRLvi)).getRefreshableView();
        // Header views shift adapter positions, so both lookups start from the header count rather
        // than 0.
        int first = list.getHeaderViewsCount();
        // The first row is travel t1; the second, which is bound and tapped next, is t3.
        assertEquals("t1", ((Travel) list.getItemAtPosition(first)).getId());
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("路线名称：西湖一日游", text(row, R.id.text_des));
        // performItemClick takes the position including headers, the same one the row was built
        // for.
        list.performItemClick(row, first + 1, first + 1);
        Intent detail = next(orders);
        assertEquals(HomeTravelItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t3", ((Travel) detail.getSerializableExtra("travel")).getId());
        assertEquals(backend.root() + "line/selectData.do?id=t3", detail.getStringExtra("url"));
        assertEquals("西湖一日游", detail.getStringExtra("name"));
    }

    /** The journey's plan action: the province's waiters, paged, sorted, searched; the ticked one gets the plan. */
    @Test
    public void sendPlanToTickedWaiter() throws Exception {
        logIn();
        // The page is opened as a journey page for line j1; the plan button's intent carries what
        // the selection screen needs, including the travelId checked at the end.
        CommonWebViewActivity page = start(CommonWebViewActivity.class, new Intent().putExtra("journey", "journey")
                .putExtra("id", "j1").putExtra("name", "西湖一日游").putExtra("url", backend.root() + "line/selectLine.do?id=j1"));
        click(page, R.id.btn_plan);
        Intent plan = next(page);
        GoSelectWaiterActivity select = start(GoSelectWaiterActivity.class, plan);
        GridView gv = grid(select);
        // The first page holds 15 waiters; REFRESH_UP asks for the next page, and awaitReplies
        // lets it arrive, adding the sixteenth.
        assertEquals(15, gv.getAdapter().getCount());
        select.refreshData(GoSelectWaiterActivity.REFRESH.REFRESH_UP);
        awaitReplies();
        assertEquals(16, gv.getAdapter().getCount());

        click(select, R.id.lly_sort);
        // The sort menu lives in a popup outside the activity's view tree, so it is reached
        // through Robolectric's latest popup window.
        GridView menu = shadowOf(select.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu);
        menu.getAdapter().getView(1, null, menu).performClick();
        awaitReplies();
        assertEquals("等级最高", text(select, R.id.txt_sort));
        assertEquals("黄强", ((Waiter) gv.getAdapter().getItem(0)).getRealname());

        TextView search = select.findViewById(R.id.txt_search);
        // isShown needs the field and all its parents visible, so this checks the search bar is on
        // screen before typing.
        assertTrue(search.isShown());
        search.setText("张伟");
        // IME_ACTION_SEARCH acts as the keyboard's search key: it runs the search and stores the
        // term in province c1's history, each term followed by a comma.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitReplies();
        assertEquals(1, gv.getAdapter().getCount());
        assertEquals("张伟,", TourismApplication.getInstance().getSearchHistory("c1"));

        // Messages already sent to w3 are counted first so the later check holds whatever earlier
        // tests sent.
        int sent = EMChatManager.getInstance().getConversation("w3").getAllMessages().size();
        // The tick is the row CheckBox of the only waiter left after the search.
        gv.getAdapter().getView(0, null, gv).findViewById(R.id.image_select).performClick();
        click(select, R.id.btn_commit);
        assertEquals("发布成功", toast());
        assertEquals(TourismMainActivity.class.getName(), next(select).getComponent().getClassName());
        // The published plan is read from index 3 of the travels table and must be the travel the
        // plan intent named; sentTo lists ticked waiter ids, each followed by a comma.
        JsonObject travel = backend.table("travels").get(3).getAsJsonObject();
        assertEquals(plan.getStringExtra("travelId"), travel.get("id").getAsString());
        assertEquals("w3,", travel.get("sentTo").getAsString());
        // Sending also adds exactly one message to the w3 conversation, carrying a user_name_to
        // attribute.
        List<EMMessage> messages = EMChatManager.getInstance().getConversation("w3").getAllMessages();
        assertEquals(sent + 1, messages.size());
        assertEquals("杭州张伟", messages.get(sent).getStringAttribute("user_name_to"));
    }

    /** A recycled row neither unticks the waiter it showed before nor loses its own tick. */
    @Test
    public void recycledRowKeepsTicks() {
        // Area a21 has three waiters, enough to rebind one row for another item.
        GridView gv = grid(start(GoSelectWaiterActivity.class, new Intent().putExtra("area", "a21").putExtra("travelId", "t1")));
        assertEquals(3, gv.getAdapter().getCount());
        View row = gv.getAdapter().getView(0, null, gv);
        CheckBox box = row.findViewById(R.id.image_select);
        box.performClick();
        // Passing row as convertView makes the adapter rebind the same view to item 1; the box
        // must show item 1's unticked state while item 0 keeps its tick in the data.
        gv.getAdapter().getView(1, row, gv);
        assertFalse(box.isChecked());
        assertTrue(((Waiter) gv.getAdapter().getItem(0)).isCheck());
        // Binding item 0 back restores the tick from the item, so the state lives on the Waiter,
        // not on the CheckBox.
        gv.getAdapter().getView(0, row, gv);
        assertTrue(box.isChecked());
        assertTrue(((Waiter) gv.getAdapter().getItem(0)).isCheck());
    }

    /** The travel's waiter with his stars; a rating and text are kept and show on his profile. */
    @Test
    public void commentWaiter() {
        logIn();
        // travel(1) is the second travels row, parsed with Gson and passed as the travel extra.
        MyCommentActivity comment = start(MyCommentActivity.class, new Intent().putExtra("travel", travel(1)));
        assertEquals("王芳", text(comment, R.id.txt_name));
        LinearLayout stars = comment.findViewById(R.id.layout_smallstar);
        // Child 2 and child 3 carry different star images, so the waiter's star display changes
        // between the third and fourth star.
        assertEquals(R.mipmap.icon_star1, shadowOf(stars.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_star2, shadowOf(stars.getChildAt(3).getBackground()).getCreatedFromResId());
        ((RatingBar) comment.findViewById(R.id.rb_stars)).setRating(4);
        type(comment, R.id.edittext_comment, "安排周到");
        click(comment, R.id.btnFinish);
        assertEquals("评价成功", toast());
        assertTrue(comment.isFinishing());
        // w2's profile now counts one comment, and it is a good one, so a 4-star rating counts as
        // good.
        HomeWaiterInfoActivity info = profile("w2");
        assertEquals("1条 好评1", text(info, R.id.txt_count) + " " + text(info, R.id.txt_ok));
    }

    /** The checks before sending: no rating, no ticked waiter, and no work dates each stop with their toast. */
    @Test
    public void nothingToSend() {
        logIn();
        MyCommentActivity comment = start(MyCommentActivity.class, new Intent().putExtra("travel", travel(1)));
        type(comment, R.id.edittext_comment, "安排周到");
        // With no rating set, the finish button stops at its toast.
        click(comment, R.id.btnFinish);
        assertEquals("请评分", toast());
        assertFalse(comment.isFinishing());
        // The comments table still holds only its two seed rows, so nothing was written.
        assertEquals(2, backend.table("comments").size());

        GoSelectWaiterActivity select = start(GoSelectWaiterActivity.class, new Intent().putExtra("area", "a21").putExtra("travelId", "t1"));
        // Nothing is ticked, so committing stops and travel 0 gets no sentTo field.
        click(select, R.id.btn_commit);
        assertEquals("请您选择导游", toast());
        assertFalse(select.isFinishing());
        assertFalse(backend.table("travels").get(0).getAsJsonObject().has("sentTo"));

        HomeWaiterInfoActivity info = profile("w2");
        click(info, R.id.txt_rili);
        CalendarPickerView calendar = start(HomeCalendarViewActivity.class, next(info)).findViewById(R.id.calendar_view);
        // The escaped string is the toast expected for a waiter without work dates; the calendar
        // then selects no date.
        assertEquals("\u8be5\u5bfc\u6e38\u6682\u65f6\u6ca1\u6709\u5b89\u6392", toast());
        assertTrue(calendar.getSelectedDates().isEmpty());
    }

    private HomeWaiterInfoActivity profile(String id) {
        return profile(new Intent().putExtra("id", id));
    }

    private HomeWaiterInfoActivity profile(Intent intent) {
        HomeWaiterInfoActivity info = start(HomeWaiterInfoActivity.class, intent);
        profiles.add(info);
        return info;
    }

    /** The login screen the waiting one opened, with the seed user typed in. */
    private static LoginActivity loginFrom(Activity waiting) {
        // The login runs in whatever mode the waiting activity's intent asked for; nothing is
        // clicked here, leaving Back or login to the caller.
        LoginActivity login = start(LoginActivity.class, next(waiting));
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "123456");
        return login;
    }

    private static GridView grid(Activity activity) {
        // getRefreshableView unwraps the pull-to-refresh container to the GridView that holds the
        // adapter.
        return ((PullToRefreshGridView) activity.findViewById(R.id.pullRGvi)).getRefreshableView();
    }

    private static Travel travel(int index) {
        // The index counts rows of the travels table; Gson converts the JSON element straight into
        // the bean.
        return new Gson().fromJson(backend.table("travels").get(index), Travel.class);
    }

    private static int count(Activity activity, int id) {
        // The id must name a ListView; when the list has headers or footers, getAdapter gives the
        // wrapping adapter, whose count includes them.
        return ((ListView) activity.findViewById(id)).getAdapter().getCount();
    }

    private static String text(Activity activity, int id) {
        // Starts the lookup at the decor view, the root of the activity's whole window tree.
        return text(activity.getWindow().getDecorView(), id);
    }
}
