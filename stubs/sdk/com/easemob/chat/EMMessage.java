package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;

/** Stand-in for the Easemob chat SDK 2.x: a text message with string attributes, kept in memory on this device. */
public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;

    /** the peer: the receiver of a sent message, the sender of a received one */
    private String userName;
    private String text;
    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        EMMessage message = new EMMessage();
        message.direct = Direct.SEND;
        message.userName = toUser;
        message.text = content;
        return message;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        if (!attributes.containsKey(name)) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return attributes.get(name);
    }
}
