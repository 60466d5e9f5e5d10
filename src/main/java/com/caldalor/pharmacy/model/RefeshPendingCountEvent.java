/*
 * Event carrying two pending counts and a perfection status, all as Strings.
 */
package com.caldalor.pharmacy.model;

public class RefeshPendingCountEvent {
    /**
     * cf_pending_count : 0
     */

    public String cf_pending_count;

    public String paper_cf_pending_count;
    public String perfection_status;
}
