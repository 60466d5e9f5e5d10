package com.caldalor.pharmacy.model;

/**
 * Same fields as DocWzResultBean, but not Serializable.
 */
public class DocWzMsgBean {

    public String type;// 视频 ："video"文字：""text" 语音：audio 图片：image

    public String content;
    public String ext;

}
