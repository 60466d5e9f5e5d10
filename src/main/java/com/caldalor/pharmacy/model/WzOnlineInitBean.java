/*
 * Holds patient identity, address, doctor and visit details, image lists and dzcf entries, each
 * with a PDF path, a PdfText and a list of SignData records. The outer class and the two nested
 * classes shown implement Serializable so they can travel together as one serialized object.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class WzOnlineInitBean implements Serializable {

    public String person_name;
    public String id_card;

    public String patient_number;
    public String person_age;

    public String sex;
    public String birthday;
    public String mobile_phone;

    /**
     * The live_ address fields start as empty strings; the other strings start null.
     */
    public String live_province_id = "";
    public String live_province = "";
    public String live_city_id = "";
    public String live_city = "";
    public String live_area_id = "";
    public String live_area = "";
    public String live_address = "";

    public String head_img;
    public String initial_diag;
    public String doctor_name;
    public String hospital_icon;

    public String check_in_id;
    public String status;
    public String tenant_id;//诊所id
    public String person_age_unit;//年龄单位
    public List<String> check_img;
    public List<String> cf_img;
    public List<Dzcf> dzcf;

    /**
     * Static nested, so a Dzcf exists without an enclosing WzOnlineInitBean.
     */
    public static class Dzcf implements Serializable {
        public String cfPdfPath;
        public PdfText pdfText;
        public List<SignData> signData;

        public static class SignData implements Serializable {
            public String title;//	标题
            public String eventName;//	事件标识
            public String img;//	图片地址
            public String name;//	名称
            /**
             * Both flags read false when never assigned.
             */
            public boolean is_sign;//	是否署名
            public boolean is_show;//	是否展示

        }
    }

}
