package com.caldalor.pharmacy.util;

import com.caldalor.pharmacy.model.BaseResp;

/**
 * Responses kept in memory for screens that reuse them. app_zy_init_param holds the reply of
 * Api.zy_init_param (Chinese-medicine picker settings); while it is null the readers fall back to
 * their built-in lists.
 */
public class JsonSaveUtil {
    public static BaseResp<Object> app_zy_init_param;
}
