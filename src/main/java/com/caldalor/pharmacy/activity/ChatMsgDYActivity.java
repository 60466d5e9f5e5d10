/*
 * Shows a paged list of server notification messages for the logged-in user, and turns a tap on a
 * message into the matching screen or a video-room join. loadList is the only fetch path.
 * onResume, the two pull gestures and EventBus notification events all call it with a "read" or
 * "unread" type, and its callback merges the results into the shared list that the inner adapter
 * reads directly. page, last_id and is_refresh are activity fields shared between those callers
 * and the asynchronous callbacks. Tapping an item parses its notify_params JSON. Depending on the
 * type, it then starts an activity, or first makes a request (room-join check or prescription
 * status) and acts on the answer.
 */
package com.caldalor.pharmacy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallbackVideo;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DyImMsgItem;
import com.caldalor.pharmacy.model.DyImMsgListinfo;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.UnreadCount0Event;
import com.caldalor.pharmacy.model.WmJsonBean;
import com.caldalor.pharmacy.model.YaoShiSFBean;
import com.caldalor.pharmacy.model.YaoShiVideoAllowBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.trtc.MeetingManagerNew;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Notification message screen; the adapter and every network callback work on the fields below and
 * run on the main thread.
 */
public class ChatMsgDYActivity extends NewBaseActivity {

    @BindView(R.id.rv_chat_record)
    RecyclerView rv_chat_record;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_new_msg)
    TextView tvNewMsg;
    private ImMsgListAdapter mAdapter;
    /**
     * Backing data for the adapter. "read" results are reversed and inserted at index 0, "unread"
     * results are reversed and appended at the end, and page-1 "read" successes clear it first.
     */
    ArrayList<DyImMsgItem> list = new ArrayList<>();
    /**
     * Overwritten with the response's check_in_time after each successfully parsed batch.
     */
    private String chatRecordTime = "";
    /**
     * 1-based page number sent to the server. It is set to 1 on the first resume and on load-more,
     * incremented on pull-to-refresh, and stepped back when a "read" request beyond page 1 fails
     * or comes back empty.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int limit = 10;
    /**
     * True while a gesture-triggered request is in flight; the touch listener swallows list
     * touches while it is set, and both request callbacks clear it.
     */
    private boolean is_refresh = false;
    /**
     * Recomputed at the start of every loadList: taken from the id of the item at index 0, then
     * forced to "0" whenever page is 1.
     */
    private String last_id = "0";
    // 判断是否第一次创建
    private boolean is_create = true;

    /**
     * ButterKnife.bind must run before initView, because initView uses the bound views straight
     * away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_msg_dy);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter = new ImMsgListAdapter();
        rv_chat_record.setAdapter(mAdapter);
        rv_chat_record.setLayoutManager(new LinearLayoutManager(this));
        //监听RV滑动至最后一条时 隐藏提示
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_chat_record.getLayoutManager();
        // The scroll listener uses the manager installed just above. The banner hides only when
        // the final item is fully visible; with 15 items, position 14 must be completely on
        // screen.
        rv_chat_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    tvNewMsg.setVisibility(View.GONE);
                }
            }
        });
        // Pull-down advances the page and fetches "read" items without a dialog; their results are
        // inserted at the top of the list.
        mRefresh.setOnRefreshListener((refreshLayout) -> {
            is_refresh = true;
            page++;
            loadList(false, "read");
        });
        // Load-more sets page back to 1, so loadList sends last_id "0" and, on success, clears the
        // list and reloads the first page.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                page = 1;
                loadList(false, "read");
            }
        });
        // Returning true consumes every touch, so the list cannot be scrolled or tapped until the
        // pending request's callback clears is_refresh.
        rv_chat_record.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });
        // Hides the banner and jumps to the last index of the list.
        tvNewMsg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tvNewMsg.setVisibility(View.GONE);
                rv_chat_record.scrollToPosition(list.size() - 1);
            }
        });
    }

    /**
     * Runs on the main thread. Only "n" events with a non-null payload whose action matches one of
     * the seven listed cases trigger a silent "unread" fetch; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmJsonBeanEvent(WmJsonBean wmJsonBean) {
        if (wmJsonBean != null) {
            // 处理后台返回的消息
            if ("n".equals(wmJsonBean.e)) {
                if (wmJsonBean.p != null) {
                    //  通知消息
                    switch (wmJsonBean.p.action) {
                        case "med_apply"://用药申请
                            loadList(false, "unread");
                            break;
                        case "photo_med_apply_refuse"://拒绝处方
                            loadList(false, "unread");
                            break;
                        case "photo_med_apply"://处方条拍照
                            loadList(false, "unread");
                            break;
                        case "zzcf_audit"://西药 中成药 处方审核通过
                            loadList(false, "unread");
                            break;
                        case "audit"://西药  核对拒绝处方
                            loadList(false, "unread");
                            break;
                        case "zzcf_detail"://中成药 核对 拒绝处方
                            loadList(false, "unread");
                            break;
                        case "phar_video"://视频 问诊
                            loadList(false, "unread");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The first resume loads page 1 as "read" with a progress dialog, which replaces the list and
     * scrolls to the bottom. Every later resume only appends an "unread" batch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (is_create) {
            is_create = false;
            page = 1;
            loadList(true, "read");
        } else {
            loadList(false, "unread");
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Sends one list request and merges the answer into list. showDialog controls the progress
     * dialog, and type ("read" or "unread") decides whether results go to the front or the back.
     * Example: list holds an item with id "57" at index 0 and page is 3, so last_id becomes "57";
     * with page 1 it is "0" whatever the list holds.
     */
    private void loadList(boolean showDialog, String type) {
        if (showDialog) {
            showProgressDialog("加载中");
        }
        // The id is read before the page check on purpose, so the page-1 reset below always wins.
        if (list != null && list.size() > 0) {
            last_id = list.get(0).id;
        }
        if (page == 1) {
            last_id = "0";
        }
        // The request carries the user id, last_id, type, page and limit as strings. It runs on
        // the io scheduler and delivers on the main thread, so list, the adapter and the views are
        // only touched on the UI thread.
        NetTool.getApi()
                .get_msg_list(DYApplication.getInstance().loginUser_DY.id, last_id, type, String.valueOf(page), String.valueOf(limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // Dialog, touch lock and both refresh indicators are reset before the
                        // status check, so they also stop when the server reports a failure.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // A batch is accepted only when status is "success", encode is "200" and
                        // data is non-null; anything else goes to the else branch.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                // Only a fresh first page of "read" items replaces the list; every
                                // other result is merged into what is already there.
                                if (page == 1 && "read".equals(type)) {
                                    list.clear();
                                }
                                // data is serialized back to JSON and parsed as DyImMsgListinfo.
                                // Any exception from here on lands in the catch below, which still
                                // refreshes the adapter.
                                List<DyImMsgItem> listbd = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), DyImMsgListinfo.class).list;
                                // The batch is reversed before merging. Example: the server gives
                                // [c, b, a], which becomes [a, b, c]; "read" makes the list [a, b,
                                // c, existing...], and "unread" makes it [existing..., a, b, c].
                                Collections.reverse(listbd);
                                if ("read".equals(type)) {
                                    list.addAll(0, listbd);
                                } else {
                                    list.addAll(listbd);
                                }
                                chatRecordTime = baseResp.check_in_time;
                                mAdapter.notifyDataSetChanged();
                                // Jumps to the bottom only after a fresh first page, so paging
                                // back through older pages keeps the current scroll position.
                                if (page == 1 && "read".equals(type)) {
                                    rv_chat_record.scrollToPosition(list.size() - 1);
                                }
                                // An empty "read" page beyond the first steps page back, so the
                                // next pull asks for the same number again. Example: page 3 comes
                                // back empty, page becomes 2, and the next pull requests 3 again.
                                if (listbd != null) {
                                    if (listbd.size() == 0) {
                                        if (page > 1) {
                                            if ("read".equals(type)) {
                                                page--;
                                            }
                                        }
                                    }
                                }
                                // Any non-empty "unread" batch shows the new-message banner;
                                // reaching the last item or tapping the banner hides it.
                                if (listbd != null && listbd.size() > 0) {
                                    if ("unread".equals(type)) {
                                        tvNewMsg.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Posted after every parsed success, whether "read" or "unread"
                                // and even when the batch is empty.
                                EventBus.getDefault().post(new UnreadCount0Event());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a server-side failure, the same page rollback as for an empty
                            // page applies, and the server's message is shown.
                            if (page > 1 && "read".equals(type)) {
                                page--;
                            }
                            ToastUtils.showLong(baseResp.msg);
                        }
                    }

                    // Network or stream failure: same UI reset and page rollback as a failed
                    // response, then the throwable's message is toasted.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if (page > 1 && "read".equals(type)) {
                            page--;
                        }
                        ToastUtils.showLong(throwable.getMessage());
                    }
                });
    }

    /**
     * Reads the outer list directly instead of keeping its own copy, so it relies on loadList
     * calling notifyDataSetChanged after each change.
     */
    public class ImMsgListAdapter extends RecyclerView.Adapter<ImMsgListAdapter.ImViewHolder> {

        @NonNull
        @Override
        public ImViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_msg_dy_list,
                    viewGroup, false);
            return new ImViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImMsgListAdapter.ImViewHolder viewHolder, int i) {
            // Time and message text are written on every bind. The action button is hidden first
            // because holders are recycled, so each case that shows it sets its text as well.
            DyImMsgItem dyImMsgItem = list.get(i);
            viewHolder.tv_time.setText(dyImMsgItem.created_at);
            viewHolder.test_custom_message_tv.setText(dyImMsgItem.notify_msg);
            viewHolder.text_btn_type.setVisibility(View.GONE);
            // Any exception while binding the type-specific part is caught and printed, leaving
            // the item with its plain text and the button state set so far.
            try {
                switch (dyImMsgItem.notify_type) {
                    case "med_apply"://用药申请
                        break;
                    case "photo_med_apply_refuse"://拒绝处方
                        // For refused photo applications, notify_params is parsed to add the order
                        // number under the message on a new line.
                        CustomHelloMessage customHelloMessage = JsonUtils.json2Class(dyImMsgItem.notify_params, CustomHelloMessage.class);
                        Log.e("onBindViewHolder: ", "CustomHelloMessage data = " + JsonUtils.x2json(customHelloMessage));
                        viewHolder.test_custom_message_tv.setText(String.format("%s%s订单号：%s", dyImMsgItem.notify_msg, Constant.LINE_SEPARATOR, customHelloMessage.order_number));
                        viewHolder.text_btn_type.setText("查看详情>>");
                        viewHolder.text_btn_type.setVisibility(View.VISIBLE);
                        break;
                    case "photo_med_apply"://处方条拍照
                        break;
                    case "zzcf_audit"://西药 中成药 处方审核通过
                        viewHolder.text_btn_type.setText("查看详情>>");
                        viewHolder.text_btn_type.setVisibility(View.VISIBLE);
                        break;
                    case "audit"://西药  核对拒绝处方
                        viewHolder.text_btn_type.setText("查看详情>>");
                        viewHolder.text_btn_type.setVisibility(View.VISIBLE);
                        break;
                    case "zzcf_detail"://中成药 核对  拒绝处方
                        viewHolder.text_btn_type.setText("查看详情>>");
                        viewHolder.text_btn_type.setVisibility(View.VISIBLE);
                        break;
                    case "audit_refuse"://后台审核拒绝
                        viewHolder.text_btn_type.setText("查看详情>>");
                        viewHolder.text_btn_type.setVisibility(View.VISIBLE);
                        break;
                    case "phar_video"://视频 问诊
                        // Shows the button with the text the layout gave it when the holder was
                        // created.
                        viewHolder.text_btn_type.setText(viewHolder.text_btn_default);
                        viewHolder.text_btn_type.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A new listener is set on every bind, so it always captures the item now shown in
            // this holder.
            viewHolder.lay_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    try {
                        // notify_params is parsed at tap time. A null result does nothing, and any
                        // exception is printed and swallowed. med_apply and photo_med_apply taps
                        // do nothing.
                        CustomHelloMessage customHelloMessage = JsonUtils.json2Class(dyImMsgItem.notify_params, CustomHelloMessage.class);
                        if (customHelloMessage != null) {
                            switch (dyImMsgItem.notify_type) {
                                case "med_apply"://用药申请
                                    break;
                                case "photo_med_apply_refuse"://拒绝处方
                                    // 上传拒绝页面
                                    Intent intent_bd = new Intent(mContext, UploadDrugImageActivity.class);
                                    intent_bd.putExtra("id", customHelloMessage.photo_med_apply_id);
                                    startActivity(intent_bd);
                                    break;
                                case "photo_med_apply"://处方条拍照
                                    break;
                                case "zzcf_audit"://西药 中成药 处方审核通过
                                    // 审方成功  列表页
                                    Intent intent_sf = new Intent(mContext, PaperPrescriptionShenFangActivity.class);
                                    intent_sf.putExtra("zzcf_cf_id", customHelloMessage.zzcf_cf_id);
                                    startActivity(intent_sf);
                                    break;
                                case "audit"://西药 核对 拒绝处方
                                    // The "audit" type always passes "0" as his_records_id, along
                                    // with the med type and cf_id from the parsed params.
                                    check_records_info_init_lk(mContext, customHelloMessage.check_in_id, "0", customHelloMessage.med_type, customHelloMessage.cf_id);
                                    break;
                                case "zzcf_detail"://中成药 核对 拒绝处方
                                    Intent intent_js = new Intent(mContext, PaperPrescriptionActivity.class);
                                    intent_js.putExtra("zzcf_cf_id", customHelloMessage.zzcf_cf_id);
                                    startActivity(intent_js);
                                    break;
                                case "audit_refuse"://后台 审核 拒绝处方
                                    // "audit_refuse" passes "0" as xycf_id, so the cf_id from the
                                    // parsed params decides which prescription is fetched.
                                    get_chufang_info(mContext, customHelloMessage.check_in_id, "0", customHelloMessage.cf_id, customHelloMessage.med_type);
                                    break;
                                case "phar_video"://视频 问诊
                                    // Video consultations go through a server check before the
                                    // room is joined.
                                    is_allow_join_room(mContext, customHelloMessage.room_id);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        /**
         * Returns 0 when list is null instead of throwing.
         */
        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * Holds the views of one message row, looked up once per holder in the constructor.
         */
        class ImViewHolder extends RecyclerView.ViewHolder {
            CircleImageView iv_head_custom;
            TextView test_custom_message_tv, text_btn_type;
            /**
             * Captured in the constructor before any bind changes the button text, so it keeps the
             * layout's original label for the video case.
             */
            CharSequence text_btn_default;
            TextView tv_time;
            LinearLayout lay_item;

            public ImViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_head_custom = itemView.findViewById(R.id.iv_head_custom);
                test_custom_message_tv = itemView.findViewById(R.id.test_custom_message_tv);
                text_btn_type = itemView.findViewById(R.id.text_btn_type);
                text_btn_default = text_btn_type.getText();
                tv_time = itemView.findViewById(R.id.tv_time);
                lay_item = itemView.findViewById(R.id.lay_item);

            }
        }
    }

    /***
     * 加入视频问诊 阅读的患者
     * @param context
     * @param roomid  //视频问诊 roomid
     */
    private void is_allow_join_room(Context context, String roomid) {
        // Asks the server whether this user may join the room, with the role "customer". A valid
        // answer is parsed into YaoShiVideoAllowBean and passed to check_join_room; a failed
        // status shows the server message or a fallback, and a parse error or network error shows
        // its own toast.
        NetTool.getApi().is_allow_join_room(roomid, "customer", DYApplication.getInstance().loginUser_DY.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                YaoShiVideoAllowBean videoAllowBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), YaoShiVideoAllowBean.class);
                                check_join_room(context, videoAllowBean);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ToastUtil.show("数据解析失败");
                            }
                        } else {
                            if (!TextUtils.isEmpty(resp.msg)) {
                                ToastUtil.show(resp.msg);
                            } else {
                                ToastUtil.show("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("获取数据失败，请检查网络");
                    }
                });
    }

    /***
     * 检查是否已在会议中及摄像头麦克风权限，然后进入1v1视频
     * @param context
     * @param videoAllowBean
     */
    private void check_join_room(Context context, YaoShiVideoAllowBean videoAllowBean) {
        // While the floating meeting window service is running, a new room is refused with a toast
        // and nothing else happens.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(StringUtils.getString(R.string.no_enter_meeting));
            return;
        }

        // On API 23 and up, the camera and microphone permission dialog runs first and the join
        // steps happen in onSuccess; onCancel does nothing. Below 23, the same steps run directly.
        if (Build.VERSION.SDK_INT >= 23) {
            HelpUtils.showCameraAndMicrophonePermissionDialog(context, new ActionCallbackVideo() {
                @Override
                public void onSuccess() {
                    // 记录一下roomid
                    if (videoAllowBean != null && videoAllowBean.room_info != null) {
                        // The room id is saved to preferences under "room_id_DY" whenever
                        // room_info exists, even when a missing link_id stops the meeting from
                        // being entered below.
                        SPUtil.saveData(DYApplication.getInstance().getApplicationContext(), "room_id_DY", videoAllowBean.room_info.room_id);
                    }
                    if (videoAllowBean != null && videoAllowBean.room_info != null && !TextUtils.isEmpty(videoAllowBean.room_info.link_id)) {
                        enterMeeting(videoAllowBean.room_info.room_id, DYApplication.getInstance().loginUser_DY.name, videoAllowBean.room_info.link_id);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // 记录一下roomid
            if (videoAllowBean != null && videoAllowBean.room_info != null) {
                SPUtil.saveData(DYApplication.getInstance().getApplicationContext(), "room_id_DY", videoAllowBean.room_info.room_id);
            }
            if (videoAllowBean != null && videoAllowBean.room_info != null && !TextUtils.isEmpty(videoAllowBean.room_info.link_id)) {
                enterMeeting(videoAllowBean.room_info.room_id, DYApplication.getInstance().loginUser_DY.name, videoAllowBean.room_info.link_id);
            }
        }
    }

    /**
     * The string room id becomes an int for the meeting manager. Example: "12345" gives 12345,
     * while "abc" or null makes parseInt throw, the catch swallows it, and the fallback 10000 is
     * used.
     */
    private void enterMeeting(String roomId, String userName, String link_id) {
        int meetingRoomId = 10000;
        // 解析房间号异常
        try {
            meetingRoomId = Integer.parseInt(roomId);
        } catch (Exception e) {
        }
        // init must run before showVideoView; both calls go through createInstance with the
        // application context.
        MeetingManagerNew.createInstance(getApplicationContext()).init(0, getApplicationContext(), meetingRoomId, userName, link_id);
        MeetingManagerNew.createInstance(getApplicationContext()).showVideoView();
    }

    /***
     * 获取最新的拒绝处方
     * @param mContext
     * @param check_in_id
     * @param his_records_id
     * @param medType 药品类型 西药 和中药
     * @param cf_id
     */
    private void check_records_info_init_lk(Context mContext, String check_in_id, String his_records_id, String medType, String cf_id) {
        // Maps the Chinese medicine label "中药" to "zycf"; any other value, including null, becomes
        // "xycf".
        String finalMed_type = "";
        if ("中药".equals(medType)) {
            finalMed_type = "zycf";
        } else {
            finalMed_type = "xycf";
        }
        // The copy is needed because finalMed_type is reassigned above and so cannot be used
        // inside the anonymous observer.
        String finalMed_type1 = finalMed_type;
        // The request sends the check-in id, his_records_id, mapped type, the user's tenant and
        // doctor ids, cf_id and a literal "0".
        NetTool.getApi()
                .check_records_info_init_lk(check_in_id, his_records_id, finalMed_type1, DYApplication.getInstance().loginUser_DY.tenant_id,
                        DYApplication.getInstance().loginUser_DY.doctor_id, cf_id, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onData(Object stringBaseResp) {
                        try {
                            YaoShiSFBean yaoShiSFBean = JsonUtils.json2Class(JsonUtils.x2json(stringBaseResp), YaoShiSFBean.class);
                            if ("success".equals(yaoShiSFBean.getStatus()) && "200".equals(yaoShiSFBean.getEncode())) {
                                // A prescription whose info status is "已作废" is not opened. A
                                // one-button notice is shown instead, with the cancel button
                                // hidden and both callbacks empty.
                                if (yaoShiSFBean != null && yaoShiSFBean.getInfo() != null && "已作废".equals(yaoShiSFBean.getInfo().getStatus())) {
                                    TwoBtnWhiteTipView wallpaperTranslateTipView = new TwoBtnWhiteTipView(mContext);
                                    TextView bt_cancel = wallpaperTranslateTipView.findViewById(R.id.bt_cancel);
                                    bt_cancel.setVisibility(View.GONE);
                                    wallpaperTranslateTipView.showDialog("提示", mContext.getString(R.string.invalid_prescription_not_deal_msg), null,
                                            "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {

                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                } else {
                                    // 非作废的则进入
                                    Intent intent = new Intent(ChatMsgDYActivity.this, YaoShiShenFangActivity.class);
                                    intent.putExtra("check_in_id", check_in_id);
                                    intent.putExtra("his_records_id", his_records_id);
                                    intent.putExtra("cf_id", cf_id);
                                    intent.putExtra("item_type", finalMed_type1);
                                    startActivity(intent);
                                }
                            } else {
                                // The server's message is shown when present; otherwise a generic
                                // failure toast appears.
                                if (!TextUtils.isEmpty(yaoShiSFBean.getMsg())) {
                                    ToastUtil.show(yaoShiSFBean.getMsg());
                                } else {
                                    ToastUtil.show("获取数据失败");
                                }
                            }
                        } catch (Exception ex) {
                            // A parse failure shows a data-error toast instead of opening any
                            // screen.
                            ex.printStackTrace();
                            ToastUtil.show("解析数据异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Fetches a prescription and opens its detail screen unless it is voided. A non-empty pres_id
     * wins over xycf_id. Example: xycf_id "0" with pres_id "88" gives "88", while an empty pres_id
     * leaves "0". The type is mapped to "zy" for "中药" and "xy" otherwise.
     */
    private void get_chufang_info(Context mContext, String check_in_id, String xycf_id, String pres_id, String pres_type) {
        String temp_pres_id = "";
        if (!TextUtils.isEmpty(xycf_id)) {
            temp_pres_id = xycf_id;
        }
        if (!TextUtils.isEmpty(pres_id)) {
            temp_pres_id = pres_id;
        }
        String pres_type_temp = "";
        if ("中药".equals(pres_type)) {
            pres_type_temp = "zy";
        } else {
            pres_type_temp = "xy";
        }

        String finalTemp_pres_id = temp_pres_id;
        String finalPres_type_temp = pres_type_temp;
        // The third argument is passed as null, and this request is subscribed on a new thread
        // rather than the io scheduler.
        NetTool.getApi().get_pres_info(finalTemp_pres_id, finalPres_type_temp, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        // Only a success status with encode "200" and non-null data is parsed; any
                        // other answer toasts the server message.
                        if ("success".equals(stringBaseResp.status) && "200".equals(stringBaseResp.encode) && stringBaseResp.data != null) {
                            try {
                                DzcfZYBean dzcfZYBean = JsonUtils.json2Class(JsonUtils.x2json(stringBaseResp.data), DzcfZYBean.class);
                                // A voided prescription ("已作废") gets the same one-button notice as
                                // in check_records_info_init_lk and opens nothing.
                                if (dzcfZYBean != null && "已作废".equals(dzcfZYBean.pres_status)) {
                                    TwoBtnWhiteTipView wallpaperTranslateTipView = new TwoBtnWhiteTipView(mContext);
                                    TextView bt_cancel = wallpaperTranslateTipView.findViewById(R.id.bt_cancel);
                                    bt_cancel.setVisibility(View.GONE);
                                    wallpaperTranslateTipView.showDialog("提示", mContext.getString(R.string.invalid_prescription_not_deal_msg), null,
                                            "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {

                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                } else {
                                    // The map repeats the id precedence above: pres_id is written
                                    // after xycf_id, so it overwrites the same key when both are
                                    // non-empty.
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", check_in_id);
                                    if (!TextUtils.isEmpty(xycf_id)) {
                                        map.put("pres_id", xycf_id);
                                    }
                                    if (!TextUtils.isEmpty(pres_id)) {
                                        map.put("pres_id", pres_id);
                                    }
                                    Intent intent_chufang;
                                    // The target screen is chosen from the raw pres_type, using
                                    // the same "中药" test as the mapped type.
                                    if ("中药".equals(pres_type)) {
                                        intent_chufang = new Intent(ChatMsgDYActivity.this, JisuwzZYActivity.class);
                                    } else {
                                        intent_chufang = new Intent(ChatMsgDYActivity.this, JisuwzActivity.class);
                                    }
                                    intent_chufang.putExtra("map_info", map);
                                    startActivity(intent_chufang);
                                }
                            } catch (Exception ex) {
                                // A parse failure here is only printed; no toast is shown and no
                                // screen opens.
                                ex.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(stringBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are passed to the base observer only; no extra message is
                        // shown from this method.
                        super.onError(e);
                    }
                });
    }
}
