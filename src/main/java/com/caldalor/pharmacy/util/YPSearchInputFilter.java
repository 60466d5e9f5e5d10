/*
 * Filters text entered into a search field, keeping only characters on a fixed allow-list: Chinese
 * ideographs, Latin letters and digits in half and full width, spaces, selected punctuation,
 * superscript two, Roman numerals and Greek letters. filter walks the inserted range by code
 * point, pairing surrogates. It keeps a code point only if isEmoji rejects it and
 * isAllowedCodePoint accepts it. It returns null when nothing was removed, so the input stays as
 * typed; otherwise it returns the reduced string.
 */
package com.caldalor.pharmacy.util;

import android.text.InputFilter;
import android.text.Spanned;

public class YPSearchInputFilter implements InputFilter {

    // 定义 Emoji 的 Unicode 范围
    private boolean isEmoji(int codePoint) {
        return (codePoint == 0x0) ||
                (codePoint >= 0x1F600 && codePoint <= 0x1F64F) ||
                (codePoint >= 0x1F300 && codePoint <= 0x1F5FF) ||
                (codePoint >= 0x1F680 && codePoint <= 0x1F6FF) ||
                (codePoint >= 0x1F900 && codePoint <= 0x1F9FF) ||
                (codePoint >= 0x2600 && codePoint <= 0x26FF) ||
                (codePoint >= 0x2700 && codePoint <= 0x27BF) ||
                (codePoint >= 0xFE00 && codePoint <= 0xFE0F) ||
                (codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF) ||
                (Character.getType(codePoint) == Character.OTHER_SYMBOL) ||
                (Character.getType(codePoint) == Character.SURROGATE) ||
                (codePoint == 0x200D) || // Zero Width Joiner
                (codePoint == 0xFE0F);   // Emoji Variation Selector
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Collects the kept characters of source between start and end; dest and its range are
        // never read, so the result depends only on the inserted text.
        StringBuilder filtered = new StringBuilder();

        for (int i = start; i < end; ) {
            char sourceChar = source.charAt(i);

            // A high surrogate followed by a low surrogate inside the range forms one code point,
            // e.g. D83D DE00 gives U+1F600. isEmoji rejects that one, dropping both chars
            // together, while a pair in U+20000 to U+2A6DF is kept. An unpaired high surrogate is
            // skipped.
            if (Character.isHighSurrogate(sourceChar) && i + 1 < end) {
                char lowSurrogate = source.charAt(i + 1);
                if (Character.isLowSurrogate(lowSurrogate)) {
                    int codePoint = Character.toCodePoint(sourceChar, lowSurrogate);
                    if (!isEmoji(codePoint) && isAllowedCodePoint(codePoint)) {
                        filtered.append(sourceChar);
                        filtered.append(lowSurrogate);
                    }
                    i += 2;
                } else {
                    // Unpaired high surrogate
                    i++;
                }
            } else {
                // A lone low surrogate, or a high surrogate at the end of the range, lands here as
                // its own value; its SURROGATE type makes isEmoji true, so it is dropped.
                int codePoint = (int) sourceChar;
                if (!isEmoji(codePoint) && isAllowedCodePoint(codePoint)) {
                    filtered.append(sourceChar);
                }
                i++;
            }
        }

        // Each kept code point appends exactly the chars it consumed, so equal lengths mean
        // nothing was removed. Example: inserting "ab!" keeps "ab"; 2 differs from 3, so "ab"
        // replaces the insertion.
        if (filtered.length() == end - start) {
            // No changes
            return null;
        } else {
            // Return filtered string
            return filtered.toString();
        }
    }

    /**
     * Each range or value returns true on the first match; anything unmatched, e.g. "#", "," or an
     * accented Latin letter, returns false.
     */
    private boolean isAllowedCodePoint(int codePoint) {
        // 1. 基本汉字范围 (U+4E00 到 U+9FFF)
        if (codePoint >= 0x4E00 && codePoint <= 0x9FFF) {
            return true;
        }

        // 2. 扩展A区汉字 (U+3400 到 U+4DBF)
        if (codePoint >= 0x3400 && codePoint <= 0x4DBF) {
            return true;
        }

        // 3. 扩展B区汉字 (U+20000 到 U+2A6DF)
        if (codePoint >= 0x20000 && codePoint <= 0x2A6DF) {
            return true;
        }

        // 4. 基本拉丁字母 (A-Z 和 a-z)
        if (codePoint >= 0x41 && codePoint <= 0x5A) { // A-Z
            return true;
        }
        if (codePoint >= 0x61 && codePoint <= 0x7A) { // a-z
            return true;
        }

        // 5. 全角拉丁字母 (Ａ-Ｚ 和 ａ-ｚ)
        if (codePoint >= 0xFF21 && codePoint <= 0xFF3A) { // Ａ-Ｚ
            return true;
        }
        if (codePoint >= 0xFF41 && codePoint <= 0xFF5A) { // ａ-ｚ
            return true;
        }

        // 6. 阿拉伯数字 (0-9)
        if (codePoint >= 0x30 && codePoint <= 0x39) { // 0-9
            return true;
        }

        // 7. 全角阿拉伯数字 (０-９)
        if (codePoint >= 0xFF10 && codePoint <= 0xFF19) { // ０-９
            return true;
        }

        // 8. 空格（半角和全角）
        if (codePoint == 0x20 || codePoint == 0x3000) { // 半角空格 和 全角空格
            return true;
        }

        // 9. 圆括号（全角和半角）
        if (codePoint == 40 || codePoint == 41) { // ( 和 )
            return true;
        }
        if (codePoint == 65288 || codePoint == 65289) { // （ 和 ）
            return true;
        }

        // 10. 星号（全角和半角）
        if (codePoint == 42 || codePoint == 65290) { // * 和 ＊
            return true;
        }

        // 11. 斜杠（全角和半角）
        if (codePoint == 47 || codePoint == 65295) { // / 和 ／
            return true;
        }

        // 12. 减号（全角和半角）
        if (codePoint == 45 || codePoint == 65293) { // - 和 －
            return true;
        }

        // 13. 百分号（中文）
        if (codePoint == 65285) { // ％
            return true;
        }

        // 14. 百分号（半角）
        if (codePoint == 37) { // %
            return true;
        }

        // 15. 点（全角和半角）
        if (codePoint == 46 || codePoint == 65294) { // . 和 ．
            return true;
        }

        // 16. 冒号（全角和半角）
        if (codePoint == 58 || codePoint == 65306) { // : 和 ：
            return true;
        }

        // 17. 加号（全角和半角）
        if (codePoint == 43 || codePoint == 65291) { // + 和 ＋
            return true;
        }

        // 18. 下划线（全角和半角）
        if (codePoint == 95 || codePoint == 65343) { // _ 和 ＿
            return true;
        }

        // 19. 浪纹（半角和全角）
        if (codePoint == 126 || codePoint == 65374) { // ~ 和 ～
            return true;
        }

        // 20. 上标2（U+00B2）
        if (codePoint == 0x00B2) { // ²
            return true;
        }

        // 21. 罗马数字大写（U+2160 到 U+216F）
        if (codePoint >= 0x2160 && codePoint <= 0x216F) {
            return true;
        }

        // 22. 罗马数字小写（U+2170 到 U+217F）
        if (codePoint >= 0x2170 && codePoint <= 0x217F) {
            return true;
        }

        // 23. 希腊字母 A-Ω（包括大小写）（U+0391 到 U+03A9）
        if (codePoint >= 0x0391 && codePoint <= 0x03A9) {
            return true;
        }
        // 24. 希腊字母 α-ω（包括小写）（U+03B1 到 U+03C9）
        if (codePoint >= 0x03B1 && codePoint <= 0x03C9) {
            return true;
        }

        // 如果不属于任何允许的范围，则不允许
        return false;
    }
}
