/*
 * Robolectric tests for route detail screens opened from the home route panel, from My orders and
 * from a waiter's past orders. They cover the header and footer buttons per planStatus, chat,
 * reward, calls, paying through WeChat and Alipay answers, deleting, sharing and writing a travel
 * note with pictures. Tests change backend tables (travels, waiters, journeys, notes) before or
 * between taps, then check toasts, started intents and stored records. Helpers reach each screen
 * through the same taps a user makes, and read the page a WebView loaded by fetching its last URL.
 */
package com.raldeno.tourism.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.AppTest;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.view.pickpicture.PicturePickActivity;
import com.raldeno.tourism.chat.ChatActivity;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routes, paying, travel notes, sharing. */
public class RouteTest extends AppTest {

    /** A route from the home route panel: the latest travel (t2, done), "评论" -> MyCommentActivity; sharing it. */
    @Test
    public void homeRoutePanelOpensRouteToCommentAndShare() throws Exception {
        logIn();
        TourismMainActivity main = start(TourismMainActivity.class, new Intent());
        main.findViewById(R.id.lly_luxian).performClick();
        HomeTravelDetailActivity route = start(HomeTravelDetailActivity.class, next(main));
        assertEquals("路线", label(route, R.id.txt_comm_head_title));
        assertTrue(page(route).contains("千岛湖两日游"));
        click(route, R.id.txt_comm_head_rght);
        Intent comment = next(route);
        assertEquals(MyCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("t2", ((Travel) comment.getSerializableExtra("travel")).getId());

        click(route, R.id.rdoBtn_fukuan);
        // The share tap starts a chooser, and the ACTION_SEND intent it offers sits in its
        // EXTRA_INTENT extra.
        Intent chooser = next(route), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND, chooser.getAction() + send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is passed as the assertion message, so a failure prints what was
        // actually shared.
        assertTrue(text, text.contains("路线") && text.contains("全新的旅游体验") && text.contains("selectData.do?id=t2"));
    }

    /** The right button and the footer follow the travel's planStatus; "删除" deletes it. */
    @Test
    public void footerFollowsPlanStatus() {
        logIn();
        // Each case holds planStatus, the header button label ("" when hidden), and which footer
        // button shows: pay only for status 1, share for the rest.
        String[][] cases = {{"1", "删除", "pay"}, {"2", "", "share"}, {"3", "", "share"}, {"4", "评论", "share"}, {"5", "删除", "share"}};
        HomeTravelDetailActivity route = null;
        for (String[] c : cases) {
            travel("t1").addProperty("planStatus", c[0]);
            // A new route screen is opened for each case, so it reads the status just written to
            // t1.
            route = openOrder(0);
            assertEquals(c[0], c[1], shown(route, R.id.txt_comm_head_rght) ? label(route, R.id.txt_comm_head_rght) : "");
            assertEquals(c[0], c[2].equals("pay"), shown(route, R.id.rdoBtn_pay));
            assertEquals(c[0], c[2].equals("share"), shown(route, R.id.rdoBtn_fukuan));
        }
        // The screen left from the last case, status 5, shows "删除", so this tap deletes t1.
        click(route, R.id.txt_comm_head_rght);
        assertEquals("删除成功", toast());
        assertTrue(route.isFinishing() && travel("t1") == null);
        // Opening the same intent again after the deletion must finish the screen at once with an
        // expired-order toast.
        assertTrue(start(HomeTravelDetailActivity.class, route.getIntent()).isFinishing());
        assertEquals("聊天记录已过期，该订单已经被删除！", toast());
    }

    /** A route from an order and from a waiter's past orders: chat, reward without an amount; deleting a past order. */
    @Test
    public void routeActionsAndDelete() throws Exception {
        logIn();
        // Index 0 is the route from My orders and index 1 the past-order screen; the loop checks
        // the same actions on both.
        Activity[] screens = {openOrder(0), start(HomeTravelItemDetailActivity.class, pastOrderIntent())};
        assertEquals("西湖一日游", label(screens[1], R.id.txt_comm_head_title));
        assertTrue(page(screens[1]).contains("西湖一日游"));
        for (Activity screen : screens) {
            click(screen, R.id.rdoBtn_ask);
            Intent chat = next(screen);
            // Class name and userId are joined, so both the chat screen and waiter w1 are checked
            // together.
            assertEquals(ChatActivity.class.getName() + "w1", chat.getComponent().getClassName() + chat.getStringExtra("userId"));
            click(screen, R.id.rdoBtn_dasang);
            // The reward dialog is confirmed with no amount typed, which only shows a toast.
            pressOk();
            assertEquals("请输入金额", toast());
        }
        click(screens[1], R.id.txt_comm_head_rght);
        assertEquals("删除成功", toast());
        assertTrue(screens[1].isFinishing() && travel("t1") == null);
    }

    /** Calling from a route: the waiter's phone is dialled; no phone or a malformed one toasts instead. */
    @Test
    public void callChecksThePhone() {
        logIn();
        Intent pastOrder = pastOrderIntent();
        // Each case sets the waiter's phone and gives either the dialled tel: data or the expected
        // toast; when nothing starts, the toast is read instead.
        for (String[] c : new String[][] {{"13900000001", "tel:13900000001"}, {"", "暂时没有手机号码"}, {"12345", "输入正确的手机号"}}) {
            backend.table("waiters").get(0).getAsJsonObject().addProperty("phone", c[0]);
            // Both screens are created anew for each case, so they read the phone just written;
            // the past-order intent is reused.
            for (Activity screen : new Activity[] {openOrder(0), start(HomeTravelItemDetailActivity.class, pastOrder)}) {
                click(screen, R.id.rdoBtn_tab_homepage);
                Intent dial = next(screen);
                assertEquals(c[1], dial != null ? dial.getDataString() : toast());
            }
        }
        backend.table("waiters").remove(0); // the past order's waiter is gone: call and chat wait for him
        HomeTravelItemDetailActivity item = start(HomeTravelItemDetailActivity.class, pastOrder);
        for (int tab : new int[] {R.id.rdoBtn_tab_homepage, R.id.rdoBtn_ask}) {
            // Toasts are reset so showedToast only sees what this tap shows; the tap must also
            // start nothing.
            ShadowToast.reset();
            click(item, tab);
            assertTrue(ShadowToast.showedToast("正在获取用户信息"));
            assertNull(next(item));
        }
    }

    /** No WeChat, Alipay not paid, no price: t1 stays unpaid until WeChat's answer comes; a failed update closes its screen. */
    @Test
    public void payAnOrder() {
        logIn();
        HomeTravelDetailActivity route = openOrder(0);
        click(route, R.id.rdoBtn_pay);
        // Confirming the dialog's default choice tries WeChat, which is not installed here.
        pressOk();
        assertEquals("微信版本不支持或者没有微信", toast());
        JsonObject t1 = travel("t1");
        // t1 is taken out before WeChat's success answer, so the answer finds no order; the same
        // object is put back later.
        backend.table("travels").remove(t1);
        // The extra carries the WeChat answer's error code, 0 meaning success.
        WXPayEntryActivity answer = start(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", 0));
        assertEquals("订单不存在", toast());
        assertTrue(answer.isFinishing());
        backend.table("travels").add(t1);
        click(route, R.id.rdoBtn_pay);
        pressOk();
        // The first dialog was confirmed as is; this second one is switched to Alipay before it is
        // confirmed.
        click(route, R.id.rdoBtn_pay);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdo_zhifubao)).setChecked(true);
        pressOk();
        // Alipay reports a cancel, so t1 keeps planStatus 1.
        assertEquals("支付取消", awaitToast("支付取消"));
        assertEquals("1", travel("t1").get("planStatus").getAsString());
        // Without servCash the journey needs no payment; once the journey is removed, the order
        // cannot be fetched.
        backend.table("journeys").get(0).getAsJsonObject().remove("servCash");
        click(route, R.id.rdoBtn_pay);
        assertEquals("该路线未产生费用，无需支付！", toast());
        backend.table("journeys").remove(0);
        click(route, R.id.rdoBtn_pay);
        assertEquals("获取订单失败", toast());

        // With t1 back, a WeChat success closes the route screen and sets planStatus to 2.
        start(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", 0));
        assertEquals("付款成功", toast());
        assertTrue(route.isFinishing());
        assertEquals("2", travel("t1").get("planStatus").getAsString());
    }

    /** OrderPayActivity, from the chat of a past order; its first tap only loads the waiter. */
    @Test
    public void payInOrderPayScreen() {
        logIn();
        HomeTravelItemDetailActivity item = start(HomeTravelItemDetailActivity.class, pastOrderIntent());
        click(item, R.id.rdoBtn_ask);
        ChatActivity chat = start(ChatActivity.class, next(item));
        // The chat screen's header button opens OrderPayActivity for the past order.
        click(chat, R.id.txt_comm_head_rght);
        OrderPayActivity pay = start(OrderPayActivity.class, next(chat));
        assertPayNotMade(pay);
    }

    /** The route page's button -> HomeAddTravelActivity -> two pictures and a text -> the stand-in keeps the note. */
    @Test
    public void writeTravelNote() throws Exception {
        logIn();
        HomeTravelDetailActivity route = openOrder(0);
        // The regex finds the page's youji.clickOnAndroid('…') call; group 1 is its argument.
        Matcher button = Pattern.compile("youji\\.clickOnAndroid\\('([^']*)'\\)").matcher(page(route));
        assertTrue(button.find());
        // The WebView's JavaScript interface named "youji" is called directly with that argument,
        // as the page's button would.
        Object youji = shadowOf((WebView) route.findViewById(R.id.webv)).getJavascriptInterface("youji");
        ((HomeTravelDetailActivity.JavaScriptObject) youji).clickOnAndroid(button.group(1));
        HomeAddTravelActivity add = start(HomeAddTravelActivity.class, next(route));

        GridView grid = (GridView) add.findViewById(R.id.grid_select);
        // Tapping grid cell 0 starts the picture picker.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent pick = next(add);
        // Pictures of 3 and 5 bytes go to the gallery, the 3-byte one being the newest.
        addToGallery(3, 5);
        // Read permission is granted before the picker starts, since it queries the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PicturePickActivity picker = start(PicturePickActivity.class, pick);
        GridView gallery = (GridView) picker.findViewById(R.id.grid_picture);
        gallery.performItemClick(null, 0, 0);
        gallery.performItemClick(null, 1, 0);
        click(picker, R.id.btnFinish);
        // The picker's result is handed back by hand with RESULT_OK, as Robolectric does not
        // deliver it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // After two pictures are picked, the grid holds 3 cells.
        assertEquals(3, grid.getAdapter().getCount());

        type(add, R.id.edittext_content, "湖边散步");
        click(add, R.id.btnFinish);
        assertEquals("发布成功", toast());
        JsonObject note = backend.table("notes").get(0).getAsJsonObject();
        // The picture list is split on commas and sorted, so the check does not depend on upload
        // order.
        String[] pictures = note.get("pictures").getAsString().split(",");
        Arrays.sort(pictures);
        assertEquals("西湖一日游 湖边散步 [imgpath0:3, imgpath1:5]",
                note.get("journeyName").getAsString() + " " + note.get("content").getAsString() + " " + Arrays.toString(pictures));
    }

    /** Taps a row of My orders and opens the route it starts. */
    private static HomeTravelDetailActivity openOrder(int row) {
        // My orders is opened anew for every call, so it shows the travels as they are now.
        return start(HomeTravelDetailActivity.class, tapRow(start(MyTourismOrderActivity.class, new Intent()), row));
    }

    /** What w1's page -> 历史订单 -> first row (t1) starts. */
    private static Intent pastOrderIntent() {
        // Waiter w1's page is opened, and its history button leads to that waiter's past orders.
        HomeWaiterInfoActivity waiter = start(HomeWaiterInfoActivity.class, new Intent().putExtra("id", "w1"));
        click(waiter, R.id.txt_dingdan);
        return tapRow(start(HomeSearchHistoryOrderActivity.class, next(waiter)), 0);
    }

    private static Intent tapRow(Activity screen, int row) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullRLvi)).getRefreshableView();
        // Adding the header count turns a data row index into a ListView position.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        return next(screen);
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReplies();
    }

    /** The page the screen's WebView loaded, as the stand-in serves it. */
    private static String page(Activity screen) throws Exception {
        // The URL the WebView last loaded is fetched again with java.net.URL to read the HTML the
        // backend serves.
        URL url = new URL(shadowOf((WebView) screen.findViewById(R.id.webv)).getLastLoadedUrl());
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Puts pictures of these sizes in the gallery, the first as the newest. */
    private static void addToGallery(int... sizes) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int size : sizes) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.Images.Media.DISPLAY_NAME, "pic" + size + ".jpg");
            // DATE_MODIFIED is 10 minus the size, so sizes 3 and 5 give 7 and 5: the smaller
            // picture is newer.
            picture.put(MediaStore.Images.Media.DATE_MODIFIED, 10 - size);
            // The inserted row is read back to learn the file path in its DATA column, and a file
            // of that many zero bytes is written there.
            Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture), null, null, null, null);
            row.moveToFirst();
            File file = new File(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[size]);
            row.close();
        }
    }

    private static String label(Activity screen, int id) {
        // The text is looked up from the window's decor view, so views outside the content view
        // are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static JsonObject travel(String id) {
        // Travels are scanned by id; null means none is left, which the delete checks rely on.
        for (JsonElement t : backend.table("travels")) if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        return null;
    }
}
