/*
 * Event object with one flag, isBackGround, false by default.
 */
package com.caldalor.pharmacy.model;

public class AppLifeEvent {
    public boolean isBackGround = false;
}
