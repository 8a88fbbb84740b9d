package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK 2.x: chat kept in memory on this device, per logged-in user.
 * There is no chat server: any user name and password log in, and a sent message goes only into
 * the sender's conversation with its receiver.
 */
public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    /** logged-in user -> (peer -> conversation) */
    private static final HashMap<String, LinkedHashMap<String, EMConversation>> chats =
            new HashMap<String, LinkedHashMap<String, EMConversation>>();

    private static final List<EMEventListener> listeners = new ArrayList<EMEventListener>();

    private static String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** null when nobody is logged in */
    public String getCurrentUser() {
        return currentUser;
    }

    public void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in the conversation with its receiver; fails when nobody is logged in. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            if (callback != null) {
                callback.onError(201, "not logged in");
            }
            return;
        }
        EMConversation conversation = getConversation(message.getUserName());
        boolean newConversation = conversation.getAllMessages().isEmpty();
        conversation.addMessage(message);
        notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        if (newConversation) {
            notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventConversationListChanged, null));
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The conversation of the logged-in user with this peer, made empty when there is none yet. */
    public EMConversation getConversation(String userName) {
        if (currentUser == null) {
            return new EMConversation(userName);
        }
        LinkedHashMap<String, EMConversation> conversations = conversations();
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversations that hold messages, oldest first. */
    public List<EMConversation> getAllConversations() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        if (currentUser != null) {
            for (EMConversation conversation : conversations().values()) {
                if (!conversation.getAllMessages().isEmpty()) {
                    list.add(conversation);
                }
            }
        }
        return list;
    }

    private LinkedHashMap<String, EMConversation> conversations() {
        LinkedHashMap<String, EMConversation> conversations = chats.get(currentUser);
        if (conversations == null) {
            conversations = new LinkedHashMap<String, EMConversation>();
            chats.put(currentUser, conversations);
        }
        return conversations;
    }

    private void notifyListeners(EMNotifierEvent event) {
        for (EMEventListener listener : new ArrayList<EMEventListener>(listeners)) {
            listener.onEvent(event);
        }
    }
}
