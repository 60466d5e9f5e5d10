/*
 * Serializable patient profile holding identity, residence, history and body measurement values,
 * all as Strings, plus a list of FlagInfoBean labels.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc:患者信息
 */
public class PatientItem implements Serializable {

    public String customer_id;
    public String person_id;
    public String mobile_phone;
    public String real_name;
    public String sex;
    public String id_card;
    public String age;
    public String age_unit;
    public String head_image;
    public String birthday;

    public String id_card_type;
    public String live_whole_address;
    public String live_address;
    public String live_province;
    public String live_city;
    public String live_area;
    public String live_province_id;
    public String live_city_id;
    public String live_area_id;
    public String nation;
    public String profession;
    public String emergency_contact_number;
    public String emergency_contact_name;
    public String personal_history;
    public String allergic_history;
    public String medical_history;
    public String married;

    public String height;
    public String weight;
    public String blood_type;//血型

    public String black_list;//是否在黑名单

    /**
     * Java serialization of this object fails unless FlagInfoBean is Serializable as well; the
     * list is null until assigned.
     */
    public List<FlagInfoBean> label_details_arr;

    /**
     * date and time are separate Strings, and no format is enforced on either of them here.
     */
    public String date;
    public String time;

    public String is_check;//0没有审核 1已通过 -1已拒绝



}
