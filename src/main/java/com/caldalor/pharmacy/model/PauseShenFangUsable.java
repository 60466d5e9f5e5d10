/*
 * Single int is_use_rest, which is 0 when never assigned.
 */
package com.caldalor.pharmacy.model;

public class PauseShenFangUsable {
    /**
     * is_use_rest : 0
     */

    public int is_use_rest;
}
