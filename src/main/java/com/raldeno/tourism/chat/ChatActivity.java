/*
 * Shows a text conversation with one other chat user and sends new text messages through the
 * com.easemob chat manager. The peer's id, name, avatar and phone come from intent extras, or from
 * a serialized Waiter when one is passed, and a serialized Travel adds a pay action in the header
 * that opens OrderPayActivity. The list is rebuilt from the stored conversation on each resume and
 * after each send, as plain lines prefixed with who spoke.
 */
package com.raldeno.tourism.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.main.OrderPayActivity;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * <pre>
 * 描 述：与导游聊天，带行程时可去付款
 * </pre>
 */
public class ChatActivity extends BaseActivity {

    private ListView lv_chat;
    private EditText edt_chat_content;
    private Button btn_chat_send;
    private TextView txt_comm_head_rght;

    /**
     * Backs the adapter directly; refreshList clears and refills this same list so the adapter
     * sees the change.
     */
    private ArrayList<String> lines = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    private String chatid_to; // 对方聊天id
    private String chat_name_to;
    private String chat_image_to;
    private String chatid_to_phone;
    private Travel travel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.chat_activity);
        super.onCreate(savedInstanceState);
        findViewById();
        initData();
    }

    public void findViewById() {
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        edt_chat_content = (EditText) findViewById(R.id.edt_chat_content);
        btn_chat_send = (Button) findViewById(R.id.btn_chat_send);
        txt_comm_head_rght = (TextView) findViewById(R.id.txt_comm_head_rght);
    }

    public void initData() {
        chatid_to = mIntent.getStringExtra("userId");
        chat_name_to = mIntent.getStringExtra("chat_name_to");
        chat_image_to = mIntent.getStringExtra("chat_image_to");
        chatid_to_phone = mIntent.getStringExtra("chatid_to_phone");

        // 从行程详情进入：对方信息取自导游，并可付款
        Bundle bundle = mIntent.getExtras();
        // A Waiter extra overrides every peer value read from the plain extras above.
        if (bundle != null && bundle.getSerializable("waiterInfo") != null) {
            Waiter waiter = (Waiter) bundle.getSerializable("waiterInfo");
            chatid_to = waiter.getId();
            // A blank real name shows as an unverified-user label instead of an empty title.
            chat_name_to = TextUtils.isEmpty(waiter.getRealname()) ? "未认证用户" : waiter.getRealname();
            chat_image_to = waiter.getIcon();
            chatid_to_phone = waiter.getPhone();
        }
        // Stays null when there is no extras bundle or no travel entry, and then no pay action is
        // set up.
        travel = bundle != null ? (Travel) bundle.getSerializable("travel") : null;
        setCommonTitle(chat_name_to);

        if (travel != null) {
            txt_comm_head_rght.setText("付款");
            txt_comm_head_rght.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    Bundle payBundle = new Bundle();
                    payBundle.putSerializable("travel", travel);
                    intent.putExtras(payBundle);
                    startActivity(intent);
                }
            });
        }

        // Each line shows as a single text row.
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, lines);
        lv_chat.setAdapter(adapter);

        btn_chat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * 发送文字消息，带上双方的名字、头像和对方手机号
     */
    private void sendText() {
        String content = edt_chat_content.getText().toString().trim();
        // Trimmed first, so whitespace-only input is rejected like empty input.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请输入消息");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatid_to);
        // The sender's own avatar and nickname, from the application's current user, plus the
        // peer's name, avatar and phone go along as message attributes next to the text.
        message.setAttribute("user_img", TourismApplication.getInstance().getSysUser().getIcon());
        message.setAttribute("user_name", TourismApplication.getInstance().getSysUser().getNick());
        message.setAttribute("user_img_to", chat_image_to);
        message.setAttribute("user_name_to", chat_name_to);
        message.setAttribute("chatid_to_phone", chatid_to_phone);
        // Sent with no callback; the refresh below reads the conversation right away, not after
        // delivery.
        EMChatManager.getInstance().sendMessage(message, null);
        edt_chat_content.setText("");
        refreshList();
    }

    /**
     * 刷新聊天记录
     */
    private void refreshList() {
        // Rebuilt from scratch each time, so repeated calls never duplicate lines.
        lines.clear();
        for (EMMessage message : EMChatManager.getInstance().getConversation(chatid_to).getAllMessages()) {
            // Own messages are labelled 我 ("me"), all others with the peer's display name, e.g.
            // 我：hello.
            String who = message.direct == EMMessage.Direct.SEND ? "我" : chat_name_to;
            lines.add(who + "：" + message.getText());
        }
        adapter.notifyDataSetChanged();
    }
}
