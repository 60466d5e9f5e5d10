package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class WenZhenDanBean implements Serializable {

    public String pulse;//脉诊

    public String check_up;//切诊
    public List<String> tongue_img;//舌象图片
    public String tongue;//望诊，舌象
    public List<String> face_img;
    public String chief;//主诉
    public String present_illness;//病史描述
    public String zs_text;//证素诊断
    public String his_pre_diag_id;//西医诊断
    public String check_in_id;//挂号单id
    public String check_report_img;//报告单图片
}
