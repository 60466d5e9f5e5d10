/*
 * Outer envelope with its own code and msg, nesting a raw BaseResp as payload.
 */
package com.caldalor.pharmacy.model;

public class BaseRespNew<T> {
    public int code;
    public String msg;
    public BaseResp payload;
}
