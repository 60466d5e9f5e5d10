package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's V2TIMValueCallback: the result of a call that gives a value. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
