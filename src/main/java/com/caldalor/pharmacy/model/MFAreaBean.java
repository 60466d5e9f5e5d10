/*
 * Serializable pair of strings, areaId and areaName.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class MFAreaBean implements Serializable {
    public String areaId;
    public String areaName;
}
