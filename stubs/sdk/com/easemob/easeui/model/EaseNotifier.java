package com.easemob.easeui.model;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

/** Stand-in for the EaseUI library of the Easemob chat SDK 2.x: new-message notifier; this device shows no notification, sound or vibration. */
public class EaseNotifier {

    /** Asks the settings provider whether the message may be notified; nothing is shown either way. */
    public void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider provider = EaseUI.getInstance().getSettingsProvider();
        if (provider != null) {
            provider.isMsgNotifyAllowed(message);
        }
    }
}
