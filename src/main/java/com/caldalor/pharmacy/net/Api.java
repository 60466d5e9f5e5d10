/*
 * Declares the HTTP client contract for the app's backend as one Retrofit service interface. Each
 * method pairs a path, relative to the base URL the Retrofit instance is built with, with
 * annotated parameters that become form fields, query parameters or a JSON body. Most methods are
 * form-encoded POSTs that return an RxJava Observable of BaseResp around a typed or untyped
 * payload. The interface holds no state, and the methods do not call each other. Each request goes
 * out only when its Observable is subscribed, so any order between calls, such as fetching a token
 * and passing it to a later call, is left to the callers.
 */
package com.caldalor.pharmacy.net;

import com.caldalor.pharmacy.adapter.bean.SmartHelpSymp;
import com.caldalor.pharmacy.faceverify.GetFaceId;
import com.caldalor.pharmacy.model.AddrItem;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.ChatBean;
import com.caldalor.pharmacy.model.DoctorAdviceBean;
import com.caldalor.pharmacy.model.DoctorInfoBean;
import com.caldalor.pharmacy.model.DoctorResp;
import com.caldalor.pharmacy.model.DoctorSFItem;
import com.caldalor.pharmacy.model.DzcfBean;
import com.caldalor.pharmacy.model.ExcessiveDrugResult;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.GetIllnessesResp;
import com.caldalor.pharmacy.model.IncomeItem;
import com.caldalor.pharmacy.model.LoginGetCodeResp;
import com.caldalor.pharmacy.model.MedicinalForPlcItem;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.MedicinalTemplateBean;
import com.caldalor.pharmacy.model.MedicinalTemplateListBean;
import com.caldalor.pharmacy.model.MyEvaluationBean;
import com.caldalor.pharmacy.model.NewDrugReviewBean;
import com.caldalor.pharmacy.model.PatientItem;
import com.caldalor.pharmacy.model.PauseShenFangUsable;
import com.caldalor.pharmacy.model.PlanBResp;
import com.caldalor.pharmacy.model.PlanHistoryItem;
import com.caldalor.pharmacy.model.PresStatusBean;
import com.caldalor.pharmacy.model.QFdataBean;
import com.caldalor.pharmacy.model.RefundInitBean;
import com.caldalor.pharmacy.model.Ticket;
import com.caldalor.pharmacy.model.TplDetailForUpdateResp;
import com.caldalor.pharmacy.model.TplItem;
import com.caldalor.pharmacy.model.WeiGuiTipBean;
import com.caldalor.pharmacy.model.XiYaoPharBean;
import com.caldalor.pharmacy.model.ZzfChuFangItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations alone. A new endpoint is
 * therefore just a signature whose annotations fully describe its path, encoding and parameters.
 * Almost every parameter is a String, so the compiler cannot catch swapped arguments: argument
 * position at the call site is the only thing tying a value to its field name.
 */
public interface Api {

    /**************************************登录注册********************************************************/
    //登录
    @FormUrlEncoded
    @POST("api_app/api_login/clerk_login")
    Observable<BaseResp<Object>> login(@Field("client_model") String client_model, @Field("client_system_version") String client_system_version, @Field("tel") String tel,
                                                         @Field("sms_code") String sms_code, @Field("password") String password, @Field("phone_id") String phone_id, @Field("from_app") String from_app,
                                       @Field("tx_token") String tx_token, @Field("ver") String ver);



    //获取验证码
    @FormUrlEncoded
    @POST("api_app/api_login/send_sms_code")
    Observable<LoginGetCodeResp> getCode(@Field("tel") String tel, @Field("source_form") String source_form);

    //注册
    @FormUrlEncoded
    @POST("api_app/api_login/register_phar")
    Observable<BaseResp<Object>> register_phar(@Field("tel") String tel, @Field("sms_code") String sms_code, @Field("from_app") String from_app,
                                             @Field("phone_id") String phone_id);
    //修改密码
    @FormUrlEncoded
    @POST("api_app/api_login/change_password")
    Observable<BaseResp<Object>> change_password(@Field("account") String account, @Field("password") String password, @Field("new_password")String new_password,
                                                 @Field("client_model") String client_model, @Field("send_wss") String send_wss);

    //重置用户名/密码短信验证
    @FormUrlEncoded
    @POST("api_app/api_login/init_username")
    Observable<BaseResp<Object>> resetting_init_username(@Field("operator_id") String operator_id, @Field("client") String client,  @Field("mobile") String mobile);

    //重置用户名/密码
    @FormUrlEncoded
    @POST("api_app/api_login/resetting_username_password")
    Observable<BaseResp<Object>> resetting_username_password(@Field("operator_id") String operator_id, @Field("client") String client,  @Field("token") String token, @Field("mobile") String mobile);

    //发送简单短信验证码
    @FormUrlEncoded
    @POST("api_app/api_login/send_simple_sms_code")
    Observable<BaseResp<Object>> get_simple_sms_code(@Field("tel") String tel);

    //发送公告已读
    @FormUrlEncoded
    @POST("api_app/api_login/read_notice")
    Observable<BaseResp<Object>> do_notice_read(@Field("operator_id") String operator_id, @Field("notice_id") String notice_id);

    /**********************************分账**************************************************************/
    //个人--分账收入
    @FormUrlEncoded
    @POST("api_app/api_settle/refund_list_lk")
    Observable<BaseResp<List<IncomeItem>>> get_income_details_new(@Field("doctor_id") String doctor_id, @Field("month") String month,
                                                          @Field("page") int page, @Field("limit") int limit);
    /*******************************************处方审方******************************************************************/
    //签名接口
    @FormUrlEncoded
    @POST("api_clerk/get_sign_str")
    Observable<BaseResp<Object>> get_sign_str(@Field("sign_data") String sign_data);

    //获取审方列表
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_examine_pres_list_init")
    Observable<BaseResp<List<DoctorSFItem>>> getDocSFList(@Field("tenant_id") String tenant_id, @Field("doc_id") String doc_id,
                                                          @Field("keywords") String keywords, @Field("date_range") String date_range,
                                                          @Field("status") String status, @Field("page") int page, @Field("limit") int limit);

    //获取审方列表状态
    @FormUrlEncoded
    @POST("api_app/api_records_check/examine_pres_status_list")
    Observable<BaseResp<List<PresStatusBean>>> examine_pres_status_list(@Field("doc_id") String doc_id);

    //处方审核详情
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_examine_pres_detail")
    Observable<BaseResp<Object>> get_docsf_detail(@Field("check_in_id") String check_in_id, @Field("pres_id") String pres_id, @Field("pres_type") String pres_type);

    //医生审方结果保存
    @FormUrlEncoded
    @POST("api_app/api_records_check/doc_examine_pres_result_save")
    Observable<BaseResp<Object>> doctor_sf_presi(@Field("pres_id") String pres_id, @Field("tenant_id") String tenant_id,
                                                 @Field("type") String type, @Field("result_number") int result_number, @Field("doc_id") String doc_id, @Field("diagnosis_agg") String diagnosis_agg,
                                                 @Field("drug_mx_agg") String drug_mx_agg, @Field("reason") String reason,@Field("long_cf_notice") String long_cf_notice, @Field("qty") String qty,
                                                 @Field("usage") String usage, @Field("frequency") String frequency, @Field("qty_usage") String qty_usage);

    //药师审方
    @FormUrlEncoded
    @POST("api_app/api_records_check/phar_exmaine_pres_save_second")
    Observable<BaseResp<Object>> yaoshi_sf_presi(@Field("pres_id") String pres_id, @Field("type") String type,
                                                 @Field("doc_id") String doc_id, @Field("result_number") int result_number,
                                                 @Field("reason") String reason, @Field("btn_word") String btn_word,
                                                 @Field("action_settings") String action_settings, @Field("tenant_id") String tenant_id);


    //医生拒绝处方
    @FormUrlEncoded
    @POST("api_app/api_records_check/doctor_refuse_lk")
    Observable<BaseResp<Object>> doctor_refuse_lk(@Field("reason") String reason, @Field("cf_id") String cf_id);

    //作废处方
    @FormUrlEncoded
    @POST("api_app/api_case/do_void_pres")
    Observable<BaseResp<Object>> do_void_pres(@Field("pres_id") String pres_id, @Field("pres_type") String pres_type, @Field("doc_id") String doc_id);


    /*********************************记录审方**************************************************************/
    //记录审方列表
    @FormUrlEncoded
    @POST("api_app/api_records_check/check_records_list_lk")
    Observable<BaseResp<Object>> check_records_list_lk(@Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id,
                                                       @Field("med_type") String med_type, @Field("date") String date, @Field("keywords") String keywords,
                                                       @Field("status") String status, @Field("order") String order, @Field("page") int page, @Field("limit") int limit);

    //记录审方初始化
    @FormUrlEncoded
    @POST("api_app/api_records_check/check_records_info_init_lk")
    Observable<Object> check_records_info_init_lk(@Field("check_in_id") String check_in_id, @Field("his_records_id") String his_records_id,
                                                            @Field("med_type") String med_type, @Field("tenant_id") String tenant_id,
                                                            @Field("doctor_id") String doctor_id, @Field("cf_id") String cf_id,
                                                            @Field("is_auto_next") String is_auto_next);

    //记录审方保存
    @FormUrlEncoded
    @POST("api_app/api_records_check/check_records_save_lk")
    Observable<BaseResp<Object>> check_records_save_lk(@Field("doctor_id_lk") String doctor_id_lk, @Field("tenant_id") String tenant_id,
                                                       @Field("his_records_id") String his_records_id, @Field("check_in_id") String check_in_id,
                                                       @Field("status") String status, @Field("med_type") String med_type,
                                                       @Field("reson") String reson, @Field("cf_id") String cf_id);

    //审核之后处方状态修改
    @FormUrlEncoded
    @POST("api_app/api_records_check/edit_pres_status")
    Observable<BaseResp<Object>> del_dzcf(@Field("pres_id") String pres_id, @Field("type") String type);

    /********************************个人信息********************************************************************************/
    //获取省列表
    @POST("api_app/api_system/get_provinces")
    Observable<BaseResp<List<AddrItem>>> getProvinces();

    //通过省id获取系统中市列表
    @FormUrlEncoded
    @POST("api_app/api_system/get_citys")
    Observable<BaseResp<List<com.caldalor.pharmacy.model.AddrItem>>> getCitys(@Field("province_id") String province_id);

    //通过市id获取系统中区列表
    @FormUrlEncoded
    @POST("api_app/api_system/get_areas")
    Observable<BaseResp<List<com.caldalor.pharmacy.model.AddrItem>>> getAreas(@Field("city_id") String city_id);
    //初始化首页数据
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_in_list_init_lk")
    Observable<BaseResp<Object>> get_check_in_type(@Field("from") String from);
    //统计未审方数量
    @FormUrlEncoded
    @POST("api_app/api_paper/api_statistics/pending_cf_count")
    Observable<BaseResp<Object>> pending_cf_count(@Field("doctor_id") String doctor_id);

    @POST("api_app/api_system/get_fixed_config")
    Observable<BaseResp<Object>> get_fixed_config();//信息维护-固定配置

    /**
     * Sends the four values as form fields in the order they are declared. Retrofit leaves a null
     * argument out of the body instead of sending it empty, so the server sees that field as
     * missing. Any token in the reply sits inside the untyped payload and has to be extracted by
     * the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_wss/token") //获取wss token
    Observable<BaseResp<Object>> get_token_wm(@Field("client_id") String client_id, @Field("uid") String uid,
                                              @Field("user_type") String user_type, @Field("terminal") String terminal);


    @FormUrlEncoded
    @POST("api_app/api_check_in/get_check_in_initialize_lk")//查询首页初始化信息
    Observable<BaseResp<Object>> loadInitialize(@Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id,
                                                @Field("check_in_id") String check_in_id);

    /**
     * The upload travels as one text form field, not a multipart part. The caller must serialize
     * the content into a String first, and form encoding percent-escapes it, which can enlarge the
     * body considerably for big payloads.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/upload_txt_lk")
    Observable<BaseResp<Object>> upload_txt_lk(@Field("file") String file);

    /**
     * Takes two fields. A null phone_id still lets the request go out, just without that field,
     * because Retrofit drops null field values.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/init_settings")
    Observable<BaseResp<Object>> init_settings(@Field("phone_id") String phone_id, @Field("from_client") String from_client);//初始化配置

    /**
     * meds and qty are sent as single strings. Any list of medicines must therefore be flattened
     * into one value by the caller before this call; the interface itself does no structuring.
     * p_tenant_id is declared last, so call sites must supply it after globally_unique_identifier.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/all_phar_meds_info_lk")
    Observable<BaseResp<Object>> get_all_phartent(@Field("tenant_id") String tenant_id, @Field("meds") String meds,
                                                  @Field("ill_id") String ill_id, @Field("qty") String qty, @Field("globally_unique_identifier") String globally_unique_identifier,
                                                  @Field("p_tenant_id") String p_tenant_id);

    /**
     * One check_in_id field. The result is untyped, so the caller decides how to read any data
     * beyond the BaseResp wrapper.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/send_message_to_app_doctor_lk")
    Observable<BaseResp<Object>> send_message_to_app_doctor_lk(@Field("check_in_id") String check_in_id);

    /**
     * The person, check-in and customer id trio here is also sent by get_doctor_check_info_lk,
     * which lacks ill_id and posts to a different path.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_check_in_info_lk")
    Observable<BaseResp<Object>> get_check_in_info_lk(@Field("person_id") String person_id, @Field("check_in_id") String check_in_id,
                                                      @Field("customer_id") String customer_id, @Field("ill_id") String ill_id);

    /**
     * check_arr is a single string field, so the caller must encode its collection into one value.
     * Unlike most neighbours, the payload is typed as WeiGuiTipBean, so the response converter
     * maps the data straight into that class and a shape mismatch surfaces as a conversion error.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_med_fwc")
    Observable<BaseResp<WeiGuiTipBean>> check_med_fwc(@Field("check_arr") String check_arr);//违规处方提示窗

    /**
     * Uses the same path as getTplList further down. This variant sends only doctor_id and leaves
     * the payload untyped. getTplList also sends tenant, paging and keyword fields, and its result
     * is typed as a list of TplItem.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_tpl_list")
    Observable<BaseResp<Object>> get_tpl_list(@Field("doctor_id") String doctor_id);//获取模板列表


    /**
     * A single field, with the result left untyped for the caller to unpack.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/get_cf_pdf")
    Observable<BaseResp<Object>> get_cf_pdf(@Field("check_in_id") String check_in_id);//获取处方清单


    /**
     * Sends tenant_id and tel in that order. Retrofit drops null values, so a null tel is not sent
     * at all.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/load_patient")
    Observable<BaseResp<Object>> load_patient(@Field("tenant_id") String tenant_id, @Field("tel") String tel);//联想查询患者信息


    /**
     * Typed as a list of XiYaoPharBean, the same payload type as all_xy_phar_meds_info. That
     * method posts to a different path and adds p_tenant_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_xy_phar_tenant_list")
    Observable<BaseResp<List<XiYaoPharBean>>> get_xy_phar_tenant_list(@Field("tenant_id") String tenant_id, @Field("meds") String meds,
                                                                      @Field("ill_id") String ill_id);




    /**
     * zycf and xycf are passed as pre-serialized strings next to tenant_id. Either may be null, in
     * which case Retrofit omits that field instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/get_all_meds_price_lk")
    Observable<BaseResp<Object>> get_all_meds_price_lk(@Field("zycf") String zycf, @Field("xycf") String xycf,
                                                       @Field("tenant_id") String tenant_id);

    /**
     * Has no parameters and no form encoding, so the POST carries no form fields.
     */
    @POST("api_app/api_system/get_suggest_qrcode")
    Observable<BaseResp<Object>> get_suggest_qrcode();


    /**
     * One check_in_id field with an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/refund_apply_info_lk")
    Observable<BaseResp<Object>> get_refund_reason(@Field("check_in_id") String check_in_id);//退款申请信息




    /**
     * Sends tenant_id, py and under_tenant_id. The result is untyped, unlike search_zy, which
     * takes the same three inputs in a different order and returns typed MedicinalItem entries.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/xy_py_meds_bar_code_list")
    Observable<BaseResp<Object>> get_69_med_list(@Field("tenant_id") String tenant_id, @Field("py") String py,
                                                 @Field("under_tenant_id") String under_tenant_id);


    @FormUrlEncoded
    @POST("api_app/chat_pro/api_chat/get_doctor_info")
    Observable<BaseResp<Object>> get_yz_doctor_info(@Field("check_in_id") String check_in_id);//获取医生信息

    /**
     * Sends the id under the camel-case field checkInId and returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_reply/complete_msg_doctor")
    Observable<BaseResp<Object>> get_yz_complete_msg_doctor(@Field("checkInId") String checkInId);//发送完成问诊

    /**
     * Same signature as the previous method; only the path differs. Choosing the wrong one
     * compiles fine but posts to the other endpoint.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_reply/complete_msg_patient")
    Observable<BaseResp<Object>> get_yz_complete_msg_patient(@Field("checkInId") String checkInId);//发送完成问诊

    /**
     * One camel-case checkInId field and an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_reply/reject_chat")
    Observable<BaseResp<Object>> get_yz_reject_chat(@Field("checkInId") String checkInId);//关闭当前问诊

    /**
     * Identical in shape to its neighbours. The path alone decides which server action runs.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_reply/trans_im")
    Observable<BaseResp<Object>> get_yz_trans_im(@Field("checkInId") String checkInId);//视频改图文

    /**
     * Pairs with the previous method through the same checkInId field; only the path segment after
     * api_reply differs.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_reply/trans_video")
    Observable<BaseResp<Object>> get_yz_trans_video(@Field("checkInId") String checkInId);//图文改视频

    /**
     * Three fields, with quesNo kept in camel case like checkInId. content is sent as plain text
     * and percent-encoded by the form body.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_reply/get_ques")
    Observable<BaseResp<Object>> get_yz_im_ques(@Field("checkInId") String checkInId, @Field("content") String content,
                                                @Field("quesNo") String quesNo);//模板消息

    /**
     * Switches back to the snake-case check_in_id field, matching the first method in this group.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_chat/get_patient_info_msg")
    Observable<BaseResp<Object>> get_yz_im_patient_info_msg(@Field("check_in_id") String check_in_id);//获取患者基本信息

    /**
     * Single checkInId field; the reply is left untyped.
     */
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_reply/get_cf_result")
    Observable<BaseResp<Object>> get_yz_cf_result(@Field("checkInId") String checkInId);//发送处方


    /**
     * sign, tenant_id and operator_id are sent together. The interface neither computes nor checks
     * sign; callers must supply a value the server accepts.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_center_tenant")
    Observable<BaseResp<Object>> get_center_tenant(@Field("sign") String sign, @Field("tenant_id") String tenant_id, @Field("operator_id") String operator_id);

    /**
     * Two fields. The first is named phar_tenant_id rather than tenant_id, so it is not
     * interchangeable with the other tenant lookups.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_center_tenant_package_spac")
    Observable<BaseResp<Object>> get_center_tenant_package_spac(@Field("phar_tenant_id") String phar_tenant_id, @Field("operator_id") String operator_id);

    /**
     * Same person, check-in and customer trio as get_check_in_info_lk but without ill_id and on a
     * different path.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_doctor_check_info_lk")
    Observable<BaseResp<Object>> get_doctor_check_info_lk(@Field("person_id") String person_id, @Field("check_in_id") String check_in_id,
                                                          @Field("customer_id") String customer_id);

    //分账-提现初始化
    @POST("api_app/api_settle/refund_list_init")
    Observable<BaseResp<RefundInitBean>> refund_list_init();

    /**
     * Returns a raw BaseResp with no type argument. Any payload the caller reads is therefore
     * unchecked by generics and needs a cast.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/edit_personal_advice")
    Observable<BaseResp> edit_personal_advice(@Field("operator_id") String operator_id, @Field("setting_value") String setting_value);//保存个人的用药建议


    /**
     * Reads back, as a typed list of DoctorAdviceBean, per operator_id, the data that
     * edit_personal_advice saves through setting_value.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/get_personal_advice")
    Observable<BaseResp<List<DoctorAdviceBean>>> get_personal_advice(@Field("operator_id") String operator_id);//获取个人的用药建议列表


    /**
     * Twelve string fields. details is one string, so a template's line items must be serialized
     * by the caller. Any null argument, such as an absent mb_id, is left out of the body entirely.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/save_his_sys_zycf")
    Observable<BaseResp<Object>> save_his_sys_zycf(@Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id,
                                                   @Field("mb_name") String mb_name, @Field("mb_symps") String mb_symps,
                                                   @Field("usage") String usage, @Field("frequency") String frequency,
                                                   @Field("qty_usage") String qty_usage, @Field("mb_id") String mb_id,
                                                   @Field("type") String type, @Field("source") String source, @Field("advice") String advice,
                                                   @Field("details") String details);//保存中药处方模板
    //注销账号
    @FormUrlEncoded
    @POST("api_app/api_doctors/cancel_account")
    Observable<BaseResp> cancel_account(@Field("doctor_id") String doctor_id, @Field("operator_id") String operator_id);
    //上传签名
    @FormUrlEncoded
    @POST("api_app/api_mine/dy_upload_digital_sign")
    Observable<BaseResp<Object>> dy_upload_digital_sign(@Field("doctor_id") String doctor_id,@Field("digital_sign") String digital_sign);
    //获取医生签名
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doc_digital_sign")
    Observable<BaseResp> get_doc_digital_sign(@Field("doctor_id") String doctor_id);
    //获取我的评价
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doc_evaluate")
    Observable<BaseResp<List<MyEvaluationBean>>> get_doc_evaluate(@Field("doctor_id") String doctor_id);
    //医生列表
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doctor_list_second")
    Observable<BaseResp<List<DoctorInfoBean>>> get_wzdoctor_list(@Field("p_tenant_id") String p_tenant_id,
        @Field("tenant_id") String tenant_id, @Field("page") int page, @Field("limit") int limit);
    //修改医生类型
    @FormUrlEncoded
    @POST("api_app/api_mine/update_doc_type")
    Observable<BaseResp<Object>> update_doc_type(@Field("doctor_id") String doctor_id,
                                                         @Field("doc_type") String doc_type);

    /**
     * One tenant_id field with an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/get_tenant_qualifications")
    Observable<BaseResp<Object>> get_hlw_yys(@Field("tenant_id") String tenant_id);

    //红点已读
    @FormUrlEncoded
    @POST("api_app/api_mine/read_red_dot")
    Observable<BaseResp<Object>> read_red_dot(@Field("operator_id") String operator_id);

    //完善资料初始化
    @FormUrlEncoded
    @POST("api_app/api_mine/phar_perfection_init")
    Observable<BaseResp<Object>> get_ws_zl_info(@Field("doctor_id") String doctor_id);

    //完善资料保存
    @FormUrlEncoded
    @POST("api_app/api_mine/phar_modify_perfection_audit")
    Observable<BaseResp<Object>> save_ws_zl(@Field("doctor_id") String doctor_id,
                                            @Field("phar_cert_img_second_1") String phar_cert_img_second_1,
                                            @Field("phar_cert_img_second_2") String phar_cert_img_second_2,
                                            @Field("phar_cert_img_1") String phar_cert_img_1,
                                            @Field("phar_cert_img_2") String phar_cert_img_2,
                                            @Field("phar_register_img") String phar_register_img,
                                            @Field("id_card_img_pos") String id_card_img_pos,
                                            @Field("id_card_img_back") String id_card_img_back,
                                            @Field("true_name") String true_name,
                                            @Field("sex") String sex,
                                            @Field("id_card") String id_card,
                                            @Field("address") String address,
                                            @Field("tel") String tel,
                                            @Field("digital_sign") String digital_sign,
                                            @Field("modify_fields") String modify_fields);
    //完善资料驳回
    @FormUrlEncoded
    @POST("api_app/api_mine/phar_perfection_reject")
    Observable<BaseResp<Object>> do_perfection_reject(@Field("doctor_id") String doctor_id);
    //生成二维码
    @FormUrlEncoded
    @POST("api_app/api_mine/generate_internet_qrcode")
    Observable<BaseResp<Object>> getWXQrCode(@Field("tenant_id") String tenant_id, @Field("operator_id") String operator_id);
    //认证医生
    @FormUrlEncoded
    @POST("api_app/api_doctors/attestation_doctors")
    Observable<BaseResp<Object>> get_attestation_doctors(@Field("doctors_id") String doctors_id);
    //轮播图列表
    @FormUrlEncoded
    @POST("api_app/api_his_sys/personal_banner_list")
    Observable<BaseResp<Object>> get_banner_list(@Field("operating_system") String operating_system,
                                                 @Field("software_client") String software_client,
                                                 @Field("operator_id") String operator_id);
    //轮播图点击
    @FormUrlEncoded
    @POST("api_app/api_his_sys/hits_banner")
    Observable<BaseResp<Object>> banner_click(@Field("operating_system") String operating_system,
                                              @Field("software_client") String software_client,
                                              @Field("operator_id") String operator_id,
                                              @Field("banner_id") String banner_id);
    //公告列表
    @FormUrlEncoded
    @POST("api_app/api_login/init_notice_list")
    Observable<BaseResp<Object>> get_notice_up_or_gg(@Field("operator_id") String operator_id,
                                                     @Field("login_client") String login_client);
    //公告跑马灯
    @FormUrlEncoded
    @POST("api_app/api_login/init_notice_marquee")
    Observable<BaseResp<Object>> get_notice_pmd(@Field("operator_id") String operator_id,
                                                @Field("login_client") String login_client);

    //患者列表
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_list_lk")
    Observable<BaseResp<List<PatientItem>>> getPatientList(@Field("doctor_id") String doctor_id, @Field("keywords") String keywords,
                                                           @Field("page") int page, @Field("limit") int limit);



    /**
     * One person_id field with an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/get_person_guardian")
    Observable<BaseResp<Object>> get_person_jhr(@Field("person_id") String person_id);


    //问诊相关
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_check_in_list")
    Observable<BaseResp<PlanBResp>> getPlanBList(@Field("doctor_id") String doctor_id, @Field("status") String status,
                                                 @Field("keywords") String keywords, @Field("date") String date,
                                                 @Field("page") int page, @Field("limit") int limit);
    //拍照处方列表
    @FormUrlEncoded
    @POST("api_app/api_check_in/photograph_prescription_list")
    Observable<BaseResp<List<PlanHistoryItem>>> getPlanHistoryList(@Field("doctor_id") String doctor_id, @Field("page") int page,
                                                                   @Field("limit") int limit);
    //拍照处方详情
    @FormUrlEncoded
    @POST("api_app/api_check_in/photograph_prescription_info")
    Observable<BaseResp<Object>> get_photograph_prescription_info(@Field("id") String id);

    //导入处方
    //doctor_id,doctor_phone,sign,p_tenant_id,pic
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_photograph_prescription")
    Observable<BaseResp> savePhotograph(@Field("doctor_id") String phone_id, @Field("doctor_phone") String client,
                                        @Field("sign") String doctor_name, @Field("p_tenant_id") String head_img,
                                        @Field("pic") String message);

    //获取定位次数
    @FormUrlEncoded
    @POST("api_app/api_tenants/get_tenant_positioning_count")
    Observable<BaseResp<Object>> get_dw_time(@Field("tenant_id") String tenant_id);

    //获取sign
    @FormUrlEncoded
    @POST("api_app/chat_pro/api_chat/get_sign")
    Observable<BaseResp<Object>> get_im_sign(@Field("doctor_id") String doctor_id);
    //获取nonceticket
    @GET("api/oauth2/api_ticket")
    Observable<Ticket> get_nonce_ticket(@Query("app_id") String app_id, @Query("access_token") String access_token, @Query("type") String type,
                                        @Query("version") String version, @Query("user_id") String user_id);

    //获取中文名
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_get_chinese_name")
    Observable<BaseResp<Object>> get_chinese_name(@Field("check_in_id") String check_in_id,
                                                  @Field("room_id") String room_id,
                                                  @Field("user_name[]") String [] user_name);
    //取消准备
    @FormUrlEncoded
    @POST("api_app/api_video_room/cancel_ready")
    Observable<BaseResp<Object>> cancel_ready(@Field("room_id") String room_id,
                                              @Field("join_role") String join_role,
                                              @Field("role_id") String role_id);

    /**
     * Takes the same room_id, join_role and role_id trio as cancel_ready and is_allow_join_room.
     * The path alone selects which video-room action runs.
     */
    @FormUrlEncoded
    @POST("api_app/api_video_room/end_video")
    Observable<BaseResp<Object>> end_video(@Field("room_id") String room_id,
                                           @Field("join_role") String join_role,
                                           @Field("role_id") String role_id);

    //判断用户是否可以进入房间
    @FormUrlEncoded
        @POST("api_app/api_video_room/is_allow_join_room")
        Observable<BaseResp<Object>> is_allow_join_room(@Field("room_id") String room_id,
                                               @Field("join_role") String join_role,
                                               @Field("role_id") String role_id);
    //通知药师
    @FormUrlEncoded
    @POST("api_app/api_video_room/notify_phar")
    Observable<BaseResp<Object>> notify_phar(@Field("cf_id") String cf_id,
                                             @Field("cf_type") String cf_type);
    //视频准备
    @FormUrlEncoded
    @POST("api_app/api_video_room/be_ready")
    Observable<BaseResp<Object>> video_be_ready(@Field("room_type") String room_type,
                                                @Field("link_id") String link_id,
                                                @Field("join_role") String join_role,
                                                @Field("role_id") String role_id,
                                                @Field("cf_id") String cf_id,
                                                @Field("cf_type") String cf_type,
                                                @Field("is_second") String is_second,
                                                @Field("notify_to") String notify_to);

    //套餐余额
    @FormUrlEncoded
    @POST("api_app/api_package/get_tenant_balance")
    Observable<BaseResp<Object>> get_tenant_balance(@Field("tenant_id") String tenant_id);
    //套餐列表
    @FormUrlEncoded
    @POST("api_app/api_package/get_package_list")
    Observable<BaseResp<Object>> get_taocan_list(@Field("tenant_id") String tenant_id, @Field("is_new") String is_new);

    //人脸识别
    @Headers({"Content-Type: application/json"})
    @POST("api/server/getfaceid")
    Observable<GetFaceId.GetFaceIdResponse> get_faceid(@Body GetFaceId.GetFaceIdParam getFaceIdParam);

    //医生驳回提示词
    @POST("api_app/api_cue_word/get_doctor_reject_words")
    Observable<BaseResp<String[]>> get_doctor_reject_words();
    //药师驳回提示词
    @POST("api_app/api_cue_word/get_phar_reject_words")
    Observable<BaseResp<String[]>> get_phar_reject_words();

    /**
     * One doctor_id field with an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_finance_lk")
    Observable<BaseResp<Object>> get_finance_lk(@Field("doctor_id") String doctor_id);

    /**
     * Sends doctor_id and tenant_id in that order. re_create_qrcode takes the same two fields but
     * posts to a different path.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/return_qrcode_lk")
    Observable<BaseResp<Object>> getDoctorQrCode(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id);

    //图片上传
    @FormUrlEncoded
    @POST("api_app/api_system/upload_img")
    Observable<BaseResp<Object>> uploadImg(@Field("image") String image,@Field("path") String path,@Field("type") String type);


    @FormUrlEncoded
    @POST("api_app/api_doctors/update_doc_digital_sign")
    Observable<BaseResp<Object>> update_doc_digital_sign(@Field("doctor_id") String image, @Field("digital_sign") String digital_sign);

    /**
     * The largest form here, with thirty-five fields. The seven fields whose names end in [] take
     * String arrays; Retrofit sends one pair per non-null element under that same name and sends
     * nothing for a null array. For example, tongue_img {"a.jpg","b.jpg"} produces two
     * tongue_img[] pairs. The remaining values are single strings, so argument order at the call
     * site must match exactly.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_medical_record")
    Observable<BaseResp<Object>> save_medical_record(@Field("source") String source, @Field("real_name") String real_name, @Field("mobile_phone") String mobile_phone,
                                                     @Field("birthday") String birthday, @Field("tenant_id") String tenant_id, @Field("doctor_id") String doctor_id,
                                                     @Field("sex") String sex, @Field("check_in_id") String check_in_id, @Field("customer_id") String customer_id,
                                                     @Field("person_id") String person_id, @Field("chief") String chief, @Field("present_illness") String present_illness,
                                                     @Field("check_up") String check_up, @Field("tongue") String tongue, @Field("pulse") String pulse,
                                                     @Field("diagnosis") String diagnosis, @Field("medical_history") String medical_history,
                                                     @Field("tongue_img[]") String[] tongue_img, @Field("face_img[]") String[] face_img, @Field("age") String age, @Field("ill_id") String ill_id,
                                                     @Field("chief_symps[]") String[] chief_symps, @Field("present_illness_symps[]") String[] present_illness_symps,
                                                     @Field("check_up_symps[]") String[] check_up_symps, @Field("tongue_symps[]") String[] tongue_symps,
                                                     @Field("pulse_symps[]") String[] pulse_symps, @Field("age_unit") String age_unit,
                                                     @Field("allergic_history") String allergic_history, @Field("his_pre_diag_id") String his_pre_diag_id,
                                                     @Field("recommend_pres_show_all") String recommend_pres_show_all, @Field("out_id") String out_id,
                                                     @Field("attaches_id_agg") String attaches_id_agg, @Field("personal_history") String personal_history,
                                                     @Field("initial_diag") String initial_diag, @Field("turn_over") String turn_over);

    /**
     * page and limit are Strings here rather than the ints most list calls use. A null page or
     * limit is therefore omitted instead of always being sent. An int is always written in
     * decimal; for example, 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/vague_search_person")
    Observable<BaseResp<Object>> vague_search_person(@Field("tenant_id") String tenant_id, @Field("person_name") String person_name, @Field("tel") String tel,
                                                     @Field("page") String page, @Field("limit") String limit);


    /**
     * Sends one free-text address field; the structured result comes back untyped.
     */
    @FormUrlEncoded //获取省市区地址
    @POST("api_app/api_address/address_conver")
    Observable<BaseResp<Object>> address_conver(@Field("address") String address);


    /**
     * One check_in_id field with an untyped result.
     */
    @FormUrlEncoded //跳转录入页面
    @POST("api_app/api_check_in/datas_set_by_check_in_id_lk")
    Observable<BaseResp<Object>> goto_check_in(@Field("check_in_id") String check_in_id);

    /**
     * Sends check_in_id and no_revise. A null no_revise is simply left out.
     */
    @FormUrlEncoded //获取病历
    @POST("api_app/api_check_in/get_medical_record")
    Observable<BaseResp<Object>> get_medical_record(@Field("check_in_id") String check_in_id, @Field("no_revise") String no_revise);


    /**
     * Typed as a list of DoctorInfoBean, like get_wzdoctor_list. page and limit are ints, so both
     * are always sent.
     */
    @FormUrlEncoded//在职医生列表
    @POST("api_app/api_doctors/get_zy_doctor_list")
    Observable<BaseResp<List<DoctorInfoBean>>> get_zy_doctor_list(@Field("under_tenant_id") String under_tenant_id,@Field("page") int page, @Field("limit") int limit);

    /**
     * One check_in_id field with an untyped payload.
     */
    @FormUrlEncoded//就诊人详情
    @POST("api_app/api_patient/get_case_info")
    Observable<BaseResp<Object>> load_check_in_detail(@Field("check_in_id") String check_in_id);

    /**
     * video_count and video_count_price are Strings, so callers format the numbers themselves. The
     * line break before operator_id is only layout: it is still the fifth field.
     */
    @FormUrlEncoded//购买套餐
    @POST("api_app/api_package/confirm_package_order")
    Observable<BaseResp<Object>> buy_sp_taocan(@Field("tenant_id") String tenant_id, @Field("package_id") String package_id,
                                               @Field("video_count") String video_count,@Field("video_count_price") String video_count_price
            , @Field("operator_id") String operator_id);

    /**
     * Three fields, adv_system, position_info and tenant_id, with an untyped result.
     */
    @FormUrlEncoded //活动广告弹框
    @POST("api_app/api_login/pop_position_adv")
    Observable<BaseResp<Object>> get_ad_info(@Field("adv_system") String adv_system,
                                             @Field("position_info") String position_info,
                                             @Field("tenant_id") String tenant_id);


    /**
     * The path starts with api_screen rather than api_app and ends with a slash, which Retrofit
     * keeps when resolving against the base URL. The call sends nothing. The following
     * tongue-image calls each take an access_token argument that this interface does not fill in.
     */
    @POST("api_screen/Api_tongue/get_access/")
    Observable<BaseResp<Object>> get_access_tongue();

    /**
     * The path uses a capitalised Api_tongue segment and a trailing slash, sent exactly as
     * written. images and backImages are single strings, and access_token must be supplied by the
     * caller.
     */
    @FormUrlEncoded //舌像接口上传图片
    @POST("api_app/Api_tongue/index/")
    Observable<BaseResp<Object>> up_img_tongue(@Field("images") String images, @Field("backImages") String backImages,
                                               @Field("access_token") String access_token,
                                               @Field("is_default_pass") String is_default_pass);

    /**
     * Each subscription sends one request. Asking again for a result means subscribing again, for
     * example on a timer, which this interface does not do. outId keeps camel case, while age and
     * sex are plain strings.
     */
    @FormUrlEncoded //舌像接口轮训结果
    @POST("api_screen/Api_tongue/taskSimple/")
    Observable<BaseResp<Object>> taskSimple_tongue(@Field("outId") String outId,
                                                   @Field("age") String age,
                                                   @Field("sex") String sex,
                                                   @Field("access_token") String access_token);

    /**
     * Writes the value that get_auditor_type reads back for the same under_tenant_id. The two
     * calls are linked only through that shared field.
     */
    @FormUrlEncoded //审核方式变更
    @POST("api_app/api_tenants/change_auditor")
    Observable<BaseResp<Object>> change_auditor(@Field("auditor_type") String auditor_type,
                                                 @Field("operator_id") String operator_id,
                                                 @Field("under_tenant_id") String under_tenant_id);


    /**
     * One under_tenant_id field with an untyped payload.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/get_auditor_type")
    Observable<BaseResp<Object>> get_auditor_type(@Field("under_tenant_id") String under_tenant_id);


    /**
     * One ad_click string field.
     */
    @FormUrlEncoded //广告点击量
    @POST("api_app/api_login/set_write_ad_click")
    Observable<BaseResp<Object>> up_ad_click(@Field("ad_click") String ad_click);

    /**
     * Sends tenant_id and is_login. get_ad_switch without arguments is a Java overload that posts
     * to a different path with no form body; the compiler picks between them by argument count.
     */
    @FormUrlEncoded //广告开关
    @POST("api_app/api_login/get_ad_switch")
    Observable<BaseResp<Object>> get_ad_switch(@Field("tenant_id") String tenant_id,
                                               @Field("is_login") String is_login);
    @POST("api_app/api_login/get_ad_switch_new")
    Observable<BaseResp<Object>> get_ad_switch();

    /**
     * Sends xycf and type; the price data comes back untyped.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/get_meds_price_info_lk")
    Observable<BaseResp<Object>> get_meds_price_info(@Field("xycf") String xycf,@Field("type") String type);

    //处方单列表
    @FormUrlEncoded
    @POST("api_app/api_paper/api_his_check_in/records_list")
    Observable<BaseResp<List<ZzfChuFangItem>>> get_zzf_chufang_list(@Field("tenant_id") String tenant_id, @Field("date_start") String date_start,
                                                        @Field("date_end") String date_end, @Field("name") String name,
                                                        @Field("status") String status,
                                                        @Field("limit") int limit, @Field("page") int page);

    // 处方-处方单-初始化(处方数据)
    @FormUrlEncoded
    @POST("api_app/api_paper/api_his_check_in/records_init")
    Observable<BaseResp<Object>> zzf_records_init(@Field("zzcf_cf_id") String zzcf_cf_id);

    //处方-处方单-审核
    @FormUrlEncoded
    @POST("api_app/api_paper/api_his_check_in/examine")
    Observable<BaseResp<Object>> zzf_examine(@Field("cf_id") String cf_id,@Field("doctor_id") String doctor_id);

    //处方-处方单-审核详情+审核历史
    @FormUrlEncoded
    @POST("api_app/api_paper/api_his_check_in/check_records_init")
    Observable<BaseResp<Object>> zzf_check_records_init(@Field("zzcf_cf_id") String zzcf_cf_id,@Field("doctor_id") String doctor_id);

    //处方-处方单-增加记录（接单）
    @FormUrlEncoded
    @POST("api_app/api_paper/api_his_check_in/oper_record")
    Observable<BaseResp<Object>> zzf_oper_record(@Field("cf_image_url") String cf_image_url, @Field("med_list") String med_list,
                                                 @Field("med_type") String med_type, @Field("mobile_phone") String mobile_phone,
                                                 @Field("operator_id") String operator_id, @Field("person_info") String person_info,
                                                 @Field("remark") String remark, @Field("tenant_id") String tenant_id,
                                                 @Field("zzcf_check_in_id") String zzcf_check_in_id, @Field("supplement_remark") String supplement_remark);

    //处方-处方单-处方驳回(拒绝接单)
    @FormUrlEncoded
    @POST("api_app/api_paper/api_his_check_in/reject")
    Observable<BaseResp<Object>> zzf_reject(@Field("cf_id") String cf_id,@Field("doctor_id") String doctor_id,@Field("reason") String reason);

    //未读消息数
    @FormUrlEncoded
    @POST("api_app/api_system/wss_notify_count")
    Observable<BaseResp<Object>> get_unread_msg_count(@Field("operator_id") String operator_id);

    /**
     * The payload is a String array in BaseResp, as with the doctor and pharmacist reject-word
     * calls. The POST has no body.
     */
    @POST("api_app/api_check_in/get_check_cue_word")
    Observable<BaseResp<String[]>> get_check_cue_word();




    /**
     * Typed as PauseShenFangUsable, so the data is converted into that class rather than left as
     * Object.
     */
    @FormUrlEncoded //停诊提示信息
    @POST("api_app/api_doctors/get_current_sch")
    Observable<BaseResp<PauseShenFangUsable>> get_current_sch(@Field("doctor_id") String doctor_id);

    /**
     * Posts the zy_drug string and types the reply as a list of ExcessiveDrugResult.
     * check_cf_sub_num sends the same single field to another path but leaves its result untyped.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/check_cf_qty")
    Observable<BaseResp<List<ExcessiveDrugResult>>> check_cf_qty(@Field("zy_drug") String zy_drug);

    /**
     * Shares its zy_drug input with check_cf_qty; only the path and the untyped result differ.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/check_cf_sub_num")
    Observable<BaseResp<Object>> check_cf_sub_num(@Field("zy_drug") String zy_drug);

    /**
     * cf_id, cf_type and doctor_id go out in that order, and the reply is typed as a list of
     * QFdataBean.
     */
    @FormUrlEncoded
    @POST("api_app/api_records_check/quick_sign_config") //快捷签
    Observable<BaseResp<List<QFdataBean>>> get_quick_sign_config(@Field("cf_id") String cf_id,
                                                                 @Field("cf_type") String cf_type,
                                                                 @Field("doctor_id") String doctor_id);

    /**
     * Separate from check_version further down: a different path, and the version travels as a
     * String digital_version instead of an int v_num.
     */
    @FormUrlEncoded
    @POST("api_app/api_app_version/check_version") //检查版本
    Observable<BaseResp<Object>> check_version_new(@Field("app_code") String app_code, @Field("digital_version") String digital_version);


    /**
     * Posts to the same path as submit_dzcf but as a form body with twenty string fields.
     * submit_dzcf sends a JSON-serialized DzcfBean instead. The server therefore receives two
     * different content types at this path depending on which method is used.
     */
    @FormUrlEncoded //提交处方笺
    @POST("api_app/api_his_check_in/oper_record")
    Observable<BaseResp<Object>> submit_dzcf_app(@Field("operator_id") String operator_id,@Field("tenant_id") String tenant_id,@Field("z_tenant_id") String z_tenant_id,@Field("doctor_id") String doctor_id,
                                                 @Field("mobile_phone") String mobile_phone,@Field("cp_type") String cp_type,
                                                 @Field("type") String type,@Field("tenant_auditor_type") String tenant_auditor_type,@Field("record") String record,
                                                 @Field("customer") String customer,
                                                 @Field("person") String person,@Field("total_money") String total_money,
                                                 @Field("drug") String drug,
                                                 @Field("zy_drug") String zy_drug,@Field("yc_cf_img") String yc_cf_img,
                                                 @Field("yc_check_img") String yc_check_img,@Field("write_diagnosis") String write_diagnosis
            ,@Field("answer") String answer,@Field("is_insurance") String is_insurance,@Field("guardian") String guardian);

    /**
     * The field name check_arr matches check_med_fwc, but this call posts to a different path and
     * returns an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_ypzd_label")
    Observable<BaseResp<Object>> check_ypzd_label(@Field("check_arr") String check_arr);

    /**
     * Sends check_in_id and xycf_id; either may be null and is then omitted.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/get_check_info")
    Observable<BaseResp<Object>> get_chufang_info(@Field("check_in_id") String check_in_id,@Field("xycf_id") String xycf_id);

    /**
     * Sends his_sys_ypzd_id, tenant_id and age. Age is a String, so any unit or formatting is up
     * to the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/get_mb_by_ypzd_id")
    Observable<BaseResp<Object>> get_mb_by_ypzd_id(@Field("his_sys_ypzd_id") String his_sys_ypzd_id,@Field("tenant_id") String tenant_id,
                                                   @Field("age") String age);

    /**
     * Four fields, with p_tenant_id last. The reply is converted into a list of XiYaoPharBean.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/all_xy_phar_meds_info")
    Observable<BaseResp<List<XiYaoPharBean>>> all_xy_phar_meds_info(@Field("tenant_id") String tenant_id, @Field("meds") String meds,
                                                                    @Field("ill_id") String ill_id,
                                                                    @Field("p_tenant_id") String p_tenant_id);//获取合作药房

    /**
     * Sends check_in_id and type; the cost data comes back untyped.
     */
    @FormUrlEncoded //查看费用信息
    @POST("api_app/api_settle/look_check_cost_info_lk")
    Observable<BaseResp<Object>> look_check_cost_info(@Field("check_in_id") String check_in_id,
                                                      @Field("type") String type);

    /**
     * 在线支付获取二维码
     */
    @FormUrlEncoded //在线支付获取二维码
    @POST("api_app/api_pay/patient_perfect_info_qrcode")
    Observable<BaseResp<Object>>  patient_perfect_info_qrcode(@Field("check_in_id") String  check_in_id,
                                           @Field("operate_pay_kind") String  operate_pay_kind,
                                           @Field("tenant_id") String  tenant_id);

    /**
     * 补充患者信息
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_perfect_info")
    Observable<BaseResp<Object>>  patient_perfect_info(@Field("check_in_id") String  check_in_id,
                                                                           @Field("mobile_phone") String  mobile_phone,
                                                                           @Field("mail_info") String  mail_info
    );

    /**
     * 消息中心
     */
    @FormUrlEncoded
    @POST("api_app/api_system/wss_notify_list")
    Observable<BaseResp<Object>>  get_msg_list(@Field("operator_id") String  operator_id,
                                              @Field("last_id") String  last_id,
                                              @Field("type") String  type,
                                              @Field("page") String  page,
                                              @Field("limit") String  limit);

    /**
     * 获取知识库列表
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/main_search")
    Observable<BaseResp<Object>>  get_study_main_list(@Field("keywords") String  keywords);

    /**
     * The Java parameter is named limit but is sent as per_page, and it comes before page. Call
     * sites must follow that order. For example, (doc, cust, 20, 1) requests page 1 with 20
     * entries per page.
     */
    @FormUrlEncoded
    @POST("api_app/Api_chat/im_message_per_page")
    Observable<BaseResp<Object>>  get_im_history(@Field("doctor_id") String doctor_id,
                                                 @Field("customer_id") String customer_id,
                                                 @Field("per_page") int limit,
                                                 @Field("page") int page);

    //获取 access_token
    @POST("api_clerk/get_access_token")
    Observable<BaseResp<Object>>  get_access_token();

    /**
     * Sends eight string fields in declaration order. The password goes out as an ordinary form
     * field, just like the other values.
     */
    @FormUrlEncoded
    @POST("api_app/api_clerk/add_clerk_phar")
    Observable<BaseResp<Object>>  add_clerk_phar(@Field("p_tenant_id") String p_tenant_id,
                                                 @Field("account") String account,
                                                 @Field("password") String password,
                                                 @Field("name") String name,
                                                 @Field("mobile") String mobile,
                                                 @Field("sex") String sex,
                                                 @Field("med_type") String med_type,
                                                 @Field("item_type") String item_type);
    /**
     * tenant_id and operator_id are sent; there is no payload type.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/set_warning")
    Observable<BaseResp<Object>>  do_set_warning(@Field("tenant_id") String tenant_id,
                                                 @Field("operator_id") String operator_id);

    //上传日志
    @FormUrlEncoded
    @POST("api_app/api_system/upload_apptxt_log_lk")
    Observable<BaseResp<Object>>  upload_apptxt_log_lk(@Field("file_url") String file_url,
                                                                  @Field("date") String date,
                                                                  @Field("operator_id") String operator_id);

    /**
     * The dates are Strings whose format the caller chooses. page and limit are ints and are
     * always sent, even when zero.
     */
    @FormUrlEncoded
    @POST("api_app/api_paper/api_audit/get_audit_zzcf_list")
    Observable<BaseResp<Object>>  get_audit_zzcf_list(@Field("doctor_id") String doctor_id,
                                                      @Field("begin_date") String begin_date,
                                                      @Field("end_date") String end_date,
                                                      @Field("person_name") String person_name,
                                                      @Field("status") String status,
                                                      @Field("page") int page,
                                                      @Field("limit") int limit);

    /**
     * Sends the image together with image_sign; both are single strings prepared by the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/signature_img")
    Observable<BaseResp<Object>>  up_signature_img(@Field("image") String image,
                                                @Field("image_sign") String image_sign);

    /**
     * Sends the image as one text field; the parsed result is untyped.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/upload_img_idcard")
    Observable<BaseResp<Object>>  upload_idcard(@Field("image") String image
    );

    /**
     * Details lookup by id, paired with get_zcy_list, which supplies the entries.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zcy_details")
    Observable<BaseResp<Object>>  get_zcy_details(@Field("id") String id
    );

    /**
     * Keyword list whose page and limit are Strings, so a null value drops the paging field
     * altogether.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zcy_list")
    Observable<BaseResp<Object>>  get_zcy_list(@Field("keywords") String keywords,
                                           @Field("page") String page,
                                           @Field("limit") String limit
    );

    /**
     * Details lookup by id that pairs with get_fj_list.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/fj_details")
    Observable<BaseResp<Object>>  get_fj_details(@Field("id") String id
    );

    /**
     * Keyword search with String paging, mirroring get_zcy_list.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/fj_list")
    Observable<BaseResp<Object>>  get_fj_list(@Field("keywords") String keywords,
                                           @Field("page") String page,
                                           @Field("limit") String limit
    );

    /**
     * Unlike the other knowledge lookups it is keyed by catalog_id rather than id, so the value
     * passed must come from a catalog entry.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zydc_details_chapter")
    Observable<BaseResp<Object>>  get_zydc_details_chapter(@Field("catalog_id") String catalog_id
    );

    /**
     * Same keyword and String paging shape as the other knowledge lists.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zydc_list")
    Observable<BaseResp<Object>>  get_zydc_list(@Field("keywords") String keywords,
                                         @Field("page") String page,
                                         @Field("limit") String limit
    );

    /**
     * The Java name says menu but the path is zydc_details, keyed by a single id.
     */
    @FormUrlEncoded
    @POST("api_app/api_knowledge/zydc_details")
    Observable<BaseResp<Object>>  get_zydc_menu(@Field("id") String id
    );

    /**
     * Sends twenty-two string fields in a fixed order. Province, city and area go as ids, not
     * names, while live_address is free text. Null values are omitted, so optional details can be
     * left out with null.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_add_lk")
    Observable<BaseResp<Object>> add_patient(@Field("person_id") String person_id, @Field("tenant_id") String tenant_id,
                                             @Field("doctor_id") String doctor_id, @Field("mobile_phone") String mobile_phone,
                                             @Field("real_name") String real_name, @Field("sex") String sex,
                                             @Field("birthday") String birthday, @Field("head_image") String head_image,
                                             @Field("live_province_id") String live_province_id, @Field("live_city_id") String live_city_id,
                                             @Field("live_area_id") String live_area_id, @Field("live_address") String live_address,
                                             @Field("id_card") String id_card, @Field("height") String height,
                                             @Field("weight") String weight, @Field("nation") String nation,
                                             @Field("id_card_type") String id_card_type, @Field("blood_type") String blood_type,
                                             @Field("married") String married, @Field("profession") String profession,
                                             @Field("emergency_contact_number") String emergency_contact_number,
                                             @Field("emergency_contact_name") String emergency_contact_name);

    /**
     * One check_in_id field with an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/add_video_file")
    Observable<BaseResp<Object>> add_video_file(@Field("check_in_id") String check_in_id);

    /**
     * Returns a typed list of MedicinalItem. med_mx_arr carries the medicine list as one string
     * that the caller serializes.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/call_pres")
    Observable<BaseResp<List<MedicinalItem>>> call_pres(@Field("tenant_id") String tenant_id, @Field("phar_tenant_id") String phar_tenant_id,
                                                        @Field("med_mx_arr") String med_mx_arr, @Field("technology") String technology,
                                                        @Field("pre_qty") String pre_qty, @Field("p_tenant_id") String p_tenant_id);

    /**
     * Sends check_in_id and ill_id; the amounts come back untyped.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/look_check_cost_amount_lk")
    Observable<BaseResp<Object>> check_chengben(@Field("check_in_id") String check_in_id, @Field("ill_id") String ill_id);

    /**
     * One check_in_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/check_in_online_init_lk")
    Observable<BaseResp<Object>> check_in_online_init(@Field("check_in_id") String check_in_id);

    /**
     * One check_in_id field, answered with an untyped status payload.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_in_status")
    Observable<BaseResp<Object>> check_in_status(@Field("check_in_id") String check_in_id);

    /**
     * Sends phone_id alone. del_bind posts the same single field to a different path.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/check_clerk_is_bind")
    Observable<BaseResp<Object>> check_is_bind(@Field("phone_id") String phone_id);

    /**
     * One check_in_id field with an untyped reply.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_chat_join_room_lk")
    Observable<BaseResp<Object>> check_join_chat_room(@Field("check_in_id") String check_in_id);

    /**
     * One order_id field. check_sporder_status sends the same field name to a package path.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/video_check_order_status")
    Observable<BaseResp<Object>> check_order_status(@Field("order_id") String order_id);

    /**
     * Same order_id shape as check_order_status, but the path targets package orders.
     */
    @FormUrlEncoded
    @POST("api_app/api_package/check_package_order_status")
    Observable<BaseResp<Object>> check_sporder_status(@Field("order_id") String order_id);

    /**
     * v_num is an int and is always sent as a decimal string, for example 120 becomes "120".
     * p_type is a String and is dropped when null.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/check_version")
    Observable<BaseResp<Object>> check_version(@Field("v_num") int v_num, @Field("p_type") String p_type);

    /**
     * Mirrors check_is_bind with the same phone_id field and a different path.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/del_bind")
    Observable<BaseResp<Object>> del_bind(@Field("phone_id") String phone_id);

    /**
     * Three fields, check_in_id, med_type and operator_id, with an untyped result.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/delete_expired_cf")
    Observable<BaseResp<Object>> delete_expired_cf(@Field("check_in_id") String check_in_id, @Field("med_type") String med_type,
                                                   @Field("operator_id") String operator_id);

    /**
     * Sends a single generic id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_do_fenzhen")
    Observable<BaseResp<Object>> do_fenzhen(@Field("id") String id);

    /**
     * Sends doc_id, check_in_id and main_check_in_id in that order. The two check-in ids are both
     * Strings, so swapping them compiles without complaint.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/doc_call_case")
    Observable<BaseResp<Object>> doc_call_case(@Field("doc_id") String doc_id, @Field("check_in_id") String check_in_id,
                                               @Field("main_check_in_id") String main_check_in_id);

    /**
     * Reads the value that doc_setting_package_spac_update writes for the same operator_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/doc_setting_package_spac_info")
    Observable<BaseResp<Object>> doc_setting_package_spac_info(@Field("operator_id") String operator_id);

    /**
     * package_spac_num is a String, so the caller formats the number. operator_id comes second.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/doc_setting_package_spac_update")
    Observable<BaseResp<Object>> doc_setting_package_spac_update(@Field("package_spac_num") String package_spac_num,
                                                                 @Field("operator_id") String operator_id);

    /**
     * Nine fields like the clerk login above, except that the last one is re_login rather than
     * ver, and it posts to dy_login.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/dy_login")
    Observable<BaseResp<Object>> doctor_login(@Field("client_model") String client_model, @Field("client_system_version") String client_system_version,
                                              @Field("tel") String tel, @Field("sms_code") String sms_code, @Field("password") String password,
                                              @Field("phone_id") String phone_id, @Field("from_app") String from_app,
                                              @Field("tx_token") String tx_token, @Field("re_login") String re_login);

    /**
     * One tenant_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/end_time_notice")
    Observable<BaseResp<Object>> end_time_notice(@Field("tenant_id") String tenant_id);

    /**
     * One tenant_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/person_label_library_init")
    Observable<BaseResp<Object>> flag_init(@Field("tenant_id") String tenant_id);

    /**
     * content_json is one string field, so the caller serializes the labels before the call.
     * person_id and tenant_id travel alongside it.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/person_label_details_save")
    Observable<BaseResp<Object>> flag_save(@Field("person_id") String person_id, @Field("tenant_id") String tenant_id,
                                           @Field("content_json") String content_json);

    /**
     * One address_id field, answered with untyped data.
     */
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_edit_lk")
    Observable<BaseResp<Object>> getAddrById(@Field("address_id") String address_id);

    /**
     * Typed as DoctorResp, so the data is converted into that class.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/doctor_info")
    Observable<BaseResp<DoctorResp>> getDoctorInfo(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id);

    /**
     * Returns GetIllnessesResp directly, not wrapped in BaseResp, so any status fields come from
     * that class itself.
     */
    @FormUrlEncoded
    @POST("api_app/api_cds/get_illnesses")
    Observable<GetIllnessesResp> getIllnesses(@Field("doctor_id") String doctor_id, @Field("patient_sex") String patient_sex);

    /**
     * page and limit come first as ints and keywords last. The list is typed as TplItem, like
     * getTplList.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/classic_pres_list")
    Observable<BaseResp<List<TplItem>>> getJDTplList(@Field("page") int page, @Field("limit") int limit,
                                                     @Field("keywords") String keywords);

    /**
     * Returns typed MedicinalItem entries for a py query scoped by tenant and doctor.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/mb_py_meds_list")
    Observable<BaseResp<List<MedicinalItem>>> getMbByPy(@Field("tenant_id") String tenant_id, @Field("py") String py,
                                                        @Field("doctor_id") String doctor_id);

    /**
     * Java overload of getMedByPy with two arguments. It hits zy_py_meds_list_base and returns
     * MedicinalForPlcItem. The five-argument overload goes elsewhere and returns MedicinalItem;
     * the compiler chooses by argument count.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/zy_py_meds_list_base")
    Observable<BaseResp<List<MedicinalForPlcItem>>> getMedByPy(@Field("tenant_id") String tenant_id, @Field("py") String py);

    /**
     * Five-argument getMedByPy overload. It posts to api_system rather than api_his_sys and adds
     * pharmacy, sign and parent-tenant fields.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/zy_py_meds_list")
    Observable<BaseResp<List<MedicinalItem>>> getMedByPy(@Field("tenant_id") String tenant_id, @Field("phar_tenant_id") String phar_tenant_id,
                                                         @Field("py") String py, @Field("sign") String sign,
                                                         @Field("p_tenant_id") String p_tenant_id);

    /**
     * Shares the nat_order path with getPayQrCode_new but sends only amount and check_in_id. Both
     * amounts are Strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("api_app/api_pay/nat_order")
    Observable<BaseResp<Object>> getPayQrCode(@Field("amount") String amount, @Field("check_in_id") String check_in_id);

    /**
     * Same nat_order path as getPayQrCode, plus discount, order number, address and tenant fields.
     * Unused extras can be passed as null and are then omitted.
     */
    @FormUrlEncoded
    @POST("api_app/api_pay/nat_order")
    Observable<BaseResp<Object>> getPayQrCode_new(@Field("amount") String amount, @Field("check_in_id") String check_in_id,
                                                  @Field("amount_discount") String amount_discount, @Field("order_number") String order_number,
                                                  @Field("address_id") String address_id, @Field("tenant_id") String tenant_id);

    /**
     * Returns a typed list of SmartHelpSymp for an ill_id and patient_sex.
     */
    @FormUrlEncoded
    @POST("api_app/api_cds/get_symp")
    Observable<BaseResp<List<SmartHelpSymp>>> getSymp(@Field("ill_id") String ill_id, @Field("patient_sex") String patient_sex);

    /**
     * Java overload of getTplDetail taking doctor_id and zycf_mb_id. It hits query_his_sys_zycf
     * and returns one TplDetailForUpdateResp.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/query_his_sys_zycf")
    Observable<BaseResp<TplDetailForUpdateResp>> getTplDetail(@Field("doctor_id") String doctor_id,
                                                              @Field("zycf_mb_id") String zycf_mb_id);

    /**
     * Three-argument getTplDetail overload that posts to check_in_mb and returns a list of
     * MedicinalItem, so the two overloads answer with different payloads.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/check_in_mb")
    Observable<BaseResp<List<MedicinalItem>>> getTplDetail(@Field("check_in_id") String check_in_id, @Field("mb_id") String mb_id,
                                                           @Field("phar_tenant_id") String phar_tenant_id);

    /**
     * Typed counterpart of get_tpl_list on the same path. It adds tenant, page, limit and
     * keywords; page and limit are ints and are always sent.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_tpl_list")
    Observable<BaseResp<List<TplItem>>> getTplList(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id,
                                                   @Field("page") int page, @Field("limit") int limit, @Field("keywords") String keywords);

    /**
     * Sends account and type; the result is untyped.
     */
    @FormUrlEncoded
    @POST("api_app/api_clerk/account_exists")
    Observable<BaseResp<Object>> get_account_exists(@Field("account") String account, @Field("type") String type);

    /**
     * limit is declared before page. A call such as (id, 20, 1, "", date) asks for page 1 with 20
     * entries.
     */
    @FormUrlEncoded
    @POST("api_app/api_appointment/appointment_list_zjy")
    Observable<BaseResp<Object>> get_appointment_list(@Field("doctor_id") String doctor_id, @Field("limit") int limit,
                                                      @Field("page") int page, @Field("keywords") String keywords,
                                                      @Field("date") String date);

    /**
     * One doctor_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_banner")
    Observable<BaseResp<Object>> get_banner(@Field("doctor_id") String doctor_id);

    /**
     * limit comes before page, as in get_appointment_list. start_time and end_time are Strings
     * whose format the caller decides.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/get_check_list")
    Observable<BaseResp<Object>> get_chufang_list(@Field("tenant_id") String tenant_id, @Field("under_tenant_id") String under_tenant_id,
                                                  @Field("start_time") String start_time, @Field("end_time") String end_time,
                                                  @Field("name") String name, @Field("status") String status,
                                                  @Field("limit") int limit, @Field("page") int page);

    /**
     * page and limit are ints, after p_tenant_id and the py query.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/get_diagnosis")
    Observable<BaseResp<Object>> get_diagnosis(@Field("p_tenant_id") String p_tenant_id, @Field("py") String py,
                                               @Field("page") int page, @Field("limit") int limit);

    /**
     * One doctor_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/doc_img_initialize")
    Observable<BaseResp<Object>> get_doc_img_initialize(@Field("doctor_id") String doctor_id);

    /**
     * Looks a doctor up by the doc_name string rather than by an id.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_doc_info")
    Observable<BaseResp<Object>> get_doc_info(@Field("doc_name") String doc_name);

    /**
     * One doctor_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/get_doc_sign_zjy")
    Observable<BaseResp<Object>> get_doc_sign(@Field("doctor_id") String doctor_id);

    /**
     * Despite the name it takes check_in_id, not a doctor id, and posts under api_records_check.
     */
    @FormUrlEncoded
    @POST("api_app/api_records_check/cp_doctor_info_init_lk")
    Observable<BaseResp<Object>> get_doctor_info(@Field("check_in_id") String check_in_id);

    /**
     * One tenant_id field with an untyped list.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/get_doctor_list")
    Observable<BaseResp<Object>> get_doctor_list(@Field("tenant_id") String tenant_id);

    /**
     * Same fields and IncomeItem list type as get_income_details_new, but a different path.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/income_details")
    Observable<BaseResp<List<IncomeItem>>> get_income_details(@Field("doctor_id") String doctor_id, @Field("month") String month,
                                                              @Field("page") int page, @Field("limit") int limit);

    /**
     * Sends tenant_id and his_sys_ypzd_id; get_mb_by_ypzd_id sends the same id to another path
     * together with age.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/by_ypzdid_get_mb_info")
    Observable<BaseResp<Object>> get_mb_more(@Field("tenant_id") String tenant_id, @Field("his_sys_ypzd_id") String his_sys_ypzd_id);

    /**
     * One package_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_package/get_package_info")
    Observable<BaseResp<Object>> get_package_info(@Field("package_id") String package_id);

    /**
     * Lists addresses by customer_id. The entries can then be edited through
     * patient_address_save_lk and marked default through patient_address_set_default_lk.
     */
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_list_lk")
    Observable<BaseResp<Object>> get_patient_address_list_lk(@Field("customer_id") String customer_id);

    /**
     * Sends pres_id, pres_type and is_again_order; a null is_again_order is omitted.
     */
    @FormUrlEncoded
    @POST("api_app/api_case/get_pres_info")
    Observable<BaseResp<Object>> get_pres_info(@Field("pres_id") String pres_id, @Field("pres_type") String pres_type,
                                               @Field("is_again_order") String is_again_order);

    /**
     * One check_in_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_cds/get_recommend_status")
    Observable<BaseResp<Object>> get_recommend_status(@Field("check_in_id") String check_in_id);

    /**
     * One doctor_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/doctor_perfection_show_rate")
    Observable<BaseResp<Object>> get_sf_wsxx_tip(@Field("doctor_id") String doctor_id);

    /**
     * Posts with no body; the reply is untyped.
     */
    @POST("api_app/api_his_check_in/zy_weight")
    Observable<BaseResp<Object>> get_unit_for_zd();

    /**
     * Unlike check_version, v_num is a String here, so a null value drops the field. port and
     * doctor_id precede it.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/get_versions_lk")
    Observable<BaseResp<Object>> get_versions_lk(@Field("port") String port, @Field("doctor_id") String doctor_id,
                                                 @Field("v_num") String v_num);

    /**
     * Sends doctor_id, py, page and limit; the two ints are always sent.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_sys/get_zd_list")
    Observable<BaseResp<Object>> get_zd_list(@Field("doctor_id") String doctor_id, @Field("py") String py,
                                             @Field("page") int page, @Field("limit") int limit);

    /**
     * want_amount and want_discount are Strings, so the caller formats the numbers.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/doctor_want_amount_lk")
    Observable<BaseResp<Object>> get_zidingyi_mingxi(@Field("check_in_id") String check_in_id, @Field("want_amount") String want_amount,
                                                     @Field("want_discount") String want_discount);

    /**
     * Sends the idcard string for parsing; the fields come back untyped.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/idcard_parsing")
    Observable<BaseResp<Object>> idcard_parsing(@Field("idcard") String idcard);

    /**
     * Typed as a list of ChatBean. page and limit are Strings here, unlike get_im_history, which
     * uses ints.
     */
    @FormUrlEncoded
    @POST("api_app/api_chat/im_message_list")
    Observable<BaseResp<List<ChatBean>>> im_message_list(@Field("check_in_id") String check_in_id, @Field("page") String page,
                                                         @Field("limit") String limit);

    /**
     * Typed as FuJianInitBean. insert_all_enclosure writes attachments for the same check_in_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/init_all_enclosure")
    Observable<BaseResp<FuJianInitBean>> init_all_enclosure(@Field("check_in_id") String check_in_id);

    /**
     * is_download is a boolean, which Retrofit turns into "true" or "false" via String.valueOf. A
     * primitive cannot be null, so the field is always present.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/init_cf_url")
    Observable<BaseResp<Object>> init_cf_url(@Field("check_in_id") String check_in_id, @Field("is_download") boolean is_download);

    /**
     * cf_id, cf_type and cf_cate go out in that order.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/init_phar_video")
    Observable<BaseResp<Object>> init_phar_video(@Field("cf_id") String cf_id, @Field("cf_type") String cf_type,
                                                 @Field("cf_cate") String cf_cate);

    /**
     * Reads one setting by field_key. save_tenant_setting_info writes the same key with a
     * field_value.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/init_tenant_setting_info")
    Observable<BaseResp<Object>> init_tenant_setting_info(@Field("tenant_id") String tenant_id, @Field("field_key") String field_key);

    /**
     * Fetches settings by tenant_id alone, on an api_tenants path.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/init_tenant_settings")
    Observable<BaseResp<Object>> init_tenant_settings(@Field("tenant_id") String tenant_id);

    /**
     * Same endpoint name as init_tenant_settings but under api_system, and keyed by
     * under_tenant_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/init_tenant_settings")
    Observable<BaseResp<Object>> init_wzfs(@Field("under_tenant_id") String under_tenant_id);

    /**
     * attaches is one serialized string; check_in_id comes second.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/insert_all_enclosure")
    Observable<BaseResp<Object>> insert_all_enclosure(@Field("attaches") String attaches, @Field("check_in_id") String check_in_id);

    /**
     * tenant_id, person_id and doctor_id are sent together.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_info_lk")
    Observable<BaseResp<Object>> load_patient_info(@Field("tenant_id") String tenant_id, @Field("person_id") String person_id,
                                                   @Field("doctor_id") String doctor_id);

    /**
     * photos is a single string; any list of images is flattened by the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/new_medicine_photos_add")
    Observable<BaseResp<Object>> new_medicine_photos_add(@Field("id") String id, @Field("user_id") String user_id,
                                                         @Field("tenant_id") String tenant_id, @Field("photos") String photos);

    /**
     * Typed as the nested NewDrugReviewBean.DrugReview class for a single record id.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/new_medicine_photos_by_id_app")
    Observable<BaseResp<NewDrugReviewBean.DrugReview>> new_medicine_photos_by_id_app(@Field("id") String id);

    /**
     * Typed as NewDrugReviewBean. There is a page but no limit field, and page is an int that is
     * always sent.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/new_medicine_photos_list_app")
    Observable<BaseResp<NewDrugReviewBean>> new_medicine_photos_list_app(@Field("tenant_id") String tenant_id,
                                                                         @Field("begin_date") String begin_date, @Field("end_date") String end_date,
                                                                         @Field("status") String status, @Field("page") int page);

    /**
     * Sends doctor_id and tenant_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_add_init")
    Observable<BaseResp<Object>> patient_add_init(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id);

    /**
     * Ten fields. address_id is last and, like the others, is omitted when null. label and
     * is_default are Strings, so their values are up to the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_save_lk")
    Observable<BaseResp<Object>> patient_address_save_lk(@Field("receiver") String receiver, @Field("mobile_phone") String mobile_phone,
                                                         @Field("province_id") String province_id, @Field("city_id") String city_id,
                                                         @Field("area_id") String area_id, @Field("addressinfo") String addressinfo,
                                                         @Field("customer_id") String customer_id, @Field("label") String label,
                                                         @Field("is_default") String is_default, @Field("address_id") String address_id);

    /**
     * One address_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_address/patient_address_set_default_lk")
    Observable<BaseResp<Object>> patient_address_set_default_lk(@Field("address_id") String address_id);

    /**
     * One check_in_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_perfect_info_status")
    Observable<BaseResp<Object>> patient_perfect_info_status(@Field("check_in_id") String check_in_id);

    /**
     * amount is a String, so formatting is the caller's task.
     */
    @FormUrlEncoded
    @POST("api_app/api_pay/pay_online")
    Observable<BaseResp<Object>> pay_online(@Field("check_in_id") String check_in_id, @Field("amount") String amount);

    /**
     * Four fields. sign is passed through untouched, as with the other calls that take it.
     */
    @FormUrlEncoded
    @POST("api_app/api_cds/pre_diag_init")
    Observable<BaseResp<Object>> pre_diag_init(@Field("ill_id") String ill_id, @Field("check_in_id") String check_in_id,
                                               @Field("phar_tenant_id") String phar_tenant_id, @Field("sign") String sign);

    /**
     * Sends snake-case out_id, while the other tongue calls use camel-case outId. Each call must
     * use its own spelling.
     */
    @FormUrlEncoded
    @POST("api_app/api_tongue/prejudge_result")
    Observable<BaseResp<Object>> prejudge_result(@Field("out_id") String out_id);

    /**
     * Sends operator_id, the current password and the new one. change_password on the login path
     * uses account instead and also sends client and wss fields.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/pw_edit")
    Observable<BaseResp<Object>> pw_edit(@Field("operator_id") String operator_id, @Field("password") String password,
                                         @Field("new_password") String new_password);

    /**
     * Same doctor_id and tenant_id pair as getDoctorQrCode, but on the api_login path.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/re_create_qrcode_lk")
    Observable<BaseResp<Object>> re_create_qrcode(@Field("doctor_id") String doctor_id, @Field("tenant_id") String tenant_id);

    /**
     * Four fields, with technology and p_tenant_id last.
     */
    @FormUrlEncoded
    @POST("api_app/api_cds/recommend_cf_init")
    Observable<BaseResp<Object>> recommend_cf_init(@Field("check_in_id") String check_in_id, @Field("phar_tenant_id") String phar_tenant_id,
                                                   @Field("technology") String technology, @Field("p_tenant_id") String p_tenant_id);

    /**
     * record_info and attaches_id_agg are each one serialized string.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/record_edit_perfect")
    Observable<BaseResp<Object>> record_edit_perfect(@Field("check_in_id") String check_in_id, @Field("record_info") String record_info,
                                                     @Field("attaches_id_agg") String attaches_id_agg);

    /**
     * One check_in_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/record_word_item_data")
    Observable<BaseResp<Object>> record_word_item_data(@Field("check_in_id") String check_in_id);

    /**
     * Sends order_number, apply_reason and apply_describe as plain strings.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/refund_apply_lk")
    Observable<BaseResp<Object>> refund_apply(@Field("order_number") String order_number, @Field("apply_reason") String apply_reason,
                                              @Field("apply_describe") String apply_describe);

    /**
     * Java overload of savePhotograph with eleven fields, posting to doctor_sub_cert. The
     * five-argument overload posts elsewhere; the compiler selects by argument count. The image
     * arguments are Strings supplied by the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_mine/doctor_sub_cert")
    Observable<BaseResp> savePhotograph(@Field("doctor_id") String doctor_id, @Field("doc_cert_img_pos") String doc_cert_img_pos,
                                        @Field("doc_cert_img_back") String doc_cert_img_back, @Field("doc_prac_img_1") String doc_prac_img_1,
                                        @Field("doc_prac_img_2") String doc_prac_img_2, @Field("doc_pro_img_1") String doc_pro_img_1,
                                        @Field("id_card_img_pos") String id_card_img_pos, @Field("id_card_img_back") String id_card_img_back,
                                        @Field("digital_sign") String digital_sign, @Field("phar_cert_img_1") String phar_cert_img_1,
                                        @Field("phar_cert_img_2") String phar_cert_img_2);

    /**
     * Sends his_sys_ypzd_id and bar_code.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/add_bar_code_maintain_find_meds")
    Observable<BaseResp<Object>> save_69_code(@Field("his_sys_ypzd_id") String his_sys_ypzd_id, @Field("bar_code") String bar_code);

    /**
     * is_xy and is_zy are Strings, and the checked names travel as one string each.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_doctor_records_setting_lk")
    Observable<BaseResp<Object>> save_checkset(@Field("doctor_id") String doctor_id, @Field("is_xy") String is_xy,
                                               @Field("is_zy") String is_zy, @Field("xy_checked_names") String xy_checked_names,
                                               @Field("zy_checked_names") String zy_checked_names);

    /**
     * Twelve string fields. face_recognition_photos is a single value, so multiple photos must be
     * combined by the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_mine/save_doctor")
    Observable<BaseResp<Object>> save_doctor(@Field("operator_id") String operator_id, @Field("name") String name,
                                             @Field("tel") String tel, @Field("sex") String sex, @Field("age") String age,
                                             @Field("birthday") String birthday, @Field("introduce") String introduce,
                                             @Field("expert_in") String expert_in, @Field("head_img") String head_img,
                                             @Field("id_card") String id_card, @Field("live_address") String live_address,
                                             @Field("face_recognition_photos") String face_recognition_photos);

    /**
     * Five fields for the pharmacist profile, with phar_insurance_code last.
     */
    @FormUrlEncoded
    @POST("api_app/api_mine/save_dy_phar")
    Observable<BaseResp<Object>> save_dy_phar(@Field("operator_id") String operator_id, @Field("name") String name,
                                              @Field("tel") String tel, @Field("sex") String sex,
                                              @Field("phar_insurance_code") String phar_insurance_code);

    /**
     * Writes the field_value for a field_key that init_tenant_setting_info reads back.
     */
    @FormUrlEncoded
    @POST("api_app/api_tenants/save_tenant_setting_info")
    Observable<BaseResp<Object>> save_tenant_setting_info(@Field("tenant_id") String tenant_id, @Field("field_key") String field_key,
                                                          @Field("field_value") String field_value);

    /**
     * Sixteen string fields ending in sign. save_zycf_new posts the same fields to the same path
     * and adds xy_meds.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_zycf")
    Observable<BaseResp<Object>> save_zycf(@Field("check_in_id") String check_in_id, @Field("qty") String qty,
                                           @Field("usage") String usage, @Field("frequency") String frequency,
                                           @Field("take_meds_point") String take_meds_point, @Field("qty_usage") String qty_usage,
                                           @Field("phar_tenant_id") String phar_tenant_id, @Field("militer") String militer,
                                           @Field("dialectical") String dialectical, @Field("therapy") String therapy,
                                           @Field("need_decoction") String need_decoction, @Field("bag_qty") String bag_qty,
                                           @Field("post_type") String post_type, @Field("meds") String meds,
                                           @Field("advice") String advice, @Field("sign") String sign);

    /**
     * Same path and sixteen fields as save_zycf, plus a trailing xy_meds. Passing null for xy_meds
     * sends exactly what save_zycf sends.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_zycf")
    Observable<BaseResp<Object>> save_zycf_new(@Field("check_in_id") String check_in_id, @Field("qty") String qty,
                                               @Field("usage") String usage, @Field("frequency") String frequency,
                                               @Field("take_meds_point") String take_meds_point, @Field("qty_usage") String qty_usage,
                                               @Field("phar_tenant_id") String phar_tenant_id, @Field("militer") String militer,
                                               @Field("dialectical") String dialectical, @Field("therapy") String therapy,
                                               @Field("need_decoction") String need_decoction, @Field("bag_qty") String bag_qty,
                                               @Field("post_type") String post_type, @Field("meds") String meds,
                                               @Field("advice") String advice, @Field("sign") String sign,
                                               @Field("xy_meds") String xy_meds);

    /**
     * zycf and xycf are serialized strings. zy_is_delete and xy_is_delete are Strings whose values
     * the caller chooses.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/save_zycf_xycf")
    Observable<BaseResp<Object>> save_zycf_xycf(@Field("check_in_id") String check_in_id, @Field("advice") String advice,
                                                @Field("remark") String remark, @Field("dialectical") String dialectical,
                                                @Field("therapy") String therapy, @Field("zy_is_delete") String zy_is_delete,
                                                @Field("xy_is_delete") String xy_is_delete, @Field("zycf") String zycf,
                                                @Field("xycf") String xycf, @Field("service") String service,
                                                @Field("none_cf_reson") String none_cf_reson);

    /**
     * py comes first here, before tenant_id and under_tenant_id, unlike get_69_med_list's order.
     * The reply is a typed list of MedicinalItem.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/app_search_zy")
    Observable<BaseResp<List<MedicinalItem>>> search_zy(@Field("py") String py, @Field("tenant_id") String tenant_id,
                                                        @Field("under_tenant_id") String under_tenant_id);

    /**
     * Four fields, with content sent as text.
     */
    @FormUrlEncoded
    @POST("api_app/api_check_in/app_send_tmlp_msg_lk")
    Observable<BaseResp<Object>> send_tmlp_msg_lk(@Field("check_in_id") String check_in_id, @Field("customer_id") String customer_id,
                                                  @Field("send_type") String send_type, @Field("content") String content);

    /**
     * actual_money and amount_discount are Strings, so number formatting stays with the caller.
     */
    @FormUrlEncoded
    @POST("api_app/api_settle/settle_action")
    Observable<BaseResp<Object>> settle_action(@Field("check_in_id") String check_in_id, @Field("operator_id") String operator_id,
                                               @Field("actual_money") String actual_money, @Field("amount_discount") String amount_discount,
                                               @Field("tenant_id") String tenant_id, @Field("address_id") String address_id);

    /**
     * Posts check_in_id and code under a paaw segment.
     */
    @FormUrlEncoded
    @POST("api_app/paaw/api_scan/sub_code")
    Observable<BaseResp<Object>> sub_code(@Field("check_in_id") String check_in_id, @Field("code") String code);

    /**
     * Sends the DzcfBean serialized by the Retrofit converter as the request body, with an
     * explicit JSON Content-Type header. It shares the oper_record path with the form-based
     * submit_dzcf_app.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api_app/api_his_check_in/oper_record")
    Observable<BaseResp<Object>> submit_dzcf(@Body DzcfBean dzcfBean);

    /**
     * The two price totals are Strings.
     */
    @FormUrlEncoded
    @POST("api_app/api_cds/save_call_recommend_pres_charge")
    Observable<BaseResp<Object>> sure_tjcf(@Field("his_demands_request_id") String his_demands_request_id,
                                           @Field("retail_price_total") String retail_price_total,
                                           @Field("trade_price_total") String trade_price_total);

    /**
     * One tel field.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/tel_rala_username_list")
    Observable<BaseResp<Object>> tel_rala_username_list(@Field("tel") String tel);

    /**
     * Raw BaseResp again, so any data read back is unchecked by generics.
     */
    @FormUrlEncoded
    @POST("api_app/api_doctors/temp_rest")
    Observable<BaseResp> temp_rest(@Field("doctor_id") String doctor_id);

    /**
     * frequency and frequency_value are separate fields; template_edit sends the same set after
     * template_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_cf_template/template_add")
    Observable<BaseResp<Object>> template_add(@Field("under_tenant_id") String under_tenant_id, @Field("template_name") String template_name,
                                              @Field("meds") String meds, @Field("usage") String usage, @Field("dose") String dose,
                                              @Field("frequency") String frequency, @Field("frequency_value") String frequency_value);

    /**
     * One template_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_cf_template/template_delete")
    Observable<BaseResp<Object>> template_delete(@Field("template_id") String template_id);

    /**
     * Same fields as template_add, preceded by template_id. All are Strings, so a misplaced
     * argument still compiles.
     */
    @FormUrlEncoded
    @POST("api_app/api_cf_template/template_edit")
    Observable<BaseResp<Object>> template_edit(@Field("template_id") String template_id, @Field("under_tenant_id") String under_tenant_id,
                                               @Field("template_name") String template_name, @Field("meds") String meds,
                                               @Field("usage") String usage, @Field("dose") String dose,
                                               @Field("frequency") String frequency, @Field("frequency_value") String frequency_value);

    /**
     * Typed as MedicinalTemplateBean, loaded by template_id before an edit.
     */
    @FormUrlEncoded
    @POST("api_app/api_cf_template/template_edit_init")
    Observable<BaseResp<MedicinalTemplateBean>> template_edit_init(@Field("template_id") String template_id);

    /**
     * Returns the template's medicines as a typed MedicinalItem list.
     */
    @FormUrlEncoded
    @POST("api_app/api_cf_template/template_import")
    Observable<BaseResp<List<MedicinalItem>>> template_import(@Field("template_id") String template_id,
                                                              @Field("under_tenant_id") String under_tenant_id);

    /**
     * limit comes before page, and both are ints. The reply is typed as MedicinalTemplateListBean.
     */
    @FormUrlEncoded
    @POST("api_app/api_cf_template/template_list")
    Observable<BaseResp<MedicinalTemplateListBean>> template_list(@Field("under_tenant_id") String under_tenant_id,
                                                                  @Field("limit") int limit, @Field("page") int page);

    /**
     * Returns a typed MedicinalItem list for under_tenant_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_cf_template/tenant_common_meds")
    Observable<BaseResp<List<MedicinalItem>>> tenant_common_meds(@Field("under_tenant_id") String under_tenant_id);

    /**
     * One check_in_id field.
     */
    @FormUrlEncoded
    @POST("api_app/api_chat/to_patient_begin")
    Observable<BaseResp<Object>> to_patient_begin(@Field("check_in_id") String check_in_id);

    /**
     * top_img and bottom_img are sent with age, age_unit and sex, all as Strings.
     */
    @FormUrlEncoded
    @POST("api_app/api_tongue/tongue_img_prejudge")
    Observable<BaseResp<Object>> tongue_img_prejudge(@Field("top_img") String top_img, @Field("bottom_img") String bottom_img,
                                                     @Field("age") String age, @Field("age_unit") String age_unit,
                                                     @Field("sex") String sex);

    /**
     * Capitalised Api_tongue_check segment with a trailing slash, kept as written.
     */
    @FormUrlEncoded
    @POST("api_app/Api_tongue_check/tongue_info/")
    Observable<BaseResp<Object>> tongue_info(@Field("outId") String outId);

    /**
     * The fields ending in [] are arrays that Retrofit expands into one pair per non-null element,
     * so an empty array sends none. The other twenty fields are single strings in a fixed order,
     * with check_ghf last.
     */
    @FormUrlEncoded
    @POST("api_app/api_his_check_in/under_settle_action_lk")
    Observable<BaseResp<Object>> under_settle_action(@Field("p_tenant_id") String p_tenant_id, @Field("tenant_id") String tenant_id,
                                                     @Field("doctor_id") String doctor_id, @Field("operator_id") String operator_id,
                                                     @Field("mobile_phone") String mobile_phone, @Field("id_card") String id_card,
                                                     @Field("person_name") String person_name, @Field("person_sex") String person_sex,
                                                     @Field("person_age") String person_age, @Field("initial_diag") String initial_diag,
                                                     @Field("person_id") String person_id,
                                                     @Field("yc_cf_img[]") String[] yc_cf_img, @Field("yc_check_img[]") String[] yc_check_img,
                                                     @Field("live_province_id") String live_province_id, @Field("live_province") String live_province,
                                                     @Field("live_city_id") String live_city_id, @Field("live_city") String live_city,
                                                     @Field("live_area_id") String live_area_id, @Field("live_area") String live_area,
                                                     @Field("live_address") String live_address, @Field("order_id") String order_id,
                                                     @Field("check_ghf") String check_ghf);

    /**
     * Shares the Api_tongue_check prefix and camel-case outId with tongue_info.
     */
    @FormUrlEncoded
    @POST("api_app/Api_tongue_check/index/")
    Observable<BaseResp<Object>> up_img_tongue_check(@Field("outId") String outId);

    /**
     * field_str names the patient field to update and field_content holds its new value. Both are
     * plain strings.
     */
    @FormUrlEncoded
    @POST("api_app/api_patient/patient_field_update_lk")
    Observable<BaseResp<Object>> updatePatient(@Field("field_str") String field_str, @Field("field_content") String field_content,
                                               @Field("person_id") String person_id);

    /**
     * Sends check_in_id and pdf_name.
     */
    @FormUrlEncoded
    @POST("api_app/api_system/set_pdfname")
    Observable<BaseResp<Object>> update_file_name(@Field("check_in_id") String check_in_id, @Field("pdf_name") String pdf_name);

    /**
     * Sends tel and sms_code.
     */
    @FormUrlEncoded
    @POST("api_app/api_login/verify_tel_code")
    Observable<BaseResp<Object>> verify_tel_code(@Field("tel") String tel, @Field("sms_code") String sms_code);

    /**
     * Posts without a body.
     */
    @POST("api_app/api_meds/xy_edit_init_lk")
    Observable<BaseResp<Object>> xy_edit_init();

    /**
     * Six fields. datas and more_diag are each one serialized string.
     */
    @FormUrlEncoded
    @POST("api_app/api_records_check/xy_med_save_lk")
    Observable<BaseResp<Object>> xy_med_save_lk(@Field("check_in_id") String check_in_id, @Field("diagnosis") String diagnosis,
                                                @Field("icd_code") String icd_code, @Field("his_records_id") String his_records_id,
                                                @Field("datas") String datas, @Field("more_diag") String more_diag);

    /**
     * Sends tenant_id, py and under_tenant_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/xy_py_meds_list")
    Observable<BaseResp<Object>> xy_py_meds_list(@Field("tenant_id") String tenant_id, @Field("py") String py,
                                                 @Field("under_tenant_id") String under_tenant_id);

    /**
     * Like xy_py_meds_list but with phar_tenant_id and p_tenant_id in place of under_tenant_id.
     */
    @FormUrlEncoded
    @POST("api_app/api_meds/xy_py_meds_search_list")
    Observable<BaseResp<Object>> xy_py_meds_search_list(@Field("tenant_id") String tenant_id, @Field("py") String py,
                                                        @Field("phar_tenant_id") String phar_tenant_id, @Field("p_tenant_id") String p_tenant_id);

    /**
     * No parameters, so nothing is sent; the reply is untyped.
     */
    @POST("api_app/api_his_check_in/app_zy_init_param")
    Observable<BaseResp<Object>> zy_init_param();

}
