package com.raldeno.tourism.base.stateenum;

/**
 * <pre>
 * 描 述：消息页的标签：系统消息、聊天
 * </pre>
 */
public enum MessageChoiceEnum {
    MSG_SYS, MSG_CHAT
}
