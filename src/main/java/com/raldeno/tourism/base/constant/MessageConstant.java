package com.raldeno.tourism.base.constant;

/**
 * <pre>
 * 描 述：常用的提示信息
 * </pre>
 */
public enum MessageConstant {

    NETWORK_DISCONNECT_EXCEPTION("网络连接不可用，请检查网络设置"),

    IO_EXCEPTION("网络异常，请稍后再试");

    private String msgcontent;

    MessageConstant(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public String getMsgcontent() {
        return msgcontent;
    }
}
