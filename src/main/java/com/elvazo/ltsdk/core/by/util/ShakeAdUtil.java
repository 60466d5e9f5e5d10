package com.elvazo.ltsdk.core.by.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvazo.ltsdk.core.by.R;
import com.elvazo.ltsdk.core.by.basic.device.BYDisplay;
import com.elvazo.ltsdk.core.by.basic.itf.BYBaseCallBack;
import com.elvazo.ltsdk.core.by.basic.util.BYLog;
import com.elvazo.ltsdk.core.by.basic.widget.BYViewUtil;
import com.elvazo.ltsdk.core.by.core.AdAnimUtil;
import com.elvazo.ltsdk.core.by.core.AdClickHandler;
import com.elvazo.ltsdk.core.by.core.config.AdConfig;
import com.elvazo.ltsdk.core.by.core.model.AdModel;
import com.elvazo.ltsdk.core.by.core.model.ShakeInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ShakeAdUtil {

  private Context context;
  private SensorManager sensorManager;
  private Sensor sensor;
  private SensorEventListener mSensorListener;
  LinearLayout shakeLayout;
  RotateAnimation rotateAnimation;
  ShakeInfo shakeModel;
  ObjectAnimator shakeAnimator;
  /**
   * Accumulated turn in degrees per axis since the last reset.
   */
  private float angles[] = new float[3];
  /**
   * Nanosecond timestamp of the previous gyro event. 0 means none yet.
   */
  private long lastTime = 0;
  /**
   * hasShakingResult here is per instance and separate from the AdConfig global flag of the same
   * name.
   */
  public boolean hasShakingResult, pageCovered;
  public long startTime;
  boolean shakeAdded = false;
  BYBaseCallBack destroyCallBack;

  static {
    Math.toRadians(15.0);
  }

  public ShakeAdUtil(Context context) {
    new ArrayList<>();
    hasShakingResult = false;
    startTime = 0;
    try {
      this.context = context;
      UtilConfig.values[2] = 12;
    } catch (Exception e) {
    }
  }

  private void buildShakeView(AdClickHandler adClickHandler, AdModel adModel, ViewGroup adViewContainer,
                              HashMap<String, Integer> adActionMap, BYBaseCallBack callBack) {
    try {
      boolean isInterstitial = (1 == adModel.adType);
      boolean isFeedType = (2 == adModel.adType);
      boolean isSplashType = (5 == adModel.adType);
      boolean isRewardType = (6 == adModel.adType);
      boolean useSmallStyle = isSplashType || isFeedType;
      boolean useRotateIcon = isGyroMode(adModel);
      shakeLayout = new LinearLayout(context);
      LinearLayout linearLayout = new LinearLayout(context);
      ImageView shakeIcon = new ImageView(context);
      TextView shakeTip = new TextView(context);
      int topPadding = BYDisplay.dp2px(10);
      int smallTopPadding = BYDisplay.dp2px(6);
      int dp6 = BYDisplay.dp2px(6);
      int smallShakeLayoutCorner = BYDisplay.dp2px(15);
      int shakeIconDefaultWidth = BYDisplay.dp2px(60);
      int shadowSize = BYDisplay.dp2px(40);
      int bottomMargin = BYDisplay.dp2px(130);
      int iconSize;
      int screenWidth = BYDisplay.getScreenWPx();
      int screenHeight = BYDisplay.getScreenHPx();
      int bgRes = R.drawable.ltmb_ad_by_shake_bg;
      if (screenWidth <= 0 || screenHeight <= 0) {
        iconSize = shakeIconDefaultWidth;
      } else {
        // The icon is one sixth of the shorter screen side. For example, 1080x2340 gives 180 px,
        // with a fallback of 60 dp.
        iconSize = Math.min(screenWidth, screenHeight) / 6;
      }
      int leftAndRightPadding = BYDisplay.dp2px(360);
      int tipTextSize;
      int tipSidePadding;
      int tipVerticalMargin;
      if (!isInterstitial) {
        tipVerticalMargin = BYDisplay.dp2px(10);
        tipSidePadding = BYDisplay.dp2px(3);
        bgRes = R.drawable.ltmb_ad_by_shake_bg_light;

        if (isFeedType) {
          bottomMargin = BYDisplay.dp2px(26);
          shadowSize = 0;
        } else {
          bottomMargin = 0;
        }
        if (isRewardType) {
          boolean isNotch = DeviceUtil.isNotchScreen(context);
          int rewardBottomMargin = isNotch ? 150 : 110;
          Logger.debug("[ADShakeUtil] rewBottomM (dp)= " + rewardBottomMargin);
          bottomMargin = BYDisplay.dp2px(rewardBottomMargin);
          shakeTip.setShadowLayer(8, 2, 5, ContextCompat.getColor(context, R.color.ltmb_ad_by_black));
          topPadding = 0;
          tipTextSize = 14;
        } else {
          topPadding = 0;
          tipTextSize = 16;
        }
      } else {
        tipSidePadding = 0;
        tipVerticalMargin = 0;
        tipTextSize = 16;
      }
      if (isSplashType) {
        bottomMargin = BYDisplay.dp2px(10);
        smallTopPadding = BYDisplay.dp2px(2);
        tipTextSize = 14;
      }
      shakeTip.setPadding(tipSidePadding, topPadding, tipSidePadding, 0);
      shakeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipTextSize);
      shakeTip.setTextColor(ContextCompat.getColor(context, R.color.ltmb_ad_by_white));
      shakeTip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

      boolean isAppDownloadType = adModel.actionType == 2;
      String shakeTipPrefix = getShakeTipText(adModel);
      if (isInterstitial) {
        shakeTip.setVisibility(View.GONE);
      }

      String tip = "";
      if (isFeedType || isRewardType) {
        tip = isAppDownloadType ? shakeTipPrefix + "开始下载" : shakeTipPrefix + "查看详情";
        shakeTip.setVisibility(View.VISIBLE);
      }
      if (isSplashType) {
        // The splash tip drops the phone word from the prefix before adding its own suffix.
        String extraInfo = shakeTipPrefix.replace("手机","");
        tip = extraInfo + "查看详情或三方应用" ;
      }
      shakeTip.setText(tip);
      GradientDrawable shakeBg = new GradientDrawable();
      shakeBg.setColor(Color.BLACK);
      shakeBg.setStroke(2, ContextCompat.getColor(context, R.color.ltmb_ad_by_white));
      // A radius this large gives a pill shape at any realistic height. An alpha of 88 out of 255
      // is about 35% opacity.
      shakeBg.setCornerRadius(900);
      shakeBg.setAlpha(88);

      if (isRewardType) {
        int rewardTipSidePadding = BYDisplay.dp2px(15);
        int rewardTipVerticalPadding = BYDisplay.dp2px(3);
        shakeTip.setPadding(rewardTipSidePadding, rewardTipVerticalPadding, rewardTipSidePadding, rewardTipVerticalPadding);
        AdClickHandler.setBackgroundCompat(shakeTip, shakeBg);
      }
      if (useSmallStyle) {
        //条纹展示
        shakeLayout.setOrientation(LinearLayout.HORIZONTAL);
        shakeLayout.setPadding(BYDisplay.dp2px(10), smallTopPadding, BYDisplay.dp2px(10), smallTopPadding);
        shakeLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          shakeIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ltmb_ad_by_shake_small_icon));
          shakeLayout.setBackground(shakeBg);
        } else {
          shakeIcon.setBackgroundResource(R.drawable.ltmb_ad_by_shake_small_icon);
          shakeLayout.setBackgroundDrawable(shakeBg);
        }
        int smallIconSize = BYDisplay.dp2px(21);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(smallIconSize, smallIconSize);
        LinearLayout.LayoutParams iconContainerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(shakeIcon, iconLp);
        linearLayout.setGravity(Gravity.CENTER);
        shakeLayout.addView(linearLayout, iconContainerLp);
        LinearLayout.LayoutParams tipLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        shakeLayout.addView(shakeTip, tipLP);

        //增加 动画效果
        shakeAnimator = AdAnimUtil.createShakeAnimator(adModel, shakeIcon);
        shakeLayout.setClickable(true);
        //点击通过onTouch响应
        shakeLayout.setOnClickListener(null);
        shakeLayout.setOnTouchListener(new View.OnTouchListener() {

          @Override
          public boolean onTouch(View view, MotionEvent event) {
            if (adClickHandler != null) {
              if (adActionMap != null) {
                adActionMap.put("fromAction", 2);
                adActionMap.put("mercury_click_area_key", 1);
              }
              adClickHandler.handleClick(adActionMap, event, adModel, view, callBack);
            }
            return false;
          }
        });
      } else {
        // With iconSize 180 the padding is 36 and the icon group is 252 px square.
        int iconPadding = iconSize / 5;
        Logger.debug("[ADShakeUtil] , iconPadding = " + iconPadding);
        int shakeIconGroupWidth = iconPadding * 2 + iconSize;

        LinearLayout.LayoutParams shakeIconParams = new LinearLayout.LayoutParams(
                shakeIconGroupWidth,
                shakeIconGroupWidth);
        shakeIconParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.setMargins(dp6, tipVerticalMargin, dp6, tipVerticalMargin);
        shakeLayout.addView(linearLayout, shakeIconParams);
        shakeLayout.addView(shakeTip, tipParams);
        shakeLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams imageLP;
        linearLayout.setGravity(Gravity.CENTER);

        int iconRes = R.drawable.ltmb_ad_by_shake_icon_new;
        if (useRotateIcon) {
          iconRes = R.drawable.ltmb_ad_by_icon_rotate_phone;
          // The phone-rotate icon is narrower. For example, 180 px tall gives 112 px wide.
          imageLP = new LinearLayout.LayoutParams((int) (iconSize / 1.6f), iconSize);
        } else {
          imageLP = new LinearLayout.LayoutParams(iconSize, iconSize);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          shakeIcon.setBackground(ContextCompat.getDrawable(context, iconRes));
          linearLayout.setBackground(ContextCompat.getDrawable(context, bgRes));
        } else {
          shakeIcon.setBackgroundResource(iconRes);
          linearLayout.setBackgroundResource(bgRes);
        }
        linearLayout.addView(shakeIcon, imageLP);
        shakeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        shakeLayout.setPadding(shadowSize, shadowSize, shadowSize, shadowSize);

        if (useRotateIcon) {
          shakeAnimator = AdAnimUtil.createShakeAnimator(adModel, shakeIcon);
        } else {
          // The pivot is in absolute pixels at (iconSize, iconSize), the icon's bottom-right
          // corner. It swings between -13 and 13 degrees every 300 ms, reversing forever.
          rotateAnimation = new RotateAnimation(-13f, 13f, iconSize, iconSize);
          rotateAnimation.setDuration(300);
          rotateAnimation.setRepeatMode(Animation.REVERSE);
          rotateAnimation.setInterpolator(new LinearInterpolator());
          rotateAnimation.setRepeatCount(Animation.INFINITE);
          shakeIcon.startAnimation(rotateAnimation);
        }
      }

      RelativeLayout.LayoutParams shakeLP = null;
      //hasShakingResult 为 true 时垂直居中显示
      int layoutPosition = RelativeLayout.ALIGN_PARENT_BOTTOM;
      // When this instance's hasShakingResult is set, the view is centred vertically with no
      // bottom margin.
      if (hasShakingResult) {
        layoutPosition = RelativeLayout.CENTER_VERTICAL;
        bottomMargin = 0;
      }
      shakeLP = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      shakeLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
      shakeLP.addRule(layoutPosition);
      shakeLP.setMargins(0, 0, 0, bottomMargin);


      // These rules only apply when the container lays out RelativeLayout parameters.
      adViewContainer.addView(shakeLayout, shakeLP);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private float initialX = 0, initialY = 0, initialZ = 0;
  //是否已超过摇动阈值
  private boolean noSVMOver = false;

  /**
   * 检测震动
   *
   * @param adModel
   * @param x       物理加速度 x
   * @param y       物理加速度 y
   * @param z       去除重力后的加速度 z
   * @param sm      震动加速度
   * @param adMap
   */
  private synchronized boolean checkShakeTrigger(AdModel adModel, float x, float y, float z, double sm, HashMap<String, Integer> adMap) {
    boolean hitTrigger = false;
    try {
      //打印xyz轴的数值
      if (Math.abs(z) > 1f || Math.abs(x) > 5f || Math.abs(y) > 3f) {
        if (sm > 10.5) {
          Logger.debug("[ADShakeUtil] (shakeTriggerClick)  x:" + x + "，y:" + y + "，z:" + z + "，zOri:" + (z + 9.8f) + ";  speed = " + sm);
        }
      }
      double svm = adModel.shakeRatio;
      // This is a latch. Once one sample exceeds shakeRatio it stays true until registerShake
      // clears it.
      if (!noSVMOver) {
        noSVMOver = sm > svm;
      }
      //获取第一次越界的x y z轴 加速度
      if (noSVMOver) {
        // A value of 0 means not yet captured, so an axis that reads exactly 0 at the crossing is
        // filled in by a later sample.
        if (initialX == 0) {
          initialX = x;
        }
        if (initialY == 0) {
          initialY = y;
        }
        if (initialZ == 0) {
          initialZ = z;
        }
        //上报x y z轴 加速度
        if (adMap != null) {
          adMap.put("adShakeX", (int) (initialX *100));
          adMap.put("adShakeY", (int) (initialY*100));
          //在物理计算加速度的基础上 +9.8
          adMap.put("adShakeZ", (int) ((initialZ+9.8f)*100));
        }
      }
      boolean hasMultipleSm = adModel.enableMultipleSm;
      if (!hasMultipleSm) {
        if (sm > svm) {
          hitTrigger = true;
        }
      } else {
        //SVM > 60% SVM0
        boolean noSVMOverLastTime = false;
        // Multiple mode fires when three things hold. The magnitude must be above 60% of
        // shakeRatio (for example 9 when shakeRatio is 15). Some axis must have swung back past
        // its first-crossing value. The interaction time must have been reached.
        if (sm > (svm * 3 / 5)) {
          //判断回缩回去
          boolean isXOver = isAxisOver(initialX, x, 0.8f);
          boolean isYOver = isAxisOver(initialY, y, 0.8f);
          boolean isZOver = isAxisOver(initialZ, z, 0.8f);
          Logger.debug("[ADShakeUtil] (shakeTriggerClick) last xyz:(" + initialX + " , " + initialY + " , " + initialZ + ").");
          noSVMOverLastTime = isXOver || isYOver || isZOver;
          Logger.debug("[ADShakeUtil] (shakeTriggerClick)  hasBackAction : " + noSVMOverLastTime + ",  isXOver = " + isXOver
                  + ",  isYOver = " + isYOver + ",  isZOver = " + isZOver);
        }
        // The latch must already be set. The sample that first crossed cannot count as a swing
        // back, because it has the same sign as itself.
        hitTrigger = noSVMOver && noSVMOverLastTime && isInteractionTimeReached();
      }
      if (hitTrigger) {
        BYLog.dev(" , limit——shakeRatio：" + svm + "， speed ： " + sm);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return hitTrigger;
  }

  /**
   * Decides whether one axis has swung back past the value it had when the threshold was first
   * crossed. l is that first value, c is the current value and ratio scales the required swing.
   */
  private boolean isAxisOver(float l, float c, float ratio) {
    try {
      if (Math.abs(l) < 2) {
        return false;
      }
      // A small first reading (2 ≤ |l| < 5) needs a much larger swing back because the ratio is
      // tripled to 2.4. For example, l = 3 needs c below -7.2. A first reading under 2 in
      // magnitude never counts.
      if (Math.abs(l) < 5) {
        ratio = ratio * 3;
      }

    } catch (Throwable e) {
      e.printStackTrace();
      return false;
    }

    // Counts as a swing back only when the current reading has the opposite sign to the
    // first-crossing reading and a larger magnitude than that reading times ratio. For example,
    // with l = 6 and ratio 0.8, c must fall below -4.8.
    return ((l * c < 0 ? true : false) & ((c * c) > (l * l * ratio * ratio)));
  }

  private boolean xPositiveReached = false;
  private boolean xNegativeReached = false;
  private boolean yPositiveReached = false;
  private boolean yNegativeReached = false;
  private boolean zPositiveReached = false;
  private boolean zNegativeReached = false;
  private long rotateStartTime = 0;
  private int rotateX = 0, rotateY = 0, rotateZ = 0;

  private synchronized boolean handleGyroEvent(final AdModel adModel, SensorEvent sensorEvent) {
    // Events from any other sensor type are ignored.
    if (sensorEvent.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
      return false;
    }

    // The first event after a reset only records its timestamp, because there is no interval to
    // integrate yet.
    if (lastTime != 0) {
      // Sensor timestamps are in nanoseconds, so dT is in seconds. Gyroscope values are in rad/s,
      // so each step adds degrees. For example, 1.0 rad/s over 20 ms adds about 1.15 degrees.
      final float dT = (sensorEvent.timestamp - lastTime) * 1.0f / 1000000000;
      angles[0] += Math.toDegrees(sensorEvent.values[0] * dT);
      angles[1] += Math.toDegrees(sensorEvent.values[1] * dT);
      angles[2] += Math.toDegrees(sensorEvent.values[2] * dT);

      double gyroRadianLimit = adModel.gyroRadianLimit;
      // Each axis must turn half the limit in each direction. For example, a limit of 60 needs
      // both +30 and -30 on the same axis, measured in the accumulated degrees.
      double shakeLimit = gyroRadianLimit / 2;
      if (angles[0] >= shakeLimit) {
        xPositiveReached = true;
      } else if (angles[0] <= -shakeLimit) {
        xNegativeReached = true;
      }

      if (angles[1] >= shakeLimit) {
        yPositiveReached = true;
      } else if (angles[1] <= -shakeLimit) {
        yNegativeReached = true;
      }

      if (angles[2] >= shakeLimit) {
        zPositiveReached = true;
      } else if (angles[2] <= -shakeLimit) {
        zNegativeReached = true;
      }

      // shakeType 6 only hits on the x axis turning both ways. shakeType 5 hits on any single axis
      // turning both ways.
      boolean isRollShakeHit = adModel.shakeType == 6 && xPositiveReached && xNegativeReached;
      boolean isPitchShakeHit = adModel.shakeType == 5 &&
              ((xPositiveReached && xNegativeReached) || (yPositiveReached && yNegativeReached) || (zPositiveReached && zNegativeReached));
      if (isRollShakeHit || isPitchShakeHit) {
        // The angles and flags are cleared so that the next hit needs a fresh turn both ways.
        // Because this returns early, lastTime stays 0 and the next event only seeds the timestamp
        // again.
        resetAngles();
        return true;
      }
    }
    lastTime = sensorEvent.timestamp;
    return false;
  }

  /**
   * Types 5 and 6 use the gyroscope. All other types use the accelerometer.
   */
  public static boolean isGyroMode(AdModel adModel) {
    boolean isGyro = false;
    try {
      isGyro = adModel.shakeType == 5 || adModel.shakeType == 6;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isGyro;
  }

  private void clearLastShakeInfo() {
    try {
      Logger.debug("[ADShakeUtil] clearLastShakeInf ");
      if (shakeModel != null) {
        String adId = AdConfig.getInstance().getLastShakeId();
        // Only clears the global id when this instance owns it.
        if (!TextUtils.isEmpty(adId) && TextUtils.equals(shakeModel.impId, adId)) {
          Logger.debug("[ADShakeUtil] clearLastShakeInf success");
          AdConfig.getInstance().setLastShakeId("");
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void unregisterShakeListener() {
    try {
      Logger.debug("[ADShakeUtil] destroyShakeListener ：" + shakeModel);
      if (sensorManager != null) {
        sensorManager.unregisterListener(mSensorListener, sensor);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private long getResetDelay() {
    try {
      if (shakeModel != null) {
        return shakeModel.resetDelay;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // Used when no model is available.
    return 1000L;
  }

  /**
   * No model means no retrigger.
   */
  private boolean canTriggerAgain() {
    if (shakeModel != null) {
      return !shakeModel.shakeOnlyOnce;
    }
    return false;
  }

  private synchronized boolean isInteractionTimeReached() {
    try {
      if (shakeModel == null) {
        Logger.warn("[ADShakeUtil] shakeModel null isTimeReach = false");
        return true;
      }
      double interactionDuration = shakeModel.interactionDuration;
      if (interactionDuration <= 0) {
        Logger.debug("[ADShakeUtil] 未配置交互时长，默认满足时长");
        return true;
      }
      long cost = System.currentTimeMillis() - startTime;
      // A non-positive cost counts as reached. For example, a duration of 3000 with 1200 ms
      // elapsed returns false.
      boolean isTimeReach = (cost <= 0) || (cost >= interactionDuration);
      if (!isTimeReach) {
        Logger.warn("[ADShakeUtil] 未达到交互时长，无法触发点击");
        Logger.debug("[ADShakeUtil]  cost = " + cost + " , shakeModel.interactionDuration = " + shakeModel.interactionDuration);
      }
      return isTimeReach;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return true;
  }

  private void resetAngles() {
    angles = new float[3];
    xNegativeReached = false;
    xPositiveReached = false;
    yNegativeReached = false;
    yPositiveReached = false;
    zNegativeReached = false;
    zPositiveReached = false;
    lastTime = 0;
    rotateX = (int) angles[0];
    rotateY = (int) angles[1];
    rotateZ = (int) angles[2];
  }

  /**
   * Decides whether this instance wins a detected shake. Simple checks come first, then a contest
   * against the other ads in the shared map. With no competitor the result is success.
   */
  private synchronized boolean canShake(ViewGroup adViewContainer) {
    try {
      HashMap<String, ShakeInfo> map = AdConfig.getInstance().shakeDetailMap;
      Logger.debug("shakeDetailMap.size = " + map.size());
      if (shakeModel == null) {
        Logger.warn("[ADShakeUtil] shakeModel null 无法响应摇一摇");
        return false;
      }

      if (!isInteractionTimeReached()) {
        return false;
      }
      long cost = System.currentTimeMillis() - startTime;
      if (cost > 0 && shakeModel.interactionDuration > 0 && cost < shakeModel.interactionDuration) {
        Logger.warn("[ADShakeUtil] 未达到交互时长，无法触发点击");
        Logger.debug("[ADShakeUtil]  cost = " + cost + " , shakeModel.interactionDuration = " + shakeModel.interactionDuration);
        return false;
      }
      // This is a global flag, so one successful shake blocks all instances until the reset delay
      // clears it.
      if (AdConfig.getInstance().hasShakingResult) {
        Logger.warn("[ADShakeUtil] 本次摇一摇已成功响应，不再响应后续，" + shakeModel.impId);
        return false;
      }
      if (map == null || map.isEmpty()) {
        Logger.debug("[ADShakeUtil] 未检测到shake列表信息");
      } else {
        //页面遮盖
        if (pageCovered) {
          Logger.warn("[ADShakeUtil] 页面被遮盖，导致无法响应摇一摇，" + shakeModel.impId);
          return false;
        }

        //已触发过摇一摇，且不可多次触发，不再响应点击
        if (shakeModel.hasShaked && !canTriggerAgain()) {
          Logger.warn("[ADShakeUtil] 已触发过摇一摇，且不可多次触发，不再响应点击，" + shakeModel.impId);
          unregisterShakeListener();
          return false;
        }

        //广告不在可显示范围，则不再响应摇一摇
        boolean isInScreen = BYViewUtil.isInScreen(adViewContainer);
        // Off screen also unregisters the listener. shakeAdded stays true, so startShake will not
        // register it again.
        if (!isInScreen) {
          Logger.warn("[ADShakeUtil] 广告未在可显示范围，无法响应摇一摇，" + shakeModel.impId);
          unregisterShakeListener();
          return false;
        }

        //当前广告的竞争值
        int currentLevel = shakeModel.level;
        long currentArea = BYViewUtil.getShowArea(shakeModel.adView);
        float currentVisualPercent = BYViewUtil.getShowAreaPercent(shakeModel.adView);
        long currentTime = shakeModel.showTime;
        double currentShakeRatio = shakeModel.shakeRatio;

        //其他广告的最优竞争值
        double shakeRatioMin = 999;
        long shakeValueAreaMax = 0;
        float shakePercentMax = 0;
        long shakeValueTimeMax = 0;
        // 999 is a sentinel for "no competitor seen" for both level and ratio.
        int toplevel = 999;
        // otherSize counts competitors. It excludes this ad's own entry and drops entries that are
        // null, already shaken or off screen.
        int otherSize = map.size();
        ShakeInfo lastInfo = map.get(shakeModel.impId);
        if (lastInfo != null) {
          //当前正在展示的shakeModel已经包含在了 map里
          otherSize = otherSize - 1;
        }
        String hasAlreadyShakingId = AdConfig.getInstance().getLastShakeId();
        // True when a different ad is recorded as the last one shaken.
        boolean hasAlreadyShake = !TextUtils.isEmpty(hasAlreadyShakingId) && !TextUtils.equals(hasAlreadyShakingId, shakeModel.impId);
        boolean currentIsSameType = true;

        for (String shakeModelKey : map.keySet()) {
          ShakeInfo infModel = map.get(shakeModelKey);
          if (infModel == null) {
            Logger.debug("[ADShakeUtil] infModel null");
            otherSize--;
            continue;
          }
          //所有的ShakeModel中 只要和当前的 相同则跳出处理
          if (TextUtils.equals(infModel.impId, shakeModel.impId)) {
            continue;
          }
          Logger.debug("[ADShakeUtil] infModel = " + infModel);
          // This stays true only while every other non-null entry so far has the same level. It is
          // evaluated before the shaken and on-screen filters.
          boolean isSameType = currentIsSameType && (shakeModel.level == infModel.level);
          currentIsSameType = isSameType;
          //拦截可重复 且 不可多次触发的 shakeModel 直接判定为已失败
          if (infModel.hasShaked && !canTriggerAgain()) {
            Logger.warn("[ADShakeUtil] 已触发过摇一摇，且不可多次触发，不参与响应点击竞争，" + infModel.impId);
            otherSize--;
            continue;
          }
          //拦截正在展示 但是 还没展示在屏幕上广告 直接判定为已失败
          boolean inScreen = BYViewUtil.isInScreen(infModel.adView);
          if (!inScreen) {
            Logger.warn("[ADShakeUtil] 未在屏幕中展示，不参与响应点击竞争，" + infModel.impId);
            otherSize--;
            continue;
          }
          int level = infModel.level;
          if (level < toplevel) {
            toplevel = level;
          }
          double shakeRatio = infModel.shakeRatio;
          if (BYViewUtil.isInScreen(infModel.adView) && shakeRatio < shakeRatioMin) {
            shakeRatioMin = shakeRatio;
          }
          long area = BYViewUtil.getShowArea(infModel.adView);
          if (area > shakeValueAreaMax) {
            shakeValueAreaMax = area;
          }
          float infModelShowPercent = BYViewUtil.getShowAreaPercent(infModel.adView);
          if (infModelShowPercent > shakePercentMax) {
            shakePercentMax = infModelShowPercent;
          }

          long time = infModel.showTime;
          if (time > shakeValueTimeMax) {
            shakeValueTimeMax = time;
          }

        }
        Logger.debug("[ADShakeUtil] otherSize = " + otherSize);
        // When levels are mixed and another ad already holds the last-shake id, this ad refuses.
        if (!currentIsSameType && hasAlreadyShake) {
          Logger.warn("[ADShakeUtil] -Multiple type-  skip check cause someone hasAlreadyShake");
          return false;
        }
        //初始化完毕，判断竞价
        if (otherSize > 0) {
          Logger.debug("[ADShakeUtil] start compare :" + shakeModel);
          boolean result = false;

          //先判断优先级
          Logger.debug("[ADShakeUtil] currentLevel = " + currentLevel + ", otherTopLevel = " + toplevel);
          // The lower level number wins. The level is 1 for interstitial, 2 for splash and 3 for
          // feed.
          if (toplevel > currentLevel) {
            result = true;
            Logger.warn("[ADShakeUtil] Level success");
            return result;
          } else if (toplevel < currentLevel) {
            Logger.warn("[ADShakeUtil] Level failed");
            return false;
          }

          // The ratio is only compared when some competitor's ratio was below the sentinel. The
          // lower ratio wins.
          if (shakeRatioMin != 999) {
            //判断摇动比率
            Logger.debug("[ADShakeUtil] currentRatio = " + currentShakeRatio + ", otherMinRatio = " + shakeRatioMin);
            if (shakeRatioMin > currentShakeRatio) {
              result = true;
              Logger.warn("[ADShakeUtil] shakeRatio success");
              return result;
            } else if (shakeRatioMin < currentShakeRatio) {
              Logger.warn("[ADShakeUtil] shakeRatio failed");
              return false;
            }
          }

          //判断 面积占比值的比较
          Logger.debug("[ADShakeUtil] currentAreaPercent = " + currentVisualPercent + ", otherMaxAreaPercent = " + shakePercentMax);
          // Ties fall through to the next test: visible percentage (higher wins), then visible
          // area (higher wins, and this win records the last-shake id), then show time (later
          // wins). A full tie succeeds.
          if (currentVisualPercent > shakePercentMax) {
            result = true;
            Logger.warn("[ADShakeUtil] AreaPercent success ");
            return result;
          } else if (currentVisualPercent < shakePercentMax) {
            Logger.warn("[ADShakeUtil] AreaPercent failed");
            return false;
          }

          //判断面积大小
          Logger.debug("[ADShakeUtil] currentArea = " + currentArea + ", otherMaxArea = " + shakeValueAreaMax);
          if (currentArea > shakeValueAreaMax) {
            result = true;
            Logger.warn("[ADShakeUtil] Area success");
            AdConfig.getInstance().setLastShakeId(shakeModel.impId);
            return result;
          } else if (currentArea < shakeValueAreaMax) {
            Logger.warn("[ADShakeUtil] Area failed");
            return false;
          }


          //判断展示时间的比较
          Logger.debug("[ADShakeUtil] currentTime = " + currentTime + ", otherLatestTime = " + shakeValueTimeMax);
          if (currentTime > shakeValueTimeMax) {
            result = true;
            Logger.warn("[ADShakeUtil] Time success");
            return result;
          } else if (currentTime < shakeValueTimeMax) {
            Logger.warn("[ADShakeUtil] Time failed");
            return false;
          }
        }

        Logger.debug("[ADShakeUtil] default success，shakeModel ：" + shakeModel);
      }

      return true;
    } catch (Throwable e) {
      e.printStackTrace();
      Logger.error("[ADShakeUtil] isCurrentCanShake exception failed");
    }

    return false;
  }

  private void resetShakeStatus() {
    try {
      Logger.debug("[ADShakeUtil] resetShakeStatus ");
      if (shakeModel != null) {
        String id = AdConfig.getInstance().getLastShakeId();
        if (!TextUtils.isEmpty(id) && TextUtils.equals(shakeModel.impId, id)) {
          long lastTime = AdConfig.getInstance().lastShakeTime;
          long curTime = System.currentTimeMillis();
          long delay = curTime - lastTime;
          long resetDelay = getResetDelay();
          // Only the ad that owns the last-shake id clears the global flag. If the delay has not
          // fully passed, the remainder is posted. For example, with resetDelay 1000 and a shake
          // 300 ms ago, it posts 700 ms.
          if (delay >= resetDelay) {
            Logger.debug("[ADShakeUtil] resetShakeStatus success 1 ");
            AdConfig.getInstance().hasShakingResult = false;
          } else {
            long delayOther = resetDelay - delay;
            Logger.debug("[ADShakeUtil] resetShakeStatus delayOther = " + delayOther);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                try {
                  Logger.debug("[ADShakeUtil] resetShakeStatus success 2 ");
                  AdConfig.getInstance().hasShakingResult = false;
                } catch (Throwable e) {
                  e.printStackTrace();
                }
              }
            }, delayOther);
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Feed ads get shorter wording. The result is an empty string when the type is neither gyro type
   * and shaking is off.
   */
  public static String getShakeTipText(AdModel adModel) {
    try {
      boolean isFeedAd = (2 == adModel.adType);
      int type = adModel.shakeType;
      if (type == 5) {
        return isFeedAd ? "翻转" : "翻转手机";
      } else if (type == 6) {
        return isFeedAd ? "前倾" : "手机前倾";
      } else if (adModel.enableShake) {
        return isFeedAd ? "摇动" : "摇动手机";
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * The layout stays attached to the container. It is only emptied and hidden.
   */
  private void removeShakeView() {
    try {
      if (shakeLayout != null) {
        shakeLayout.removeAllViews();
        shakeLayout.setVisibility(View.GONE);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void onViewHidden(final View currentView) {
  }

  /**
   * resetShakeStatus, clearLastShakeInfo and the map removal all need shakeModel, so shakeModel
   * must be nulled last.
   */
  public void destroy() {
    try {
      Logger.warn("[ADShakeUtil] destroy");
      shakeAdded = false;
      context = null;
      if (destroyCallBack != null) {
        destroyCallBack.call();
        destroyCallBack = null;
      }
      removeShakeView();
      unregisterShakeListener();
      resetShakeStatus();
      destroyShakeAnim();
      mSensorListener = null;
      clearLastShakeInfo();
      if (shakeModel != null) {
        AdConfig.getInstance().shakeDetailMap.remove(shakeModel.impId);
      }
      shakeModel = null;
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public void setDestroyCallBack(BYBaseCallBack destroyCallBack) {
    this.destroyCallBack = destroyCallBack;
  }

  public synchronized void startShake(final AdClickHandler adClickHandler,
                                      final AdModel adModel,
                                      final ViewGroup adViewContainer,
                                      View.OnTouchListener onTouchListener,
                                      final BYBaseCallBack callBack) {

    try {
      if (adModel == null) {
        Logger.info("[ADShakeUtil] adModel null");
        return;
      }

      if (adModel.actionType == 3) {
        Logger.info("[ADShakeUtil] AD_ACTION_ONLY_EXPOSURE");
        return;
      }

      Logger.info("[ADShakeUtil]  enableShake：" + adModel.enableShake);
      if (!adModel.enableShake) {
        return;
      }

      if (adViewContainer == null) {
        Logger.info("[ADShakeUtil] adViewContainer null");
        return;
      }

      // Prevents registering twice. destroy clears this flag.
      if (shakeAdded) {
        Logger.info("[ADShakeUtil] ShakeAdded");
        return;
      }

      final HashMap<String, Integer> adActionMap = new HashMap<>();
      adActionMap.put("fromAction", 1);
      boolean isInterstitial = 1 == adModel.adType;
      boolean isFeedType = (2 == adModel.adType);
      boolean isSplashType = 5 == adModel.adType;

      // Interaction time is measured from here.
      startTime = System.currentTimeMillis();
      shakeModel = new ShakeInfo();
      shakeModel.impId = adModel.impId;
      shakeModel.showTime = System.currentTimeMillis();
      shakeModel.adView = adViewContainer;
      shakeModel.shakeRatio = adModel.shakeRatio;
      shakeModel.shakeSensitivity = adModel.shakeSensitivity;
      shakeModel.adspotId = adModel.adspotId;
      shakeModel.interactionDuration = adModel.interactionDuration;
      shakeModel.shakeOnlyOnce = adModel.shakeOnlyOnce;
      shakeModel.resetDelay = adModel.shakeResetDelay;
      if (isInterstitial) {
        shakeModel.level = 1;
      }
      if (isSplashType) {
        shakeModel.level = 2;
      }
      if (isFeedType) {
        shakeModel.level = 3;
      }

      boolean needUIRender = AdClickHandler.isNeedUIRender(adModel);
      // Feed ads render only when this instance's hasShakingResult is set. Every type other than
      // splash, and splash without interstitialV2, always renders. Only splash with interstitialV2
      // keeps isNeedUIRender's answer.
      if (isFeedType) {
        needUIRender = hasShakingResult;
        Logger.debug("[ADShakeUtil]  【信息流】是否需要统一渲染ui，needUIRender = ： " + needUIRender +
                "， expressTemplateType：" + adModel.expressTemplateType);
      } else if (!isSplashType || !adModel.interstitialV2) {
        needUIRender = true;
      } else {
        Logger.debug("[ADShakeUtil]  【插屏2.0】是否需要统一渲染ui，needUIRender = ： " + needUIRender);
      }

      if (needUIRender) {
        buildShakeView(adClickHandler, adModel, adViewContainer, adActionMap, callBack);
      }

      sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      if (sensorManager == null) return;

      if (isGyroMode(adModel)) {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
      } else {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }
      if (sensor == null) return;

      // The listener is created once and keeps the adModel, container, action map and callback
      // from the call that created it. It is only rebuilt after destroy nulls it.
      if (mSensorListener == null) {
        mSensorListener = new SensorEventListener() {
          @Override
          public void onAccuracyChanged(Sensor sensor, int accuracy) {

          }

          @Override
          public void onSensorChanged(SensorEvent event) {
            try {
              boolean isGyroMode = isGyroMode(adModel);
              boolean trigger = false;
              if (isGyroMode) {
                trigger = handleGyroEvent(adModel, event);
              } else {
                float values[] = event.values;

                //计算三轴的加速度值
                float x = values[0];
                float y = values[1];
                float z = values[2];
                //z 轴去除重力加速度 9.8
                float zNoGravity = z - 9.8f;
                //未开启时 合加速度也去除重力
                if (!adModel.keepGravity) {
                  z = zNoGravity;
                }
                double sm = Math.sqrt((x * x + y * y + z * z));
                trigger = checkShakeTrigger(adModel, x, y, zNoGravity, sm, adActionMap);
              }
              if (!trigger) {
                return;
              }

              if (!canShake(adViewContainer)) {
                return;
              }
              onViewHidden(adViewContainer);
              final String keyViewId;
              if (shakeModel != null) {
                keyViewId = shakeModel.impId;
                shakeModel.hasShaked = true;
              } else {
                keyViewId = "";
              }

              // Globals are set before the click so that other instances' canShake calls refuse
              // while this click is handled.
              AdConfig.getInstance().setLastShakeId(keyViewId);
              AdConfig.getInstance().lastShakeTime = System.currentTimeMillis();
              AdConfig.getInstance().hasShakingResult = true;
              Logger.debug("[ADShakeUtil] shake impId:" + keyViewId);

              if (adModel != null) {
                adModel.hasShaked = true;
              }
              if (adClickHandler != null) {
                long downTime = SystemClock.uptimeMillis();
                long eventTime = SystemClock.uptimeMillis();
                int metaState = 0;
                // A synthetic ACTION_UP at (-999, -999) marks the click as coming from a shake
                // rather than a touch.
                MotionEvent motionEvent = MotionEvent.obtain(
                        downTime,
                        eventTime,
                        MotionEvent.ACTION_UP,
                        -999,
                        -999,
                        metaState
                );

                if (adActionMap != null) {
                  int clickMode;
                  //上报摇晃的时间cost
                  if (isGyroMode(adModel)) {
                    long rotateCost = System.currentTimeMillis() - rotateStartTime;
                    Logger.debug("[ADShakeUtil]  上报宏替换值：rotateX = " + rotateX + " , rotateY = " + rotateY + " , oriRotZ = " + rotateZ + " , rotateCost = " + rotateCost);
                    adActionMap.put("adRotateCost", (int) rotateCost);
                    adActionMap.put("adRotateX", rotateX);
                    adActionMap.put("adRotateY", rotateY);
                    adActionMap.put("adRotateZ", rotateZ);
                    // Gyro clicks report mode 5 and accelerometer clicks report mode 2. The same
                    // value goes into both keys.
                    clickMode = 5;
                    adActionMap.put("adClickModeA", clickMode);
                  } else {
                    clickMode = 2;
                    adActionMap.put("adClickModeA", clickMode);
                  }
                  adActionMap.put("adClickModeB", clickMode);
                }
                adClickHandler.handleClick(adActionMap, motionEvent, adModel, adViewContainer.getChildAt(0), callBack);
              }
              // A once-only shake tears everything down. Otherwise only the listener stops, and
              // registerShake is needed to listen again.
              if (!canTriggerAgain()) {//只可以触发一次 直接销毁
                destroy();
              } else {//否则只取消监听器
                unregisterShakeListener();
              }

              // The global flag is cleared after the reset delay in every case. After destroy,
              // shakeModel is null, so the delay falls back to 1000 ms.
              Handler handler = new Handler(Looper.getMainLooper());
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  try {
                    Logger.debug("[ADShakeUtil]  reset hasShakingResult ");
                    AdConfig.getInstance().hasShakingResult = false;
                  } catch (Throwable e) {
                    e.printStackTrace();
                  }
                }
              }, getResetDelay());

            } catch (Throwable e) {
              e.printStackTrace();
            }

          }
        };
      }
      registerShake();
      shakeAdded = true;
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Keeps the view and the listener object, so registerShake can resume listening.
   */
  public void stopShake() {
    unregisterShakeListener();
    resetShakeStatus();
  }

  void destroyShakeAnim() {
    //销毁动画
    try {
      BYLog.dev("[ADShakeUtil] destroyShakeAnim shakeAnim = " + shakeAnimator + " , rotateAnimation = " + rotateAnimation);
      if (shakeAnimator != null) {
        shakeAnimator.cancel();
      }
      if (rotateAnimation != null) {
        rotateAnimation.cancel();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public void registerShake() {
    try {
      Logger.debug("[ADShakeUtil] registerShake ：" + shakeModel);

      // The latch is cleared so that a re-registered listener needs a new threshold crossing.
      noSVMOver = false;
      if (shakeModel == null) {
        return;
      }
      // Publishing into the shared map lets every other instance's canShake compete against this
      // ad.
      AdConfig.getInstance().shakeDetailMap.put(shakeModel.impId, shakeModel);

      if (sensorManager != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          // The sampling period and the maximum report latency are both 20 000 µs, that is 20 ms
          // or about 50 Hz.
          sensorManager.registerListener(mSensorListener, sensor, 20 * 1000, 20 * 1000);
        } else {
          sensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
      }
      resetShakeStatus();
      // The global last-shake id is only cleared when this ad may be shaken again.
      if (canTriggerAgain()) {
        clearLastShakeInfo();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
