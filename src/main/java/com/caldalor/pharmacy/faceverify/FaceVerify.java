/*
 * Runs an identity check by face for the logged-in doctor: checkOnId fetches an access token and
 * sign ticket from the app's own server and signs them, getFaceId uses that signature to get a
 * face id, then fetches a nonce ticket and signs again, and openCloudFaceService starts
 * WbCloudFaceVerifySdk with the result. Each step starts the next from inside its own network
 * callback, so the calls must begin at checkOnId. checkOnId sets image_base64, random_string and
 * access_token, which the later steps read; calling getFaceId directly skips them. Every outcome
 * is reported through one IFaceVerifyCallback.
 */
package com.caldalor.pharmacy.faceverify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.Ticket;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.net.NetToolExternal;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceVerify {
  private static final String TAG = FaceVerify.class.getSimpleName();
  private Context mContext;
  /**
   * Empty means no local photo: getFaceId then leaves sourcePhotoStr and sourcePhotoType unset.
   */
  private String image_base64 = "";
  private String access_token;
  private String sign_ticket;
  /**
   * Sent to the SDK as the "compareType" option in openCloudFaceService.
   */
  private String compareType = "idCard";

  // 制造随机数的地方
  private String random_string;

  /**
   * 人脸核身结果回调
   */
  public interface IFaceVerifyCallback {
    public final static int success = 0;
    public final static int fail = -1;

    /**
     * code_fail is true only when the SDK finished with a non-null error, so the caller can show
     * that error's description instead of a generic message.
     */
    void onResult(int code, String msg, boolean code_fail);
  }

  private FaceVerify(Context context) {
    mContext = context;
  }

  /**
   * Builds a new instance on every call, so the token, nonce and photo state belong to one
   * verification run and are not shared between runs.
   */
  public static FaceVerify getInstance(Context context) {
    return new FaceVerify(context);
  }

  public void checkOnId(String base64, IFaceVerifyCallback callback) {
    // 随机字符串 String(32)
    random_string = EncryptUtils.encryptMD5ToString(DYApplication.getInstance().getLoginUser_DY().doctor_id +
            System.currentTimeMillis());
    // The photo is kept in a field rather than passed along, because getFaceId reads it after the
    // token request returns.
    this.image_base64 = base64;
    Log.d("人脸核身", "准备获取access_token");
    NetTool.getApi().get_access_token()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<BaseResp<Object>>() {
              @Override
              public void onData(BaseResp<Object> data) {
                // Both status "success" and encode "200" are required; anything else reports
                // data.msg as the failure.
                if ("success".equals(data.status) && "200".equals(data.encode)) {
                  try {
                    Gson gson = new Gson();
                    // data.data arrives as an untyped Object, so it is turned into JSON and parsed
                    // back as a String map to read access_token and ticket_str.
                    String json = JsonUtils.x2json(data.data);
                    HashMap<String, String> data_map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    access_token = data_map.get("access_token");
                    sign_ticket = data_map.get("ticket_str");
                    Log.d("人脸核身", "获取access_token成功");
                    // The signed list holds the app id, user id, version, sign ticket and nonce in
                    // that order; the nonce ticket later takes the ticket's place for the SDK
                    // signature.
                    ArrayList<String> signParams = new ArrayList<>();
                    signParams.add("YOUR_WEBANK_APP_ID");    // 这个app id 在每个产品里是固定的
                    signParams.add(DYApplication.getInstance().getLoginUser_DY().doctor_id);
                    signParams.add("1.0.0");    // 这个api 版本号在每个产品里是固定的
                    signParams.add(sign_ticket);
                    signParams.add(random_string);

                    String now_sign = HelpUtils.signSHA1(signParams);
                    Log.d("人脸核身", "本地计算签名: " + now_sign);

                    Log.d("人脸核身", "人脸核身 准备获取FaceID");
                    getFaceId(FaceVerifyStatus.Mode.GRADE, now_sign, callback);
                  } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(IFaceVerifyCallback.fail, "access_token获取失败:" + e.getMessage(), false);
                  }
                } else {
                  callback.onResult(IFaceVerifyCallback.fail, "access_token获取失败:" + data.msg, false);
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                callback.onResult(IFaceVerifyCallback.fail, "access_token获取失败:" + e.getMessage(), false);
              }
            });
  }


  public void getFaceId(FaceVerifyStatus.Mode model, String sign, IFaceVerifyCallback callback) {
    Log.d(TAG, "start getFaceId");
    GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
    // A 32-character MD5 hex of the doctor id plus the current time, computed separately from the
    // nonce. It is also handed to the SDK, so the order number matches this request.
    param.orderNo = EncryptUtils.encryptMD5ToString(DYApplication.getInstance().getLoginUser_DY().getDoctor_id() + System.currentTimeMillis());//是订单号，每次不一样，32位
    param.webankAppId = "YOUR_WEBANK_APP_ID";
    param.version = "1.0.0";
    param.userId = DYApplication.getInstance().getLoginUser_DY().getDoctor_id();
    param.sign = sign;
    param.nonce = random_string;

    // With a base64 photo, the request sends it with sourcePhotoType "2" so the face is compared
    // against this image.
    if (!TextUtils.isEmpty(this.image_base64)) {
      Log.e(TAG, "getFaceId: 使用本地图片对比");
      param.sourcePhotoStr = this.image_base64;
      param.sourcePhotoType = "2";
    }
    NetToolExternal.getApi().get_faceid(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<GetFaceId.GetFaceIdResponse>() {
              @Override
              public void onData(GetFaceId.GetFaceIdResponse data) {
                // Only code "0" with a non-null result counts as success; otherwise data.msg is
                // reported.
                if (data == null || !data.code.equals("0") || data.result == null) {
                  callback.onResult(IFaceVerifyCallback.fail, "faceid获取失败:" + data.msg, false);
                  return;
                }
                String faceid = data.result.faceId;
                Log.d(TAG, "成功获取faceid: " + faceid);
                Log.d(TAG, "人脸核身 准备获取nonce_ticket");
                // The access_token stored by checkOnId authorizes this request for a ticket of
                // type "NONCE" bound to the same user id.
                NetToolExternal.getApi().get_nonce_ticket("YOUR_WEBANK_APP_ID",
                        access_token, "NONCE", "1.0.0", DYApplication.getInstance().getLoginUser_DY().doctor_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Ticket>() {
                          @Override
                          public void onData(Ticket data) {
                            if (data == null || !data.code.equals("0")) {
                              callback.onResult(IFaceVerifyCallback.fail, "nonce_ticket获取失败:" + data.msg, false);
                              return;
                            }
                            // Only the first ticket in the list is used.
                            String nonceTicket = data.tickets.get(0).value;
                            Log.d("人脸核身", "获取nonce_ticket成功");
                            ArrayList<String> getSignList = new ArrayList<>();
                            getSignList.add("YOUR_WEBANK_APP_ID");
                            getSignList.add(DYApplication.getInstance().getLoginUser_DY().doctor_id);
                            getSignList.add("1.0.0");
                            getSignList.add(nonceTicket);
                            getSignList.add(random_string);//随机数
                            // This second signature covers the nonce ticket and is the one the SDK
                            // receives; the first signature served only the face-id request.
                            String sign = HelpUtils.signSHA1(getSignList);
                            Log.d("人脸核身", "本地计算签名: " + sign);
                            openCloudFaceService(model, param.webankAppId, param.orderNo, sign, faceid, callback);
                          }

                          @Override
                          public void onError(Throwable e) {
                            super.onError(e);
                            callback.onResult(IFaceVerifyCallback.fail, "nonce_ticket获取失败:" + e.getMessage(), false);
                          }
                        });
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                callback.onResult(IFaceVerifyCallback.fail, "faceid获取失败:" + e.getMessage(), false);
              }
            });
  }

  public void openCloudFaceService(FaceVerifyStatus.Mode model, final String webankAppId, final String orderNo, final String sign, final String faceId, IFaceVerifyCallback callback) {
    Log.d(TAG, "openCloudFaceService");
    //按照以下步骤传入flow所需字段
    Bundle info = new Bundle();
    // InputData joins the face id, order number, app id, version, the shared nonce, user id and
    // the nonce-ticket signature with the licence string; the SDK receives it under the key
    // "inputData".
    WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId, orderNo, webankAppId, "1.0.0", random_string, DYApplication.getInstance().getLoginUser_DY().getDoctor_id(), sign, model,
            "YOUR_FACE_SDK_LICENCE");
    info.putSerializable("inputData", inputData);
    // 不显示刷脸结果提示页面
    info.putBoolean("showSuccessPage", false);
    info.putBoolean("showFailPage", false);
    info.putString("colorMode", "black");
    info.putBoolean("videoUpload", false);
    info.putBoolean("isIpv6", false);
    info.putBoolean("playVoice", true);
    info.putString("compareType", compareType);
    info.putBoolean("isEnableLog", true);

    Log.d(TAG, "WbCloudFaceVerifySdk initSdk");
    //初始化sdk
    WbCloudFaceVerifySdk.getInstance().initSdk(mContext, info, new WbCloudFaceVerifyLoginListener() {

      //登录成功
      @Override
      public void onLoginSuccess() {
        Log.i(TAG, "onLoginSuccess");
        //登录成功后启动刷脸，获取验证结果
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mContext, new WbCloudFaceVerifyResultListener() {
          @Override
          public void onFinish(WbFaceVerifyResult result) {
            //刷脸结束，释放sdk资源
            WbCloudFaceVerifySdk.getInstance().release();
            if (result != null) {
              if (result.isSuccess()) {
                callback.onResult(IFaceVerifyCallback.success, "刷脸成功", false);
              } else {
                WbFaceError error = result.getError();
                if (error != null) {
                  String errorMsg = "刷脸失败！domain=" + error.getDomain()
                          + " ;code= " + error.getCode()
                          + " ;desc=" + error.getDesc()
                          + ";reason=" + error.getReason();

                  if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                    result.getLiveRate();
                    result.getSimilarity();
                  }

                  // Passes only the error description, with code_fail true, so the screen shows it
                  // to the user as is.
                  callback.onResult(IFaceVerifyCallback.fail, error.getDesc(), true);
                } else {
                  callback.onResult(IFaceVerifyCallback.fail, "sdk返回error为空！", false);
                }
              }
            } else {
              callback.onResult(IFaceVerifyCallback.fail, "sdk返回结果为空！", false);
            }
          }
        });
      }

      //登录失败
      @Override
      public void onLoginFailed(WbFaceError error) {
        String message;
        if (error != null) {
          String errorMsg = "登录失败！domain=" + error.getDomain()
                  + " ;code= " + error.getCode()
                  + ";reason=" + error.getReason();
          //如果domain为Params，说明传入参数有误
          if (error.getDomain().equals("WBFaceErrorDomainParams")) {
            message = errorMsg + ";传入参数有误！" + error.getDesc();
          } else {//其他domain 直接进行错误展示
            message = errorMsg + ";登录刷脸sdk失败！" + error.getDesc();
          }
        } else {
          message = "sdk返回error为空";
        }

        // Login failures always pass code_fail false, so the caller shows its generic retry text.
        callback.onResult(IFaceVerifyCallback.fail, message, false);
      }
    });

  }
}
