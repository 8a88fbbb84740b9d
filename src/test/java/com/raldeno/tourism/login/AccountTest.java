package com.raldeno.tourism.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonElement;
import com.raldeno.tourism.AppTest;
import com.raldeno.tourism.CommonWebViewActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.main.MySetActivity;
import com.raldeno.tourism.main.TourismMainActivity;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens against the backend stand-in. */
public class AccountTest extends AppTest {

    private static final String PHONE = "13800000001";

    /** The seed user logs in: user and token stored, chat logged in, main screen opens, login screen closes. */
    @Test
    public void logInOpensMainScreen() {
        // Logging the chat client out first means the isLoggedIn check below can only pass through
        // this login.
        EMChatManager.getInstance().logout(true, null);
        LoginActivity login = logIn(PHONE, "123456");
        Client user = TourismApplication.getInstance().getSysUser();
        assertEquals("c1", user.getId());
        assertEquals(stored(PHONE, "token"), user.getToken());
        assertTrue(EMChat.getInstance().isLoggedIn());
        assertEquals("c1", EMChatManager.getInstance().getCurrentUser());
        assertOpensMain(login);
    }

    /** A code, then phone + code + password register the user, who can then log in and open the "my" tab; the statement page opens. */
    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_regi);
        RegisterActivity register = start(RegisterActivity.class, next(login));
        click(register, R.id.txt_statement);
        CommonWebViewActivity statement = start(CommonWebViewActivity.class, next(register));
        String url = shadowOf((WebView) statement.findViewById(R.id.webv)).getLastLoadedUrl();
        assertEquals(backend.root() + "aboutus/selectAbout.do?id=2", url);
        assertEquals("注册声明", text(statement.getWindow().getDecorView(), R.id.txt_comm_head_title));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("注册即表示同意用户协议"));
        }

        String phone = "13912345678";
        type(register, R.id.edt_phone, phone);
        click(register, R.id.btn_code);
        assertEquals("验证码已发送", toast());
        type(register, R.id.edt_code, backend.code(phone));
        type(register, R.id.edt_pwd, "abc123");
        click(register, R.id.btn_commit);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());

        assertOpensMain(logIn(phone, "abc123"));
        assertEquals(stored(phone, "id"), TourismApplication.getInstance().getSysUser().getId());
        TourismMainActivity main = start(TourismMainActivity.class, new Intent());
        click(main, R.id.rdoBtn_my);
        View my = main.getSupportFragmentManager().findFragmentById(R.id.fly_content).getView();
        // The name shows the phone, and the age field holds only its unit, since registration sets
        // no age.
        assertEquals(phone + " 岁", text(my, R.id.txt_name) + " " + text(my, R.id.txt_age));
    }

    /** A code sent to the phone sets a new password, which then logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_forget);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, next(login));
        type(forget, R.id.edt_phone, PHONE);
        click(forget, R.id.btn_code);
        assertEquals("验证码已发送", toast());
        type(forget, R.id.edt_code, backend.code(PHONE));
        type(forget, R.id.edt_pwd, "654321");
        click(forget, R.id.btn_commit);
        assertEquals("密码修改成功", toast());
        assertTrue(forget.isFinishing());
        assertOpensMain(logIn(PHONE, "654321"));
    }

    /** Settings -> change password with the old one; the new one then logs in. */
    @Test
    public void passwordIsChanged() {
        logIn();
        MySetActivity set = start(MySetActivity.class, new Intent());
        click(set, R.id.txt_pwd);
        UpdatePwdActivity update = start(UpdatePwdActivity.class, next(set));
        type(update, R.id.edt_oldpwd, "123456");
        type(update, R.id.edt_newpwd, "654321");
        click(update, R.id.btn_commit);
        assertEquals("修改成功", toast());
        assertTrue(update.isFinishing());
        assertOpensMain(logIn(PHONE, "654321"));
    }

    /** The stand-in's refusals (wrong password, no or wrong code, wrong old password) show its msg and keep the screen. */
    @Test
    public void refusalsShowMsgAndKeepScreen() {
        // A wrong password must start no Intent and leave the app's user object with a null id.
        LoginActivity login = logIn(PHONE, "000000");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(next(login));
        assertNull(TourismApplication.getInstance().getSysUser().getId());

        RegisterActivity register = start(RegisterActivity.class, new Intent());
        fill(register, "13912345678", "111111", "abc123");
        click(register, R.id.btn_commit);
        assertEquals("验证码错误", toast());
        assertFalse(register.isFinishing());

        ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
        // The code is left empty so that the code request goes through; the code typed afterwards,
        // prefixed with x, can never match the one sent.
        fill(forget, PHONE, "", "654321");
        click(forget, R.id.btn_code);
        type(forget, R.id.edt_code, "x" + backend.code(PHONE));
        click(forget, R.id.btn_commit);
        assertEquals("验证码错误", toast());
        assertFalse(forget.isFinishing());

        logIn();
        UpdatePwdActivity update = start(UpdatePwdActivity.class, new Intent());
        type(update, R.id.edt_oldpwd, "000000");
        type(update, R.id.edt_newpwd, "654321");
        click(update, R.id.btn_commit);
        assertEquals("原密码错误", toast());
        assertFalse(update.isFinishing());
        assertEquals("123456", stored(PHONE, "password"));
    }

    /** Register (and so forgotten password) and change password screens: each empty or bad field stops with its toast, before any request. */
    @Test
    public void inputChecksToastInOrder() {
        // Each row holds phone, code, password and the expected toast, in the order the screen
        // checks them. For example, 1380000 has only 7 digits and fails the format check. Only the
        // first two rows also tap the code button, because the later rows hold a valid phone and
        // that tap would send a real code request.
        String[][] phoneCases = {{"", "", "", "请输入手机号"}, {"1380000", "1", "1", "请输入正确的手机号码"},
                {PHONE, "", "1", "请输入验证码"}, {PHONE, "1", "", "请输入密码"}};
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        for (int i = 0; i < phoneCases.length; i++) {
            String[] c = phoneCases[i];
            fill(register, c[0], c[1], c[2]);
            click(register, R.id.btn_commit);
            assertEquals(c[3], toast());
            if (i < 2) {
                click(register, R.id.btn_code);
                assertEquals(c[3], toast());
            }
        }
        UpdatePwdActivity update = start(UpdatePwdActivity.class, new Intent());
        String[][] pwdCases = {{"", "1", "请输入原密码"}, {"1", "", "请输入新密码"}};
        for (String[] c : pwdCases) {
            type(update, R.id.edt_oldpwd, c[0]);
            type(update, R.id.edt_newpwd, c[1]);
            click(update, R.id.btn_commit);
            assertEquals(c[2], toast());
        }
        // With no dialog ever shown, none of the clicks started a request's progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Types the phone and password and taps login, then returns the screen without consuming its
     * started Intent, so callers can still read it with next.
     */
    private static LoginActivity logIn(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, pwd);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * All three fields are set every time, so a case never inherits a value left over from the
     * case before it.
     */
    private static void fill(Activity screen, String phone, String code, String pwd) {
        type(screen, R.id.edt_phone, phone);
        type(screen, R.id.edt_code, code);
        type(screen, R.id.edt_pwd, pwd);
    }

    /**
     * next consumes the started Intent, which must target the main screen, and the login screen
     * must be finishing.
     */
    private static void assertOpensMain(Activity login) {
        assertEquals(TourismMainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static String stored(String phone, String key) {
        for (JsonElement client : backend.table("clients")) {
            if (phone.equals(client.getAsJsonObject().get("phone").getAsString())) return client.getAsJsonObject().get(key).getAsString();
        }
        return null;
    }
}
