/*
 * Draws a custom chat message and turns a tap into navigation. onDraw inflates the bubble, fills
 * its text and button label from businessID, and attaches a click handler that either starts a
 * screen directly or first runs a network lookup. Each lookup subscribes off the main thread and
 * observes on the main thread. Its callback then opens a review screen, shows a one-button dialog
 * for a voided prescription, or shows a toast. The video path runs from is_allow_join_room to
 * check_join_room to enterMeeting. These paths read the logged-in user and the pharmacy-user flag
 * held on the application singleton.
 */
package com.tencent.qcloud.tim.uikit.config;

import static com.caldalor.pharmacy.util.ToastUtil.show;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.JisuwzActivity;
import com.caldalor.pharmacy.activity.JisuwzZYActivity;
import com.caldalor.pharmacy.activity.PaperPrescriptionActivity;
import com.caldalor.pharmacy.activity.PaperPrescriptionShenFangActivity;
import com.caldalor.pharmacy.activity.SystemMessageActivity;
import com.caldalor.pharmacy.activity.UploadDrugImageActivity;
import com.caldalor.pharmacy.activity.WzOnlineActivity;
import com.caldalor.pharmacy.activity.YaoShiAuthNewActivity;
import com.caldalor.pharmacy.activity.YaoShiShenFangActivity;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.interfaces.ActionCallbackVideo;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.YaoShiSFBean;
import com.caldalor.pharmacy.model.YaoShiVideoAllowBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.trtc.MeetingManagerNew;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CustomHelloTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    /**
     * 处理自定义消息的显示,并处理点击
     * 样式写在布局文件中
     *
     * @param mContext 上下文
     * @param group    自定义消息的容器
     * @param data     解析出的自定义消息的具体格式
     */
    public static void onDraw(final Context mContext, ICustomMessageViewGroup group, final CustomHelloMessage data) {
        // The view is inflated from the application context with no parent and then handed to the
        // group. The group owns its placement, so the root element's layout parameters from the
        // XML are not applied here.
        View view = LayoutInflater.from(DYApplication.getInstance()).inflate(R.layout.test_custom_message_layout1, null, false);
        group.addMessageContentView(view);
        TextView textTv = view.findViewById(R.id.test_custom_message_tv);
        TextView textBtnType = view.findViewById(R.id.text_btn_type);

        // With no parsed payload only the placeholder text is set, and the button label keeps
        // whatever the layout defines.
        if (data == null) {
            textTv.setText("不支持的自定义消息");
        } else {
            textTv.setText(data.text);
            Log.e("Custom Data", "data: " + JsonUtils.x2json(data));
            // Six ids get the "view details" label: pc_system_msg, msg_params, online_doctor_over,
            // new_drug_review, zzcf_audit and zzcf_detail. physician_msg gets the certification
            // label. Every other value, including a null businessID, the default "text_link" and
            // "phar_video", falls through to the enter-room label.
            if (data.businessID != null && data.businessID.equals("pc_system_msg")) {
                textBtnType.setText("查看详情>>");
            } else if (data.businessID != null && data.businessID.equals("msg_params")) {
                textBtnType.setText("查看详情>>");
            } else if (data.businessID != null && data.businessID.equals("online_doctor_over")) {
                textBtnType.setText("查看详情>>");
            } else if (data.businessID != null && data.businessID.equals("new_drug_review")) {
                // Example: text "新药" and order_number "123" render as "新药", a line separator, then
                // "订单号：123". A null order_number is printed by String.format as the literal
                // "null".
                textTv.setText(String.format("%s%s订单号：%s", data.text, Constant.LINE_SEPARATOR, data.order_number));
                textBtnType.setText("查看详情>>");
            } else if (data.businessID != null && data.businessID.equals("zzcf_audit")) {
                textBtnType.setText("查看详情>>");
            } else if (data.businessID != null && data.businessID.equals("zzcf_detail")) {
                textBtnType.setText("查看详情>>");
            } else if (data.businessID != null && data.businessID.equals("physician_msg")) {
                textBtnType.setText("去认证>>");
            } else {
                textBtnType.setText("进入房间>>");
            }

        }
        view.setClickable(true);
        // The click branches test businessID in their own order. Ids with no branch, such as
        // "text_link", do nothing on tap even though they show a label.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                if (data.businessID != null && data.businessID.equals("pc_system_msg")) {
                    // Activities started from the application context need FLAG_ACTIVITY_NEW_TASK,
                    // because there is no calling activity task to join.
                    Intent intent = new Intent(DYApplication.getInstance(), SystemMessageActivity.class);
                    intent.putExtra("link", data.link);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DYApplication.getInstance().startActivity(intent);
                } else if (data.businessID != null && data.businessID.equals("physician_msg")) {
                    DYApplication.getInstance().startActivity(new Intent(DYApplication.getInstance(), YaoShiAuthNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (data.businessID != null && data.businessID.equals("msg_params")) {
                    // A non-empty cf_id takes priority and goes to the records lookup. Otherwise
                    // either prescription id goes to the prescription lookup. When the user is not
                    // a pharmacy user, or all three ids are empty, the tap does nothing.
                    if (DYApplication.isYaofang_user) {// 仅药房用户跳转
                        if (!TextUtils.isEmpty(data.cf_id)){
                            check_records_info_init_lk(mContext, data.check_in_id,data.his_records_id, data.item_type, data.cf_id);
                        }else if (!TextUtils.isEmpty(data.xycf_id) || !TextUtils.isEmpty(data.pres_id)){
                            get_chufang_info(mContext, data.check_in_id,  data.xycf_id, data.pres_id, data.pres_type);
                        }
                    }
                } else if (data.businessID != null && data.businessID.equals("online_doctor_over")) {
                    Intent intent = new Intent(DYApplication.getInstance(), WzOnlineActivity.class);
                    intent.putExtra("check_in_id", data.check_in_id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DYApplication.getInstance().startActivity(intent);
                } else if (data.businessID != null && data.businessID.equals("new_drug_review")) {
                    // This branch and the two zzcf branches start from the passed context without
                    // the new-task flag, unlike the branches above that use the application
                    // context.
                    Intent intent = new Intent(mContext, UploadDrugImageActivity.class);
                    intent.putExtra("id", data.id);
                    mContext.startActivity(intent);
                } else if (data.businessID != null && data.businessID.equals("phar_video")) {
                    // Video messages do not enter the room directly. The server is asked first
                    // whether joining is allowed.
                    is_allow_join_room(mContext, data.link);
                } else if (data.businessID != null && data.businessID.equals("zzcf_audit")) {
                    Intent intent = new Intent(mContext, PaperPrescriptionShenFangActivity.class);
                    intent.putExtra("zzcf_cf_id", data.zzcf_cf_id);
                    mContext.startActivity(intent);
                } else if (data.businessID != null && data.businessID.equals("zzcf_detail")) {
                    Intent intent = new Intent(mContext, PaperPrescriptionActivity.class);
                    intent.putExtra("zzcf_cf_id", data.zzcf_cf_id);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    //查询处方详情
    private static void check_records_info_init_lk(Context mContext, String check_in_id, String his_records_id, String item_type, String cf_id) {
        // Reads tenant_id and doctor_id from the logged-in user, so loginUser_DY must be set
        // before any tap reaches here.
        NetTool.getApi().check_records_info_init_lk(check_in_id, his_records_id, item_type, DYApplication.getInstance().loginUser_DY.tenant_id, DYApplication.getInstance().loginUser_DY.doctor_id, cf_id,
                "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onData(Object o) {
                        try {
                            // The untyped response is serialized back to JSON and parsed into the
                            // bean. Any parse or field error is caught below and shown as a
                            // parse-failure toast.
                            YaoShiSFBean yaoShiSFBean = JsonUtils.json2Class(JsonUtils.x2json(o), YaoShiSFBean.class);
                            // The flow continues only when status is "success" and encode is
                            // "200". Any other combination goes to the message toast in the else
                            // branch.
                            if ("success".equals(yaoShiSFBean.getStatus()) && "200".equals(yaoShiSFBean.getEncode())) {
                                // A voided prescription gets a dialog with the cancel button
                                // hidden and no-op callbacks, so confirming only closes it. Any
                                // other status opens the review screen with all four ids.
                                if (yaoShiSFBean != null && yaoShiSFBean.getInfo() != null && "已作废".equals(yaoShiSFBean.getInfo().getStatus())) {
                                    TwoBtnWhiteTipView btnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                    TextView cancelBtn = btnWhiteTipView.findViewById(R.id.bt_cancel);
                                    cancelBtn.setVisibility(View.GONE);
                                    btnWhiteTipView.showDialog("提示", mContext.getString(R.string.invalid_prescription_not_deal_msg), null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void confirm() {

                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(DYApplication.getInstance(), YaoShiShenFangActivity.class);
                                    intent.putExtra("check_in_id", check_in_id);
                                    intent.putExtra("his_records_id", his_records_id);
                                    intent.putExtra("cf_id", cf_id);
                                    intent.putExtra("item_type", item_type);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    DYApplication.getInstance().startActivity(intent);
                                }
                            } else {
                                // The server's own message is preferred, and a generic failure
                                // text is used when it is empty.
                                if (!TextUtils.isEmpty(yaoShiSFBean.getMsg())) {
                                    show(yaoShiSFBean.getMsg());
                                } else {
                                    show("获取数据失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            show("解析数据异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base observer handle the error first, then tells the user the
                        // fetch failed.
                        super.onError(e);
                        show("获取数据失败");
                    }
                });
    }

    /**
     * 获取处方的详情
     */
    private static void get_chufang_info(Context mContext, String check_in_id, String xycf_id, String pres_id, String pres_type) {
        // Picks the id to query; pres_id overrides xycf_id when both are set. Example: xycf_id "A"
        // and pres_id "B" query "B". Only xycf_id "A" queries "A". If both are empty the id stays
        // "".
        String id = "";
        if(!TextUtils.isEmpty(xycf_id)){
            id=xycf_id;
        }
        if(!TextUtils.isEmpty(pres_id)){
            id=pres_id;
        }
        //查询处方详情
        NetTool.getApi().get_pres_info(id, pres_type, null)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // Requires a non-null data payload as well as a success status and the
                        // "200" code. Otherwise the else branch shows the server message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                DzcfZYBean dzcfEntity = JsonUtils.json2Class(JsonUtils.x2json(resp.data), DzcfZYBean.class);
                                // The voided-prescription check reads pres_status from this bean,
                                // whereas the records lookup reads the nested info status.
                                if (dzcfEntity != null && "已作废".equals(dzcfEntity.pres_status)) {
                                    TwoBtnWhiteTipView btnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                    TextView cancelBtn = btnWhiteTipView.findViewById(R.id.bt_cancel);
                                    cancelBtn.setVisibility(View.GONE);
                                    btnWhiteTipView.showDialog("提示", mContext.getString(R.string.invalid_prescription_not_deal_msg), null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void confirm() {

                                        }
                                    });
                                } else {
                                    // Builds the map the consultation screen reads. Its id is the
                                    // check-in id, and pres_id follows the same precedence as the
                                    // query id above.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("id", check_in_id);
                                    if (!TextUtils.isEmpty(xycf_id)) {
                                        map.put("pres_id", xycf_id);
                                    }
                                    if (!TextUtils.isEmpty(pres_id)) {
                                        map.put("pres_id", pres_id);
                                    }
                                    Intent intent;
                                    // Only the exact value "zy" selects the ZY consultation
                                    // screen. Null or any other pres_type opens the default one.
                                    if ("zy".equals(pres_type)) {
                                        intent = new Intent(DYApplication.getInstance(), JisuwzZYActivity.class);
                                    } else {
                                        intent = new Intent(DYApplication.getInstance(), JisuwzActivity.class);
                                    }
                                    // HashMap implements Serializable, so the whole map travels as
                                    // a single extra under "map_info".
                                    intent.putExtra("map_info", (Serializable) map);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    DYApplication.getInstance().startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                show("解析数据异常");
                            }
                        } else {
                            // Any non-success response shows resp.msg directly, with no generic
                            // fallback text in this method.
                            show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left entirely to the base observer, so this method adds no
                        // toast of its own.
                        super.onError(e);
                    }
                });
    }

    /**
     * 查询是否允许进入房间
     */
    private static void is_allow_join_room(Context mContext, String link) {
        // Queries with the message's link value, the fixed role "customer" and the logged-in
        // user's id. The parsed result goes to check_join_room on the main thread.
        NetTool.getApi().is_allow_join_room(link, "customer", DYApplication.getInstance().loginUser_DY.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                // The bean may carry no room_info. check_join_room tolerates that
                                // and simply does not enter a meeting.
                                YaoShiVideoAllowBean yaoShiVideoAllowBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), YaoShiVideoAllowBean.class);
                                check_join_room(mContext, yaoShiVideoAllowBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                show("数据解析失败");
                            }
                        } else {
                            if (!TextUtils.isEmpty(resp.msg)) {
                                show(resp.msg);
                            } else {
                                show("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        show("获取数据失败，请检查网络");
                    }

                });
    }

    /**
     * Gatekeeper before entering a video room. While the floating meeting window service is
     * running, joining is refused with a toast, so a second meeting cannot start over the floating
     * one.
     */
    private static void check_join_room(Context context, YaoShiVideoAllowBean yaoShiVideoAllowBean) {
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            show(StringUtils.getString(R.string.no_enter_meeting));
            return;
        }
        // From API 23 camera and microphone are runtime permissions, so entry waits for the
        // permission dialog's success callback. Cancelling does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            HelpUtils.showCameraAndMicrophonePermissionDialog(context, new ActionCallbackVideo() {
                @Override
                public void onSuccess() {
                    // The room id is saved under "room_id_DY" whenever room_info exists. The
                    // meeting starts only when link_id is non-empty, so a missing link_id still
                    // saves the room id but enters nothing.
                    if (yaoShiVideoAllowBean != null && yaoShiVideoAllowBean.room_info != null) {
                        SPUtil.saveData(DYApplication.getInstance().getApplicationContext(), "room_id_DY", yaoShiVideoAllowBean.room_info.room_id);
                    }
                    if (yaoShiVideoAllowBean != null && yaoShiVideoAllowBean.room_info != null && !TextUtils.isEmpty(yaoShiVideoAllowBean.room_info.link_id)) {
                        // link_id is passed as the meeting user id, and the display name comes
                        // from the logged-in user.
                        enterMeeting(yaoShiVideoAllowBean.room_info.room_id, DYApplication.getInstance().loginUser_DY.name, yaoShiVideoAllowBean.room_info.link_id);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // Below API 23 permissions are granted at install time, so the same save-then-enter
            // steps run without a dialog.
            if (yaoShiVideoAllowBean != null && yaoShiVideoAllowBean.room_info != null) {
                SPUtil.saveData(DYApplication.getInstance().getApplicationContext(), "room_id_DY", yaoShiVideoAllowBean.room_info.room_id);
            }
            if (yaoShiVideoAllowBean != null && yaoShiVideoAllowBean.room_info != null && !TextUtils.isEmpty(yaoShiVideoAllowBean.room_info.link_id)) {
                enterMeeting(yaoShiVideoAllowBean.room_info.room_id, DYApplication.getInstance().loginUser_DY.name, yaoShiVideoAllowBean.room_info.link_id);
            }
        }
    }

    /**
     * Starts the meeting UI for a room given as a string.
     */
    private static void enterMeeting(String room_id, String name, String user_id) {
        // Starts at 10000 and is replaced only when room_id parses as an int. Example: "2345"
        // gives 2345. "abc", "" or null (parseInt throws on each) keep 10000.
        int sn = 10000;
        try {
            sn = Integer.parseInt(room_id);
        } catch (Exception e) {
            // 房间号无法解析时使用默认值
        }
        // init must run before showVideoView so the view is shown for this room and user. Both
        // calls go through createInstance with the application context.
        MeetingManagerNew.createInstance(DYApplication.getInstance().getApplicationContext()).init(0, DYApplication.getInstance().getApplicationContext(), sn, name, user_id);
        MeetingManagerNew.createInstance(DYApplication.getInstance().getApplicationContext()).showVideoView();
    }
}
