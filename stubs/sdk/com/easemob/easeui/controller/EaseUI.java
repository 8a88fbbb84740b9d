package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.model.EaseNotifier;

/** Stand-in for the EaseUI library of the Easemob chat SDK 2.x: holds the app's chat settings and the new-message notifier. */
public class EaseUI {

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    private static final EaseUI instance = new EaseUI();

    private EaseSettingsProvider settingsProvider;
    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return instance;
    }

    /** Always succeeds, also when called again. */
    public boolean init(Context context) {
        return true;
    }

    public void setSettingsProvider(EaseSettingsProvider provider) {
        settingsProvider = provider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
