/*
 * Detail of one check-in: patient data, history sections, symptom strings each with a list of
 * names, image lists, medicine items, dosage text and optional prescription arrays.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class CheckInDetail {
    public String real_name, sex, age, age_unit, pulse, tongue,mobile_phone,remark;
    public String chief, present_illness, personal_history, allergic_history, medical_history, birthday;
    public String check_up, diagnosis, dialectical, therapy, tongueimg, faceimg;
    public String initial_diag, turn_over;
    public List<String> tongue_img, face_img, chief_symps_name, present_illness_symps_name, pulse_symps_name, tongue_symps_name, check_up_symps_name;
    public String chief_symps, present_illness_symps, pulse_symps, tongue_symps, check_up_symps;
    public List<MedicinalItem> yc;
    public String qty_usage, usage, frequency, qty,qty_agent, none_cf_reson;
    public String advice;
    //新中医处方信息,如果中医处方有值的话，其他数据从这里取值
    public ArrayList<CheckInDetailForMoreBean.ZycfInfoBean> zycf_info;
    public ArrayList<CheckInDetailForMoreBean.XycfInfoBean> xycf_info;

}
