package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's V2TIMMessage: one text or custom message, kept in memory by V2TIMMessageManager. */
public class V2TIMMessage {
    /**
     * Only text and custom elements can be built here. The real SDK has further element types,
     * such as images and files.
     */
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID;
    long seq;
    long timestamp;
    String sender;
    String userID;// the other user of a one-to-one message
    String groupID;
    boolean isSelf;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    String cloudCustomData;

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        this.cloudCustomData = data;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
