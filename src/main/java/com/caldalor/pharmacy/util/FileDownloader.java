package com.caldalor.pharmacy.util;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.caldalor.pharmacy.application.DYApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Local copies of ad materials (images, videos): one file per URL in the app's private files,
 * downloaded in the background and used once complete.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailure(Exception e);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Set<String> running = Collections.synchronizedSet(new HashSet<>());

    private static File dir(Context ctx) {
        return new File(ctx.getFilesDir(), "gg_files");
    }

    private static File fileFor(Context ctx, String url) {
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        return new File(dir(ctx), EncryptUtils.encryptMD5ToString(url) + ext);
    }

    /** The path of the finished local copy of url, or null. */
    public static String checkFileExists(String url) {
        if (url == null) {
            return null;
        }
        File f = fileFor(DYApplication.getInstance(), url);
        return f.exists() ? f.getAbsolutePath() : null;
    }

    /** Downloads url in the background unless a copy exists or is on its way; cb may be null. */
    public static void downloadFile(Context ctx, final String url, final DownloadCallback cb) {
        if (url == null || checkFileExists(url) != null || !running.add(url)) {
            return;
        }
        final File target = fileFor(ctx, url);
        new Thread(() -> {
            File part = new File(target.getPath() + ".part");
            try (Response resp = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!resp.isSuccessful() || resp.body() == null) {
                    throw new IOException("HTTP " + resp.code());
                }
                target.getParentFile().mkdirs();
                try (InputStream in = resp.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot keep " + target);
                }
                if (cb != null) {
                    cb.onSuccess(target);
                }
            } catch (Exception e) {
                part.delete();
                if (cb != null) {
                    cb.onFailure(e);
                }
            } finally {
                running.remove(url);
            }
        }).start();
    }

    /** Deletes every downloaded copy. */
    public static void clearAllFiles(Context ctx) {
        File[] files = dir(ctx).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
