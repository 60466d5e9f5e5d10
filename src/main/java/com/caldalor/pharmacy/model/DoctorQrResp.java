/*
 * Serializable holder for three strings: qrcode, tenant_name and qrcode_url.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class DoctorQrResp implements Serializable{
    public String qrcode, tenant_name, qrcode_url;
}
