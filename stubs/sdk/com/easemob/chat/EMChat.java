package com.easemob.chat;

/** Stand-in for the Easemob chat SDK 2.x: chat kept in memory on this device; tells whether a chat user is logged in. */
public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
