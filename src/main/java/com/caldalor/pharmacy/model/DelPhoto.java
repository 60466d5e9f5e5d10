/*
 * Holder for one path string, set by the constructor.
 */
package com.caldalor.pharmacy.model;

public class DelPhoto {

    public String path;
    public DelPhoto(String path) {
        this.path = path;
    }
}
