/*
 * Shows a settings screen whose rows open the log upload and security settings screens, clear
 * cached drug records, and toggle a boolean preference stored through SPUtil under
 * "open_jr_kf_model". onCreate binds the views first. initView then restores the switch from the
 * preference and attaches every listener. initData either hides the clear-cache row or fills
 * tvSize from getLitePalStorageSize. The same size calculation runs again after each confirmed
 * clear, so the label follows the database file.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.JrkfOpenTipView;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import java.io.File;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class PersonSettingActivity extends NewBaseActivity {


    @BindView(R.id.lay_security_settings)
    LinearLayout lay_security_settings;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.lay_clear_db)
    LinearLayout layClearDb;
    @BindView(R.id.lay_up_logs)
    LinearLayout lay_up_logs;
    @BindView(R.id.switch_jrkf)
    SwitchButton switch_jrkf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        // The saved state is read and applied before the change listener is attached below, so
        // restoring it does not open the confirmation dialog. It defaults to false when nothing is
        // stored.
        Boolean open_jr_kf_model = (Boolean) SPUtil.getData(mContext, "open_jr_kf_model", false);
        switch_jrkf.setChecked(open_jr_kf_model);


        //上传日志
        lay_up_logs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PersonSettingActivity.this, UploadLogActivity.class));
            }
        });


//        安全设置
        lay_security_settings.setOnClickListener(view -> {
            startActivity(new Intent(PersonSettingActivity.this, SecuritySettingActivity.class));
        });

        // Deletion runs only from the dialog's confirm callback; cancel leaves the data and label
        // untouched.
        layClearDb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //清除药品数据缓存
                new TwoBtnWhiteTipView(mContext)
                        .showDialog("提示", "您确定要清除所有药品缓存数据吗?", "取消", "确定",
                                new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        // Removes every XiyaoBean row, then recomputes the label
                                        // from the current length of the database file.
                                        DataSupport.deleteAll(XiyaoBean.class);
                                        ToastUtil.show("清除成功");
                                        tvSize.setText(getLitePalStorageSize() + "MB");
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
            }
        });


        switch_jrkf.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on is persisted only when the dialog is confirmed, and cancel
                // flips the switch back off. Turning it off saves false at once, with no dialog.
                if (isChecked) {
                    new JrkfOpenTipView(mContext)
                            .showDialog(new JrkfOpenTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    SPUtil.saveData(mContext, "open_jr_kf_model", true);
                                }

                                @Override
                                public void cancel() {
                                    switch_jrkf.setChecked(false);
                                }
                            });
                } else {

                    SPUtil.saveData(mContext, "open_jr_kf_model", isChecked);
                }
            }
        });
    }

    /**
     * 计算litepal存储占用空间大小，返回number大小
     */
    public String getLitePalStorageSize() {
        // Returns the database file size in MB as text: the byte length divided by 1024 twice,
        // minus 0.02, then passed through HelpUtils.formatDouble2. For a 1048576-byte file that is
        // 1.0 - 0.02 = 0.98 before formatting. A null path, a missing file, any exception, or a
        // result at or below zero all return "0".
        try {
            Connector.getDatabase();

            String dbPath = Connector.getDatabase().getPath();
            Log.e("getLitePalStorageSize: ", "dbPath: =" + dbPath);
            if (dbPath == null) {
                return "0";
            }
            File file = new File(dbPath);
            if (file.exists()) {
                Double size = Double.parseDouble(file.length() + "");
                Log.e("getLitePalStorageSize: ", "getLitePalStorageSize: =" + size);
                Double l = size / 1024 / 1024 - 0.02;
                Double aDouble = HelpUtils.formatDouble2(l);
                if (aDouble <= 0) {
                    return 0 + "";
                }
                return aDouble + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0 + "";
    }

    @Override
    public void initData() {

        // Under the "phar" identity the clear-cache row is hidden and tvSize is never set. Every
        // other identity shows the current size, for example "0.98MB".
        if ("phar".equals(DYApplication.identity)) {


            layClearDb.setVisibility(View.GONE);


        } else {
            tvSize.setText(getLitePalStorageSize() + "MB");

        }


    }

    @Override
    public void initEvent() {

    }


}
