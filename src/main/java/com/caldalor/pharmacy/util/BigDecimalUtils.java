/*
 * Does decimal arithmetic on numeric strings with BigDecimal. Each result is rounded half-up to a
 * caller-given scale and returned as a string, alongside double rounding and two comparisons.
 * Inputs are parsed with new BigDecimal(String), so a malformed string throws
 * NumberFormatException. A scale of zero is accepted and only negative scales are rejected.
 */
package com.caldalor.pharmacy.util;

import java.math.BigDecimal;

/**
 * BigDecimal 工具类
 */
public class BigDecimalUtils {

    /**
     * 取整（远离零方向）
     */
    public static BigDecimal formatUpRounding(BigDecimal decimal) {
        // ROUND_UP moves away from zero: 2.1 becomes 3, -2.1 becomes -3, and 2.0 stays 2.
        return decimal.setScale(0, BigDecimal.ROUND_UP);
    }

    /**
     * 相加 四舍五入
     *
     * @param scale 小数点后保留位数
     */
    public static String add(String d1, String d2, int scale) {
        // Zero passes this check and yields a whole-number result; only negatives throw.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // Example: "1.005" + "2" at scale 2 gives 3.005, which rounds to 3.01.
        BigDecimal c = b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return c.toString();
    }

    /**
     * 相减 四舍五入
     *
     * @param scale 小数点后保留位数
     */
    public static String sub(String d1, String d2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        BigDecimal c = b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return c.toString();
    }

    /**
     * 相乘 四舍五入
     *
     * @param scale 小数点后保留位数
     */
    public static String mul(String d1, String d2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // Example: "1.15" * "3" at scale 1 gives 3.45, which rounds to 3.5.
        BigDecimal c = b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return c.toString();
    }

    /**
     * 相除 四舍五入
     *
     * @param scale 小数点后保留位数
     */
    public static String div(String d1, String d2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // Rounds inside divide, so a non-terminating quotient does not throw; "1" / "3" at scale 4
        // gives 0.3333. A zero divisor throws ArithmeticException.
        BigDecimal c = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
        return c.toString();
    }

    /**
     * double 四舍五入保留几位小数
     *
     * @param scale 小数点后保留位数
     */
    public static double round(double d1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        // Double.toString gives the shortest decimal form, so 2.675 rounds to 2.68 at scale 2,
        // where new BigDecimal(2.675) would give 2.67. The result is converted back to double and
        // may not be exact.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 数值字符串四舍五入保留几位小数
     *
     * @param scale 小数点后保留位数
     */
    public static String round(String s1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(s1);
        return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 取余 四舍五入
     *
     * @param scale 小数点后保留位数
     */
    public static String remainder(String d1, String d2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // The remainder takes the dividend's sign: "-7" rem "3" at scale 2 gives -1.00.
        BigDecimal c = b1.remainder(b2).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return c.toString();
    }

    /**
     * 比大小：d1 大于 d2 时返回 true
     */
    public static boolean compare(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // compareTo ignores scale, so "1.0" against "1.00" counts as equal and returns false.
        if (b1.compareTo(b2) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 比大小
     */
    public static int compareToInt(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // Returns -1, 0 or 1, comparing values regardless of scale.
        return b1.compareTo(b2);

    }
}
