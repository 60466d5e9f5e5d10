/*
 * Groups two lists of nested records, xfxw and chao, each reached through a getter and setter
 * pair. XfxwBean pairs a his_help_zy_yd id and name with their conflict_ counterparts plus a kind
 * string. ChaoBean holds a medicine name, quantity and unit and can join them into an HTML
 * fragment with the quantity coloured. XYCheckResult reuses XfxwBean for its own list, so changing
 * XfxwBean changes both.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class WeiGuiTipBean {

    /**
     * Both lists stay null until their setters run; the getters return the stored list itself, so
     * a caller that edits it edits this bean.
     */
    private List<XfxwBean> xfxw;
    private List<ChaoBean> chao;

    public List<XfxwBean> getXfxw() {
        return xfxw;
    }

    public void setXfxw(List<XfxwBean> xfxw) {
        this.xfxw = xfxw;
    }

    public List<ChaoBean> getChao() {
        return chao;
    }

    public void setChao(List<ChaoBean> chao) {
        this.chao = chao;
    }

    /**
     * Static nested, so it can be created without an enclosing WeiGuiTipBean.
     */
    public static class XfxwBean {

        private String conflict_his_help_zy_yd_name;
        private String his_help_zy_yd_id;
        private String conflict_his_help_zy_yd_id;
        private String kind;
        private String his_help_zy_yd_name;

        public String getHis_help_zy_yd_name() {
            return his_help_zy_yd_name;
        }

        public void setHis_help_zy_yd_name(String his_help_zy_yd_name) {
            this.his_help_zy_yd_name = his_help_zy_yd_name;
        }

        public String getConflict_his_help_zy_yd_name() {
            return conflict_his_help_zy_yd_name;
        }

        public void setConflict_his_help_zy_yd_name(String conflict_his_help_zy_yd_name) {
            this.conflict_his_help_zy_yd_name = conflict_his_help_zy_yd_name;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getHis_help_zy_yd_id() {
            return his_help_zy_yd_id;
        }

        public void setHis_help_zy_yd_id(String his_help_zy_yd_id) {
            this.his_help_zy_yd_id = his_help_zy_yd_id;
        }

        public String getConflict_his_help_zy_yd_id() {
            return conflict_his_help_zy_yd_id;
        }

        public void setConflict_his_help_zy_yd_id(String conflict_his_help_zy_yd_id) {
            this.conflict_his_help_zy_yd_id = conflict_his_help_zy_yd_id;
        }
    }

    /**
     * Static nested like XfxwBean; qty is a string and goes into getStr exactly as stored, with no
     * numeric formatting.
     */
    public static class ChaoBean {

        private String id;
        private String unit;
        private String med_name;
        private String qty;

        // 药名 + 高亮数量 + 单位，HTML 格式
        public String getStr(){
            return med_name + "<font color=\"#ff5900\">" + qty + "</font>" + unit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMed_name() {
            return med_name;
        }

        public void setMed_name(String med_name) {
            this.med_name = med_name;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
