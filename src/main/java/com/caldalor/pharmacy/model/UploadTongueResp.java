package com.caldalor.pharmacy.model;

import java.io.Serializable;

public class UploadTongueResp implements Serializable {

    public boolean pass;// true 代表通过
    public String msg;// 当 pass 为 false 时，msg 代表拒绝原因
    public String url;// 返回存储位置

    public String old_url;
}
