package com.raldeno.tourism.base.util;

import android.app.Activity;
import android.content.Intent;

/**
 * <pre>
 * 描 述：通过系统分享标题、内容和链接
 * </pre>
 */
public class ShareUtil {

    private Activity activity;
    private String title;
    private String text;
    private String url;

    public ShareUtil(Activity activity, String title, String text, String url) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
