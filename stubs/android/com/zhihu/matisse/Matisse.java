// Stand-in for Matisse's com.zhihu.matisse.Matisse (library not served): opens the system image picker
// (ACTION_GET_CONTENT) for a result, and reads the chosen images back from the result Intent as Uris or
// as file paths (content Uris are copied into the app's cache directory).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context appContext;
    private static int lastMaxSelectable = 1;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The chosen images, at most as many as the last pick allowed. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > lastMaxSelectable) uris.remove(uris.size() - 1);
        return uris;
    }

    /** The chosen images as file paths; an image that cannot be read is left out. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        int n = 0;
        for (Uri uri : obtainResult(data)) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File out = new File(appContext.getCacheDir(), "matisse_" + System.currentTimeMillis() + "_" + (n++) + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) continue;
                byte[] buf = new byte[8192];
                for (int r; (r = in.read(buf)) > 0; ) os.write(buf, 0, r);
                paths.add(out.getPath());
            } catch (IOException e) {
                out.delete();
            }
        }
        return paths;
    }

    public static final class SelectionCreator {
        private final Matisse matisse;
        private final Set<MimeType> mimeTypes;
        private int maxSelectable = 1;

        SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
            this.matisse = matisse;
            this.mimeTypes = mimeTypes;
        }

        /** Numbered check marks are a gallery-screen detail: the system picker has its own. */
        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = Math.max(1, maxSelectable);
            return this;
        }

        /** Taking a photo is left to the system picker's own camera entry. */
        public SelectionCreator capture(boolean enable) {
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            return this;
        }

        /** The system picker draws its own thumbnails. */
        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        /** The system picker keeps its own orientation. */
        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(mimeTypes.iterator().next().type)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            lastMaxSelectable = maxSelectable;
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
