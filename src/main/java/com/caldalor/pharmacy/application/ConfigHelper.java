package com.caldalor.pharmacy.application;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * The settings TUIKit is started with (DYApplication.initIMSDK).
 */
public class ConfigHelper {

    public TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }
}
