/*
 * Lets the user enter text and pick pictures, then posts them to ADD_FOOT with the client id, the
 * item id from the "name" extra and the trimmed content. listBean holds the picture entries; an
 * entry with an empty path is the add slot, and onActivityResult replaces the list with returned
 * paths. When the first entry has a path, the pictures are sent as files with the request. On
 * success the server's "info" text is toasted and the activity finishes.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.base.view.UnSlideGridView;
import com.raldeno.tourism.base.view.pickpicture.PictureBean;
import com.raldeno.tourism.base.view.pickpicture.PicturePickAdatpter;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAddTravelActivity extends BaseActivity {


	@Bind(R.id.edittext_content)
	EditText edittextContent;
	@Bind(R.id.grid_select)
	UnSlideGridView gridSelect;
	@Bind(R.id.btnFinish)
	Button btnFinish;
	@Bind(R.id.layout)
	LinearLayout layout;
	/**
	 * Looked up again by the same id as gridSelect; the picture adapter is set on this field.
	 */
	private UnSlideGridView grid_select;


	private Client userBean;
	private ImageUtility imageUtility;
	private ArrayList<PictureBean> listBean;

	private PicturePickAdatpter pickAdapter;
	private String itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_traveldetailadd);
		ButterKnife.bind(this);
		setCommonTitle("\u6dfb\u52a0\u6e38\u8bb0");
		findViewById();
		initdata();
	}

	public void findViewById() {
		grid_select = (UnSlideGridView) findViewById(R.id.grid_select);
		btnFinish = (Button) findViewById(R.id.btnFinish);
	}

	public void initdata() {
		// The "name" extra is sent to the server as "itemId".
		itemId = mIntent.getStringExtra("name");
		userBean = TourismApplication.getInstance().getSysUser();
		imageUtility = TourismApplication.getInstance().getImageUtility();
		listBean = new ArrayList<PictureBean>();
		// The starting list holds only the empty-path add slot. A list whose first entry has an
		// empty path means no picture was chosen.
		PictureBean bean = new PictureBean();
		bean.setUrlPath("");
		listBean.add(bean);
		pickAdapter = new PicturePickAdatpter(mContext, listBean);
		grid_select.setAdapter(pickAdapter);
		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestParams.clear();
				String path = ServerUrlConstant.ADD_FOOT.getMethod();
				requestParams.put("clientId", userBean.getId());
				requestParams.put("itemId", itemId);
				requestParams.put("content", edittextContent.getText().toString().trim());
				if (!TextUtils.isEmpty(listBean.get(0).getUrlPath())) {
					for (int i = 0; i < listBean.size(); i++) {
						if (!TextUtils.isEmpty(listBean.get(i).getUrlPath())) {
							String pathtempth = listBean.get(i).getUrlPath().replace("file://", "");
							files.put("imgpath" + i, pathtempth);
						}
					}
				}
				// The file-upload variant of the request is used only when a picture was chosen.
				if (!TextUtils.isEmpty(listBean.get(0).getUrlPath())) {
					raldenoAsyncTask.excutePosetRequest(path, requestParams, files, new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String info = jsonObject.getString("info");
								ToastUtil.showToast(mContext, info);
								
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// finish runs in finally, so the screen closes even when the
								// response is not JSON or lacks "info".
								finish();
							}
						}

						// Both failure callbacks do nothing, so the screen stays open with its
						// input.
						@Override
						protected void callBackForGetDataFailed(String result) {

						}

						@Override
						public void callBackForServerFailed(String result) {

						}

					});
				} else {
					raldenoAsyncTask.excutePosetRequest(path, requestParams, new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String info = jsonObject.getString("info");
								ToastUtil.showToast(mContext, info);
								
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								finish();
							}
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
		});
	}

	public void repaint(ArrayList<PictureBean> listBean) {
		pickAdapter = new PicturePickAdatpter(mContext, listBean);
		grid_select.setAdapter(pickAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying data is handled; requestCode and resultCode are not checked.
		if (null != data) {
			Bundle bundle = data.getExtras();
			ArrayList<String> listPath = new ArrayList<String>();
			listPath = bundle.getStringArrayList("listPath");
			if (listPath != null && listPath.size() > 0) {
				listBean.clear();
				for (int i = 0; i < listPath.size(); i++) {
					PictureBean bean = new PictureBean();
					bean.setUrlPath("file://" + listPath.get(i));
					listBean.add(bean);
				}
				// The add slot is appended only below nine pictures: 3 paths give 4 entries, while
				// 9 paths give 9 with no add slot.
				if (listBean.size() < 9) {
					PictureBean bean = new PictureBean();
					bean.setUrlPath("");
					listBean.add(bean);
				}
				pickAdapter = new PicturePickAdatpter(mContext, listBean);
				grid_select.setAdapter(pickAdapter);
				// The image loader's memory and disc caches are cleared after the new pictures are
				// set.
				TourismApplication.getInstance().getImageUtility().getImageLoader().clearMemoryCache();
				TourismApplication.getInstance().getImageUtility().getImageLoader().clearDiscCache();
				System.gc();
			}

		}
	}

}
