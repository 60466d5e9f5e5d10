/*
 * Lets the user pick a day from the last two days and uploads that day's crash log from the app's
 * internal "crash_logs" folder. The chosen date lives only as the text of tv_date. The save
 * handler turns that text into a file name, base64-encodes the file and hands it to uploadLogFile.
 * uploadLogFile chains two requests: the first uploads the content and returns a URL, and the
 * second records that URL with the date and the logged-in user's id. One progress dialog covers
 * the whole chain and is dismissed on each way it can end.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.UploadFileResultBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker_Limit;
import com.caldalor.pharmacy.view.date_select.DateFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class UploadLogActivity extends NewBaseActivity {
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Built in initDatePicker with a fixed range from two days ago to now, and released in
     * onDestroy.
     */
    private CustomDatePicker_Limit mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.upload_log_activity);
        // Has to follow setContentView so the @BindView fields can find their views, because
        // initView reads tv_date straight away.
        ButterKnife.bind(this);

        // Runs before initView so the picker exists before the date row's click listener can use
        // it.
        initDatePicker();

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The initial text is used as-is in the log file name, so it must have the same form as
        // the text the picker callback writes.
        tv_date.setText(DateUtils.getToday10());
        ll_date.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the picker on the date that is currently shown.
                mDatePicker.show(tv_date.getText().toString());
            }
        });
        tv_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String time = tv_date.getText().toString();
                File dir = new File(PathUtils.getInternalAppFilesPath(), "crash_logs");
                // For a shown date D this looks for crash_D.log inside crash_logs.
                String fileName = "crash_" + time + ".log";
                File file = new File(dir, fileName);
                // If the file is missing, only a toast appears: no dialog opens and no request is
                // sent.
                if (!FileUtils.isFileExists(file)) {
                    ToastUtil.show("日志不存在");
                    return;
                }
                String encodeBase64 = HelpUtils.encodeBase64File(file.getAbsolutePath());
                Log.e("网络", "##### base64file: " + encodeBase64);
                // The date goes along so the second request can record which day the log belongs
                // to.
                uploadLogFile(encodeBase64, time);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatePicker != null)
            mDatePicker.onDestroy();
    }


    private void initDatePicker() {
        // With now as the end, the start is now minus 172,800,000 ms (2 × 86,400,000), so earlier
        // days cannot be picked.
        long endTime = System.currentTimeMillis();
        // only the last two days can be selected
        long startTime = endTime - TimeUnit.DAYS.toMillis(2);
        mDatePicker = new CustomDatePicker_Limit(this, new CustomDatePicker_Limit.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picker's only effect is to rewrite tv_date, which the save handler reads
                // back later.
                tv_date.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, startTime, endTime);
        // The picker cannot be dismissed by a cancel gesture.
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Both requests subscribe on the io scheduler and observe on the main thread, so toasts and
     * dialog dismissal run on the UI thread.
     */
    private void uploadLogFile(String content, String date) {
        showProgressDialog("正在上传日志，请稍后...");
        NetTool.getApi().upload_txt_lk(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        // The first reply is accepted only when status is "success", encode is
                        // "200" and data is non-null; otherwise its msg is shown and the dialog
                        // closes.
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            String url = null;
                            try {
                                // data arrives as an untyped Object, so it is serialized back to
                                // JSON and parsed as UploadFileResultBean to read url. If this
                                // throws, url stays null and the second request is still sent with
                                // it.
                                UploadFileResultBean logResp = new Gson().fromJson(JsonUtils.x2json(objectBaseResp.data), new TypeToken<UploadFileResultBean>() {
                                }.getType());
                                url = logResp.url;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Dereferences the application's logged-in user to get its id, so a
                            // user must be set when this runs.
                            NetTool.getApi().upload_apptxt_log_lk(url, date, DYApplication.getInstance().loginUser_DY.id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                                        @Override
                                        public void onData(BaseResp<Object> objectBaseResp) {
                                            // Dismissed before checking the reply, so the dialog
                                            // closes whether or not the second call succeeds.
                                            dismissProgressDialog();
                                            if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                                                ToastUtil.show("日志上传成功");
                                            } else {
                                                ToastUtil.show(objectBaseResp.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Lets the base observer handle the error first, then
                                            // closes the dialog so it doesn't stay up after a
                                            // failed second call.
                                            super.onError(e);
                                            dismissProgressDialog();
                                        }
                                    });
                        } else {
                            ToastUtil.show(objectBaseResp.msg);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}
