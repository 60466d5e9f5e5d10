/*
 * Opens a customer-service chat whose link depends on the current screen and the logged-in user.
 * goto_wx picks an enc_scene token from one of two parallel tables, chosen by Constant.isYHT(),
 * matching the top activity name from getTopActivity and flags on DYApplication. It then nests a
 * query of tenant, user and user type as scene_param, encoded through urlEncoded. The link opens
 * in a Custom Tab when the stored open_jr_kf_model preference is true; otherwise it goes to the
 * WeChat client as an open customer-service chat request.
 */
package com.caldalor.pharmacy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalor.pharmacy.application.DYApplication;

import java.net.URLEncoder;

public class WXUtil {
    /**
     * Returns nothing and reports failures only as toasts; when the WeChat client is too old,
     * nothing happens at all.
     */
    public static void goto_wx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.getWXAppID());
        String url, encScene, user_type;
        String sceneParamStr;

        // 根据当前页面选择客服场景
        if (Constant.isYHT()) {
            // Default token for this branch. The checks below only overwrite encScene, so the last
            // check that matches decides. Matching uses contains, so any activity name that
            // contains a checked name also selects its token.
            encScene = "ENCC8srfTUMvQWuWC2jE8dZksTMc6XUSbxxpBae5G8q9KiE";
            if (getTopActivity().contains("MainTabActivity")) {
                // On the main tab screen, fragment_index 0, 1 and 2 each pick a token; any other
                // index keeps the default set above.
                if (DYApplication.fragment_index == 0) {
                    encScene = "ENC2Csfaee8JEceT9xFikr17o3k2bs32YZE6o5ipV1hg9JS";
                }
                if (DYApplication.fragment_index == 2) {
                    encScene = "ENCDJfcXAna2nQbmLmhqHRtYiEeujcwRDeYKdjE1kH3GZpG";
                }
                if (DYApplication.fragment_index == 1) {
                    encScene = "ENCAs6dsB75idQ7vwnhDTaHJp2Ekc2Y9WUcHZQn5wsowDGX";
                }
            } else {
                encScene = "ENC7pyG9domuJjGgqJMpEaMtdgDXsVQPacg6pGiJmoRA9fk";
            }


            // This screen splits further on DYApplication.isYYCF, with one token for true and
            // another for false.
            if (getTopActivity().contains("JisuwzActivity")) {
                if (DYApplication.isYYCF) {
                    encScene = "ENC3YUiCvmurAbphRHwT5kjUuLT8j3jBKnBSQRxBFQjE5zx";
                } else {
                    encScene = "ENC34A2NDPUzR3vh49FSs6iW54s6fVsGqpp8mWLoVG1fRTJ";
                }
            }
            if (getTopActivity().contains("JisuwzZYActivity")) {
                encScene = "ENC3LZ4pa95n6n1mHFvsFX38ZQbwbMPoSMDRexVr5Na8h3Q";
            }

            if (getTopActivity().contains("YaoshiShenFangListActivity")) {
                encScene = "ENCHAmy6Los6tPPrbsaQ1BnkdwtSb5xTrEGQvuxxrTFw2q6";
            }

            if (getTopActivity().contains("KfjlYaoFangActivity")) {
                encScene = "ENC627VJvMPghU3xjA1rE9q4Z7UKCiVUicnnoT1Z35TvUFa";
            }


            if (getTopActivity().contains("PaperPrescriptionActivity") || getTopActivity().contains("ChooseXiYaoForPaperPrescriptionActivity")
                    || getTopActivity().contains("ChooseZhongYaoForPaperPrescriptionActivity")) {
                encScene = "ENCB3GPFEmnUFJVtVmCtprdFQnRoREDwQZmo2fan5CLwMJi";
            }


            if (getTopActivity().contains("WzOnlineActivity") || getTopActivity().contains("WzDoctorListActivity")) {
                encScene = "ENCCGae9SMC4iMHvfKLo2DS3gTeBGtWTMMtnhqrh89mBY2F";
            }

            if (getTopActivity().contains("NewDrugReviewActivity")
                || getTopActivity().contains("UploadDrugImageActivity")) {
                encScene = "ENCDxHNnsmvdTqB4Gyni9Nz4tZ74vXhoiRSkwbqgFVpUYQ9";
            }

            if (getTopActivity().contains("ZhongYaoTemplateListActivity")
                    || getTopActivity().contains("AddPlcActivity")
                    || getTopActivity().contains("AddMedicinalForZYTemplateActivity")) {
                encScene = "ENC6RskhmoozdhCJePPytPGBDdNvt94kAxw9SpLcRKAT68M";
            }


            if (getTopActivity().contains("MyUserInfoActivity")) {
                encScene = "ENCHRcaffEkzAHs8ap8dyqXvU6eHScBxKUGQZgCxXYfSh3M";
            }
            if (getTopActivity().contains("SettingActivity")) {
                encScene = "ENCBhUBZmBBtRS26zRd5Qstwmt3kvvPHHKYD8kbDzCmNLRc";
            }
            if (getTopActivity().contains("ContactUsActivity") || getTopActivity().contains("AboutActivity") || getTopActivity().contains("AboutAppActivity") || getTopActivity().contains("CompanyActivity")) {
                encScene = "ENCd8B9woeyQZhaksexiRhaii13CtzQmigb2bgpaYeMqws";
            }
            if (getTopActivity().contains("ClerkPatientListActivity")) {
                encScene = "ENC66kya9WCGYLVWv5TGzHeh1wQikgwaq15hdDk2WifJ1Qg";
            }

            if (getTopActivity().contains("ChooseYaopinActivity")) {
                encScene = "ENCFTPuQat7XnfS4ckM35XHhyczZ8G7YjYxczAGX6Wb2aCD";
            }
            if (getTopActivity().contains("AddMedicinalForZYXFActivity")) {
                encScene = "ENC692SabGE4mQDwV53odoRKkdz9YNoXC3vGhEDtjLW9mu9";
            }
            if (getTopActivity().contains("AddDyOrYaoshiActivity")) {
                encScene = "ENCE4Gu3bY9or4oxVQL1eNKh7ECPQHWvfaxUfQxu1ACUA5Q";
            }
            if (getTopActivity().contains("MoreMBActivity")) {
                encScene = "ENC3XkEAtTXv2ZDbQDfRs3V6FqoCvY4mpiTRhCYDzSfhvKJ";
            }
            if (getTopActivity().contains("LoginActivity")) {
                encScene = "ENC3STQT6cxqS7bJmicRjL4pKcTqnmcDGVuUpKxc6Nwpzpw";//登录
            }

            // Checked last, so it overrides every page-based choice; this token and the login
            // token are the same in both branches.
            if (DYApplication.isMianFei) {
                encScene = "ENC5ba24CpFAqsGY9A54aCGWJNzD9bviyUFe1qiD2SjdAKh";//免费版
            }
            // The token is appended as enc_scene without encoding; the builder below keeps this
            // query and adds scene_param after it.
            url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID_YHT?" + "enc_scene=" + encScene;
        } else {
            // Same checks in the same order, but with their own tokens. On the main tab only
            // indices 1 and 2 have tokens here, so index 0 keeps the fallback set below.
            encScene = "ENCC8srfTUMvQWuWC2jE8dZksTMc6XUSbxxpBae5G8q9KiE";
            if (getTopActivity().contains("MainTabActivity")) {
                if (DYApplication.fragment_index == 2) {
                    encScene = "ENCCD71NFCZSBeGoA6EGnLiVNMJc6K47Vtai47qq492pCdp";
                }
                if (DYApplication.fragment_index == 1) {
                    encScene = "ENC4JVwzpDAzxGCyWbx9pqsxK7GZnrKM28mvQ6z3HUvEN7A";
                }
            } else {
                encScene = "ENCC1Jnqm6VpDjyYn3kPY9uGKtMQxcAyrFZD66UPEdqCdVM";
            }


            if (getTopActivity().contains("JisuwzActivity")) {
                if (DYApplication.isYYCF) {
                    encScene = "ENC5NcaBnnenD94kW6FkCKiEEpHVU3TSpQYnHayag9aGGwp";
                } else {
                    encScene = "ENC21isoExf1LbDXkE1asdrRRbgCzxZAxdgKmSMTx17nwXG";
                }
            }
            if (getTopActivity().contains("JisuwzZYActivity")) {
                encScene = "ENCDWGmntiwGSBRKLQuTJDY4Q5N5s8HrSoiKsJHKGwUymaJ";
            }
            if (getTopActivity().contains("YaoshiShenFangListActivity")) {
                encScene = "ENCE5WNeBGSbCmkyvRLwXdiLs3WRsip7okZxjtSNLm1TtUs";
            }
            if (getTopActivity().contains("KfjlYaoFangActivity")) {
                encScene = "ENCBELdiST8BRwCmEKSi9QCGF7Va88MegB9oGw3pcJpqA9w";
            }


            if (getTopActivity().contains("PaperPrescriptionActivity") || getTopActivity().contains("ChooseXiYaoForPaperPrescriptionActivity")
                    || getTopActivity().contains("ChooseZhongYaoForPaperPrescriptionActivity")) {
                encScene = "ENCEfWCVhMfiTeTMYuj5zqYUMKRajT4q7VUAwsxEAUVMz1z";
            }


            if (getTopActivity().contains("WzOnlineActivity") || getTopActivity().contains("WzDoctorListActivity")) {
                encScene = "ENCJ8tJdvmKkJMT3b4qEVBkYxySHsmXMideR3X91bqKkevb";
            }

            if (getTopActivity().contains("NewDrugReviewActivity")
                    ||getTopActivity().contains("UploadDrugImageActivity")) {
                encScene = "ENCEBjt4UzW9cz54uJtFxofDy2m1G9E3osMsacubb2sT4vg";
            }

            if (getTopActivity().contains("ZhongYaoTemplateListActivity")
                    || getTopActivity().contains("AddPlcActivity")
                    || getTopActivity().contains("AddMedicinalForZYTemplateActivity")) {
                encScene = "ENC6RskhmoozdhCJePPytPGBDdNvt94kAxw9SpLcRKAT68M";
            }


            if (getTopActivity().contains("MyUserInfoActivity")) {
                encScene = "ENCEL7VYQv5aJK9pM9P2hUVGrDDCXrj5HGdsn8at3axB6Gg";
            }
            if (getTopActivity().contains("SettingActivity")) {
                encScene = "ENC3NEQ6FivQND6C7Nm5qbEMcNHqT3yfvGhVhEsDGrzapnq";
            }
            if (getTopActivity().contains("ContactUsActivity") || getTopActivity().contains("AboutActivity") || getTopActivity().contains("AboutAppActivity") || getTopActivity().contains("CompanyActivity")) {
                encScene = "ENC2LseF1Vujd7pJYfDTEC6e9iggDvR8H8ZWQJ6ME4W5c2w";
            }
            if (getTopActivity().contains("ClerkPatientListActivity")) {
                encScene = "ENCFccXH6yA4JFzHZq1MJWHWxDewQX24VSWEQimitZZStMU";
            }

            if (getTopActivity().contains("ChooseYaopinActivity")) {
                encScene = "ENCCH6iDtHR9AqxdCisVYFNNnhHWBHTn1L6z4Z76LrtBEi";
            }
            if (getTopActivity().contains("AddMedicinalForZYXFActivity")) {
                encScene = "ENC52vf1NTdf97fmpdBTMjwN12A7vuveah8s13LgvXBcaEA";
            }
            if (getTopActivity().contains("AddDyOrYaoshiActivity")) {
                encScene = "ENC3U56wmysSCyHKZBwJ84KBjEkh7h6kyq3FUwowhGWmHJ8";
            }
            if (getTopActivity().contains("MoreMBActivity")) {
                encScene = "ENCGefMS2sJESBnF7rd1zvSQDaBzHLJwvF2jGhHoGSbMbAJ";
            }
            if (getTopActivity().contains("LoginActivity")) {
                encScene = "ENC3STQT6cxqS7bJmicRjL4pKcTqnmcDGVuUpKxc6Nwpzpw";//登录
            }
            if (DYApplication.isMianFei) {
                encScene = "ENC5ba24CpFAqsGY9A54aCGWJNzD9bviyUFe1qiD2SjdAKh";//免费版
            }
            url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID?" + "enc_scene=" + encScene;
        }


        // Maps identity to user_type: phar_clerk gives dy, under_phar gives phar, and any other
        // value, including null, gives phar_net.
        if ("phar_clerk".equals(DYApplication.identity)) {
            user_type = "dy";
        } else if ("under_phar".equals(DYApplication.identity)) {
            user_type = "phar";
        } else {
            user_type = "phar_net";
        }

        //queryParames: tenant_id, user_id, user_type
        Uri.Builder sceneParams = Uri.parse("").buildUpon();
        // In isMianFei mode the inner query holds only user_id taken from the token; otherwise it
        // holds tenant_id, an optional user_id and user_type.
        if (DYApplication.isMianFei) {
            sceneParams.appendQueryParameter("user_id", DYApplication.token);
        } else {
            sceneParams.appendQueryParameter("tenant_id", DYApplication.under_tenant_id);
            // user_id is added only when a logged-in user object exists, so the string may hold
            // just tenant_id and user_type.
            if (!DYApplication.isMianFei && DYApplication.getInstance().loginUser_DY != null) {
                sceneParams.appendQueryParameter("user_id", DYApplication.getInstance().loginUser_DY.id);
            }
            sceneParams.appendQueryParameter("user_type", user_type);
        }
        // Built on an empty Uri, toString gives "?" followed by the pairs. appendQueryParameter
        // percent-encodes any "?" inside values, so removing "?" strips only the leading one, e.g.
        // leaving tenant_id=12&user_id=34&user_type=dy.
        sceneParamStr = sceneParams.toString().replace("?", "");


        Uri.Builder builder = Uri.parse(url).buildUpon();
        // urlEncoded encodes the inner string once and appendQueryParameter encodes it again, so
        // "=" reaches the final link as %253D.
        builder.appendQueryParameter("scene_param", urlEncoded(sceneParamStr)
        );

        // 拼接完参数的客服链接
        String req_url = builder.toString();

        // The preference defaults to false. True sends the link to a browser Custom Tab; false
        // hands it to the WeChat client.
        boolean open_jr_kf_model = (boolean) SPUtil.getData(DYApplication.getInstance(), "open_jr_kf_model", false);
        if (open_jr_kf_model) {
            try {
                if (!TextUtils.isEmpty(req_url)) {
                    CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
                    Intent i = intent.intent;
                    i.setData(Uri.parse(req_url));
                    Log.e("gotoWX: ", "req_url = " + Uri.parse(req_url));
                    // NEW_TASK lets a context that is not an activity start the tab. Any exception
                    // while building or starting the intent, such as no app to handle it, shows
                    // the browser-failure toast.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                } else {
                    ToastUtil.show("客服链接异常");
                }
            } catch (Exception ex) {
                ToastUtil.show("无法打开浏览器");
            }

        } else {
            // The request is sent only when the client's reported API level reaches this
            // threshold; below it the method ends silently.
            if (api.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID";
                // The chat request carries the full link, including enc_scene and scene_param,
                // together with corpId.
                req.url = req_url;

                api.sendReq(req);
            }

        }
    }

    /**
     * Returns "" for null or empty input and for any encoding failure. Otherwise the result is
     * UTF-8 form encoding, where a space becomes "+" and "&" becomes %26.
     */
    public static String urlEncoded(String keyword) {
        if (keyword != null && !keyword.equals("")) {
            try {
                return URLEncoder.encode(new String(keyword.getBytes(),
                        "UTF-8"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * goto_wx calls this again for every page check, so each comparison reads the application's
     * current value.
     */
    public static String getTopActivity() {
        return DYApplication.getInstance().getTopActivity();
    }
}
