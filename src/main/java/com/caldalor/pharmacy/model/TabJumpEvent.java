/*
 * Event whose only state is the int index passed to its constructor.
 */
package com.caldalor.pharmacy.model;

//页面跳转在下面的两个tab页面进行跳转

public class TabJumpEvent {

     //controller 0待诊，1已接诊，2审方中，3调配中，4已暂存，5已完成，6已拒绝，
     public int index;

    public TabJumpEvent(int showIndex) {
        this.index = showIndex;
    }

}
