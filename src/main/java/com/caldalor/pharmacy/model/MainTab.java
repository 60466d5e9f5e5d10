/*
 * Carries one int index. The only constructor takes the index, so the initializer's 0 is always
 * replaced at construction.
 */
package com.caldalor.pharmacy.model;

public class MainTab {

    public int index = 0;

    public MainTab(int index) {
        this.index = index;
    }
}
