/*
 * Feedback form with a title and a content field. The submit button checks that both fields are
 * filled, using CommonUtil.isNull, before posting them with the user's id to the advice endpoint.
 * On success it shows a toast and closes the screen. Both failure callbacks are empty, so on
 * failure the form stays open with the text still in it.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.base.view.UnSlideGridView;
import com.raldeno.tourism.base.view.pickpicture.PictureBean;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

/**
 * 意见反馈
 */
public class MyjianyiActivity extends BaseActivity{
    private TextView text_title;
    private Button btn_left;
    private Button btn_commit;
    private TextView title_right;
    private UnSlideGridView grid_select;
    private ArrayList<PictureBean> listBean;
    private EditText edittext_title;
    private EditText edittext_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_jianyi);
        super.onCreate(savedInstanceState);
        findViewById();
        initData();
        setCommonTitle("意见反馈");
    }
    protected void findViewById(){
        edittext_title=(EditText)findViewById(R.id.edittext_title);
        edittext_content=(EditText)findViewById(R.id.edittext_content);
        grid_select=(UnSlideGridView) findViewById(R.id.grid_select);
        text_title=(TextView) findViewById(R.id.txt_comm_head_title);
        title_right=(TextView) findViewById(R.id.txt_comm_head_rght);
        btn_commit=(Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked first, so when both fields are empty only the title prompt
                // appears.
                if (CommonUtil.isNull(String.valueOf(edittext_title.getText()))) {
                    ToastUtil.showToast(mContext, "请输入意见标题");
                } else if (CommonUtil.isNull(String.valueOf(edittext_content.getText()))) {
                    ToastUtil.showToast(mContext, "请输入意见内容");
                }else{
                    saveJianyi();
                }
            }
        });
    }
    protected void initData(){

    }

    /**
     * The fields are read again when sending and posted as clientId, title and content; the
     * request parameters are cleared first so no earlier keys carry over.
     */
    private void saveJianyi(){
        requestParams.clear();
        String path = ServerUrlConstant.CLIENT_INSERTADVICE.getMethod();
        requestParams.put("clientId",TourismApplication.getInstance().getSysUser().getId());
        requestParams.put("title", edittext_title.getText().toString());
        requestParams.put("content", edittext_content.getText().toString());
        raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                ToastUtil.showToast(mContext, "您的意见提交成功");
                // The screen closes only from the success callback.
                finish();
            }

            @Override
            protected void callBackForGetDataFailed(String result) {

            }

            @Override
            public void callBackForServerFailed(String result) {

            }
        });
    }

}
