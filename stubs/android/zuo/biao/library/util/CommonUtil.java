// Stand-in for ZBLibrary's zuo.biao.library.util.CommonUtil (library not served): copies text to the
// system clipboard.
package zuo.biao.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CommonUtil {
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
