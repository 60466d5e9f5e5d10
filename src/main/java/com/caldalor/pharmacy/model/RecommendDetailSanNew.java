/*
 * Recommendation detail close to RecommendDetailRespSan, but here the Western list uses XiyaoBean,
 * retail_price_total and trade_price_total give way to zy_cost, zy_total and a res_xy_price
 * breakdown, and MedsBean adds isStock. Its nested types are separate copies with the same names,
 * so they cannot be assigned to the RecommendDetailRespSan ones; moving data between the two needs
 * a field-by-field copy.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class RecommendDetailSanNew {
    public String ill_id;
    public String id;
    public String status;
    public String tongue_img;
    public String tongue_cut_img;
    public String tongue_back_img;
    public String tongue_back_cut_img;
    public String usage;
    public String phar_tenant_id;
    public String doc_info;
    public String globally_unique_identifier;
    public String ill_title;
    public String meds_str;
    public String med_num;
    public String med_img;
    public String predisposition;
    public String zy_diag;
    public String zy_working_process;
    public String qty;
    public String qty_usage;
    public List<MedsBean> mx;
    /**
     * Western items use XiyaoBean here, not the nested MedsBean used for mx.
     */
    public List<XiyaoBean> xy_mx;
    public String zy_advice;
    public String take_meds_point;
    public String zy_treatment;
    public String is_pop;
    public String phar_tenant_name;
    public String frequency;
    public String xy_frequency;
    public String xy_usage;
    public String xy_qty;
    public String xy_qty_usage;
    public String xy_take_meds_point;
    public List<String> zy_qty;
    public String zy_cost;
    public String zy_total;
    public List<String> recuperates;
    public List<String> main_performance;
    public MassageHealthCareBean massage_health_care;
    public List<String> sports_health_care;
    public List<FoodsBean> foods;
    public DietRehabilitationBean diet_rehabilitation;
    /**
     * The only int at the top level, so it reads 0 when never assigned.
     */
    public int bag_qty;
    /**
     * Holds xy and zcy cost and total strings; it stays null until assigned, so check it before
     * reading its fields.
     */
    public Res_xy_price res_xy_price;


    public static class Res_xy_price {
        public String xy_total;
        public String zcy_cost;
        public String xy_cost;
        public String zcy_total;
    }



    /**
     * isStock is the one field this copy adds over RecommendDetailRespSan.MedsBean; prices,
     * quantities and flags are all Strings.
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
         public String isStock;
    }

    /**
     * Same shape as the RecommendDetailRespSan version: text and arr hold different bean types,
     * and only ArrBean has desc_two.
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
         * Two levels of lists, one inner list per group of items, so an empty outer list and an
         * empty inner group must be handled separately.
         */
        public List<List<ItemsBean>> items;

    }
    /**
     * Shared by FoodsBean and DietRehabilitationBean, so a change here affects both sections.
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
