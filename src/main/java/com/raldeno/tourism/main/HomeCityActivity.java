/*
 * Shows a destination screen. onCreate sets the home_city layout and runs the base setup. initdata
 * then titles the screen with the intent's "name" extra, and toggleFragment places a
 * HomeCityFragment for that destination in R.id.content_frame, creating one only when none is
 * already there.
 */
package com.raldeno.tourism.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.ui.BaseFragmentActivity;

//目的地
public class HomeCityActivity extends BaseFragmentActivity {

	private HomeCityFragment homeCityFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views, including content_frame, already
		// exist while the base class's onCreate runs.
		setContentView(R.layout.home_city);
		super.onCreate(savedInstanceState);
		findViewById();
		initdata();
	}

	public void findViewById() {
	}

	public void initdata() {
		setCommonTitle(mIntent.getStringExtra("name"));
		toggleFragment();
	}
	
	public void toggleFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// A fragment that the system restored into R.id.content_frame is kept; otherwise a new one
		// is added, built from the intent's "id" and "name" extras.
		homeCityFragment = (HomeCityFragment) fm.findFragmentById(R.id.content_frame);
		if (homeCityFragment != null) {
			return;
		}
		FragmentTransaction transaction = fm.beginTransaction();
		homeCityFragment = new HomeCityFragment(mIntent.getStringExtra("id"),mIntent.getStringExtra("name"));
		transaction.add(R.id.content_frame, homeCityFragment);
		// commit() is asynchronous, so the fragment is attached once the transaction executes
		// rather than immediately at this call.
		transaction.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
	
	
}
