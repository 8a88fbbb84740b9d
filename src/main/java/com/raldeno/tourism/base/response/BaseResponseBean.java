package com.raldeno.tourism.base.response;

import java.io.Serializable;

/**
 * <pre>
 * 描 述：服务器返回数据的基类 {status, msg, info}，status为"0"时表示失败
 * </pre>
 */
public class BaseResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;

    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
