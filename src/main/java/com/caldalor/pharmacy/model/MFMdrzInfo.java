/*
 * Serializable store record: tenant id and name, status with a display string, province, city and
 * area ids and names, address, rejection reason and two business license fields. Each region id
 * and its name are separate fields.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class MFMdrzInfo implements Serializable {
    public String tenant_id;
    public String status;
    public String status_str;
    public String tenant_name;
    public String province_id;
    public String city_id;
    public String area_id;
    public String province;
    public String city;
    public String area;
    public String address;
    public String rejection_reason;
    public String business_license_front;
    public String business_license_back;
}
