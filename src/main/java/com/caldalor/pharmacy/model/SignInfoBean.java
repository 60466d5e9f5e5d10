/*
 * Four image address strings, one per signer role, as the field comments describe.
 */
package com.caldalor.pharmacy.model;

public class SignInfoBean {

    public String phar_check_sign_image;  //审方师傅图片地址
    public String doc_sign_image;      //拟方医生图片地址
    public String phar_audit_sign_image;//审方药师图片地址
    public String phar_mix_sign_image;  //调配药师图片地址
}
