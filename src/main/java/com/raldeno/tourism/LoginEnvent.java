package com.raldeno.tourism;

/**
 * <pre>
 * 描 述：登录结果事件，true 登录成功，false 放弃登录
 * </pre>
 */
public class LoginEnvent {

    private boolean code;

    public LoginEnvent(boolean code) {
        this.code = code;
    }

    public boolean getCode() {
        return code;
    }
}
