/*
 * Lets the user rate and comment on the waiter of a trip passed in as the "travel" extra. initData
 * makes the rating bar accept whole-star input and calls refreshData, which fetches the waiter by
 * the trip's waiter id. On a parsed reply, initView shows the avatar, name, city and a five-star
 * row filled to the waiter's score. The Finish button, wired by the generated view binder, posts
 * the comment with its score and closes the screen once the server accepts it.
 */
package com.raldeno.tourism.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.tourism.CheckLogin;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.asynctask.RaldenoAsyncTask.ResultHandler;
import com.raldeno.tourism.base.constant.ServerUrlConstant;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.JsonUtility;
import com.raldeno.tourism.base.util.ToastUtil;
import com.raldeno.tourism.base.view.CircleImageView;
import com.raldeno.tourism.main.bean.Travel;
import com.raldeno.tourism.main.bean.Waiter;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfo;
import com.raldeno.tourism.main.bean.rep.HomeWaiterInfoRep;
import com.raldeno.tourism.tourism.TourismApplication;

import java.util.ArrayList;

public class MyCommentActivity extends BaseActivity {
	@Bind(R.id.btn_comm_head_left)
	Button btnCommHeadLeft;
	@Bind(R.id.txt_comm_head_title)
	TextView txtCommHeadTitle;
	@Bind(R.id.btn_comm_head_right)
	Button btnCommHeadRight;
	@Bind(R.id.txt_comm_head_rght)
	TextView txtCommHeadRght;
	@Bind(R.id.relTitle)
	RelativeLayout relTitle;
	@Bind(R.id.cicImgView_person)
	CircleImageView cicImgViewPerson;
	@Bind(R.id.txt_name)
	TextView txtName;
	@Bind(R.id.layout_smallstar)
	LinearLayout layoutSmallstar;
	@Bind(R.id.txt_address)
	TextView txtAddress;
	@Bind(R.id.layout_star)
	LinearLayout layoutStar;
	@Bind(R.id.edittext_comment)
	EditText edittextComment;
	@Bind(R.id.btnFinish)
	Button btnFinish;
	@Bind(R.id.rb_stars)
	RatingBar rbStars;

	/**
	 * Read from the launching intent; the waiter lookup and the comment post both take their ids
	 * from it.
	 */
	private Travel travel;
	private Waiter waiter;
	private ImageUtility imageUtility;
	private ArrayList<ImageView> listImage;
	private ArrayList<ImageView> listImage2;
	private HomeWaiterInfoRep rep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my__travel_comment);
		// Binding runs after setContentView so that the annotated views exist.
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		txtCommHeadTitle.setText("评论");
		listImage = new ArrayList<ImageView>();
		listImage2 = new ArrayList<ImageView>();
		imageUtility = TourismApplication.getInstance().getImageUtility();
		travel = (Travel) getIntent().getSerializableExtra("travel");
		rbStars.setIsIndicator(false);
		// A step of 1 keeps ratings whole, and the score formatting in comment relies on that.
		rbStars.setStepSize(1);
		refreshData();
	}

	public void refreshData() {
		requestParams.clear();
		requestParams.put("id", travel.getWaiterId());
		// clientId is added only when a user is logged in.
		if (CheckLogin.isLogin()) {
			requestParams.put("clientId", TourismApplication.getInstance()
					.getSysUser().getId());
		}
		String path = ServerUrlConstant.WAITER_SELECTWAITER.getMethod();
		raldenoAsyncTask.excutePosetRequest(path, requestParams,
				new ResultHandler() {
					@Override
					public void callBackForServerSuccess(String resultDesc) {
						rep = JsonUtility.fromJson(resultDesc,
								HomeWaiterInfoRep.class);
						if (rep != null) {
							HomeWaiterInfo info = rep.getInfo();
							if (info != null) {
								waiter = info.getWaiter();
								initView();

							}
						}
					}

					// Failures are ignored, which leaves the waiter views as laid out.
					@Override
					protected void callBackForGetDataFailed(String resultDesc) {
					}

					@Override
					public void callBackForServerFailed(String resultDesc) {
					}
				});
	}

	private void initView() {
		imageUtility.showImage(waiter.getIcon(), cicImgViewPerson);
		txtName.setText(waiter.getRealname());
		txtAddress.setText(waiter.getCityName());
		layoutSmallstar.removeAllViews();
		// Builds five empty stars; every star except the first gets an 8 px left margin, because
		// setMargins takes pixels, not dp.
		for (int i = 0; i < 5; i++) {
			ImageView img = new ImageView(getBaseContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(8, 0, 0, 0);
			if (i != 0) {
				img.setLayoutParams(layoutParams);
			}

			img.setBackgroundResource(R.mipmap.icon_star2);
			listImage.add(img);
		}
		for (int i = 0; i < 5; i++) {
			layoutSmallstar.addView(listImage.get(i));
		}

		// A score of 3 fills stars 0 to 2 and leaves 3 and 4 empty, and scores outside 1 to 5
		// leave every star empty. The score must be a numeric string, or parseInt throws.
		if (Integer.parseInt(waiter.getScore()) > 0
				&& Integer.parseInt(waiter.getScore()) <= 5) {
			for (int i = 0; i < Integer.parseInt(waiter.getScore()); i++) {
				listImage.get(i).setBackgroundResource(R.mipmap.icon_star1);
			}
		}
	}

	/**
	 * Rounds to the nearest pixel: 8 dp at density 2.0 gives 8 × 2 + 0.5 = 16.5, which truncates
	 * to 16.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@OnClick(R.id.btnFinish)
	public void comment(View view) {
		requestParams.clear();
		requestParams.put("clientId", TourismApplication.getInstance()
				.getSysUser().getId());
		requestParams.put("waiterId", travel.getWaiterId());
		requestParams.put("content", edittextComment.getText().toString()
				.trim());
		requestParams.put("travelId", travel.getId());
		// Without a rating no request is sent; the parameters filled above stay in the map until
		// the next request clears it.
		if (rbStars.getRating() <= 0) {
			ToastUtil.showToast(getBaseContext(), "请评分");
		} else {
			// Keeps the first character of the float's text, so 4.0 becomes "4"; this works
			// because ratings are whole and below 10.
			requestParams.put("score", String.valueOf(rbStars.getRating())
					.substring(0, 1));
			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.COMMENT_WRITER.getMethod(),
					requestParams, new ResultHandler() {
						@Override
						public void callBackForServerSuccess(String resultDesc) {
							ToastUtil.showToast(mContext, "评价成功");
							finish();
						}

						@Override
						protected void callBackForGetDataFailed(
								String resultDesc) {
						}

						@Override
						public void callBackForServerFailed(String resultDesc) {
						}
					});
		}

	}
}
