/*
 * Carries no data, so posting an instance is itself the whole signal.
 */
package com.caldalor.pharmacy.model;

/**
 * 未读消息更新eventbus
 */

public class UnreadCount0Event {

    public UnreadCount0Event() {

    }

}
