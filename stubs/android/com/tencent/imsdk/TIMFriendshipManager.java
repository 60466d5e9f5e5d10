package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.HashMap;

/** Stand-in for Tencent IM's TIMFriendshipManager (older IM API): edits the logged-in user's profile in the IM stand-in. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Only the avatar key (Tag_Profile_IM_Image) is used by the app. */
    public void modifySelfProfile(HashMap<String, Object> profile, final TIMCallBack callBack) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        Object image = profile.get("Tag_Profile_IM_Image");
        if (image != null) {
            info.setFaceUrl(image.toString());
        }
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        });
    }
}
