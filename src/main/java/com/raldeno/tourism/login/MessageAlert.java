/*
 * Settings screen with two switches, message sound and message vibration, for the chat UI. Each
 * switch is a pair of open and closed icons, one of them visible, and the visible icon is the
 * switch state. Each tap flips the icons and saves "true" or "false" in SharedPreferences under
 * SwitchOpenSound or SwitchOpenVibrate. initData restores the icons from those keys on create.
 * After every tap, setEaseUIProviders installs an EaseUI settings provider that reads the same
 * keys again for each message.
 */
package com.raldeno.tourism.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.raldeno.tourism.R;
import com.raldeno.tourism.base.ui.BaseActivity;
import com.raldeno.tourism.base.util.SharedPreferencesUtil;
import com.raldeno.tourism.tourism.TourismApplication;

/***
 * 消息提醒
 *
 */

public class MessageAlert extends BaseActivity {
    /**
     * EaseUI singleton, fetched in onCreate and used only to install the settings provider.
     */
    private EaseUI easeUI;
    @Bind(R.id.iv_switch_open_sound)
    ImageView ivSwitchOpenSound;
    @Bind(R.id.iv_switch_close_sound)
    ImageView ivSwitchCloseSound;
    @Bind(R.id.rl_switch_sound)
    RelativeLayout rlSwitchSound;
    @Bind(R.id.textview2)
    TextView textview2;
    @Bind(R.id.iv_switch_open_vibrate)
    ImageView ivSwitchOpenVibrate;
    @Bind(R.id.iv_switch_close_vibrate)
    ImageView ivSwitchCloseVibrate;
    @Bind(R.id.rl_switch_vibrate)
    RelativeLayout rlSwitchVibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lg_message_alert);
        // Binding needs the views created by setContentView, so it has to come after it.
        ButterKnife.bind(this);
        setCommonTitle("消息提醒");
        easeUI = EaseUI.getInstance();
        initData();
    }

    private void initData() {
        String switchOpenSound = SharedPreferencesUtil.get(this, "SwitchOpenSound");
        String switchOpenVibrate = SharedPreferencesUtil.get(this, "SwitchOpenVibrate");
        // Only the exact string "false" turns a switch off; a missing, empty or other value leaves
        // it on, which matches the provider's rule below.
        if (!TextUtils.isEmpty(switchOpenSound) && switchOpenSound.equals("false")) {
            ivSwitchOpenSound.setVisibility(View.INVISIBLE);
            ivSwitchCloseSound.setVisibility(View.VISIBLE);
        } else {
            ivSwitchOpenSound.setVisibility(View.VISIBLE);
            ivSwitchCloseSound.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(switchOpenVibrate) && switchOpenVibrate.equals("false")) {
            ivSwitchOpenVibrate.setVisibility(View.INVISIBLE);
            ivSwitchCloseVibrate.setVisibility(View.VISIBLE);
        } else {
            ivSwitchOpenVibrate.setVisibility(View.VISIBLE);
            ivSwitchCloseVibrate.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.rl_switch_sound)
    public void rlSwitchSound(View view) {
        //开关声音
        if (ivSwitchOpenSound.getVisibility() == View.VISIBLE) {
            ivSwitchOpenSound.setVisibility(View.INVISIBLE);
            ivSwitchCloseSound.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.save(this, "SwitchOpenSound", "false");
        } else {
            ivSwitchOpenSound.setVisibility(View.VISIBLE);
            ivSwitchCloseSound.setVisibility(View.INVISIBLE);
            SharedPreferencesUtil.save(this, "SwitchOpenSound", "true");
        }
        // The provider is installed only from the two tap handlers, so opening and leaving the
        // screen without a tap installs nothing.
        setEaseUIProviders();
    }

    @OnClick(R.id.rl_switch_vibrate)
    public void rlSwitchVibrate(View view) {
        if (ivSwitchOpenVibrate.getVisibility() == View.VISIBLE) {
            ivSwitchOpenVibrate.setVisibility(View.INVISIBLE);
            ivSwitchCloseVibrate.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.save(this, "SwitchOpenVibrate", "false");
        } else {
            ivSwitchOpenVibrate.setVisibility(View.VISIBLE);
            ivSwitchCloseVibrate.setVisibility(View.INVISIBLE);
            SharedPreferencesUtil.save(this, "SwitchOpenVibrate", "true");
        }
        setEaseUIProviders();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The provider keeps no copy of the switches. Each call reads the preference again through the
     * application context, so later taps take effect on the next message.
     */
    private void setEaseUIProviders() {

        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isSpeakerOpened() {
                return true;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                String value = SharedPreferencesUtil.get(TourismApplication.getInstance(), "SwitchOpenVibrate");
                // For example, a stored "false" returns false, while null, "" or "true" return
                // true.
                if (value == null || !value.equals("false")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                String value = SharedPreferencesUtil.get(TourismApplication.getInstance(), "SwitchOpenSound");
                if (value == null || !value.equals("false")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return true;
            }
        });
    }
}
