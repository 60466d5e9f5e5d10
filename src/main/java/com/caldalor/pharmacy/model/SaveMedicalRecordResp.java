/*
 * Serializable result carrying the customer, person and check-in ids.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class SaveMedicalRecordResp implements Serializable {
    public String customer_id;
    public String person_id;
    public String check_in_id;
}
