/*
 * Holds one String list, request_field, which is null unless assigned.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class RequiredItemBean {
    public List<String> request_field;
}
