// Stand-in for FloatWindow's com.yhao.floatwindow.PermissionListener (library not served): whether the
// window could be put over other screens (overlay permission).
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
