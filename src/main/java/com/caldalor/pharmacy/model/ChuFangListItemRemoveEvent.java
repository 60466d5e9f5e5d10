/*
 * Event carrying the int position of a list item, given at construction.
 */
package com.caldalor.pharmacy.model;

public class ChuFangListItemRemoveEvent {
    public ChuFangListItemRemoveEvent(int position) {
        this.position = position;
    }

    public int position;
}
