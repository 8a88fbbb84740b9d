package com.raldeno.tourism.base.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;

import java.util.HashMap;

/**
 * <pre>
 * 描 述：Fragment 基类，onCreateView 之前已备好请求参数与异步任务
 * </pre>
 */
public class BaseFragment extends Fragment {

    protected Activity mContext;

    protected HashMap<String, String> requestParams;

    protected RaldenoAsyncTask raldenoAsyncTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        requestParams = new HashMap<String, String>();
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
    }
}
