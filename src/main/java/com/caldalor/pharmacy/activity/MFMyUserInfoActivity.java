/*
 * Shows and edits the signed-in user's profile (name, birthday, sex) through the NetToolMF API.
 * onCreate binds views, then initView builds the birthday picker and writes a 2000-01-01
 * placeholder before initData starts the fetch, so the placeholder shows until get_my_data
 * overwrites the fields. Sex is held only as the display text in tvSex and is mapped to and from
 * the server codes "1" and "2" on load and save. Both requests subscribe on the io scheduler and
 * deliver results on the main thread, and each closes the progress dialog it opened.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorResp;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.date_select.CustomDatePicker;
import com.caldalor.pharmacy.view.date_select.DateFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MFMyUserInfoActivity extends NewBaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;


    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    DoctorResp user;
    /**
     * Built in initView through initDatePicker and released in onDestroy, which checks for null
     * first.
     */
    private CustomDatePicker mDatePicker;

    @BindView(R.id.img_back)
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grxx_mf);
        ButterKnife.bind(this);
        // initView must run before initData: the placeholder birthday is written first, so the
        // fetched birthday replaces it when it arrives instead of being overwritten by it.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        initDatePicker();

        // The picker opens preselected on the current text, which is either the fetched birthday
        // or the 2000-01-01 placeholder.
        tv_birthday.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //【选择时间】
                mDatePicker.show(tv_birthday.getText().toString());

            }
        });
    }

    @Override
    public void initData() {
        get_my_data();
    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }


    @OnClick({R.id.tv_save, R.id.tv_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                // The dialog callback writes the chosen label straight into tvSex, and doSave
                // later maps that text to a code.
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String s) {
                        tvSex.setText(s);
                    }
                });
                break;
            case R.id.tv_save:
                // A save tap is dropped before any validation or request when
                // HelpUtils.isFastClick reports true.
                if (HelpUtils.isFastClick()) return;
                doSave();
                break;
        }
    }

    /**
     * 【获取个人信息】
     */
    private void get_my_data() {
        showProgressDialog();
        NetToolMF.getApiMF()
                .get_my_info()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        // Data is parsed only when status is "success", encode is "200" and data
                        // is non-null. A success response with null data falls through to the last
                        // branch and shows msg or the fallback toast. Status "fail" with encode
                        // "400" goes to tokenError_login.
                        if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                            //返回成功
                            try {
                                // data comes back as an untyped Object, so it is turned back into
                                // JSON and parsed into MFMeInfo. Any exception here is caught
                                // below and only printed, and fields not yet set keep their text.
                                MFMeInfo mine_info_bean = JsonUtils.json2Class(JsonUtils.x2json(result.data), MFMeInfo.class);

                                etName.setText(mine_info_bean.real_name);

                                // 生日
                                tv_birthday.setText(mine_info_bean.birthday);


                                // 性别

                                if ("1".equals(mine_info_bean.sex)) {
                                    tvSex.setText("男");
                                }
                                if ("2".equals(mine_info_bean.sex)) {
                                    tvSex.setText("女");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("fail".equals(result.status) && "400".equals(result.encode)) {
                            tokenError_login();
                        } else {
                            ToastUtil.show(TextUtils.isEmpty(result.msg) ? "初始化失败" : result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the dialog is closed and a generic
                        // toast is shown.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据异常");
                    }
                });
    }

    /**
     * 【修改个人信息】
     */
    private void doSave() {
        String username = etName.getText().toString();
        String birthday = tv_birthday.getText().toString();

        String realSex = tvSex.getText().toString();


        // Validation stops at the first empty field. Sex is not checked, because any label that is
        // not recognised is sent as "0".
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.show("请选择出生日期");
            return;
        }


        // For example, the label "女" gives "2", and a label that matches neither value keeps "0".
        String resultSex = "0";
        //性别转换
        if ("男".equals(realSex)) {
            resultSex = "1";
        }
        if ("女".equals(realSex)) {
            resultSex = "2";
        }


        Map<String, String> map = new HashMap<>();

        // These keys match the MFMeInfo fields read on load: real_name, birthday and sex.
        map.put("real_name", username);
        map.put("birthday", birthday);
        map.put("sex", resultSex);

        showProgressDialog("正在保存信息，请稍后");
        NetToolMF.getApiMF()
                .up_my_info(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        // Unlike the load, success here does not require data. The activity
                        // finishes only on success, so on any failure the user stays on the screen
                        // with the edited values.
                        if ("success".equals(result.status) && "200".equals(result.encode)) {
                            //返回成功
                            ToastUtil.show("保存成功");
                            finish();
                        } else if ("fail".equals(result.status) && "400".equals(result.encode)) {
                            tokenError_login();
                        } else {
                            ToastUtil.show(TextUtils.isEmpty(result.msg) ? "保存失败" : result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据异常");
                    }
                });
    }

    private void initDatePicker() {
        // The selectable range runs from 1980-01-01 to the moment the picker is built, so a
        // birthday later than that moment cannot be picked.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        //默认出生日期
        tv_birthday.setText("2000-01-01");
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                // The picked timestamp is turned back into text with the same flag used for the
                // lower bound. That text is what doSave sends.
                String now = DateFormatUtils.long2Str(timestamp, false);
                tv_birthday.setText(now);

            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

}
