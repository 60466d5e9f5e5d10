/*
 * Downloads an APK from a URL into the app's external Downloads directory on a background
 * AsyncTask, then opens the system installer for it. startUpdate checks connectivity and starts
 * DownloadApkTask. Progress, success and failure reach the UpdateCallback on the main thread, and
 * errors become a long toast when no callback is set. On success, onSuccess runs before installApk
 * launches the installer, which uses a FileProvider content URI from Android N on and a file URI
 * below it. The URL and file name are fixed at construction.
 */
package com.caldalor.pharmacy.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdateUtil {

    /**
     * Used for system services, toasts, the files directory and starting the installer; it is held
     * for this object's lifetime.
     */
    private Context context;
    /**
     * 下载地址
     */
    private String apkUrl;
    /**
     * apk名称
     */
    private String apkName;
    /**
     * May be null; errors then show as toasts, and progress and success go unreported.
     */
    private UpdateCallback callback;
    private ProgressDialog progressDialog;
    private DownloadApkTask downloadTask;

    /**
     * onProgress receives whole percentages from 0 to 100, and only when the server reports a
     * content length.
     */
    public interface UpdateCallback {
        void onSuccess(File apkFile);

        void onError(String errorMsg);

        void onProgress(int progress);
    }

    public AppUpdateUtil(Context context, String apkUrl, String apkName, UpdateCallback callback) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.apkName = apkName;
        this.callback = callback;
    }

    public void startUpdate() {
        // Only the active network's connected state is checked; a later network failure surfaces
        // through the task's exception instead.
        if (!isNetworkAvailable()) {
            handleError("网络不可用，请检查网络连接");
            return;
        }
        // A fresh task is created on each call; AsyncTask.execute runs tasks one at a time on its
        // default serial executor.
        new DownloadApkTask().execute(apkUrl);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as unavailable.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private boolean isStorageAvailable() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes. The product of block size and free
        // blocks is computed in long, so large volumes do not overflow.
        return (blockSize * availableBlocks) > 10 * 1024 * 1024; // 至少10MB可用空间
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("下载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        // Cancelling the dialog cancels downloadTask with interruption, if a task is stored there.
        progressDialog.setOnCancelListener(dialog -> {
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
        });
        progressDialog.show();
    }

    /**
     * Sends each message to exactly one place: the callback when present, otherwise a long toast.
     */
    private void handleError(String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        } else {
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    private class DownloadApkTask extends AsyncTask<String, Integer, File> {

        /**
         * Set on the background thread and read in onPostExecute to choose the error text.
         */
        private Exception exception;

        @Override
        protected File doInBackground(String... params) {
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            File apkFile = null;

            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                // 15 s to connect. The 300 s read timeout applies to each blocking read, not to
                // the whole download.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(300000);
                conn.connect();

                int responseCode = conn.getResponseCode();
                Log.e("doInBackground: ", "up responseCode = " + responseCode);
                // Any status other than 200, such as 206 or 404, becomes a plain Exception.
                // onPostExecute then shows it with its message, e.g. "服务器返回错误: 404".
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new Exception("服务器返回错误: " + responseCode);
                }

                // Returns -1 when the length is unknown, and then no progress is published.
                int fileLength = conn.getContentLength();
                inputStream = conn.getInputStream();

                // 创建下载目录
                File downloadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "");
                if (!downloadDir.exists() && !downloadDir.mkdirs()) {
                    throw new Exception("创建下载目录失败");
                }

                // FileOutputStream truncates any existing file with this name, so an earlier
                // download is overwritten.
                apkFile = new File(downloadDir, apkName);
                outputStream = new FileOutputStream(apkFile);

                byte[] buffer = new byte[4096];
                long total = 0;
                int count;

                while ((count = inputStream.read(buffer)) != -1) {
                    // Checked once per 4096-byte read. After cancel, AsyncTask calls onCancelled
                    // instead of onPostExecute, so the returned file is not installed.
                    if (isCancelled()) {
                        break;
                    }

                    total += count;
                    if (fileLength > 0) {
                        // Long arithmetic avoids overflow: 1,048,576 of 4,194,304 bytes gives
                        // 1,048,576 * 100 / 4,194,304 = 25.
                        int progress = (int) (total * 100 / fileLength);
                        publishProgress(progress);
                    }
                    outputStream.write(buffer, 0, count);
                }
            } catch (Exception e) {
                exception = e;
                return null;
            } finally {
                // Runs on both the success and the failure path, releasing the output stream, the
                // input stream and the connection in that order.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return apkFile;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (callback != null) {
                callback.onProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(File apkFile) {
            // A null file means doInBackground caught an exception; the exists check also covers a
            // file removed before this runs.
            if (apkFile != null && apkFile.exists()) {
                if (callback != null) {
                    callback.onSuccess(apkFile);
                }
                installApk(apkFile);
            } else {
                String errorMsg = "下载失败";
                // Timeouts and dropped connections are IOExceptions and get the network message.
                // Other exceptions show their own message.
                if (exception instanceof IOException) {
                    errorMsg = "下载中断，请检查网络";
                } else if (exception != null) {
                    errorMsg = "下载失败: " + exception.getMessage();
                }
                handleError(errorMsg);
            }
        }

        @Override
        protected void onCancelled() {
            // Runs on the main thread after a cancel, reporting through the same path as other
            // errors.
            handleError("下载已取消");
        }
    }

    private void installApk(File apkFile) {
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;

            // From Android N on, file URIs cannot be passed to other apps, so a content URI is
            // built instead. Its authority must be the one a FileProvider is declared with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        apkFile
                );
                // Lets the installer read the content URI without holding storage permission.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            // The APK MIME type is what routes the intent to the package installer.
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } catch (Exception e) {
            // Catches everything, including an IllegalArgumentException from FileProvider when the
            // file lies outside its configured paths.
            handleError("安装失败: " + e.getMessage());
        }
    }
}
