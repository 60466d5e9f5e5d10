// Stand-in for the Baidu OCR ID-card result (com.baidu.ocr.sdk.model.IDCardResult): the getters the
// screens read. The stand-in OCR never produces one (it always answers with an OCRError).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String imageStatus;
    private String name;
    private String gender;
    private String birthday;
    private String address;
    private String idNumber;
    private String expiryDate;

    public String getImageStatus() {
        return imageStatus;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
