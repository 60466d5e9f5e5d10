/*
 * Builds the "me" tab: it inflates a layout, binds its rows and sends each row to an activity or
 * dialog. On each resume or unhide it reloads profile and verification status from the server, or,
 * when DYApplication.isMianFei is set, loads one combined record through NetToolMF instead. Which
 * rows are visible is decided in layers: initView applies the isMianFei layout once, onResume
 * switches on DYApplication.identity, and the network callbacks then adjust the signature and
 * balance rows. A promotional slot is picked in initData: ADManager shows either a feed in
 * fl_native or an in-house block with video in layGgNb. That video is paused and resumed with the
 * fragment's visibility, and its mute state is shared between the toggle and the prepared
 * MediaPlayer through isMuted and myMP.
 */
package com.caldalor.pharmacy.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJNativeExpressListener;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.activity.AboutActivity;
import com.caldalor.pharmacy.activity.AddDyOrYaoshiActivity;
import com.caldalor.pharmacy.activity.LoginActivity;
import com.caldalor.pharmacy.activity.MFAddZHActivity;
import com.caldalor.pharmacy.activity.MFMDRenZhengActivity;
import com.caldalor.pharmacy.activity.MFMyUserInfoActivity;
import com.caldalor.pharmacy.activity.MFStoreQRCodeActivity;
import com.caldalor.pharmacy.activity.MainTabActivity;
import com.caldalor.pharmacy.activity.MfSjActivity;
import com.caldalor.pharmacy.activity.MyUserInfoActivity;
import com.caldalor.pharmacy.activity.SettingActivity;
import com.caldalor.pharmacy.activity.SignSetActivity;
import com.caldalor.pharmacy.activity.StoreQRCodeActivity;
import com.caldalor.pharmacy.activity.SySpNumActivity;
import com.caldalor.pharmacy.activity.YaoShiAuthNewActivity;
import com.caldalor.pharmacy.application.ADManager;
import com.caldalor.pharmacy.application.ADUtil;
import com.caldalor.pharmacy.application.Common;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.GGActionCallback;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DoctorResp;
import com.caldalor.pharmacy.model.GGInfoBean;
import com.caldalor.pharmacy.model.GGSwitchBean;
import com.caldalor.pharmacy.model.GGtipBean;
import com.caldalor.pharmacy.model.LogOutEvent;
import com.caldalor.pharmacy.model.MFMeInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TsjyTipView;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseFragment;

public class MeCenterFragment extends BaseFragment{


	/**
	 * Returns a new fragment with no arguments; nothing is cached, so each call gives a separate
	 * instance.
	 */
	public  static MeCenterFragment createInstance() {
		return new MeCenterFragment();
	}

	/**
	 * Created with the fragment and released in onDestroy; getAd uses it to load into a given
	 * container.
	 */
	private CJNativeExpress nativeExpress = new CJNativeExpress();
	private RelativeLayout layGgNb ;
	private FrameLayout fl_native ;
	private VideoView video_gg;
	private ToggleButton switch_mute;
	/**
	 * Set in onPrepared, so it stays null until the in-house video has prepared once; the mute
	 * toggle changes volume only while it is non-null.
	 */
	private MediaPlayer myMP = null;
	/**
	 * Starts true, so the video begins silent; the toggle writes it and every onPrepared reads it,
	 * so a re-prepared player keeps the chosen state.
	 */
	private boolean isMuted = true ;
	/**
	 * Only the first preparation starts playback by itself; later preparations leave starting to
	 * onResume and onHiddenChanged.
	 */
	private boolean isFirstPre = true ;
	ImageView ivNew;
	/**
	 * Holds the last verification response parsed in loadUserStatus; each successful response
	 * replaces it.
	 */
	private HashMap<String, String> attestationMap;
	LinearLayout llSignDy, ll_mdrz;
	/**
	 * The text of tv_wsxx_status is read back later as the current verification status and passed
	 * to other screens, so it works as state as well as display.
	 */
	TextView textGrxxStatus, textSignStatus, mTvTel, mTvName, tv_wsxx_status, tv_mdxx_status, tv_unread_grxx;
	private LinearLayout ll_qrcode ;
	private View divider_qrcode, divider_xzzh ;
	private LinearLayout ll_xzzh, ll_tjzh, ll_tsjy, ll_user_info ;
	/*新增账号、认证信息、推荐账号、投诉建议二维码*/
	private ImageView iv_head ;
	private LinearLayout ll_auth ;
	private ImageView lay_mf_sj ;
	private ScrollView sv_me;
	private ConstraintLayout lay_video;
	TextView tv_kfqr_title ;
	private LinearLayout ll_sysp_num;
	private View divider_sysp_num;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are bound before initData runs, because the server callbacks that initData starts
		// write into those views.
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.me_center_fragment);
		//初始化view控件
		initView();
		//初始化数据
		initData();
		//初始化点击事件
		initEvent();
		return view;
	}

	@Override
	public void initView() {

		// Binds every row and sets its click handler; the isMianFei block at the end runs once per
		// view creation.
		sv_me = (ScrollView) findViewById(R.id.sv_me);
		layGgNb = (RelativeLayout) findViewById(R.id.lay_gg_nb);
		video_gg = (VideoView) findViewById(R.id.video_gg) ;
		switch_mute = (ToggleButton) findViewById(R.id.switch_mute);
		lay_video = (ConstraintLayout) findViewById(R.id.lay_video);

		ll_tjzh = findView(R.id.ll_tjzh);
		tv_kfqr_title = findView(R.id.tv_kfqr_title);
		ll_mdrz = findView(R.id.ll_mdrz);
		tv_mdxx_status = findView(R.id.tv_mdxx_status);

		ll_tsjy = findView(R.id.ll_tsjy);
		tv_wsxx_status = findView(R.id.tv_wsxx_status);
		tv_unread_grxx = findView(R.id.tv_unread_grxx);
		ivNew = findView(R.id.iv_new);
		textGrxxStatus = findView(R.id.text_grxx_status);
		//机构的签名配置 演示隐藏
		llSignDy = findView(R.id.ll_sign_dy);
		textSignStatus = findView(R.id.text_sign_status);

		mTvName = findView(R.id.tv_name);
		mTvTel = findView(R.id.tv_tel);

		// fl_native is the container for the feed-style slot; showWBgg and showNBgg toggle it
		// against layGgNb.
		fl_native = view.findViewById(R.id.fl_native);
		ll_user_info = findView(R.id.ll_user_info);
		ll_auth = findView(R.id.ll_auth);
		ll_qrcode = findView(R.id.ll_qrcode);
		divider_qrcode = findView(R.id.divider_qrcode);
		iv_head = findView(R.id.iv_head);
		ll_xzzh = findView(R.id.ll_xzzh);
		divider_xzzh = findView(R.id.divider_xzzh) ;
		ll_sysp_num = findView(R.id.ll_sysp_num);
		divider_sysp_num = findView(R.id.divider_sysp_num);
		ll_sysp_num.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				startActivity(new Intent(getActivity(), SySpNumActivity.class));
			}
		});

		// Asks for confirmation with a message built from DYApplication.tenant_name_home; only
		// confirm opens AddDyOrYaoshiActivity, and cancel does nothing.
		ll_xzzh.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				new TwoBtnWhiteTipView(mContext).showDialog("提示", "请您确认为"+DYApplication.tenant_name_home+"新增账号吗？", "取消", "确定",
						new TwoBtnWhiteTipView.OnClickConfirmListener() {
							@Override
							public void cancel() {
							}

							@Override
							public void confirm() {
								startActivity(new Intent(getActivity(), AddDyOrYaoshiActivity.class));
							}
						});
			}
		});
		ll_tjzh.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				startActivity(new Intent(getActivity(), MFAddZHActivity.class));
			}
		});
		// The signature screen gets whatever tv_wsxx_status shows at click time, which is the
		// layout's initial text until loadUserStatus has returned.
		llSignDy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/**
				 * 跳转设置签名
				 * */
				Intent signIntent = new Intent(mContext, SignSetActivity.class);
				//传递用户状态信息给认证页
				signIntent.putExtra("wszl_status",tv_wsxx_status.getText().toString());
				// Request code 11 is also used by the ll_mdrz row; onActivityResult only calls
				// super, so neither result is handled here.
				startActivityForResult(signIntent,11);

			}
		});
		// With isMianFei set, this opens MFMyUserInfoActivity with request code 12. Otherwise it
		// clears the unread badge on the server if the badge shows, then opens the profile. The
		// read request is asynchronous, so the screen opens without waiting for it.
		view.findViewById(R.id.ll_user_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (DYApplication.isMianFei){
					startActivityForResult(new Intent(getActivity(), MFMyUserInfoActivity.class), 12);
				}else {
					if (tv_unread_grxx.getVisibility() == View.VISIBLE) {
						do_read_red_dot();
					}
					loadUserStatus_grxx();
				}
			}
		});
		view.findViewById(R.id.ll_auth).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				startActivity(new Intent(getActivity(), YaoShiAuthNewActivity.class));
			}
		});
		view.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, SettingActivity.class));
			}
		});
		view.findViewById(R.id.ll_about_our).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, AboutActivity.class));
			}
		});
		// The QR screen is chosen by DYApplication.isMianFei at click time.
		ll_qrcode.setOnClickListener(v -> {
			if (DYApplication.isMianFei) {
				startActivity(new Intent(mContext, MFStoreQRCodeActivity.class));
			} else {
				startActivity(new Intent(mContext, StoreQRCodeActivity.class));
			}
		});

		// Constant.isYHT picks a bundled drawable shown with no request; otherwise the QR image
		// URL is fetched from the server first.
		ll_tsjy.setOnClickListener(v ->{
			if (Constant.isYHT()){
				showTsjy_yht();
			}else{
				get_tsjy_qr();
			}
		});
		lay_mf_sj = view.findViewById(R.id.lay_mf_sj);
		lay_mf_sj.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				startActivity(new Intent(getActivity(), MfSjActivity.class));
			}
		});


		ll_mdrz.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				startActivityForResult(new Intent(mContext, MFMDRenZhengActivity.class), 11);
			}
		});

		/**
		 * 仅仅是为了展示  免费版本
		 * */
		if (DYApplication.isMianFei){
			//展示
			ll_mdrz.setVisibility(View.VISIBLE);
			// onResume's identity switch and the reloads that toggle llSignDy and ll_sysp_num run
			// only when isMianFei is unset, so the visibilities set in this block are not changed
			// later.
			lay_mf_sj.setVisibility(View.VISIBLE);
			//隐藏
			llSignDy.setVisibility(View.GONE);
			tv_kfqr_title.setText("开方二维码");
			ll_sysp_num.setVisibility(View.GONE);
			ll_auth.setVisibility(View.GONE);
			ll_tsjy.setVisibility(View.GONE);
			ll_xzzh.setVisibility(View.GONE);


			ll_tjzh.setVisibility(View.VISIBLE);
			ll_qrcode.setVisibility(View.VISIBLE);
			divider_qrcode.setVisibility(View.VISIBLE);
			divider_xzzh.setVisibility(View.VISIBLE);

		}



	}


	//获取投诉建议二维码
	void get_tsjy_qr(){
		// This call subscribes on a new thread rather than the io scheduler used elsewhere, and
		// results come back on the main thread. A response that is not success/"200", or that has
		// null data, shows nothing; network errors go only to BaseObserver.
		NetTool.getApi().get_suggest_qrcode().subscribeOn(Schedulers.newThread()).
				observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> resp) {

						if ("success" .equals(resp.status) && "200" .equals(resp.encode)) {
							if (resp.data != null){
								try {
									// The data is turned into JSON and then into a map to read
									// "qrcode"; a missing key throws inside the try and shows the
									// parse-error toast instead of the dialog.
									String url = JsonUtils.json2Map(JsonUtils.x2json(resp.data)).get("qrcode").toString();
									TsjyTipView tsjyTipView = new TsjyTipView(mContext);
									/*长按返回保存*/
									ImageView img_qr = tsjyTipView.findViewById(R.id.img_qr);
									Glide.with(mContext).load(url).into(img_qr);
									// A long press first goes through the storage-permission
									// dialog, and only onSuccess saves; returning true consumes
									// the press, so no click follows.
									img_qr.setOnLongClickListener(new View.OnLongClickListener() {
										@Override
										public boolean onLongClick(View view) {
											HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
												@Override
												public void onSuccess() {
													try {
														// The bitmap is drawn from the ImageView as
														// displayed, so it saves what Glide has loaded so
														// far, not the source file.
														Bitmap bitmap = ConvertUtils.view2Bitmap(img_qr);
														// Each save gets a fresh name from epoch
														// milliseconds plus ".jpg", so repeated saves do not
														// collide unless made in the same millisecond.
														String name = System.currentTimeMillis() + ".jpg";
														PhotoUtils.saveBitmapToPhotos(mContext, bitmap, name);
														ToastUtil.show("保存成功");
													}catch (Exception e){
														e.printStackTrace();
														ToastUtil.show("保存图片出现异常");
													}
												}
											});
											return true;
										}
									});

									tsjyTipView.showDialog();
								}catch (Exception e){
									e.printStackTrace();
									ToastUtil.show("数据解析异常");
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	//显示本地图片的投诉建议二维码
	void showTsjy_yht(){
		// Same dialog and long-press save flow as get_tsjy_qr, but with the image bundled in the
		// app, so nothing can fail before display.
		TsjyTipView tsjyTipView = new TsjyTipView(mContext);
		/*长按返回保存*/
		ImageView img_qr = tsjyTipView.findViewById(R.id.img_qr);
		Glide.with(mContext).load(R.drawable.ic_tsjy_yht).into(img_qr);
		img_qr.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
					@Override
					public void onSuccess() {
						try {
							Bitmap bitmap = ConvertUtils.view2Bitmap(img_qr);
							String name = System.currentTimeMillis() + ".jpg";
							PhotoUtils.saveBitmapToPhotos(mContext, bitmap, name);
							ToastUtil.show("保存成功");
						}catch (Exception e){
							e.printStackTrace();
							ToastUtil.show("保存图片出现异常");
						}
					}
				});
				return true;
			}
		});
		tsjyTipView.showDialog();
	}


	@Override
	public void initData() {
		//如果从服务器没有获取数据，请求开关接口
		if(DYApplication.ggSwitchBean == null){
			// DYApplication.ggSwitchBean is static, so only the first creation in a process
			// fetches the switch settings; both branches end in get_ad_info.
			get_gg_open() ;
		}else{
			get_ad_info();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// With isMianFei set, only the combined record is reloaded; badges, the identity layout,
		// the reloads and video resume all belong to the other branch.
		if (DYApplication.isMianFei) {
			get_me_data();
		}else {

			if (DYApplication.isHavenew) {
				ivNew.setVisibility(View.VISIBLE);
			} else {
				ivNew.setVisibility(View.GONE);
			}

			if ("1".equals(DYApplication.is_show_mine_red_dot)) {
				tv_unread_grxx.setVisibility(View.VISIBLE);
			} else {
				tv_unread_grxx.setVisibility(View.GONE);
			}

			// An identity other than the three listed changes no visibility, so the layout
			// defaults and the isMianFei block stay in effect.
			switch (DYApplication.identity) {
				case "under_phar"://下级
					iv_head.setVisibility(View.VISIBLE);
					divider_xzzh.setVisibility(View.VISIBLE);
					ll_xzzh.setVisibility(View.VISIBLE);
					ll_qrcode.setVisibility(View.VISIBLE);
					divider_qrcode.setVisibility(View.VISIBLE);
					// The divider height depends on role: 10 dp for under_phar and 1 dp for
					// phar_clerk, and setViewSize converts these to pixels.
					setViewSize(divider_qrcode, 10);
					break;
				case "phar_clerk"://店员有新增账号
					iv_head.setVisibility(View.GONE);
					divider_xzzh.setVisibility(View.VISIBLE);
					ll_xzzh.setVisibility(View.VISIBLE);
					ll_auth.setVisibility(View.GONE);
					ll_qrcode.setVisibility(View.VISIBLE);
					divider_qrcode.setVisibility(View.VISIBLE);
					setViewSize(divider_qrcode, 1);
					break;
				case "phar"://店长
					iv_head.setVisibility(View.VISIBLE);
					divider_xzzh.setVisibility(View.GONE);
					ll_xzzh.setVisibility(View.GONE);
					ll_qrcode.setVisibility(View.GONE);
					divider_qrcode.setVisibility(View.GONE);
					break;
			}
			// Both requests run in parallel; neither waits for the other, and each updates its own
			// views when it returns.
			loadUserInfo();
			loadUserStatus();
			/*处理回来继续播放功能*/
			try {
				if (video_gg != null) {
					// Playback is touched only while the in-house video layout is shown. It starts
					// when the fragment is visible and pauses when it is not, such as when it
					// resumes while hidden behind another tab.
					if (lay_video.getVisibility() == View.VISIBLE) {  /*有视频界面正在显示的话*/
						if (isVisible()) {
							video_gg.start();
						} else {
							video_gg.pause();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts dp to pixels with the screen density, e.g. 10 dp at density 3.0 becomes 30 px; the
	 * view must already have layout params, as inflated children do.
	 */
	private void setViewSize(View view, int size) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = SizeUtils.dp2px(size);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Fetches the doctor by the logged-in doctor_id and DYApplication.under_tenant_id. On success
	 * it keeps the record in doctor for loadUserStatus_grxx, redraws the header and caches the
	 * JSON under "doctor_DY". Any other outcome leaves the views as they were.
	 */
	private void loadUserInfo() {
		NetTool.getApi().getDoctorInfo(DYApplication.getInstance().getLoginUser_DY().doctor_id,DYApplication.under_tenant_id)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new BaseObserver<BaseResp<DoctorResp>>() {
			@Override
			public void onData(BaseResp<DoctorResp> resp) {
				if("success".equals(resp.status) && "200".equals(resp.encode)) {
					if(resp.data != null) {
						doctor = resp.data;
						resetViewData(doctor);
						//缓存系统名字，刷新系统名字
						SPUtil.saveData(mContext, "doctor_DY", JsonUtils.x2json(resp.data));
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
	 * The head icon doubles as placeholder and error image, so a missing or broken head_img URL
	 * still shows a face.
	 */
	private void resetViewData(DoctorResp doctor) {
		RequestOptions myOptions = new RequestOptions();
		myOptions.error(R.drawable.icon_yaoshi_head);//错误占位符
		myOptions.placeholder(R.drawable.icon_yaoshi_head);
		Glide.with(mContext).load(doctor.head_img)
		.apply(myOptions)
		.into(iv_head);
		String roleName = HelpUtils.getRoleName();
		try {
			if (doctor.name != null) {
				// The name is set at 19 sp, followed by two spaces and the role at 15 sp; the true
				// flag makes the sizes sp.
				SpanUtils.with(mTvName)
						.append(doctor.name).setFontSize(19, true)
						.append("  ").append(roleName).setFontSize(15, true)
						.create();
				if (DYApplication.getInstance().loginUser_DY != null) {
					// The new name is copied into the logged-in user so other screens reading
					// loginUser_DY see it without a new login.
					DYApplication.getInstance().loginUser_DY.name = doctor.name;
				}
			}

			if (DYApplication.getInstance().loginUser_DY != null && !TextUtils.isEmpty(DYApplication.getInstance().loginUser_DY.username)) {
				mTvTel.setText(HelpUtils.getPhoneTM(DYApplication.getInstance().loginUser_DY.username));
			}
			/*处理列表状态*/
			if ("10".equals(doctor.is_show_balance)) {
				if (!DYApplication.isMianFei) {
					ll_sysp_num.setVisibility(View.VISIBLE);//显示积分
				}
			} else {
				ll_sysp_num.setVisibility(View.GONE);//不显示积分
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) { //页面显示
			if (!DYApplication.isMianFei) {
				loadUserInfo();

				loadUserStatus();

				if (DYApplication.isHavenew) {
					ivNew.setVisibility(View.VISIBLE);
				} else {
					ivNew.setVisibility(View.GONE);
				}
				if ("1".equals(DYApplication.is_show_mine_red_dot)) {
					tv_unread_grxx.setVisibility(View.VISIBLE);
				} else {
					tv_unread_grxx.setVisibility(View.GONE);
				}

				try {
					if (video_gg != null) {
						if (lay_video.getVisibility() == View.VISIBLE) {  /*有视频界面正在显示*/
							video_gg.start();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				get_me_data();
			}
		} else {  /*页面隐藏*/
			try {
				if (video_gg != null) {
					if (lay_video.getVisibility() == View.VISIBLE) {  /*有视频界面正在显示的话*/
						video_gg.pause();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		// Leaving the screen pauses the in-house video so it does not keep playing behind other
		// screens.
		super.onPause();
		try {
			if (video_gg != null) {
				if (lay_video.getVisibility() == View.VISIBLE) {  /*有视频界面正在显示的话*/
					video_gg.pause();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the verification record for the logged-in doctor. It sets the status label with one
	 * of four colour styles and the signature label, and decides whether the signature row shows.
	 * A failed response shows a retry toast; network errors go only to BaseObserver.
	 */
	private void loadUserStatus() {
		NetTool.getApi().get_attestation_doctors(DYApplication.getInstance().getLoginUser_DY().doctor_id)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new BaseObserver<BaseResp<Object>>() {
			@Override
			public void onData(BaseResp<Object> resp) {
				if ("success" .equals(resp.status) && "200" .equals(resp.encode) && resp.data != null) {
						Gson gson = new Gson();
						String json = JsonUtils.x2json(resp.data);
						attestationMap = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
						}.getType());
						String perfectionStatus = "";
						// A null map or a missing perfection_status both give "", which blanks the
						// label and leaves the previous colour style in place.
						if (attestationMap == null) {
							perfectionStatus = "";
						} else {
							if (attestationMap.get("perfection_status") != null) {
								perfectionStatus = attestationMap.get("perfection_status");
							} else {
								perfectionStatus = "";
							}
						}
						// The status is stored on the application as well, so other screens can
						// read it without repeating the request.
						DYApplication.getInstance().attestation_status = perfectionStatus;

						tv_wsxx_status.setText(perfectionStatus);

						// Four status texts each get their own background and text colour; any
						// other text keeps the styling already on the view.
						if ("审核中".equals(perfectionStatus)){
							tv_wsxx_status.setBackgroundResource(R.drawable.radios_blue_qian_bg_4);
							tv_wsxx_status.setTextColor(Color.parseColor("#5E94D5"));
						}
						if ("已认证".equals(perfectionStatus)){
							tv_wsxx_status.setBackgroundResource(R.drawable.radios_green_qian_bg_4);
							tv_wsxx_status.setTextColor(Color.parseColor("#3CBAA1"));
						}
						if ("未通过".equals(perfectionStatus)){
							tv_wsxx_status.setBackgroundResource(R.drawable.radios_red_qian_bg_4);
							tv_wsxx_status.setTextColor(Color.parseColor("#F93333"));
						}
						if ("未认证".equals(perfectionStatus)){
							tv_wsxx_status.setBackgroundResource(R.drawable.radios_yellow_qian_bg_4);
							tv_wsxx_status.setTextColor(Color.parseColor("#EB8F00"));
						}
						// String.valueOf turns a missing key into "null", so only the exact text
						// "1" shows uploaded and everything else shows not uploaded.
						String signatureStatus = String.valueOf((Object) attestationMap.get("signature_status"));
						switch (signatureStatus) {
							case "1":
								textSignStatus.setText("已上传");
								break;
							default:
								textSignStatus.setText("未上传");
						}

						// A clerk sees the signature row only when the logged-in user's
						// check_status is "1", and never with isMianFei set; other roles see it
						// unless isMianFei is set.
						if("phar_clerk".equals(DYApplication.identity)){//判断是否是店员给出签名状态
							if("1".equals(DYApplication.getInstance().loginUser_DY.check_status)) {
								if (!DYApplication.isMianFei){
								llSignDy.setVisibility(View.VISIBLE);

								}
							}else{
								llSignDy.setVisibility(View.GONE);
							}

						}else{
							if (!DYApplication.isMianFei){
							llSignDy.setVisibility(View.VISIBLE);//演示隐藏
							}

						}
				}else {
					ToastUtil.show("查询认证信息失败,请重试");
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}
		});
	}

	/**
	 * Opens the profile editor with the current status text and the last doctor record. doctor may
	 * still be null if loadUserInfo has not succeeded yet. A verified or under-review status sets
	 * not_enable_submit, so the editor is opened read-only for submission.
	 */
	private void loadUserStatus_grxx() {
		String wszl_status = tv_wsxx_status.getText().toString();

		if (doctor != null) {
			if (doctor.tel != null) {
				// The phone number is saved under "reg_tel" before opening, so the editor can read
				// it from preferences.
				SPUtil.saveData(mContext, "reg_tel", doctor.tel);
			}
		}

		Intent intent = new Intent(mContext, MyUserInfoActivity.class);
		intent.putExtra("from_me",true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("USER", doctor);
		bundle.putBoolean("no_jump", true);
		if (wszl_status.equals("已认证") || wszl_status.equals("审核中")){
			bundle.putBoolean("not_enable_submit", true);
			bundle.putString("perfection_status", wszl_status);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Clears the unread mark for the logged-in user's id. Success hides the badge, sets the shared
	 * flag to "0" so later resumes keep it hidden, and tells MainTabActivity to redraw its tab
	 * badge; the cast assumes that is the host.
	 */
	private void do_read_red_dot() {
		NetTool.getApi().read_red_dot(DYApplication.getInstance().getLoginUser_DY().id).
				subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> resp) {

						if ("success".equals(resp.status) && "200".equals(resp.encode)){
							tv_unread_grxx.setVisibility(View.GONE);
							DYApplication.is_show_mine_red_dot = "0";
							((MainTabActivity) getActivity()).set_mine_red_view();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}


	/**
	 * 免费版本接口
	 * */
	private void get_me_data(){
		// Loads the combined record through NetToolMF, then fills name, account and the
		// shop-certification label. "fail" with "400" sends the user to LoginActivity and posts
		// LogOutEvent; other failures show the server message, or a fallback toast when it is
		// empty.
		NetToolMF.getApiMF().get_me_center().
				subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> resp) {

						if ("success" .equals(resp.status) && "200" .equals(resp.encode) && resp.data != null) {
								try {
									MFMeInfo mfMeInfo = JsonUtils.json2Class(JsonUtils.x2json(resp.data), MFMeInfo.class);
									// A tenant_name already held in DYApplication.mfMeInfo is kept
									// and overrides the one in the new record before the record
									// replaces the shared copy.
									if (DYApplication.mfMeInfo != null) {
										mfMeInfo.tenant_name = DYApplication.mfMeInfo.tenant_name;
									}
									DYApplication.mfMeInfo = mfMeInfo;

									mTvName.setText(mfMeInfo.real_name);
									mTvTel.setText(mfMeInfo.account);

									String mdxx_status = ""; /*[10:待审核 20:审核通过 -20:审核不通过]*/
									// tenant_cert_status maps to a label, e.g. "-20" gives "未通过"
									// and the red style below; a value outside the four codes
									// leaves the label empty and the old colours in place.
									if ("0".equals(mfMeInfo.tenant_cert_status)) {
										mdxx_status = "未上传";
									}
									if ("10".equals(mfMeInfo.tenant_cert_status)) {
										mdxx_status = "审核中";
									}
									if ("20".equals(mfMeInfo.tenant_cert_status)) {
										mdxx_status = "已认证";
									}
									if ("-20".equals(mfMeInfo.tenant_cert_status)) {
										mdxx_status = "未通过";
									}
									tv_mdxx_status.setText(mdxx_status);
									if ("审核中".equals(mdxx_status)){
										tv_mdxx_status.setBackgroundResource(R.drawable.radios_blue_qian_bg_4);
										tv_mdxx_status.setTextColor(Color.parseColor("#5E94D5"));
									}
									if ("已认证".equals(mdxx_status)){
										tv_mdxx_status.setBackgroundResource(R.drawable.radios_green_qian_bg_4);
										tv_mdxx_status.setTextColor(Color.parseColor("#3CBAA1"));
									}
									if ("未通过".equals(mdxx_status)){
										tv_mdxx_status.setBackgroundResource(R.drawable.radios_red_qian_bg_4);
										tv_mdxx_status.setTextColor(Color.parseColor("#F93333"));
									}
									if ("未上传".equals(mdxx_status)){
										tv_mdxx_status.setBackgroundResource(R.drawable.radios_yellow_qian_bg_4);
										tv_mdxx_status.setTextColor(Color.parseColor("#EB8F00"));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
						} else if ("fail".equals(resp.status) && "400".equals(resp.encode)){
							ToastUtil.show("登录状态异常,请重新登录");
							startActivity(new Intent(mContext, LoginActivity.class));
							EventBus.getDefault().post(new LogOutEvent());
						}else {
							ToastUtil.show(TextUtils.isEmpty(resp.msg)?"获取我的信息失败":resp.msg);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						ToastUtil.show("获取数据异常");
					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getAd(ViewGroup viewGroup){

		try {
			// The slot width is the container's current width, which is 0 if it has not been laid
			// out yet; the loaded view is appended to the container only in loadSuccess.
			nativeExpress.loadAd(getActivity(), viewGroup.getWidth(), 0, Common.NativeExpress, new CJNativeExpressListener() {
				@Override
				public void onClose(View view) {
					Log.e("ly_ad","onClose");

				}

				@Override
				public void onShow(View view) {
					Log.e("ly_ad","onShow");
				}

				@Override
				public void onClick(View view) {
					Log.e("ly_ad","onClick");
				}
				@Override
				public void onError(String s, String s1) {
					Log.e("ly_ad","onError + "+ s1 );
				}

				@Override
				public void loadSuccess(View view) {
					Log.e("ly_ad","loadSuccess");
					viewGroup.addView(view);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Releases the express slot object created with the fragment.
		super.onDestroy();
		//销毁
		if(nativeExpress != null){
			nativeExpress.destroy();
		}

	}

	@Override
	public void initEvent() {

	}

	/**
	 * The last doctor record from loadUserInfo, null until that request succeeds;
	 * loadUserStatus_grxx passes it on as "USER".
	 */
	DoctorResp doctor;

	//广告相关的代码
	public void get_gg_open() {
		// Fetches the switch settings, stores them in DYApplication.ggSwitchBean and persists the
		// JSON under "ggSwitchBean_sp". It then calls ADManager.takeGG_storage and only after that
		// get_ad_info, so the choice always sees the new settings. A parse failure stops the chain
		// and nothing is shown.
		NetTool.getApi().get_ad_switch().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp>() {
					@Override
					public void onData(BaseResp baseResp) {
						if ("success" .equals(baseResp.status) && "200" .equals(baseResp.encode)) {
							if (baseResp.data != null){
								try {
									DYApplication.ggSwitchBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), GGSwitchBean.class);
									SPUtil.saveData(DYApplication.getInstance(), "ggSwitchBean_sp", JsonUtils.x2json(baseResp.data));
									/**
									 * 从服务器拿到数据要不要看缓存
									 * */
									ADManager.getInstance().takeGG_storage();

									get_ad_info();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	void get_ad_info(){
		// ADManager decides using slot "30-60" and the last-shown key; isthird selects the feed in
		// fl_native, otherwise the in-house bean is shown, and onSKip leaves both containers as
		// they are.
		ADManager.getInstance().get_ad_info("30-60","gg_me_last_showtime_dy",new GGActionCallback() {
			@Override
			public void onSuccess(boolean isthird, GGInfoBean bean) {
				if (isthird) showWBgg();
				else showNBgg(bean);
			}

			@Override
			public void onSKip() {
			}
		});
	}

	void showWBgg(){
		try {
			// The time is stored in whole seconds, e.g. 12,345 ms becomes 12, under the user id
			// plus a key ending in "_third".
			long currentTimeMillis = System.currentTimeMillis();
			long time = currentTimeMillis / 1000;
			SPUtil.saveData(DYApplication.getInstance(), DYApplication.getInstance().loginUser_DY.id+"gg_me_last_showtime_dy_third", time);

			// Exactly one of the two containers is visible at a time, so the feed hides the
			// in-house block first.
			layGgNb.setVisibility(View.GONE);
			fl_native.setVisibility(View.VISIBLE);

			ADUtil.getInstance().loadInformationFlow(fl_native);
			/**保证第一次获取焦点滚动到顶部展示*/
			sv_me.post(new Runnable() {
				@Override
				public void run() {
					sv_me.scrollTo(0, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showNBgg(GGInfoBean bean){
		try {
			long currentTimeMillis = System.currentTimeMillis();
			long time = currentTimeMillis / 1000;
			// This key lacks the "_third" suffix, so feed and in-house slots keep separate
			// last-shown times.
			SPUtil.saveData(DYApplication.getInstance(), DYApplication.getInstance().loginUser_DY.id+"gg_me_last_showtime_dy", time);

			fl_native.setVisibility(View.GONE);
			layGgNb.setVisibility(View.VISIBLE);
			// ADManager fills layGgNb from the bean; the video listeners set below matter only
			// when that content includes the video view.
			ADManager.getInstance().showGG_onLine("30-60",bean,layGgNb);
			/**保证第一次获取焦点滚动到顶部展示*/
			sv_me.post(new Runnable() {
				@Override
				public void run() {
					sv_me.scrollTo(0, 0);
				}
			});


			/**播放准备完毕*/
			video_gg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					try {
						myMP = mediaPlayer;
						int videoWidth = mediaPlayer.getVideoWidth();
						int videoHeight = mediaPlayer.getVideoHeight();
						if(videoWidth > 0 && videoHeight > 0 && video_gg.getWidth() > 0 && video_gg.getHeight() > 0){
							float videoProportion = (float) videoWidth / (float) videoHeight;
							float screenProportion = (float) video_gg.getWidth() / (float) video_gg.getHeight();
							float scale = videoProportion / screenProportion;
							if(scale >= 1.0f){
								video_gg.setScaleX(scale);
							}else{
								video_gg.setScaleY(1.0f / scale);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Volume comes from isMuted, so a player prepared again after a toggle keeps
					// the chosen state.
					float volume = 1.0f;
					if (isMuted){
						volume = 0.0f;
					}
					mediaPlayer.setVolume(volume,volume);
					// The flag is cleared after the first preparation, so later preparations do
					// not start playback on their own.
					if (isFirstPre){
						video_gg.start();
					}
					isFirstPre = false ;
				}
			});


			/**是否静音*/
			switch_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isSelect) {
					// isMuted is set even before any player exists, so the first onPrepared
					// already uses the toggle's state.
					isMuted = isSelect ;
					if (myMP != null){
						if (myMP != null){
							float volume = 1.0f ;
							if (isSelect){
								volume = 0.0f ;
							}
							myMP.setVolume(volume,volume);
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a multi-line description from the bean. Type "2" lists the set and current intervals;
	 * any other type lists the time-window start and end. The text is logged and shown in a
	 * one-button dialog whose cancel button is hidden and given a null label.
	 */
	void showTipTest(GGtipBean bean) {
		String msg = "";
		if ("2".equals(bean.type)) {
			msg = "数据来源：" + bean.ishc + "\n广告位：30-60\n来源：" + bean.ly + "\n广告展示：" + bean.type + "\n广告设置间隔：" + bean.time1 + "\n广告当前间隔：" + bean.time2 + "\n内部广告设置间隔：" + bean.time3 + "\n内部广告当前间隔：" + bean.time4 + "\n当前展示：" + bean.isnb;
		}else {
			msg = "数据来源：" + bean.ishc + "\n广告位：30-60\n来源：" + bean.ly + "\n广告展示：" + bean.type + "\n时间段起始：" + bean.time1 + "\n时间段结束：" + bean.time2 + "\n当前展示：" + bean.isnb;
		}
		Log.e( "showTipTest: ", "showTipTest:"+msg);
		TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
		TextView tvCancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
		tvCancel.setVisibility(View.GONE);
		twoBtnWhiteTipView.showDialog("温馨提示", msg, null, "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
			@Override
			public void confirm() {
			}

			@Override
			public void cancel() {
			}
		});
	}

}
