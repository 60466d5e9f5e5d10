/*
 * Retrofit interface in which each method posts to its path relative to the base URL of whichever
 * Retrofit instance creates it. Each returns a cold RxJava Observable, so nothing is sent until
 * something subscribes. Methods taking a Map send it as the request body through that instance's
 * converter, and methods without one send no body of their own. Replies come wrapped in BaseResp,
 * and every method except get_bh_reason leaves the payload as Object, so callers convert it
 * themselves; get_bh_reason expects an array of strings.
 */
package com.caldalor.pharmacy.net;

import com.caldalor.pharmacy.model.BaseResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiMF {

    /**
     * The check-in and audit calls all take an untyped Map, so field names and value types are not
     * checked at compile time.
     */
    @POST("api_app/api_check_in/records")
    Observable<BaseResp<Object>>get_cf_list(@Body Map map);

    @POST("api_app/api_check_in/details")
    Observable<BaseResp<Object>>get_cf_details(@Body Map map);

    //审方提交
    @POST("api_app/api_audit/pres_exam")
    Observable<BaseResp<Object>>do_sf_post(@Body Map map);

    @POST("api_app/api_audit/get_details")
    Observable<BaseResp<Object>>get_sf_details(@Body Map map);

    @POST("api_app/api_audit/get_list")
    Observable<BaseResp<Object>>get_sf_list(@Body Map map);

    @POST("api_app/api_check_in/file_data_details")
    Observable<BaseResp<Object>>get_pdf_details(@Body Map map);

    //退出登录
    @POST("api_app/api_account/logout")
    Observable<BaseResp<Object>> do_logout();

    //获取驳回原因
    @POST("api_app/api_system/get_phar_reject_words")
    Observable<BaseResp<String[]>> get_bh_reason();

    //门店认证初始化信息
    @POST("api_app/api_tenant/tenant_cert_init")
    Observable<BaseResp<Object>> get_mdrz_info();

    //提交门店认证
    @POST("api_app/api_tenant/tenant_cert_apply")
    Observable<BaseResp<Object>> save_mdrz(@Body Map map);

    //个人中心

    @POST("api_app/api_account/personal_center")
    Observable<BaseResp<Object>>get_me_center();

    //修改个人信息

    @POST("api_app/api_account/update_personal_info")
    Observable<BaseResp<Object>>up_my_info(@Body Map map);

    //获取二维码
    @POST("api_app/api_account/personal_qrcode")
    @Headers({"Content-Type: application/json"})
    Observable<BaseResp<Object>> get_mf_qr();
    //获取验证码
    @POST("api_app/api_account/send_sms_code")
    Observable<BaseResp<Object>> get_sms_code_mf(@Body Map map);


    //添加账号
    @POST("api_app/api_account/append_account")
    Observable<BaseResp<Object>> add_zh_mf(@Body Map map);

    //账号注销
    @POST("api_app/api_account/account_cancellation")
    Observable<BaseResp<Object>>mf_account_del();

    @POST("api_app/api_message/count")
    Observable<BaseResp<Object>>get_unread_mf();

    /**
     * As with upload_image, the image data travels inside the Map body; no multipart annotation is
     * used.
     */
    @POST("api_app/api_system/signature_img")
    Observable<BaseResp<Object>>up_sign_img(@Body Map map);

    @POST("api_app/api_system/init_free_city")
    Observable<BaseResp<Object>>get_free_city();

    /**
     * Takes a Map body, unlike get_free_city, which sends none.
     */
    @POST("api_app/api_system/init_area")
    Observable<BaseResp<Object>>get_free_area(@Body Map map);

    @POST("api_app/api_account/personal_info")
    Observable<BaseResp<Object>>get_my_info();

    @POST("api_app/api_message/list")
    Observable<BaseResp<Object>>get_msgs_mf(@Body Map map);


    @POST("api_app/api_system/upload_image")
    Observable<BaseResp<Object>>upload_image(@Body Map map);

    //上传token

    @POST("api_app/api_message/set_token")
    Observable<BaseResp<Object>>get_wm_token(@Body Map map);

}
