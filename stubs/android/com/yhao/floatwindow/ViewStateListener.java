// Stand-in for FloatWindow's com.yhao.floatwindow.ViewStateListener (library not served): the float
// window's moves and visibility changes.
package com.yhao.floatwindow;

public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
