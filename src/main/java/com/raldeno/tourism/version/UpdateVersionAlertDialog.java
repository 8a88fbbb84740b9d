/*
 * Non-cancellable alert dialog built from the vs_updateversionalert layout with a title, a
 * progress bar and a cancel button. The constructor looks the views up and the getters hand them
 * to the caller, which fills in the text and progress and wires the button.
 */
package com.raldeno.tourism.version;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeno.tourism.R;

public class UpdateVersionAlertDialog extends Dialog {

	private TextView vTitle;
	private Button btnCancel;
	private Context context;
	private LinearLayout linAll;
	private ProgressBar mProgress;


	public TextView getvTitle() {
		return vTitle;
	}

	public void setvTitle(TextView vTitle) {
		this.vTitle = vTitle;
	}

	public ProgressBar getmProgress() {
		return mProgress;
	}

	public void setmProgress(ProgressBar mProgress) {
		this.mProgress = mProgress;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(Button btnCancel) {
		this.btnCancel = btnCancel;
	}

	public UpdateVersionAlertDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Must come before the findViewById calls below, which search this content view.
		setContentView(R.layout.vs_updateversionalert);
		// Neither outside touches nor cancel requests close it, so dismissing is left to code
		// holding the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setGravity(Gravity.CENTER);

		linAll = (LinearLayout)findViewById(R.id.linAll);
		vTitle = (TextView) findViewById(R.id.vTitle);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		setmProgress((ProgressBar) findViewById(R.id.progress));
        this.context = context;
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = linAll.getLayoutParams();
		// Sizes the root layout to 90% of the display width, e.g. 1080 px gives 972 px.
		params.width = (int)(width * 0.9);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, menu and home key-downs return false without reaching Dialog's own handling, while
		// other keys fall through to it.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return false;
			case KeyEvent.KEYCODE_MENU:
				return false;
			case KeyEvent.KEYCODE_HOME:
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
