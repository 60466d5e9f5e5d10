package com.caldalor.pharmacy.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Sets an EditText's text together with the input rules of its kind of field.
 */
public class InputFilterUtils {

    public enum EditTextType {
        AGE("[0-9]", 3),
        PHONE("[0-9]", 11),
        IDCARD("[0-9Xx]", 18),
        FILENAME("[^\\\\/:*?\"<>|\\s]", 50),
        MEDICATION_DAYS("[0-9]", 3);

        final String allowed;
        final int maxLength;

        EditTextType(String allowed, int maxLength) {
            this.allowed = allowed;
            this.maxLength = maxLength;
        }
    }

    /** Only the characters the type allows get in, up to its length; value null sets "". */
    public static void setEditTextValueAndInputFilter(EditText et, String value, final EditTextType type) {
        InputFilter chars = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                String c = String.valueOf(source.charAt(i));
                if (c.matches(type.allowed)) {
                    sb.append(c);
                }
            }
            return sb.length() == end - start ? null : sb;
        };
        et.setFilters(new InputFilter[]{chars, new InputFilter.LengthFilter(type.maxLength)});
        et.setText(value == null ? "" : value);
    }
}
