/*
 * Settings screen: it shows the logged-in user's avatar, two stored search toggles and links to
 * document pages, and it offers logout, account switching and setting the store coordinate.
 * onCreate binds the views. initView then wires the listeners and sets row visibility from
 * DYApplication flags. Each onResume refreshes the coordinate icon from doctor info unless
 * isMianFei. Logout goes from a confirm dialog to doLogoutMF, or to deleteBind and then logoutIM;
 * every path ends in clear_data, which posts a LogOutEvent that onLogOutEvent answers by finishing
 * this screen. The coordinate row loads a yearly quota, and on confirm regToWx and goToWx launch a
 * WeChat mini program.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.suke.widget.SwitchButton;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DWtimeItem;
import com.caldalor.pharmacy.model.DoctorResp;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteNoTitleTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingActivity extends NewBaseActivity {

    @BindView(R.id.img_head_user)
    CircleImageView imgHeadUser;
    @BindView(R.id.ll_quick_search)
    RelativeLayout ll_quick_search;

    @BindView(R.id.switch_btn_search)
    SwitchButton switch_btn_search;

    @BindView(R.id.switch_btn_qc)
    SwitchButton switchBtnQc;
    @BindView(R.id.ll_search_qc)
    RelativeLayout llSearchQc;
    @BindView(R.id.ll_doc_zc_xy)
    RCRelativeLayout llDocZcXy;
    @BindView(R.id.ll_doc_yszc)
    RCRelativeLayout llDocYszc;
    @BindView(R.id.ll_doc_qxsm)
    RCRelativeLayout llDocQxsm;
    @BindView(R.id.ll_doc_sjqd)
    RCRelativeLayout llDocSjqd;
    @BindView(R.id.ll_doc_gxqd)
    RCRelativeLayout llDocGxqd;
    /**
     * Container of the system settings rows; initData hides all of it when isMianFei is true.
     */
    @BindView(R.id.lay_xt_set)
    LinearLayout lay_xt_set;
    /**
     * Coordinate row: a click runs get_dw_time. initView sets it VISIBLE only in the pharmacy-user
     * case.
     */
    @BindView(R.id.ll_dw_zb)
    RelativeLayout ll_dw_zb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Binding must come before initView, because initView dereferences the bound fields at
        // once and would hit null without it.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

    }


    @Override
    public void initView() {
        // Avatar loading and the role-based rows are handled only outside isMianFei mode. Glide
        // loads the headimg URL only when it is non-empty, with icon_head_default used as
        // placeholder and on error.
        if (!DYApplication.isMianFei) {
            if (!TextUtils.isEmpty(DYApplication.getInstance().loginUser_DY.headimg)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.icon_head_default)
                        .error(R.drawable.icon_head_default);
                Glide.with(mContext).load(DYApplication.getInstance().loginUser_DY.headimg).apply(options).into(imgHeadUser);
            }
            if (DYApplication.isYaofang_user) {//药房才能设置
                // Rows show for a pharmacy user who is not isYaoshi_user, or who is
                // isUnder_Yaoshi_user. Example: isYaoshi_user=true and isUnder_Yaoshi_user=true
                // still shows them; isYaoshi_user=true and isUnder_Yaoshi_user=false leaves them
                // as the layout set them.
                if (!DYApplication.isYaoshi_user||DYApplication.isUnder_Yaoshi_user) {//有可能这个账号门店更改人，同时为药师
                    ll_quick_search.setVisibility(View.VISIBLE);
                    llSearchQc.setVisibility(View.VISIBLE);
                    ll_dw_zb.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener is attached before the stored value is restored on the next statement, so
        // any change event from that restore only writes back the value just read.
        switch_btn_search.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HelpUtils.saveQuickSeach(mContext, isChecked);
            }
        });
        switch_btn_search.setChecked(HelpUtils.isQuickSearch(mContext));

        switchBtnQc.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stored under "setting_search_qc_json_DY", the same key read at the next
                // statement with default false; the two keys must stay identical or the toggle
                // will not restore.
                SPUtil.saveData(mContext, "setting_search_qc_json_DY", isChecked);
            }
        });
        boolean is_sreach_qc = (boolean) SPUtil.getData(mContext, "setting_search_qc_json_DY", false);
        switchBtnQc.setChecked(is_sreach_qc);

        // Each document row opens H5WebViewActivity with a TITLE, a relative HTML page name as URL
        // and TYPE "1". Adding a document means repeating this pattern with a new page name.
        llDocZcXy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "用户注册协议");
                intent.putExtra("URL", "yaoshizcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });
        llDocYszc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "隐私政策摘要");
                intent.putExtra("URL", "privacyzy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });
        llDocQxsm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "应用权限说明");
                intent.putExtra("URL", "yyqxqd.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });
        llDocSjqd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "个人信息收集清单");
                intent.putExtra("URL", "grxxsjqd.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });
        llDocGxqd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "个人信息共享清单");
                intent.putExtra("URL", "grgxqd.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });

        // Starts the quota request; the confirm dialog and the mini program launch follow only
        // from its successful result.
        ll_dw_zb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                get_dw_time();
            }
        });


    }

    @Override
    public void initData() {
        // initData runs after initView, so in isMianFei mode this hides the whole block whatever
        // initView made visible.
        if (DYApplication.isMianFei) {
            lay_xt_set.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the mini program opened by goToWx, so
        // the icon reflects the latest server flag. It needs a non-null login user, because
        // get_dw_time_view reads doctor_id from it.
        if (!DYApplication.isMianFei) {
            get_dw_time_view();
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * One handler for the five views wired in SettingActivity_ViewBinding; it dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.tv_exit, R.id.ll_change_user, R.id.ll_person_set, R.id.ll_system_permissions, R.id.ll_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                // Logout and account switching are refused while FloatWindowService is running.
                // The toast and return happen before any dialog or network call.
                if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                    ToastUtil.show("请先关闭视频再退出登录");
                    return;
                }
                new TwoBtnWhiteNoTitleTipView(mContext).showDialog(new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // isMianFei picks the NetToolMF logout call; otherwise the device binding
                        // is deleted and IM is logged out before local data is cleared.
                        if (DYApplication.isMianFei) {
                            doLogoutMF();
                        } else {
                            deleteBind();
                        }
                    }
                });
                break;
            case R.id.ll_change_user:
                if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
                    ToastUtil.show("请先关闭视频再切换账号");
                    return;
                }
                startActivity(new Intent(mContext, ChangeUserActivity.class));
                break;
            case R.id.ll_person_set:
                startActivity(new Intent(mContext, PersonSettingActivity.class));
                break;
            case R.id.ll_system_permissions:
                startActivity(new Intent(mContext, SystemPermissionsActivity.class));
                break;
            case R.id.ll_pw:
                startActivity(new Intent(mContext, PasswordSetActivity.class));
                break;
        }
    }

    /**
     * Calls do_logout on an io thread and handles the result on the main thread. Success and error
     * both dismiss the progress dialog and run clear_data, so the local logout happens even when
     * the server call fails.
     */
    private void doLogoutMF(){

        showProgressDialog();
        NetToolMF.getApiMF().do_logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> listBaseResp) {
                        dismissProgressDialog();
                        clear_data();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        clear_data();
                    }
                });
    }


    /**
     * Sends HelpUtils.getDeviceId to del_bind. Success and error both continue to logoutIM, so a
     * failed unbind does not block logout.
     */
    private void deleteBind() {
        showProgressDialog();
        NetTool.getApi().del_bind(HelpUtils.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        logoutIM();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        logoutIM();
                    }
                });
    }


    /**
     * The TUIKit.logout callbacks only log. unInit and clear_data run right after the logout
     * request is issued, without waiting for either callback.
     */
    private void logoutIM() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("deleteBind: ", "IM退出登录失败 ！ ！");
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("deleteBind: ", "IM退出登录成功");
            }
        });
        TUIKit.unInit();
        clear_data();
    }

    /**
     * Removes the stored "USER_DY" and "doctor_DY" values and nulls the login user. It then opens
     * LoginActivity and posts LogOutEvent, which main-thread subscribers such as onLogOutEvent
     * receive.
     */
    public void clear_data() {
        SPUtil.clearValue(mContext, "USER_DY");
        SPUtil.clearValue(mContext, "doctor_DY");
        DYApplication.getInstance().setLoginUser_DY(null);
        startActivity(new Intent(mContext, LoginActivity.class));
        EventBus.getDefault().post(new LogOutEvent());
    }

    /**
     * Finishes this screen when a LogOutEvent arrives, including the one that clear_data posts
     * after starting LoginActivity.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent logOutEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the coordinate quota for under_tenant_id. Only status "success" with encode "200" and
     * non-null data is accepted; data is turned into JSON by x2json and mapped to DWtimeItem.
     * Example: count 3 and log_count 1 give "…已修改1/3…". A parse failure shows a toast, a rejected
     * response shows res.msg, and a network error shows a generic toast.
     */
    private void get_dw_time() {
        showProgressDialog();
        NetTool.getApi().get_dw_time(DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> res) {
                        dismissProgressDialog();
                        if ("success".equals(res.status) && "200".equals(res.encode) && res.data != null) {
                            try {
                                String jString1 = JsonUtils.x2json(res.data);
                                DWtimeItem data = JsonUtils.json2Class(jString1, DWtimeItem.class);

                                new TwoBtnWhiteTipView(mContext).showHtmlDialog("提示", "门店坐标一年仅可修改 "+data.count+" 次。当前门店已修改"+data.log_count+"/"+data.count+"，请您确定当前正在门店内，再使用定位功能进行坐标设置","取消","确定",new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void confirm() {
                                        regToWx();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show(res.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据异常");

                    }
                });
    }

    /**
     * Created in regToWx and used by goToWx, so regToWx must run first or sendReq hits null.
     */
    IWXAPI api;

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(SettingActivity.this, Constant.getWXAppID(), true);
        goToWx();
    }

    private void goToWx() {
        // The request path carries tenant_id and manager_id as query parameters. Example: tenant
        // 12 and login user id 34 give
        // "/orther/pages/getLocation/index?tenant_id=12&manager_id=34". loginUser_DY must be
        // non-null here.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 小程序原始id
        req.path = "/orther/pages/getLocation/index?tenant_id=" + DYApplication.under_tenant_id+"&manager_id="+DYApplication.getInstance().loginUser_DY.id;                        //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        Log.e("goToWx: ","req.path = "+req.path);
        req.miniprogramType = 0;// 打开正式版
        api.sendReq(req);
        isGoToWx = true;
    }

    private boolean isGoToWx=false;


    /**
     * Fetches doctor info by doctor_id and under_tenant_id. program_positioning_coordinate "1"
     * selects ic_ysz_dw; any other value, null included, selects ic_wsz_dw. Failed or rejected
     * responses leave the icon unchanged.
     */
    private void get_dw_time_view() {
            NetTool.getApi().getDoctorInfo(
                            DYApplication.getInstance().getLoginUser_DY().doctor_id,
                            DYApplication.under_tenant_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<DoctorResp>>() {
                        @Override
                        public void onData(BaseResp<DoctorResp> t) {
                            if ("success".equals(t.status) && "200".equals(t.encode) && t.data!=null) {
                                try {
                                    if("1".equals(t.data.program_positioning_coordinate)){
                                        img_dw_set.setBackgroundResource(R.drawable.ic_ysz_dw);
                                    }
                                    else{
                                        img_dw_set.setBackgroundResource(R.drawable.ic_wsz_dw);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });

    }
    /**
     * Declared last but bound with the other fields; it is read only by the callback in
     * get_dw_time_view.
     */
    @BindView(R.id.img_dw_set)
    ImageView img_dw_set;
}
