package com.tencent.qcloud.tim.uikit.utils;

import com.blankj.utilcode.util.ToastUtils;

/** Stand-in for TUIKit's ToastUtil: hands on to utilcode's ToastUtils. */
public class ToastUtil {
    public static void toastLongMessage(String message) {
        ToastUtils.showLong((CharSequence) message);
    }

    public static void toastShortMessage(String message) {
        ToastUtils.showShort((CharSequence) message);
    }
}
