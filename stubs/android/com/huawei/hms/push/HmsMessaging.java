// Stand-in for the Huawei push SDK (com.huawei.hms.push.HmsMessaging): HMS Core is not present here,
// so turning push on gives a task that has failed.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> turnOnPush() {
        return Task.failed(new Exception("HMS Core is not available on this device"));
    }
}
