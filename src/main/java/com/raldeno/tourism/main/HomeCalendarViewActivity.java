/*
 * Shows a read-only calendar running from today's midnight to 50 years ahead, with the dates from
 * the "list" extra selected. Each string is turned into a Date by CommonUtil.transTimeToDate;
 * dates before today and exact duplicates are dropped, and a toast appears when none remain.
 */
package com.raldeno.tourism.main;

import android.os.Bundle;

import com.raldeno.tourism.R;
import com.raldeno.tourism.base.ui.BaseFragmentActivity;
import com.raldeno.tourism.base.util.CommonUtil;
import com.raldeno.tourism.base.util.ToastUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class HomeCalendarViewActivity extends BaseFragmentActivity  {

	private CalendarPickerView calendarView;
	/**
	 * Read from the "list" extra; initCalendar calls size() on it, so the extra must be present.
	 */
	private ArrayList<String> info;  
	public enum REFRESH {
		REFRESH_INIT
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_calendarview);
		super.onCreate(savedInstanceState);
		setCommonTitle("\u884c\u7a0b\u5b89\u6392");
		findViewById();
		initdata();
	}

	public void findViewById() {
		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
	}

	public void initdata() {
		info = mIntent.getStringArrayListExtra("list");
		initCalendar();
	}

	public void initCalendar() {

		Calendar rangeEnd = Calendar.getInstance();
		// The selectable range ends 50 years from the current moment.
		rangeEnd.add(Calendar.YEAR, 50);

		Calendar today = Calendar.getInstance();
		// The range given to init starts at today's midnight, so today's dates are kept.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		
		ArrayList<Date> dates = new ArrayList<Date>();
		int size = info.size();
		if (size > 0) {
			for (int i = 0; i < info.size(); i++) {
				// transTimeToDate must return a Date here, since before() is called on the result.
				Date date = CommonUtil.transTimeToDate(info.get(i));
				// Dates before today are skipped, since they fall outside the range passed to init.
				// Duplicates are dropped only when the times are exactly equal.
				if (date.before(today.getTime())) {
					continue;
				}
				if (!dates.contains(date))
					dates.add(date);
			}
		} 
		if(dates.size() == 0){
			ToastUtil.showToast(mContext, "\u8be5\u5bfc\u6e38\u6682\u65f6\u6ca1\u6709\u5b89\u6392");
		}
		// An empty decorator list leaves every cell with its default look.
		calendarView.setDecorators(Collections.<CalendarCellDecorator> emptyList());
		// MULTIPLE mode lets several dates be shown as selected at once, and displayOnly stops the
		// user from changing them.
		calendarView.init(today.getTime(), rangeEnd.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(dates).displayOnly();

	}
	
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

}
