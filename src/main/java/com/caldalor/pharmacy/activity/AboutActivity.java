/*
 * Shows the app version and checks for a newer build. onCreate runs initView, which wires the
 * version row and the customer-service link, and then initData, which asks check_version_new for
 * this channel and build code. The reply fills updateBean and hasNew, and a later tap on the
 * version row reads both, so a tap before the reply arrives still finds hasNew false and only
 * shows a toast. Confirming the update dialog calls update(), which either redirects to a store or
 * downloads the APK in the app, writing its progress into the same status TextView.
 */
package com.caldalor.pharmacy.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.UpdateInfoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.AppStoreRedirect;
import com.caldalor.pharmacy.util.AppUpdateUtil;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.util.WXUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.UpdateTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * About: the app version, the update check (check_version_new, as at login; a newer version is
 * installed through the app store or a download) and the customer-service link.
 */
public class AboutActivity extends NewBaseActivity {

    /**
     * Status line under the version; initData writes the check result here and update() writes the
     * download progress.
     */
    private TextView tv_version_state;
    /**
     * Parsed check_version_new data; it is set only on a success reply, and update() reads market
     * and new_data from it.
     */
    private UpdateInfoBean updateBean;
    /**
     * True only when the reply says is_new "1" and carries a non-empty download_info, which is
     * what makes updateBean.new_data safe to read in the click handler.
     */
    private boolean hasNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.tv_version)).setText("版本号 V" + AppUtils.getAppVersionName());
        tv_version_state = findView(R.id.tv_version_state);
        findView(R.id.ll_version_update).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // hasNew starts false, so a tap before the check finishes, or after it fails, gets
                // the "already latest" toast.
                if (hasNew) {
                    UpdateTipView tip = new UpdateTipView(mContext);
                    // The cancel button is made visible here, so this dialog can be dismissed
                    // without updating.
                    tip.findViewById(R.id.btn_update_cancel).setVisibility(View.VISIBLE);
                    tip.showDialog(updateBean.new_data.show_version, updateBean.new_data.update_desc, () -> {
                        tip.dismiss();
                        update();
                    });
                } else {
                    ToastUtil.show("当前已是最新版本");
                }
            }
        });
        findView(R.id.tv_about_kefu).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WXUtil.goto_wx(mContext);
            }
        });
    }

    @Override
    public void initData() {
        // The channel string sent to the server depends on Constant.isYHT(): "android_yhtzs" when
        // it is true, otherwise "android_yjtzs".
        String app_channel = Constant.isYHT() ? "android_yhtzs" : "android_yjtzs";
        NetTool.getApi().check_version_new(app_channel, DYApplication.packageCode() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // A reply that is not status "success" with encode "200" and data leaves
                        // updateBean and hasNew as they were.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            updateBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), UpdateInfoBean.class);
                            hasNew = updateBean != null && "1".equals(updateBean.is_new) && updateBean.new_data != null
                                    && !TextUtils.isEmpty(updateBean.new_data.download_info);
                            // The result is also published app-wide through
                            // DYApplication.isHavenew.
                            DYApplication.isHavenew = hasNew;
                        }
                        // This runs for every reply, so a non-success reply also shows "已是最新版本";
                        // new_data is read only when hasNew is true, which guarantees it is
                        // non-null.
                        tv_version_state.setText(hasNew ? "发现新版本 V" + updateBean.new_data.show_version : "已是最新版本");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tv_version_state.setText("检查更新失败");
                    }
                });
    }

    private void update() {
        // The brand is lowercased before it is compared with the market field, e.g. "HUAWEI"
        // becomes "huawei".
        String brand = Build.BRAND.toLowerCase();
        // If the market field contains the device brand, the brand's own store is opened;
        // otherwise a market containing "yyb" selects redirectToYYB; otherwise the APK is
        // downloaded directly.
        if (updateBean.market != null && updateBean.market.contains(brand)) {
            AppStoreRedirect.redirectToStore(mContext);
        } else if (updateBean.market != null && updateBean.market.contains("yyb")) {
            AppStoreRedirect.redirectToYYB(mContext);
        } else {
            // Downloads new_data.download_info to "pharmacy.apk"; the callbacks only update the
            // status text or show the error, and nothing here starts the install.
            new AppUpdateUtil(mContext, updateBean.new_data.download_info, "pharmacy.apk", new AppUpdateUtil.UpdateCallback() {
                @Override
                public void onProgress(int progress) {
                    tv_version_state.setText("下载中..." + progress + "%");
                }

                @Override
                public void onSuccess(File apkFile) {
                    tv_version_state.setText("下载完成");
                }

                @Override
                public void onError(String error) {
                    ToastUtil.show(error);
                    tv_version_state.setText("更新失败，请重试");
                }
            }).startUpdate();
        }
    }
}
