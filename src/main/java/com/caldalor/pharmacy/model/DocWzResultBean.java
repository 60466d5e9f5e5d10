/*
 * Serializable message with a type string naming its media kind, plus content and ext text.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class DocWzResultBean implements Serializable {

    public String type;// 视频 ："video"文字：""text" 语音：audio 图片：image

    public String content;
    public String ext;
}
