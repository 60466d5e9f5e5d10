/*
 * Two String lists: order statuses and refund apply reasons.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class RefundInitBean {

    public List<String> order_status;
    public List<String> refund_apply_reason;
}
