// Stands in for the host platform's PDF renderer (android.graphics.pdf.PdfRenderer), which Robolectric does not
// implement: reads the page count and page sizes (/MediaBox) from the file, and renders every page blank.
package com.caldalor.pharmacy.stub;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");

    @RealObject private PdfRenderer real;
    final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        Matcher any = BOX.matcher(pdf);
        int[] fallback = any.find() ? size(any) : new int[]{612, 792};
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) { // the page object's own /MediaBox, else the first one in the file (inherited)
            int start = pdf.lastIndexOf("obj", page.start()), end = pdf.indexOf("endobj", page.end());
            Matcher box = BOX.matcher(pdf.substring(Math.max(start, 0), end < 0 ? pdf.length() : end));
            sizes.add(box.find() ? size(box) : fallback);
        }
        if (sizes.isEmpty()) throw new IOException("not a PDF file");
    }

    private static int[] size(Matcher m) {
        return new int[]{(int) (Double.parseDouble(m.group(3)) - Double.parseDouble(m.group(1))),
                (int) (Double.parseDouble(m.group(4)) - Double.parseDouble(m.group(2)))};
    }

    @Implementation
    protected int getPageCount() { return sizes.size(); }

    /**
     * Android throws IllegalStateException while another page is open and IllegalArgumentException
     * for an index out of range; this stub checks neither, so several pages can be open at once.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {}

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).sizes.get(index);
        }

        @Implementation
        protected int getWidth() { return size[0]; }

        @Implementation
        protected int getHeight() { return size[1]; }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {}

        /**
         * Empty here; Android's Page.close frees the page so another can be opened, and later
         * calls on it throw IllegalStateException.
         */
        @Implementation
        protected void close() {}
    }
}
