/*
 * Serializable wrapper around one advice string, set by the constructor.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class DoctorAdviceBean implements Serializable{
    public String name;

    public DoctorAdviceBean(String s)
    {
        name = s;
    }
}
