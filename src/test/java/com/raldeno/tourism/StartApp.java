package com.raldeno.tourism;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.tourism.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start example: the backend stand-in, then the app in its host (Robolectric) from the launcher; prints what the screen shows. */
public class StartApp extends AppTest {

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== backend stand-in at " + backend.root());
        System.out.println("== " + login.getApplication().getClass().getSimpleName() + " / " + login.getClass().getSimpleName());
        print(login.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree; an input field prints
        // its hint in brackets, since it starts empty, and any other text view prints only when it
        // holds text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) System.out.println("[" + ((EditText) view).getHint() + "]");
        else if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
