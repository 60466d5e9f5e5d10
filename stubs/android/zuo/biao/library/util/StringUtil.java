// Stand-in for ZBLibrary's zuo.biao.library.util.StringUtil (library not served): null-safe trim.
package zuo.biao.library.util;

public class StringUtil {
    /** The string without leading and trailing blanks; "" for null. */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
