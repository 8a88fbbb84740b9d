/*
 * Shows the profile of the user held by TourismApplication.getSysUser and routes taps to related
 * screens. onCreateView inflates my_info, and findViewById binds each view and gives each tappable
 * view a listener that starts one activity. Every onResume runs initdata, which fetches the shared
 * ImageUtility and then calls setwaiter to fill the avatar, nick, gender icon, city and age. The
 * edit screen is started with request code 100. A RESULT_OK reply with data for that code
 * refreshes the same fields through setwaiter.
 */
package com.raldeno.tourism.main.bean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.image.ImageUtility;
import com.raldeno.tourism.base.ui.BaseFragment;
import com.raldeno.tourism.base.view.CircleImageView;
import com.raldeno.tourism.main.MyAimAddressActivity;
import com.raldeno.tourism.main.MyDetailActivity;
import com.raldeno.tourism.main.MyFootActivity;
import com.raldeno.tourism.main.MyIDActivity;
import com.raldeno.tourism.main.MySetActivity;
import com.raldeno.tourism.main.MyTourismOrderActivity;
import com.raldeno.tourism.main.MyWaiterActivity;
import com.raldeno.tourism.tourism.TourismApplication;
import com.raldeno.tourism.tourism.bean.Client;

public class MyFragment extends BaseFragment{
	private TextView txt_edit;
	private CircleImageView cicImgView_person;
	private TextView txt_age;
	private TextView txt_address;
	private TextView txt_sex;
	private TextView txt_leverl;
	private TextView txt_name;
	private TextView txt_order;
	private TextView txt_zhuji;
	private TextView txt_waiter;
	private TextView txt_aimaddress;
	private TextView txt_renzheng;
	private TextView txt_set;
	/**
	 * Null until initdata runs. setwaiter dereferences it, so setwaiter must not run before the
	 * first onResume.
	 */
	private ImageUtility imageUtility;
	/**
	 * Root view returned by onCreateView. findViewById looks up every child through it, so it must
	 * be inflated first.
	 */
	private View viWholeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses an inflater built from the application context instead of the one passed in.
		// attachToRoot is false because the fragment host adds the returned view itself.
		viWholeView = LayoutInflater.from(TourismApplication.getInstance()).inflate(
				R.layout.my_info, container, false);
		findViewById();
		return viWholeView;
	}
	@Override
	public void onResume() {
		// The refresh runs before super.onResume on every resume, so changes to the application's
		// user show when this screen returns to the front.
		initdata();
		super.onResume();
	}
	public void findViewById() {
		txt_edit = (TextView) viWholeView.findViewById(R.id.txt_comm_head_rght);
		cicImgView_person = (CircleImageView) viWholeView.findViewById(R.id.cicImgView_person);
		txt_age = (TextView) viWholeView.findViewById(R.id.txt_age);
		txt_address = (TextView) viWholeView.findViewById(R.id.txt_address);
		txt_sex = (TextView) viWholeView.findViewById(R.id.txt_sex);
		txt_leverl = (TextView) viWholeView.findViewById(R.id.txt_leverl);
		txt_name = (TextView) viWholeView.findViewById(R.id.txt_name);
		txt_order = (TextView) viWholeView.findViewById(R.id.txt_order);
		txt_zhuji = (TextView) viWholeView.findViewById(R.id.txt_zhuji);
		txt_waiter = (TextView) viWholeView.findViewById(R.id.txt_waiter);
		txt_aimaddress = (TextView) viWholeView.findViewById(R.id.txt_aimaddress);
		txt_renzheng = (TextView) viWholeView.findViewById(R.id.txt_renzheng);
		txt_set = (TextView) viWholeView.findViewById(R.id.txt_set);
		
		cicImgView_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show the user's avatar full size, loaded from its remote path
				Intent intent = new Intent(mContext, EaseShowBigImageActivity.class);
				String picture = TourismApplication.getInstance().getSysUser().getIcon();
			        intent.putExtra("remotepath", picture);
			    startActivity(intent);
				
			}
		});
		txt_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started through mContext with request code 100, the code onActivityResult checks
				// before refreshing.
				Intent intent = new Intent(mContext, MyDetailActivity.class);
				mContext.startActivityForResult(intent,100);
			}
		});
		txt_waiter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,  MyWaiterActivity.class);
				startActivity(intent);
			}
		});
		txt_aimaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,  MyAimAddressActivity.class);
				startActivity(intent);
			}
		});
		txt_renzheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,  MyIDActivity.class);
				startActivity(intent);
			}
		});
		txt_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,  MySetActivity.class);
				startActivity(intent);
			}
		});
		txt_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,  MyTourismOrderActivity.class);
				startActivity(intent);
			}
		});
		txt_zhuji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses getActivity() as the Intent context, where the other listeners use
				// mContext.
				Intent intent = new Intent(getActivity(), MyFootActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requires both a non-null data Intent and RESULT_OK. For example, backing out of the edit
		// screen yields RESULT_CANCELED and leaves the fields unchanged.
		if (data!=null&&resultCode==Activity.RESULT_OK) {
			if (requestCode==100) {
				setwaiter();
			}
		}
		// Called after the local handling, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void initdata() {
		// Must be set before setwaiter runs, because setwaiter passes the avatar through it.
		imageUtility=TourismApplication.getInstance().getImageUtility();
		 setwaiter();
	}
	
	public void setwaiter(){
		// Reads the user from the application on each call, so nothing is cached in this fragment.
		Client client=TourismApplication.getInstance().getSysUser();
		imageUtility.showImage(client.getIcon(), cicImgView_person);
		txt_name.setText(client.getNick());
		// A sex of "1" selects icon_gender2, and any other non-null value falls to icon_gender.
		// The icon is set as the TextView background, not as its text.
		if (client.getSex().equals("1")) {
			txt_sex.setBackgroundResource(R.mipmap.icon_gender2);
		}else{
			txt_sex.setBackgroundResource(R.mipmap.icon_gender);
		}
		txt_address.setText(client.getCityName());
		// Appends the unit to the age, so an age of 25 displays as 25岁.
		txt_age.setText(client.getAge()+"岁");
	}
}
