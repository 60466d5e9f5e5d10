// Stand-in for Luban's top.zibin.luban.OnCompressListener (library not served): compression callbacks,
// delivered on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
