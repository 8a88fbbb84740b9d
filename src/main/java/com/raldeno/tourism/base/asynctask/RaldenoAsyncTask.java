/*
 * Runs a form or file-upload POST off the UI thread and routes the reply to one of three
 * ResultHandler callbacks. The full-argument overload checks connectivity and shows the shared
 * waiting dialog. An AsyncTask then sends the request in doInBackground. Back on the UI thread,
 * onPostExecute dismisses the dialog, parses the reply as BaseResponseBean and picks server
 * failure, data failure or success. The shorter overloads only fill in the missing maps with null.
 * When the device is offline the handler is never called.
 */
package com.raldeno.tourism.base.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.raldeno.tourism.base.config.RaldenoConfig;
import com.raldeno.tourism.base.constant.MessageConstant;
import com.raldeno.tourism.base.exception.HttpException;
import com.raldeno.tourism.base.http.HttpUtil;
import com.raldeno.tourism.base.response.BaseResponseBean;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.base.view.WaitingDialogControll;

import java.util.HashMap;

/**
 * <pre>
 * 描 述：异步处理网络请求
 * </pre>
 */
public class RaldenoAsyncTask {

    /**
     * Used for the connectivity check, each toast and the waiting dialog.
     */
    private final Context context;

    /**
     * Only this exact status marks a data failure; any other non-null status, such as "1", is
     * treated as success.
     */
    private final String STATUS_ERROR = "0";

    public RaldenoAsyncTask(Context context) {
        super();
        this.context = context;
    }

    /** 无参数post请求 */
    public void excutePosetRequest(final String method, ResultHandler handler) {
        excutePosetRequest(method, null, handler);
    }
    
    /** 无文件post请求 */
    public void excutePosetRequest(final String method, final HashMap<String, String> map, ResultHandler handler) {
        excutePosetRequest(method, map, null, handler);
    }
    
    /** 全参方式post请求 */
    public void excutePosetRequest(final String method, final HashMap<String, String> map, final HashMap<String, String> filemap, final ResultHandler handler) {
        // With no network a toast is shown and the method returns before the dialog appears or any
        // callback runs.
        if (!CommonUtil.isInternetAvailable(context)) {// 检查网络是否可用
            ToastUtil.showToast(context, MessageConstant.NETWORK_DISCONNECT_EXCEPTION.getMsgcontent());
            return;
        } else {
            WaitingDialogControll.showWaitingDialog(context);
            // 页面紧接着会为下一个请求改写同一个参数表，先复制一份
            final HashMap<String, String> mapCopy = map == null ? null : new HashMap<String, String>(map);
            final HashMap<String, String> filemapCopy = filemap == null ? null : new HashMap<String, String>(filemap);
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result = null;
                    try {
                        // A non-null file map, even an empty one, selects the multipart upload;
                        // otherwise a plain POST with the copied parameters is sent.
                        result = filemapCopy == null ? HttpUtil.sendPOSTForString(method, mapCopy, RaldenoConfig.ENCODING)
                                                     : HttpUtil.sendPOSTWithFilesForString(method, filemapCopy, mapCopy, RaldenoConfig.ENCODING);
                    } catch (HttpException e) {
                    }
                    // A null here, from a caught HttpException or from HttpUtil itself, is what
                    // onPostExecute reads as a server failure.
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    // Dismissed before branching so the dialog closes on each of the three
                    // outcomes.
                    WaitingDialogControll.dismissWaitingDialog();
                    if (result == null) { // 出现异常
                        ToastUtil.showToast(context, MessageConstant.IO_EXCEPTION.getMsgcontent());
                        // The handler receives null in this branch.
                        handler.callBackForServerFailed(result);
                    } else {
                    	BaseResponseBean rep = JsonUtility.fromJson(result, BaseResponseBean.class);
                    	// Unparseable text or a reply without a status also counts as a server
                    	// failure, and the raw text is passed on.
                    	if (rep == null || rep.getStatus() == null) { // 返回的不是约定的格式
                    		ToastUtil.showToast(context, MessageConstant.IO_EXCEPTION.getMsgcontent());
                    		handler.callBackForServerFailed(result);
                    	} else if(rep.getStatus().equals(STATUS_ERROR)){
                    		// Shows the server's own message rather than a fixed one.
                    		ToastUtil.showToast(context, rep.getMsg());
                    		handler.callBackForGetDataFailed(result);
                    	} else {
                    		handler.callBackForServerSuccess(result);
                    	}
                    }
                }
            }.execute();
        }
    }
    
    /** post请求后处理回调函数 */
    public static abstract class ResultHandler {
        
        /**
         * 服务器返回成功后，解析数据
         * @param data 服务器返回的数据
         */
        public abstract void callBackForServerSuccess(String data);
        
        /**
         * 服务器返回失败后执行 （可不覆写）
         * @param data 服务器返回的数据
         */
        public void callBackForServerFailed(String data) {
            
        }
        
        /**
         * 获取数据失败后执行 （可不覆写）
         * @param data 服务器返回的数据
         */
        protected void callBackForGetDataFailed(String data) {
            
        }
    }
}
