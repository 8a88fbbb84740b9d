package com.raldeno.tourism.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.tourism.AppTest;
import com.raldeno.tourism.R;
import com.raldeno.tourism.chat.ChatActivity;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.rep.Message;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab and chat with a waiter (the chat stand-in keeps the chats in memory for the whole run). */
public class MessageTest extends AppTest {

    /** The waiter profile opens the chat; a sent text carries the peer attributes that the chat list reads back. */
    @Test
    public void chatFromWaiterProfileSendsTextWithPeerInfo() {
        logIn();
        ChatActivity chat = chatFromProfile("w1");
        assertEquals("杭州李明", text(chat.getWindow().getDecorView(), R.id.txt_comm_head_title));
        type(chat, R.id.edt_chat_content, "明天有空吗");
        click(chat, R.id.btn_chat_send);
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals("我：明天有空吗", lines.getAdapter().getItem(lines.getCount() - 1));
        EMMessage sent = EMChatManager.getInstance().getConversation("w1").getLastMessage();
        assertEquals("明天有空吗|小游|杭州李明|13900000001", sent.getText() + "|" + attr(sent, "user_name") + "|"
                + attr(sent, "user_name_to") + "|" + attr(sent, "chatid_to_phone"));
    }

    /** Chat with a travel: the chat offers paying it; WeChat is not installed and Alipay is not paid. */
    @Test
    public void chatAboutTravelOffersPayment() {
        logIn();
        ChatActivity chat = start(ChatActivity.class, next(travelDetail(), R.id.rdoBtn_ask));
        assertEquals("李明", text(chat.getWindow().getDecorView(), R.id.txt_comm_head_title));
        OrderPayActivity pay = start(OrderPayActivity.class, next(chat, R.id.txt_comm_head_rght));
        assertPayNotMade(pay);
    }

    /** The chat tab lists the chat with the unread count and reopens it; the system tab lists, deletes by swipe and opens messages. */
    @Test
    public void messageTabListsChatsAndSystemMessages() {
        logIn();
        ChatActivity chat = chatFromProfile("w2");
        type(chat, R.id.edt_chat_content, "在吗");
        click(chat, R.id.btn_chat_send);
        TourismMainActivity main = start(TourismMainActivity.class, new Intent());
        ViewGroup chats = chatTab(main);
        assertEquals("未读消息 2", ((TextView) chats.getChildAt(0)).getText().toString());
        Intent open = tapChat(main, chats, "w2：在吗");
        assertEquals("w2|杭州王芳|13900000002", open.getStringExtra("userId") + "|" + open.getStringExtra("chat_name_to")
                + "|" + open.getStringExtra("chatid_to_phone"));
        ListView lines = (ListView) start(ChatActivity.class, open).findViewById(R.id.lv_chat);
        assertEquals("我：在吗", lines.getAdapter().getItem(lines.getCount() - 1));

        click(main, R.id.rbSystem);
        View system = ((ViewGroup) main.findViewById(R.id.linFragment)).getChildAt(1);
        ListView list = ((PullToRefreshListView) system.findViewById(R.id.pullRLvi)).getRefreshableView();
        assertEquals("[欢迎使用, 订单提醒, 活动通知]", titles(list).toString());
        View row = list.getChildAt(1);
        swipeLeft(list, row);
        assertEquals(-row.findViewById(R.id.text_delete).getWidth(), row.findViewById(R.id.layout).getLeft());
        row.findViewById(R.id.text_delete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("[订单提醒, 活动通知]", titles(list).toString());
        list.getChildAt(1).findViewById(R.id.layout).performClick();
        MySysMessageActivity detail = start(MySysMessageActivity.class, started(main, MySysMessageActivity.class));
        assertEquals("您的出行计划已发送给导游", text(detail.getWindow().getDecorView(), R.id.txt_content));
    }

    /** A main screen made again, as on rotation, has one message tab with one chat list; the old list hears no more. */
    @Test
    public void recreatedMessageTabIsNotDoubled() {
        logIn();
        ActivityController<TourismMainActivity> host = Robolectric.buildActivity(TourismMainActivity.class).setup();
        awaitReplies();
        ListAdapter old = ((ListView) chatTab(host.get()).getChildAt(1)).getAdapter();
        int rows = old.getCount();
        host.recreate();
        awaitReplies();
        chatTab(host.get());
        int tabs = 0;
        for (Fragment tab : host.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof MsgFragment) {
                tabs++;
                assertEquals(1, tab.getChildFragmentManager().getFragments().size());
            }
        }
        assertEquals(1, tabs);
        message("w7", EMMessage.Direct.SEND);
        assertEquals(rows, old.getCount());
    }

    /** The peer comes from a reply before the sent messages; with no phone anywhere the chat is expired. */
    @Test
    public void chatTapPrefersRepliesAndRefusesChatsWithoutPhone() {
        logIn();
        message("w9", EMMessage.Direct.SEND, "user_name_to", "杭州周杰", "user_img_to", "a.png", "chatid_to_phone", "13900000009");
        message("w9", EMMessage.Direct.RECEIVE, "user_name", "周杰", "user_img", "b.png", "chatid_to_phone", "13900000009");
        message("old1", EMMessage.Direct.SEND);
        TourismMainActivity main = start(TourismMainActivity.class, new Intent());
        ViewGroup chats = chatTab(main);
        Intent open = tapChat(main, chats, "w9：");
        assertEquals("周杰|b.png", open.getStringExtra("chat_name_to") + "|" + open.getStringExtra("chat_image_to"));

        int shown = ShadowToast.shownToastCount();
        assertNull(tapChat(main, chats, "old1："));
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("该用户信息不完整"));
        assertEquals("该信息已经过期!", toast());
    }

    /** An empty text is not sent; a route without a service price costs nothing; one that is gone cannot be priced. */
    @Test
    public void emptyTextAndUnpricedTravelStop() {
        logIn();
        ChatActivity chat = chatFromProfile("w3");
        int sent = EMChatManager.getInstance().getConversation("w3").getAllMessages().size();
        click(chat, R.id.btn_chat_send);
        assertEquals("请输入消息", toast());
        assertEquals(sent, EMChatManager.getInstance().getConversation("w3").getAllMessages().size());

        OrderPayActivity pay = start(OrderPayActivity.class, next(start(ChatActivity.class,
                next(travelDetail(), R.id.rdoBtn_ask)), R.id.txt_comm_head_rght));
        backend.table("journeys").get(0).getAsJsonObject().remove("servCash");
        click(pay, R.id.btn_pay);
        assertEquals("该路线未产生费用，无需支付！", toast());
        backend.table("journeys").remove(0);
        click(pay, R.id.btn_pay);
        assertEquals("获取订单失败", toast());
    }

    private static ChatActivity chatFromProfile(String waiterId) {
        HomeWaiterInfoActivity waiter = start(HomeWaiterInfoActivity.class, new Intent().putExtra("id", waiterId));
        return start(ChatActivity.class, next(waiter, R.id.btn_ask));
    }

    /** The route of travel t1 (waiter w1), opened as HomeSearchHistoryOrderActivity opens it. */
    private static HomeTravelItemDetailActivity travelDetail() {
        Travel travel = new Gson().fromJson(backend.table("travels").get(0), Travel.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("travel", travel);
        return start(HomeTravelItemDetailActivity.class, new Intent().putExtras(bundle)
                .putExtra("url", travel.getViewLink()).putExtra("name", travel.getJourneyName()));
    }

    private static Intent next(Activity activity, int id) {
        click(activity, id);
        return next(activity);
    }

    /** Opens the message tab; its chat list: the unread line, then the list of chats. */
    private static ViewGroup chatTab(TourismMainActivity main) {
        click(main, R.id.rdoBtn_msg);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MsgFragment) {
                return (ViewGroup) tab.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        return null;
    }

    /** Taps the chat whose row starts with the text; the ChatActivity Intent, or null. */
    private static Intent tapChat(TourismMainActivity main, ViewGroup chats, String row) {
        ListView list = (ListView) chats.getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(row)) {
                list.performItemClick(null, i, 0);
            }
        }
        return started(main, ChatActivity.class);
    }

    /** The next Intent the main screen started for that screen. */
    private static Intent started(TourismMainActivity main, Class<?> screen) {
        for (Intent intent = next(main); intent != null; intent = next(main)) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** A chat message put straight into the chat stand-in, as if sent from elsewhere or received. */
    private static void message(String peer, EMMessage.Direct direct, String... attributes) {
        EMMessage message = EMMessage.createTxtSendMessage("你好", peer);
        message.direct = direct;
        for (int i = 0; i < attributes.length; i += 2) message.setAttribute(attributes[i], attributes[i + 1]);
        EMChatManager.getInstance().sendMessage(message, null);
    }

    private static String attr(EMMessage message, String name) {
        try {
            return message.getStringAttribute(name);
        } catch (Exception e) {
            return null;
        }
    }

    private static List<String> titles(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Message) {
                titles.add(((Message) item).getTitle());
            }
        }
        return titles;
    }

    /** Drags a row's content to the left across the list, as a finger does. */
    private static void swipeLeft(ListView list, View row) {
        long time = SystemClock.uptimeMillis();
        int y = row.getTop() + row.getHeight() / 2;
        int x = row.getWidth() - 20;
        int[][] moves = {{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 20}, {MotionEvent.ACTION_MOVE, x - 100},
                {MotionEvent.ACTION_MOVE, x - 200}, {MotionEvent.ACTION_UP, x - 200}};
        for (int[] move : moves) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, move[0], move[1], y, 0));
        }
        shadowOf(getMainLooper()).idle();
    }
}
