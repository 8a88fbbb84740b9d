package com.raldeno.tourism;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldeno.tourism.login.LoginActivity;
import com.raldeno.tourism.main.OrderPayActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Base of the tests: the app in Robolectric, talking to the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final BackendStandIn backend = startBackend();

    private static BackendStandIn startBackend() {
        try {
            BackendStandIn backend = new BackendStandIn(0);
            System.setProperty("raldeno.baseroot", backend.root());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetBackend() throws IOException {
        backend.reset();
    }

    /** Logs the seed user in through the login screen, leaving no started Intent behind. */
    protected static void logIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "123456");
        click(login, R.id.btn_login);
        next(login); // the main screen it opens: not started here
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitReplies();
        return activity;
    }

    /** Runs the main looper until no request is waiting for the stand-in's reply. */
    protected static void awaitReplies() {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            boolean waiting = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) waiting |= dialog instanceof ProgressDialog && dialog.isShowing();
            if (!waiting) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("no reply from the backend stand-in");
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        awaitReplies();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits (5 s at most) for the toast that another thread posts, as ALipayUtil's does. */
    protected static String awaitToast(String expected) {
        for (int i = 0; i < 50 && !expected.equals(toast()); i++) {
            ((ShadowPausedLooper) shadowOf(getMainLooper())).poll(100);
            shadowOf(getMainLooper()).idle();
        }
        return toast();
    }

    /** The pay screen: its first tap only loads the waiter; WeChat is not installed and Alipay is not paid. */
    protected static void assertPayNotMade(OrderPayActivity pay) {
        click(pay, R.id.btn_pay);
        assertEquals("正在获取用户信息", toast());
        click(pay, R.id.btn_pay);
        assertEquals("微信版本不支持或者没有微信", toast());
        ((RadioButton) pay.findViewById(R.id.rdo_zhifubao)).setChecked(true);
        click(pay, R.id.btn_pay);
        assertEquals("支付取消", awaitToast("支付取消"));
    }
}
