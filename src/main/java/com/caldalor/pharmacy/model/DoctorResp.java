package com.caldalor.pharmacy.model;

import java.io.Serializable;

/**
 * The signed-in pharmacist's profile (Api.getDoctorInfo); passed to the profile screens as the
 * Serializable extra "USER".
 */
public class DoctorResp implements Serializable {
    public String tel;
    public String name;
    public String sex;
    public String head_img;
    public String birthday;
    public String id_card;
    public String address;
    public String expert_in;
    public String introduce;
    public String phar_insurance_code;
    public String face_recognition_photos;
    public String is_show_balance;
    public String program_positioning_coordinate;
}
