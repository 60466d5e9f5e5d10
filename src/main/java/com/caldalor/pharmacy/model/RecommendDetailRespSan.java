/*
 * Broader recommendation detail: tongue images, Chinese and Western usage fields, price totals,
 * medicine lists, and health-care advice split into massage, sports, foods and diet sections. The
 * nested types only hold data. The diet section nests items two lists deep while each foods entry
 * holds one list, so code walking diet needs one more loop.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class RecommendDetailRespSan {

    public String tongue_img;
    public String ill_id;
    public String usage;
    public String ill_title;
    public String status;
    public String zy_working_process;
    public String predisposition;
    public String med_num;
    public String qty_usage;
    public String pahr_tenant_name;
    public String frequency;
    public String phar_tenant_id;
    public String tongue_cut_img;
    public String med_img;

    public String doc_info;
    public String globally_unique_identifier;
    public String zy_advice;
    public String take_meds_point;
    public String qty;

    public String tongue_back_cut_img;
    public String id;
    public String tongue_back_img;
    public String is_pop;
    /**
     * An int, so it reads 0 when never assigned, while the other counts here are Strings.
     */
    public int bag_qty;
    public String meds_str;

    public String zy_diag;

    public String xy_usage;
    public String retail_price_total;
    public String xy_frequency;
    public String xy_qty;
    public String xy_qty_usage;
    public String xy_take_meds_point;
    public String trade_price_total;

    public String zy_treatment;
    public List<String> zy_qty;
    /**
     * Both mx and xy_mx use the nested MedsBean, unlike RecommendDetailResp, where the Western
     * list uses XiyaoBean.
     */
    public List<MedsBean> mx;
    public MassageHealthCareBean massage_health_care;

    public List<MedsBean> xy_mx;

    public List<String> main_performance;

    public List<String> recuperates;

    public List<String> sports_health_care;
    public List<FoodsBean> foods;
    public DietRehabilitationBean diet_rehabilitation;


    /**
     * Same fields as RecommendDetailResp.MedsBean, except that price replaces retail_price and
     * there is no isStock.
     */
    public static class MedsBean {
        public String unit;
        public String his_sys_ypzd_base_id;
        public String qty;
        public String num_value;
        public String constituent_dosage;
        public String price;
        public String med_name;
        public String id;
        public String his_sys_ypzd_phar_id;
        public String special_usage;
        public String is_exist;
        public String trade_price;
        public String his_help_zy_yd_id;
    }

    /**
     * text and arr are separate lists of different bean types, and only ArrBean has desc_two.
     */
    public static class MassageHealthCareBean {
        public List<TextBean> text;
        public List<ArrBean> arr;

        public static class TextBean {
            /**
             * message : 八段锦
             * desc : 概念：八段锦是一种经典的强身健体运动项目，被称为
             * “东方养疗法”，起源于宋朝，流传至今已有一千多年历史。所以，这里的“锦”也是历次朝代中广传后世的运动精髓，是
             * 养生‘锦囊妙计”。
             * 动作：1.双手托天理三焦;2.左右开弓似射雕:3.调理脾胃须单举:4.五劳七伤往后瞧:5.摇头摆尾去
             * 心火:6.两手攀足固肾腰:7.攒拳怒目增气力:8.背后七颠百病消。
             * 功效：会起到健脑安神、畅达经络、增长脏腑之气的作用。
             * bottom : 练习方法：1，站
             * 桩基础练习30分钟，左右两边均练，2，抖动中练习30分钟
             */

            public String message;
            public String desc;
            public String photo;
            public String bottom;
        }

        public static class ArrBean {
            /**
             * message : 八段
             * 锦
             * desc : 双手托天理三焦
             * ↵
             * bottom : 1.双手交叉指高举过头，	加抖动手指摇晃双
             * 臂。
             */

            public String message;
            public String desc;
            public String desc_two;
            public String photo;
            public String bottom;
        }
    }

    public static class FoodsBean{

        public String message;
        public List<ItemsBean> items;

    }
    public static class DietRehabilitationBean{

        public String message;
        /**
         * A list of lists in which each inner list is one group of items, so an empty outer list
         * and an empty inner group are distinct cases to handle.
         */
        public List<List<ItemsBean>> items;

    }
    /**
     * Shared by FoodsBean and DietRehabilitationBean, so changing it affects both sections.
     */
    public static class ItemsBean{

        /**
         * name : 健脾丁
         * desc : 53.4
         */

        public String name;
        public String desc;
        public String photo;

    }
}
