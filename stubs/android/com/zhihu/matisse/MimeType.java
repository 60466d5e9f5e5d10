// Stand-in for Matisse's com.zhihu.matisse.MimeType (library not served): the MIME types a pick offers.
package com.zhihu.matisse;

import java.util.Collections;
import java.util.Set;

public enum MimeType {
    IMAGE("image/*");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofImage() {
        return Collections.singleton(IMAGE);
    }
}
