/*
 * Captures a signature on a standalone screen, saves it as a PNG at a fixed external storage path
 * and returns that path to the caller. The OK button first checks for write-storage permission. If
 * the permission is missing, it requests it and returns, and onRequestPermissionsResult replays
 * the OK click once the permission is granted.
 */
package com.caldalor.pharmacy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.SignatureView1;

import java.io.IOException;

public class SignatureActivity extends Activity {

    private SignatureView1 sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        sv = findViewById(R.id.sv);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests read, write and camera permissions together under request code 1; the
                // save is attempted only on a later click.
                if (ActivityCompat.checkSelfPermission(SignatureActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SignatureActivity.this,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA}, 1);
                    return;
                }
                try {
                    // save reports its result as a boolean and can also throw IOException; both
                    // failure paths show the same toast.
                    boolean result = sv.save("/sdcard/sign.png");
                    if (result) {
                        Toast.makeText(SignatureActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The caller reads the saved file location from the "path" extra,
                        // delivered with RESULT_OK.
                        intent.putExtra("path", "/sdcard/sign.png");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(SignatureActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(SignatureActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.clear();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 授权后重新保存，未授权时不再重复申请
        if (requestCode == 1 && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // callOnClick runs the OK listener above again, and this time it gets past the
            // permission check.
            findViewById(R.id.btn_ok).callOnClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On API 27 and above, the activity requests sensor portrait orientation as it is
        // destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
