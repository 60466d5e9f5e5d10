/*
 * Holds an is_online string and a msg, both null until assigned.
 */
package com.caldalor.pharmacy.model;

public class VideoWaitState {

    public String is_online;
    public String msg;
}
