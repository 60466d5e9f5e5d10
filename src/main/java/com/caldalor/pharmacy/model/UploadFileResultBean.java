/*
 * Holds one public url string, which stays null until assigned.
 */
package com.caldalor.pharmacy.model;

public class UploadFileResultBean {

    public String url;

}
