/*
 * Mutable holder for one prescription record: identifiers, issuing and dispensing tenant names,
 * dose counts and usage text, plus nested usage settings and two lists. Several fields start with
 * set values, such as bag_qty "14", need_decoction "1", post_type and the frequency and timing
 * strings, so a new instance already carries usable values until they are overwritten.
 */
package com.caldalor.pharmacy.model;

import java.util.ArrayList;
import java.util.List;

public class ZhongYaoCFBean {
    public String fangan_usage;//煎法
    public String advice;//医生 医嘱
    public String his_records_zycf_id="";
    public String cf_name;
    public String globally_unique_identifier;//处方唯一标识guid
    public String zycf_attaches;//处方附件JSON
    public String tenant_name;//开方机构
    public String phar_tenant_name;//调配机构
    public String phar_tenant_id;//调配机构ID
    public String ill_id;//病历号
    public String expert_advice;
    public String dialectical;
    public CFSpecificationBean cfSpecificationBean;//处方规范服用方式
    public String qty;//总付数
    public String doubleQty;//总付数
    public String militer; //ml
    public String therapy;//机溶法
    public String usage;//给药法
    public String qty_usage="一次一包 温服";//服用方式
    public String frequency="一日两次";//频率
    public String frequency_value;//频率key
    public String take_meds_point="早饭前，晚饭后 30分钟";//服药时间
    public String need_decoction="1";//是否需要煎药 1需要煎药
    public String bag_qty="14";//袋数
    public String sign;//签名校验
    public String qty_agent;//代煎
    public String post_type="寄付";//邮寄方式

    /**
     * Both lists start empty rather than null, so callers can iterate or add to them without a
     * null check unless the field is reassigned.
     */
    public ArrayList<MedicinalItem> zycf_mx=new ArrayList<MedicinalItem>();//处方明细
    public ArrayList<RejectRecords> zy_phar_reject_records=new ArrayList<>();//驳回记录
    public String serviceShould="0";

    /**
     * Groups usage settings: setting_content holds name and value pairs, each with its own
     * is_default flag, as the sample above shows.
     */
    public static class CFSpecificationBean {
        /**
         * is_default : 0
         * doc_is_default : 1
         * setting_content : [{"name":"煎法","value":"中煎法","is_default":"0"},{"name":"给药法","value":"非灌肠法","is_default":"0"},{"name":"机溶法","value":"非溶法","is_default":"0"},{"name":"服用法","value":"温服","is_default":"1"}]
         */

        public String is_default;
        public String doc_is_default;
        public List<SettingContentBean> setting_content;

        public static class SettingContentBean {
            public String name;
            public String value;
            public String is_default;

        }
    }
}
