/*
 * Fieldless marker type; its class alone is the signal, with no data.
 */
package com.caldalor.pharmacy.model;

public class ShenFangRefreshEvent {
}
