package com.caldalor.pharmacy.model;

/**
 * {
 * "notify_type": 1,
 * "notify_params": {
 * "check_in_id": "1630323507834790030",
 * "doctor_name": "",
 * "msg_sender": "",
 * "customer_name": "",
 * "under_tenant_id": "1294550995394506754"
 * },
 * "id": "18f0c929-bf85-4f74-a4dc-7454ae687143",
 * "notify_msg": "",
 * "created_at": "",
 * "platform": "doctor"
 * },
 */
public class DyImMsgItem {
    public String created_at;
    /**
     * A string, though the sample above shows a number.
     */
    public String notify_type;

    public String id;
    public String notify_msg;
    /**
     * A string, though the sample shows an object, so it must be parsed separately to read its
     * fields.
     */
    public String notify_params;

}
