package com.tencent.qcloud.tim.uikit.config;

/** Stand-in for TUIKit's TUIKitConfigs: the kit's settings object handed to TUIKit.init (the stand-in reads none). */
public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }
}
