/*
 * Serializable set of text values for a prescription document: patient and prescriber details,
 * Chinese medicine usage, and two lists of medicine lines.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class PdfText implements Serializable {

    public String rxDate;
    public String patientNumber;
    public String name;
    public String sex;
    public String age;
    public String advice;
    public String zyUsage;
    public String zyQty;
    public String zyQtyUsage;
    public String zyFrequency;
    public String diagnoseText;
    public String address;
    public String doctorName;
    public String storeName;
    public String contactPhone;
    public String chief;
    public String department;
    public String tenantName;
    public String idCard;
    public String weight;

    public List<XyCf> xyCf;
    /**
     * zyCf reuses the XyCf line type, so both lists share one shape.
     */
    public List<XyCf> zyCf;
    public String setLongCf;
    //    是否显示地址
    public String isDisplayAddress;

    //    1是远程审方
    public int remote_review_sign;

    /**
     * Must stay Serializable, because both lists of it are fields of a Serializable class.
     */
    public static class XyCf implements Serializable{
        public String medName;
        public String medNum;
        public String medInfo;
        //用药注意 + 禁忌
        public String storageConditions;
        //每日剂量
        public String day_num;
        //合理用药提醒
        public String medicationRisk;
    }
}
