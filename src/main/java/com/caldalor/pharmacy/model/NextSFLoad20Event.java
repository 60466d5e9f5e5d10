/*
 * Fieldless marker type; only its class carries meaning, with no data.
 */
package com.caldalor.pharmacy.model;

public class NextSFLoad20Event {
}
