/*
 * Empty class with no fields or methods. An instance carries nothing beyond its type.
 */
package com.caldalor.pharmacy.model;

public class ImNewMsgEvent {
}
