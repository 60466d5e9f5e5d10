/*
 * A screen that asks the user to confirm they are the named person and then runs the face check. A
 * tap downloads the ID-card image on a worker thread and returns its path to the main thread
 * through the Handler. There, startFaceVerify compresses the image and encodes it as base64 before
 * calling FaceVerify.checkOnId. The START_SOURCE extra, compared with activity simple names,
 * decides where success leads and what leaving the screen clears.
 */
package com.caldalor.pharmacy.faceverify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.AddAccountActivity;
import com.caldalor.pharmacy.activity.ChangeUserActivity;
import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.SplashActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：人脸核身，对身份对应用户进行人脸识别
 */
public class FaceVerifyDescriptionActivity extends NewBaseActivity {

    private static final String TAG = FaceVerifyDescriptionActivity.class.getSimpleName();

    @BindView(R.id.tv_face_verify)
    TextView tv_face_verify;
    @BindView(R.id.tv_confirm_operation)
    TextView tv_confirm_operation;

    private String id_card_url = "";  // 身份证的地址
    private String face_verify_name = "";  // 姓名
    /**
     * Passed unchanged to MainTabActivity on success.
     */
    private int input_pw_is_strong = 0;

    /**
     * 开始人脸核身的页面的标示(可以从登陆页面,添加账户页面,开机自动登陆页面进行跳转进来)
     */
    private String start_source = "";

    /**
     * Message code the download thread uses to hand the file path to the Handler.
     */
    public static final int FACE_VERIFY = 1;

    /**
     * Created while the activity is built on the main thread, so handleMessage, and with it
     * startFaceVerify, runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FACE_VERIFY) {
                startFaceVerify(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_verify_description);
        ButterKnife.bind(this);
        // 从上一个页面获取数据
        this.id_card_url = getIntent().getStringExtra("idcard_file_path");
        // 从上一个页面获取数据
        this.face_verify_name = getIntent().getStringExtra("face_verify_name_param");
        this.input_pw_is_strong = getIntent().getIntExtra("input_pw_is_strong", 0);
        // Holds the simple class name of the screen that opened this one, for example
        // "LoginActivity". exit and the success branch match on it.
        this.start_source = getIntent().getStringExtra("START_SOURCE");

        Log.d(TAG, "onCreate: 图片url:"+id_card_url);
        Log.d(TAG, "onCreate: 姓名:"+face_verify_name);

        initView();

        initData();

        initEvent();
    }

    @Override
    public void initView() {
        // String.format prints "null" here if the extra was missing.
        tv_confirm_operation.setText(String.format("确认%s本人操作", face_verify_name));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_face_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_face_verify:
                getIDCardFile();
                break;
        }
    }

    @Override
    public void onReturnClick(View view) {
        exit();
    }

    /**
     * Coming from Login, AddAccount or Splash, this clears the stored "USER_DY" and the in-memory
     * user, opens LoginActivity and finishes. Coming from ChangeUser, it also clears "doctor_DY"
     * and posts a LogOutEvent, but does not finish. Any other source does nothing.
     */
    private void exit(){
        if (LoginActivity.class.getSimpleName().equals(start_source) ||
                AddAccountActivity.class.getSimpleName().equals(start_source) ||
                SplashActivity.class.getSimpleName().equals(start_source)) {
            SPUtil.clearValue(getActivity(), "USER_DY");
            DYApplication.getInstance().setLoginUser_DY(null);
            startActivity(new Intent(getActivity(), LoginActivity.class));
            finish();
        } else if (ChangeUserActivity.class.getSimpleName().equals(start_source)) {
            SPUtil.clearValue(getActivity(), "USER_DY");
            SPUtil.clearValue(getActivity(), "doctor_DY");
            DYApplication.getInstance().setLoginUser_DY(null);
            startActivity(new Intent(getActivity(), LoginActivity.class));
            EventBus.getDefault().post(new LogOutEvent());
        }
    }

    /**
     * 开始人脸验证的远程调用
     *
     * @param localPath 身份证照片本机地址
     */
    private void startFaceVerify(String localPath) {
        Log.e(TAG, "startFaceVerify: 图片路径" + localPath);
        // 先压缩localPath
        // 压缩文件的名称
        String targetFilePath = new File(localPath).getParent() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            PhotoUtils.compressByQuality(localPath, targetFilePath, 400, true);
            // 将压缩后的图片转成base64
            localPath = PhotoUtils.imageToBase64ByMode(targetFilePath, 2);
            FaceVerify.getInstance(getActivity()).checkOnId(localPath, new FaceVerify.IFaceVerifyCallback() {
                @Override
                public void onResult(int code, String msg, boolean code_fail) {
                    // The progress dialog shown by getIDCardFile is closed on every result.
                    dismissProgressDialog();
                    if (code == FaceVerify.IFaceVerifyCallback.success) {
                        ToastUtil.show(msg);
                        Intent intent = new Intent(getActivity(), MainTabActivity.class);
                        // Login and Splash finish this screen after opening MainTabActivity, while
                        // AddAccount and ChangeUser post a LogOutEvent instead. Any other source
                        // shows the toast but does not navigate.
                        if (LoginActivity.class.getSimpleName().equals(start_source)) {
                            intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                            startActivity(intent);
                            finish();
                        } else if (AddAccountActivity.class.getSimpleName().equals(start_source)) {
                            intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                            startActivity(intent);
                            EventBus.getDefault().post(new LogOutEvent());
                        } else if (SplashActivity.class.getSimpleName().equals(start_source)) {
                            intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                            startActivity(intent);
                            finish();
                        } else if (ChangeUserActivity.class.getSimpleName().equals(start_source)) {
                            intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                            startActivity(intent);
                            EventBus.getDefault().post(new LogOutEvent());
                        }
                    } else {
                        // code_fail is set only for SDK capture errors, whose description is
                        // shown; every other failure gets the generic retry text.
                        if(code_fail){
                            ToastUtil.show(msg);
                        }else{
                            ToastUtil.show("验证失败, 请重试或退出");
                        }
                        Log.d(TAG, msg);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            dismissProgressDialog();
            ToastUtil.show("验证失败, 请重试或退出");
        }

    }

    /**
     * 通过glide下载的网络上的身份证照片,并转化成本地路径
     */
    private void getIDCardFile() {
        showProgressDialog("人脸验证中...");
        // A null or empty URL stops before any thread starts.
        if (TextUtils.isEmpty(id_card_url)) {
            dismissProgressDialog();
            ToastUtil.show("身份证图片为空，无法进行人脸识别");
            return;
        }
        // 在子线程中下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until Glide finishes the download, which is why this
                    // runs on a separate thread.
                    File id_card_file = Glide.with(FaceVerifyDescriptionActivity.this)
                            .downloadOnly().load(id_card_url).submit().get();
                    if (id_card_file == null || !id_card_file.exists()) {
                        dismissProgressDialog();
                        ToastUtil.show("下载身份证图片失败，请重试");
                        return;
                    }
                    Message message = new Message();
                    message.what = FACE_VERIFY;
                    message.obj = id_card_file.getPath();
                    // Hands the path to the main-thread Handler, which calls startFaceVerify.
                    handler.sendMessage(message);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    onIDCardDownloadFailed();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    onIDCardDownloadFailed();
                }
            }
        }).start();
    }

    /**
     * Dismisses the dialog and tells the user on the main thread that the download failed.
     */
    private void onIDCardDownloadFailed() {
        // Posting to the Handler moves the dialog and toast work onto the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                ToastUtil.show("下载身份证图片失败，请重试");
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key-up by exit, and false is returned instead of passing the
        // event to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exit();
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }
}
