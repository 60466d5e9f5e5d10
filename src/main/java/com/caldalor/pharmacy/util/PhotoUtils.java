package com.caldalor.pharmacy.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.caldalor.pharmacy.application.DYApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image files: Base64 for uploads, JPEG compression to a size limit, saving to the gallery or to
 * private storage, and the system crop screen.
 */
public class PhotoUtils {

    /** The file's bytes as Base64 (Android default form, with line breaks); null when unreadable. */
    public static String imageToBase64(String path) {
        return imageToBase64ByMode(path, Base64.DEFAULT);
    }

    /** Standard Base64 on one line (no line breaks). */
    public static String imageToBase64ByStandard(String path) {
        return imageToBase64ByMode(path, Base64.NO_WRAP);
    }

    /** Base64 with the given android.util.Base64 flags (2 = NO_WRAP); null when unreadable. */
    public static String imageToBase64ByMode(String path, int flags) {
        try {
            return Base64.encodeToString(FileUtil.readBytes(new File(path)), flags);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** PNG bytes of the bitmap as Base64; null for no bitmap. */
    public static String bitmapToBase64(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Writes srcPath as a JPEG to outPath, lowering the quality until it is at most maxKB (or the
     * quality reaches 10). With fixRotation the EXIF orientation of the source is applied first.
     */
    public static void compressByQuality(String srcPath, String outPath, int maxKB, boolean fixRotation) throws IOException {
        Bitmap bmp = BitmapFactory.decodeFile(srcPath);
        if (bmp == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        if (fixRotation) {
            int degrees = exifDegrees(srcPath);
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            }
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            out.write(jpeg(bmp, 100, maxKB));
        }
    }

    /** The bitmap as a JPEG of at most maxKB, starting from quality, in a new file of the app's cache. */
    public static File compressByQuality(Bitmap bmp, int quality, int maxKB) {
        File f = new File(DYApplication.getInstance().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(jpeg(bmp, quality, maxKB));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    private static byte[] jpeg(Bitmap bmp, int quality, int maxKB) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKB * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    private static int exifDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Saves the bitmap as a JPEG in the shared Pictures collection (the gallery). */
    public static void saveBitmapToPhotos(Context ctx, Bitmap bmp, String fileName) {
        try {
            OutputStream out;
            File scanned = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    throw new IOException("media store refused " + fileName);
                }
                out = ctx.getContentResolver().openOutputStream(uri);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File f = new File(dir, fileName);
                out = new FileOutputStream(f);
                scanned = f;
            }
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            if (scanned != null) {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(scanned)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps a signature image in private storage and records its path under its md5, so a later
     * screen finds the local image by the md5 it stored (SPUtil key md5 -> path).
     */
    public static void saveBitmapToPrivate(Bitmap bmp, String name, String md5, Context ctx) {
        File dir = new File(ctx.getFilesDir(), "sign");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        SPUtil.saveData(ctx, md5, f.getAbsolutePath());
    }

    /** A content Uri through the app's FileProvider (authority: package name + ".fileprovider"). */
    public static Uri getUriForFile(Context ctx, File f) {
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", f);
    }

    /** Opens the system crop screen on src, writing the result to out (a file Uri). */
    public static void cropImageUri(Activity a, Uri src, Uri out, int aspectX, int aspectY, int outX, int outY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        try {
            a.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的裁剪应用");
        }
    }
}
