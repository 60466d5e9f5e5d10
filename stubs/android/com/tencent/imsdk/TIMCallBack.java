package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMCallBack (older IM API): the result of a call without a value. */
public interface TIMCallBack {
    void onSuccess();

    void onError(int code, String desc);
}
