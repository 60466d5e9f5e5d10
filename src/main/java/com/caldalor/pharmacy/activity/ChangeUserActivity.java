/*
 * Lists the accounts saved in shared preferences and lets the user switch to one of them or delete
 * it. onResume loads the saved JSON into listData, and the inner adapter draws each row, marking
 * the account that is logged in now. Tapping a row in normal mode calls doLogin; when that
 * succeeds it calls init_settings, which fills the global DYApplication state, saves the user,
 * updates the cached account entry and opens the next screen. In edit mode, tapping a row deletes
 * it, and deleting the current account also unbinds the device and purges its local records. A
 * socket helper opens a long connection, answers the server's first message with a login packet,
 * and after a bind reply sends a heartbeat every 30 seconds, reconnecting when a send check or a
 * read fails.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.faceverify.FaceVerifyDescriptionActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.model.LoginResp_DY;
import com.caldalor.pharmacy.model.LoginResultBean;
import com.caldalor.pharmacy.model.LoginUserInfo;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnAndCloseWhiteTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import zuo.biao.library.util.MD5Util;

/**
 * The screen's mode (normal or edit) lives in isEdit, and the account rows live in listData. Both
 * are shared with the inner adapter, which reads them on every bind.
 */
public class ChangeUserActivity extends NewBaseActivity {

    @BindView(R.id.user_recyclerView)
    RecyclerView user_recyclerView;
    /**
     * Hidden while in edit mode, so no account can be added while deleting.
     */
    @BindView(R.id.cv_add_user)
    CardView layAddUser;
    @BindView(R.id.text_edit)
    TextView textEdit;
    @BindView(R.id.lay_edit)
    RelativeLayout layEdit;

    /**
     * Built in initView. It keeps no data of its own and reads the outer listData, so replacing
     * listData and calling notifyDataSetChanged is enough to refresh it.
     */
    private UserListAdapter userListAdapter;

    /**
     * Each entry is a map with keys such as name, role, account, password, head_img and
     * operator_id. onResume replaces the whole list from saved JSON, and it is written back after
     * a delete and after a successful login.
     */
    private List<HashMap> listData = new ArrayList<>();
    /**
     * When true, each row shows a delete icon and a tap asks to delete the account. When false, a
     * tap logs in to that account.
     */
    private boolean isEdit = false;
    /**
     * Filled from the login response in doLogin and passed as an extra to the next screen. It
     * stays at its previous value when the result bean is null.
     */
    private int input_pw_is_strong = 0;

    /**
     * Read by the socket reader thread: a read failure calls reConnect only while this is false.
     */
    private boolean isPause=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. initView
        // in turn needs user_recyclerView to be bound already.
        setContentView(R.layout.activity_changeuser);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        userListAdapter = new UserListAdapter();
        user_recyclerView.setAdapter(userListAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.lay_add_user, R.id.lay_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_add_user://添加账号
                // isFastClick filters rapid repeated taps, so a double tap does not open two
                // add-account screens.
                if (!HelpUtils.isFastClick()) {
                    startActivity(new Intent(mContext, AddAccountActivity.class));
                }
                break;
            case R.id.lay_edit://编辑
                // Toggles edit mode. Entering it sets the button caption to the finish text and
                // the title to the delete-account text, and hides the add card. Leaving it
                // restores the edit caption, the switch-account title and the add card.
                if (!isEdit) {
                    isEdit = true;
                    textEdit.setText("完成");
                    tvBaseTitle.setText("删除账号");
                    layAddUser.setVisibility(View.GONE);
                } else {
                    isEdit = false;
                    textEdit.setText("编辑");
                    tvBaseTitle.setText("切换账号");
                    layAddUser.setVisibility(View.VISIBLE);
                }

                // Every row's right-hand icon and tap action depend on isEdit, so all rows must be
                // rebound.
                userListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds listData rows to item_changeuser_list views. The tap behaviour of each row is decided
     * at click time from isEdit.
     */
    public class UserListAdapter
            extends RecyclerView.Adapter<UserListAdapter.ThisViewHolder> {

        @Override
        public UserListAdapter.ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_changeuser_list, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, final int position) {
            // item and position are captured by the click listener below, so the delete and login
            // actions use the values from this bind.
            final HashMap item = listData.get(position);
            // The label joins name and role with two spaces. For example, name "Li" and role "X"
            // give "Li  X", and an empty name with role "X" gives "  X".
            String name = "";
            if (!TextUtils.isEmpty((CharSequence) item.get("name"))) {
                name += (String) item.get("name");
            }
            if (!TextUtils.isEmpty((CharSequence) item.get("role"))) {
                name += "  " + (String) item.get("role");
            }
            holder.tv_name.setText(name);
            if (!TextUtils.isEmpty((CharSequence) item.get("account"))) {
                holder.tv_tel.setText((CharSequence) item.get("account"));
            }

            // With no head_img, the default icon loads directly. With a URL, the same icon is used
            // as placeholder and as error image while Glide fetches it.
            if (TextUtils.isEmpty((CharSequence) item.get("head_img"))) {
                Glide.with(holder.iv_head).load(R.drawable.icon_head_default).into(holder.iv_head);
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.icon_head_default)
                        .error(R.drawable.icon_head_default);
                Glide.with(holder.iv_head).load((String) item.get("head_img")).apply(options).into(holder.iv_head);
            }

            if (isEdit) {
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.iv_right.setImageDrawable(mContext.getDrawable(R.drawable.ic_delete_user));
            } else {
                // The current account starts as the normal login user's username and is overridden
                // by the free edition's account when mfMeInfo is set. This row gets the checkmark
                // only when its account equals that value exactly.
                String acColunt="";
                if (DYApplication.getInstance().loginUser_DY != null)
                    acColunt=DYApplication.getInstance().loginUser_DY.username;
                if(DYApplication.mfMeInfo!=null) acColunt=DYApplication.mfMeInfo.account;
                Log.e("onBindViewHolder: ", "account zh = "+acColunt);
                if (item.get("account") != null && ((String) item.get("account")).equals(acColunt)) {
                    holder.iv_right.setVisibility(View.VISIBLE);
                    holder.iv_right.setImageDrawable(mContext.getDrawable(R.drawable.ic_choosed_yes));
                } else {
                    holder.iv_right.setVisibility(View.GONE);
                }
            }

            //监听点击事件
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!HelpUtils.isFastClick()) {
                        if (isEdit) {
                            String text = "确定删除" + (String) item.get("role") + "账号" + (String) item.get("account") + "?\n";
                            new TwoBtnWhiteTipView(mContext).showDialog("提示", text, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    // Removes the entry at the bound position and saves the list
                                    // under account_list_json_DY, so the next onResume reloads the
                                    // shortened list.
                                    listData.remove(position);
                                    SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listData));
                                    userListAdapter.notifyDataSetChanged();
                                    // Checks whether the deleted entry is the account logged in
                                    // now: a normal user matches by username exactly, a
                                    // free-edition user by account ignoring case. Only then is the
                                    // device unbound and the operator's local records purged.
                                    if ((item.get("account") != null && DYApplication.getInstance().loginUser_DY != null && ((String) item.get("account")).equals(DYApplication.getInstance().loginUser_DY.username))
                                            ||(item.get("account") != null && DYApplication.mfMeInfo != null && ((String) item.get("account")).equalsIgnoreCase(DYApplication.mfMeInfo.account))) {
                                        //删除的是当前登录账号：解绑并清理本地数据
                                        deleteBind();
                                        upDateDB((String)item.get("operator_id"));
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {//登录其他账号
                            // Same current-account test as for deletion. Tapping the logged-in
                            // account only shows a toast and sends no request.
                            if ( (item.get("account") != null && DYApplication.getInstance().loginUser_DY!= null && ((String) item.get("account")).equals(DYApplication.getInstance().loginUser_DY.username))
                                    ||(item.get("account") != null && DYApplication.mfMeInfo != null && ((String) item.get("account")).equalsIgnoreCase(DYApplication.mfMeInfo.account))) {
                                ToastUtil.show("当前账户已登录，请勿重复登录");
                            } else {
                                // loginType "0" marks a first attempt. showOtherDeviceLoginDialog
                                // repeats the call with "1" when the user chooses to continue.
                                doLogin((String) item.get("account"), (String) item.get("password"), "0");
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            if (listData != null)
                return listData.size();
            else
                return 0;
        }

        /**
         * Looks up the row's child views once per holder so binds can reuse them.
         */
        class ThisViewHolder
                extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView iv_head;
            TextView tv_tel;
            ImageView iv_right;
            RelativeLayout rl_main;

            public ThisViewHolder(View view) {
                super(view);
                rl_main = view.findViewById(R.id.rl_main);
                tv_name = view.findViewById(R.id.tv_name);
                iv_head = view.findViewById(R.id.iv_head);
                tv_tel = view.findViewById(R.id.tv_tel);
                iv_right = view.findViewById(R.id.iv_right);
            }
        }
    }

    /**
     * Each XiyaoBean userid holds comma-terminated operator ids, and the LIKE query finds every
     * row containing the id as a substring. The three checks then act only on whole entries. For
     * operatorId "12": "12," deletes the row, "12,34," becomes "34,", and "5,12,34," becomes
     * "5,34,". A row such as "112," is fetched but matches none of the checks, so it is left
     * alone.
     */
    private void upDateDB(String operatorId) {
        //取出DB中的患者信息
        List<XiyaoBean> xiyaoBeans = DataSupport.where("userid like ?", "%" + operatorId + "%").find(XiyaoBean.class);
        for (int i = 0; i < xiyaoBeans.size(); i++) {
            String userId = xiyaoBeans.get(i).getUserId();
            String token = operatorId + ",";
            if(userId.equals(token)){
                // Passes the row's own id, which deleteDB matches against the id column.
                deleteDB(xiyaoBeans.get(i).getId()+""); //整个删掉
            }else if(userId.startsWith(token)){ //更新
                xiyaoBeans.get(i).setUserId(userId.substring(token.length()));
                xiyaoBeans.get(i).update(xiyaoBeans.get(i).getId());
            }else if(userId.contains("," + token)){ //更新
                xiyaoBeans.get(i).setUserId(userId.replace("," + token, ","));
                xiyaoBeans.get(i).update(xiyaoBeans.get(i).getId());
            }
        }
    }

    /**
     * Deletes the XiyaoBean rows whose id column equals the given value.
     */
    private void deleteDB(String userId) {
        //删除DB中对应id的记录
        DataSupport.deleteAll(XiyaoBean.class, "id = ? ", userId);
    }

    /**
     * Sends del_bind with this device's id, then logs out locally. The success and error callbacks
     * do the same steps: TUIKit logout, clear USER_DY and doctor_DY, null the login user, open
     * LoginActivity and post LogOutEvent.
     */
    private void deleteBind() {
        showProgressDialog();
        NetTool.getApi().del_bind(HelpUtils.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> s) {
                        dismissProgressDialog();
                        // The callbacks are empty, so the local logout below goes on without
                        // waiting for the TUIKit result.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(String module, final int errCode, final String errMsg) {
                            }
                        });

                        SPUtil.clearValue(mContext, "USER_DY");
                        SPUtil.clearValue(mContext, "doctor_DY");
                        DYApplication.getInstance().setLoginUser_DY(null);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        // onLogOutEvent in this class receives the event and finishes this screen,
                        // leaving LoginActivity on top.
                        EventBus.getDefault().post(new LogOutEvent());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Repeats the success steps, so the local session is cleared even when the
                        // unbind request fails.
                        super.onError(t);
                        dismissProgressDialog();
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(String module, final int errCode, final String errMsg) {
                            }
                        });

                        SPUtil.clearValue(mContext, "USER_DY");
                        SPUtil.clearValue(mContext, "doctor_DY");
                        DYApplication.getInstance().setLoginUser_DY(null);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        EventBus.getDefault().post(new LogOutEvent());
                    }
                });
    }

    // 响应登出界面事件。
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent logOutEvent) {
        finish();
    }

    /**
     * Sends brand, OS version, account, password, device id, the constant "2" and loginType. The
     * request counts as success only when status is "success", encode is "200" and data is
     * non-null. In that case the previous TUIKit session is logged out, the password-strength flag
     * is kept, the ad-time key is cleared and init_settings fetches the account's settings.
     */
    void doLogin(final String tel, final String password, final String loginType) {
        String android_version = "Android:" + android.os.Build.VERSION.RELEASE;
        showProgressDialog("登录中...");
        NetTool.getApi().doctor_login(android.os.Build.BRAND, android_version, tel, null, password,
                HelpUtils.getDeviceId(this), "2", null, loginType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> s) {
                        dismissProgressDialog();
                        if ("success".equals(s.status) && "200".equals(s.encode) && s.data != null) {
                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onError(String module, final int errCode, final String errMsg) {
                                }
                            });
                            //数据返回成功
                            LoginResultBean loginResultBean = JsonUtils.json2Class(JsonUtils.x2json(s.data), LoginResultBean.class);
                            if (loginResultBean != null) {
                                // The value is held in the field so init_settings can forward it
                                // to whichever screen it opens.
                                input_pw_is_strong = Integer.parseInt(loginResultBean.input_pw_is_strong);
                            }
                            SPUtil.clearValue(mContext, "gg_show_time");//清除广告时间
                            init_settings(tel, password);

                        } else if (!TextUtils.isEmpty(s.msg) && s.msg.contains("服务已到期")) {
                            showDaoqiTip(s.msg);
                        } else if ("400".equals(s.encode)) {
                            showOtherDeviceLoginDialog(tel, password, s.msg);
                        } else {
                            ToastUtil.show(s.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }

    /**
     * Second step of a login: fetches the settings for this device with the "clerk_client" type.
     * The free and normal editions then take separate paths.
     */
    private void init_settings(final String tel, final String password) {
        showProgressDialog("登录中...");
        NetTool.getApi().init_settings(HelpUtils.getDeviceId(this), "clerk_client")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> s) {
                        dismissProgressDialog();
                        if ("success".equals(s.status) && "200".equals(s.encode) && s.data != null) {
                            //数据返回成功
                            LoginUserInfo loginUserInfo = JsonUtils.json2Class(JsonUtils.x2json(s.data), LoginUserInfo.class);
                            // This if has no braces and wraps the whole if/else below, so a null
                            // loginUserInfo skips both branches and leaves isMianFei as it was.
                            if (loginUserInfo != null)
                                if ("free".equals(loginUserInfo.client_type)) {
                                    DYApplication.getInstance().loginUser_DY = null;
                                    DYApplication.isMianFei = true;
                                    SPUtil.saveData(mContext, "isMF_app", true);
                                    DYApplication.identity = "phar_clerk";
                                    DYApplication.token = loginUserInfo.token;

                                    MFMeInfo mfMeInfo = new MFMeInfo();
                                    mfMeInfo.real_name = loginUserInfo.free_clerk_name;
                                    mfMeInfo.tenant_name = loginUserInfo.free_tenant_name;
                                    mfMeInfo.tenant_cert_status = loginUserInfo.free_cert_status;
                                    DYApplication.mfMeInfo = mfMeInfo;

                                    SPUtil.saveData(mContext, "isShowedAgreaTip_DY", true);//切换账户同意免费版本

                                    // finishOtherActivities keeps only this screen, and the
                                    // finish() below then closes it, so MainTabActivity ends up
                                    // alone.
                                    ActivityUtils.finishOtherActivities(ChangeUserActivity.class);
                                    Intent mainIntent = new Intent(getActivity(), MainTabActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return;

                                } else { //正常版本登录
                                    SPUtil.saveData(mContext, "isMF_app", false);
                                    DYApplication.isMianFei = false;
                                    DYApplication.mfMeInfo = null;
                                }
                            // The normal path copies the operator, doctor and tenant settings into
                            // a fresh LoginResp_DY. Each group is optional, and the fields of a
                            // missing group stay unset.
                            LoginResp_DY loginDY = new LoginResp_DY();
                            String identity = null;
                            if (loginUserInfo != null) {
                                if (loginUserInfo.operator_settings != null) {
                                    identity = loginUserInfo.operator_settings.identity;
                                    DYApplication.under_tenant_id = loginUserInfo.operator_settings.under_tenant_id;
                                    loginDY.id = loginUserInfo.operator_settings.operator_id;
                                    loginDY.username = loginUserInfo.operator_settings.username;
                                    loginDY.name = loginUserInfo.operator_settings.name;
                                    loginDY.signature_status = loginUserInfo.operator_settings.signature_status;
                                    loginDY.tenant_id = loginUserInfo.operator_settings.tenant_id;
                                }
                                if (loginUserInfo.doctor_settings != null) {
                                    DYApplication.med_type = loginUserInfo.doctor_settings.med_type;
                                    DYApplication.is_show_trade = loginUserInfo.doctor_settings.is_show_trade;
                                    loginDY.doctor_id = loginUserInfo.doctor_settings.doctor_id;
                                    loginDY.headimg = loginUserInfo.doctor_settings.headimg;
                                    loginDY.status = loginUserInfo.doctor_settings.status;
                                    DYApplication.getInstance().attestation_status = loginDY.status;
                                    loginDY.face_recognition_logo = loginUserInfo.doctor_settings.face_recognition_logo;
                                    loginDY.face_recognition_photos = loginUserInfo.doctor_settings.face_recognition_photos;
                                }
                                if (loginUserInfo.tenant_settings != null) {
                                    loginDY.address = loginUserInfo.tenant_settings.tenant_address;
                                    loginDY.is_dtp = loginUserInfo.tenant_settings.is_dtp;
                                    loginDY.idcard_is_must = loginUserInfo.tenant_settings.idcard_is_must;
                                    loginDY.is_display_address = loginUserInfo.tenant_settings.is_display_address;
                                    DYApplication.tenant_name_home = loginUserInfo.tenant_settings.tenant_name;
                                    DYApplication.only_mini_prescription = loginUserInfo.tenant_settings.only_mini_prescription;
                                }
                            }
                            // The user object keeps the MD5 hex digest of the password. The raw
                            // value is written to the account list and to current_pw_DY further
                            // down.
                            loginDY.password = EncryptUtils.encryptMD5ToString(password);
                            loginDY.phone_id = HelpUtils.getDeviceId(mContext);
                            loginDY.from_app = "2";
                            loginDY.check_status = "1";
                            // Saved before the role mapping so DYApplication's login user already
                            // reflects the new account.
                            saveUserInfo(loginDY);

                            // Maps identity to flags in the order isYaofang, isYaoshi,
                            // isUnder_Yaoshi. phar_clerk gives true,false,false; phar gives
                            // true,true,false; under_phar gives true,true,true. Any other value,
                            // including null, uses the doctor label with all three false.
                            String role;
                            DYApplication.identity = identity;
                            if ("phar_clerk".equals(identity)) {
                                role = "药店店员";
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                            } else if ("phar".equals(identity)) {
                                role = "药师";
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = false;
                            } else if ("under_phar".equals(identity)) {
                                role = "驻店药师";
                                DYApplication.isYaofang_user = true;
                                DYApplication.isYaoshi_user = true;
                                DYApplication.isUnder_Yaoshi_user = true;
                            } else {
                                role = "医生";
                                DYApplication.isYaofang_user = false;
                                DYApplication.isYaoshi_user = false;
                                DYApplication.isUnder_Yaoshi_user = false;
                            }
                            // under_tenant_id is written as an empty string when null, which
                            // replaces the previous account's value. med_type is written only when
                            // non-null.
                            if (DYApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", DYApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id_DY", "");
                            }
                            if (DYApplication.med_type != null)
                                SPUtil.saveData(mContext, "med_type_DY", DYApplication.med_type);

                            SPUtil.saveData(mContext, "login_tel_DY", tel);
                            SPUtil.saveData(mContext, "isYaofang_user_DY", DYApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user_DY", DYApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user_DY", DYApplication.isUnder_Yaoshi_user);

                            //切换账号、缓存账号
                            if (listData != null && listData.size() > 0) {
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i).get("account") != null && listData.get(i).get("account").toString().equalsIgnoreCase(tel)) {
                                        listData.get(i).put("password", password);
                                        listData.get(i).put("head_img", loginDY.headimg);
                                        listData.get(i).put("role", role);
                                        listData.get(i).put("name", loginDY.name);
                                        break;
                                    }
                                }
                                SPUtil.saveData(mContext, "account_list_json_DY", JsonUtils.x2json(listData));
                            }

                            SPUtil.saveData(mContext, "current_pw_DY", password);
                            // Resets last_tip_date_DY to an empty string for the newly logged-in
                            // account.
                            SPUtil.saveData(mContext, "last_tip_date_DY", "");

                            //人脸识别
                            if ("1".equals(loginDY.getFace_recognition_logo())) {
                                Intent mainIntent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                mainIntent.putExtra("idcard_file_path", loginDY.getFace_recognition_photos());
                                mainIntent.putExtra("face_verify_name_param", loginDY.getName());
                                mainIntent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                mainIntent.putExtra("START_SOURCE", ChangeUserActivity.class.getSimpleName());
                                startActivity(mainIntent);
                                finish();
                            } else {
                                ActivityUtils.finishOtherActivities(ChangeUserActivity.class);
                                DYApplication.ggSwitchBean = null;
                                Intent mainIntent = new Intent(getActivity(), MainTabActivity.class);
                                mainIntent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                startActivity(mainIntent);
                                finish();
                            }
                        } else {
                            ToastUtil.show(s.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }

    /**
     * Replaces USER_DY with the JSON of the new user and sets it as the app's login user. Later
     * reads, such as the checkmark test in onBindViewHolder, then see this account.
     */
    private void saveUserInfo(LoginResp_DY loginDY) {
        SPUtil.clearValue(mContext, "USER_DY");
        SPUtil.saveData(mContext, "USER_DY", JsonUtils.x2json(loginDY));
        DYApplication.getInstance().setLoginUser_DY(loginDY);
    }

    /**
     * Expects a message of the form prefix（tel）suffix with full-width parentheses; "A（123）B" gives
     * prefix "A", tel "123" and suffix "B". With no "（", or nothing after "）", split leaves too
     * few parts, and the catch below swallows the index error, so no dialog appears.
     */
    void showDaoqiTip(String msg) {
        try {
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            TextView cancelTv = (TextView) twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            TextView textView = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_msg);
            // Only the acknowledge button stays visible. Tapping the message text opens the dialer
            // with the number filled in.
            cancelTv.setVisibility(View.GONE);
            String[] split1 = msg.split("（");
            String prefix = split1[0];
            String[] split = split1[1].split("）");
            final String tel = split[0];
            String suffix = split[1];
            textView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            });
            // The number is shown underlined and coloured through the HTML dialog.
            twoBtnWhiteTipView.showHtmlDialog("温馨提示", prefix + "<font color='#ff5900'><u>" + tel + "</u></font>" + suffix,
                    null, "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the saved list on every resume, so accounts added on the add-account screen show
        // up on return. An empty saved value keeps the current listData.
        String account_list_json = (String) SPUtil.getData(mContext, "account_list_json_DY", "");
        if (!TextUtils.isEmpty(account_list_json)) {//获取到账号列表
            listData = JsonUtils.json2List(account_list_json, HashMap.class);
            userListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    //socket
    Handler handler01 = new Handler() {
        // Built with the default constructor while the activity is created, so messages from the
        // reader thread are handled on the main thread. The first message after a connect gets the
        // login packet, and a later message containing the bind reply starts the heartbeat chain.
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj != null) {
                Log.e("socket：", "来自服务器的数据：" + msg.obj.toString());
                if (isFirstMsg) {
                    socketActivity.sendData(getLoginPar(msg.obj.toString()));
                    isFirstMsg = false;
                } else if (msg.obj.toString().contains("{\"tp\":\"bind\"}")) {
                    Log.e("socket：", "可以开始心跳了");
                    handler01.postDelayed(heartRun, heartTime);
                }
            }
        }

    };

    /**
     * Sends a ping and reschedules itself every heartTime while the socket is open for output.
     * Otherwise it ends the chain by reconnecting.
     */
    Runnable heartRun = new Runnable() {
        @Override
        public void run() {
            if (socket != null && !socket.isClosed() && !socket.isOutputShutdown()) {
                socketActivity.sendData("{\"tp\":\"p\"}");
                Log.e("socket：","socket心跳");
                handler01.postDelayed(heartRun, heartTime);
            } else {
                reConnect();
            }
        }
    };

    /**
     * 30 * 1000 = 30000 ms between heartbeats.
     */
    private int heartTime = 30 * 1000; // 心跳时间
    /**
     * socketThreadRun sets this back to true, so the login packet is sent again after each
     * reconnect.
     */
    private boolean isFirstMsg = true;//首次接收服务器消息

    /**
     * Starts a fresh connection and arms the first-message login.
     */
    void socketThreadRun() {
        isFirstMsg = true;
        socketActivity.startNetThread(handler01, "203.0.113.10", 9501);
        Log.e("socket：","开始建立连接");
    }

    public void reConnect() {
        Log.e("socket","断线重连");
        // Pending heartbeats are removed first so the old chain cannot run alongside the new one
        // started after the bind reply.
        handler01.removeCallbacks(heartRun);
        socketActivity.closeSocket();
        socketThreadRun();
    }

    /**
     * A plain helper class, not an Android activity. Its threads share the outer socket field for
     * reading and writing.
     */
    public class SocketActivity {

        private final int HANDLER_MSG_TELL_RECV = 0x124;
        private OutputStream outputStream = null;

        /**
         * Connects with a 3-second timeout and reads chunks of up to 1024 bytes, posting each
         * chunk to the handler as a String. A read returning -1 ends the loop and the thread; only
         * an IOException leads to reConnect.
         */
        public void startNetThread(final Handler handler, final String host, final int port) {
            // 创建子线程，监听网络消息
            new Thread() {
                @Override
                public void run() {
                    try {
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(host, port), 3000);
                        socket.setKeepAlive(true);
                        InputStream inputStream = socket.getInputStream();
                        byte[] buf = new byte[1024];
                        int read = inputStream.read(buf);
                        while (read > 0) {
                            handler.obtainMessage(HANDLER_MSG_TELL_RECV, new String(buf, 0, read)).sendToTarget();
                            read = inputStream.read(buf);
                        }
                    } catch (IOException e) {
                        Log.e("socket：","socket检测到断线");
                        if (!isPause) {
                            reConnect();
                        }
                    }
                }
            }.start();
        }

        // 发送网络消息
        public void sendData(final String msg) {
            // Each send runs on a new thread because network writes are not allowed on the main
            // thread. A failed write is ignored.
            new Thread() {
                @Override
                public void run() {
                    try {
                        outputStream = socket.getOutputStream();
                        outputStream.write(msg.getBytes());
                        outputStream.flush();
                    } catch (IOException e) {
                    }
                }
            }.start();
        }

        // 关闭连接
        public void closeSocket() {
            Log.e("socket：","socket断开连接");
            try {
                // Closing the socket makes a read blocked in the reader thread end with an
                // IOException.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * socket starts as an unconnected Socket, so heartRun and closeSocket have an object to check
     * before the first connect.
     */
    SocketActivity socketActivity = new SocketActivity();
    Socket socket = new Socket();

    //token：服务器首条消息拼接"_hello"后取MD5
    private String getToken(String msg) {
        return zuo.biao.library.util.MD5Util.MD5(msg + "_hello");
    }

    //长连接登录参数
    private String getLoginPar(String msg) {
        // Builds the JSON login packet with tp "login", tk from getToken, uid from the current
        // login user, c "android" and utp "o". It reads loginUser_DY.id, so a login user must be
        // set.
        HashMap<String, String> logInPar = new HashMap<String, String>();
        logInPar.put("tp", "login");
        logInPar.put("tk", getToken(msg));
        logInPar.put("uid", DYApplication.getInstance().loginUser_DY.id);
        logInPar.put("c", "android");
        logInPar.put("utp", "o");
        return JsonUtils.x2json(logInPar);
    }

    /**
     * Offers two choices. Continue repeats doLogin with loginType "1". The other button opens
     * PasswordSetActivity with the account, the password and require_login set. Closing the dialog
     * does nothing.
     */
    private void showOtherDeviceLoginDialog(final String account, final String password, String msg) {
        new TwoBtnAndCloseWhiteTipView(mContext).showDialog("提示", msg
                , "修改密码", "继续登录", new TwoBtnAndCloseWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        Log.e(LoginActivity.class.getSimpleName(), "confirm: 继续登录");
                        doLogin(account, password, "1");
                    }

                    @Override
                    public void cancel() {
                        Intent i = new Intent(mContext, PasswordSetActivity.class);
                        i.putExtra("require_login", true);
                        i.putExtra("account", account);
                        i.putExtra("password", password);
                        startActivity(i);
                    }

                    @Override
                    public void close() {

                    }
                });
    }


}
