/*
 * Shows the full text of one system message. The message arrives as a serialized "message" extra,
 * and its content goes into a single text view under the "系统消息" title.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.main.bean.rep.Message;

/**
 * 系统通知详情
 *
 */
public class MySysMessageActivity extends BaseActivity{
	private TextView text_content;
	private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sysmessage_activity);
        findViewById();
    }

    private void findViewById() {
        setCommonTitle("系统消息");
        // The extra is cast and read with no null check, so callers must always put a Message
        // under "message".
        message=(Message)mIntent.getSerializableExtra("message");
        String content=message.getContent();
        text_content=(TextView)findViewById(R.id.txt_content);
        text_content.setText(content);
    }
}
