package com.raldeno.tourism.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;

import java.util.HashMap;

/**
 * <pre>
 * 描 述：所有页面的基类，setContentView 可在 super.onCreate 之前或之后调用
 * </pre>
 */
public class BaseActivity extends FragmentActivity {

    protected Activity mContext;

    protected Intent mIntent;

    protected HashMap<String, String> requestParams;

    /** 上传的文件 */
    protected HashMap<String, String> files;

    protected RaldenoAsyncTask raldenoAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mIntent = getIntent();
        requestParams = new HashMap<String, String>();
        files = new HashMap<String, String>();
        raldenoAsyncTask = new RaldenoAsyncTask(this);
    }

    /** 标题栏的返回键 */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.btn_comm_head_left);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** 设置标题栏文字 */
    public void setCommonTitle(String title) {
        ((TextView) findViewById(R.id.txt_comm_head_title)).setText(title);
    }

    /** 退出程序 */
    public void quitApp() {
        finish();
    }
}
