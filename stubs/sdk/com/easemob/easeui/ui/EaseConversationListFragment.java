/*
 * Builds its view in code: an unread-count line above a plain list with one text row per
 * conversation that holds messages, refreshed on creation and each resume; tapping a row hands
 * that conversation to the listener, if one is set.
 */
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI library of the Easemob chat SDK 2.x: lists the logged-in user's conversations,
 * one row each (peer and last message), under a line with the unread count.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener itemClickListener;
    private int unreadMsgNumber;
    private TextView txtUnread;
    private ArrayAdapter<String> adapter;
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        txtUnread = new TextView(getActivity());
        txtUnread.setPadding(24, 16, 24, 16);
        layout.addView(txtUnread);
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setUnread_msg_number(int number) {
        unreadMsgNumber = number;
        if (txtUnread != null) {
            txtUnread.setText("未读消息 " + unreadMsgNumber);
        }
    }

    /** Reloads the rows; does nothing before the list is shown. */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        txtUnread.setText("未读消息 " + unreadMsgNumber);
        conversations.clear();
        conversations.addAll(EMChatManager.getInstance().getAllConversations());
        adapter.clear();
        for (EMConversation conversation : conversations) {
            adapter.add(conversation.getUserName() + "：" + conversation.getLastMessage().getText());
        }
    }
}
