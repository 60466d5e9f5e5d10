/*
 * One flat record of the signed-in user, serialised whole to SharedPreferences and read back, so a
 * renamed or retyped field no longer matches what earlier saves contain.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

/**
 * The signed-in user, kept as Gson JSON in SharedPreferences under USER_DY. Built at login from
 * the operator, doctor and tenant settings.
 */
public class LoginResp_DY implements Serializable {
    public String id;//操作员id
    public String username;
    public String name;
    public String signature_status;
    public String tenant_id;
    public String doctor_id;
    public String headimg;
    public String status;
    public String face_recognition_logo;
    public String face_recognition_photos;
    /**
     * Stays null when the saved JSON carries no address.
     */
    public Address address;
    public String is_dtp;
    public String idcard_is_must;
    public String is_display_address;
    public String password;//md5
    public String phone_id;
    public String from_app;
    public String check_status;

    public String getName() {
        return name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getFace_recognition_logo() {
        return face_recognition_logo;
    }

    public String getFace_recognition_photos() {
        return face_recognition_photos;
    }

    /**
     * Serializable as well, because the outer object holds it as a field; a non-serializable value
     * there would make Java serialization of the whole object fail.
     */
    public static class Address implements Serializable {
        public String province;
        public String province_id;
        public String city;
        public String city_id;
        public String area;
        public String area_id;
        public String detail_address;
    }
}
