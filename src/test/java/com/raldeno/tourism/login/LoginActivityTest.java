package com.raldeno.tourism.login;

import android.content.Intent;

import com.raldeno.tourism.AppTest;
import com.raldeno.tourism.R;
import com.raldeno.tourism.main.TourismMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    /** The guest button opens the main screen and closes the login screen. */
    @Test
    public void guestEntersMainScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_youke);
        assertEquals(TourismMainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** Empty phone, empty password, then a bad phone each stop the login with their toast, before any request. */
    @Test
    public void loginChecksInputInOrder() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        String[][] cases = {{"", "", "请输入手机号"}, {"13800000001", "", "请输入密码"}, {"1380000", "123456", "请输入正确的手机号码"}};
        for (String[] c : cases) {
            type(login, R.id.edt_phone, c[0]);
            type(login, R.id.edt_pwd, c[1]);
            click(login, R.id.btn_login);
            assertEquals(c[2], toast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next(login));
    }
}
