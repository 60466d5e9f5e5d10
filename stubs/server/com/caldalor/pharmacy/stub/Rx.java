// Stands in for the app's backend (part of PharmacyServer): e-prescriptions and the pharmacist's review of them, paper
// prescriptions, the free edition's records and audits, the drug/herb/diagnosis catalogue, herbal templates and
// new-drug applications. Every answer is built from the stored data and the request.
package com.caldalor.pharmacy.stub;

import com.google.gson.*;

import java.util.*;

import static com.caldalor.pharmacy.stub.PharmacyServer.*;

/**
 * Answers the app's prescription, review, catalogue, template, new-drug and paper-prescription
 * requests from the server's in-memory JSON collections: register() must run first, since it
 * installs each handler into the server's shared route table. The handlers then read and change
 * records in those collections directly, so later requests see the updated records, and small
 * helpers shape records into reply objects.
 */
class Rx {
    final PharmacyServer server;
    Rx(PharmacyServer server) { this.server = server; }

    void put(String path, Handler handler) { server.routes.put(path, handler); }

    JsonObject rec(String id) { JsonObject r = server.find("prescriptions", "pres_id", id); return r != null ? r : server.find("prescriptions", "check_in_id", id); }
    JsonObject needRec(String id) { JsonObject r = rec(id); if (r == null) throw fail("处方不存在"); return r; }
    static boolean zy(JsonObject x) { return "zy".equals(s(x, "pres_type")); }
    JsonObject doctor(String id) { return server.find("doctors", "doctor_id", id); }
    String tenantOf(Req r) {
        for (String k : new String[]{"tenant_id", "under_tenant_id", "p_tenant_id"}) if (server.tenant(r.s(k)) != null) return r.s(k);
        JsonObject a = server.byDoctor(r.s("doctor_id"));
        return a == null ? "" : s(a, "tenant_id");
    }
    JsonObject herb(String id) { return server.find("herbs", "his_sys_ypzd_id", id); }
    JsonObject drug(String id) { return server.find("drugs", "his_sys_ypzd_id", id); }

    void message(String operatorId, String type, String msg, JsonObject params) {
        server.coll("messages").add(o("id", server.nextId(), "operator_id", operatorId, "created_at", now(), "notify_type", type, "notify_msg", msg, "notify_params", params.toString()));
    }

    /** The herbs of a herbal prescription: zy_drug[0].drug_list. */
    static JsonArray herbs(JsonObject x) { JsonArray z = arr(x, "zy_drug"); return z.size() == 0 ? new JsonArray() : arr(z.get(0).getAsJsonObject(), "drug_list"); }
    static JsonObject zyHead(JsonObject x) { JsonArray z = arr(x, "zy_drug"); return z.size() == 0 ? new JsonObject() : z.get(0).getAsJsonObject(); }
    /** A record's state in the prescription form's words: under review, done or rejected. */
    static String presStatus(String st) { return "待审核".equals(st) ? "审核中" : Arrays.asList("已审核", "已调配").contains(st) ? "已完成" : "不通过".equals(st) ? "已驳回" : st; }
    static boolean done(JsonObject x) { return Arrays.asList("已审核", "已调配", "已完成").contains(s(x, "status")); }

    JsonObject listItem(JsonObject x) {
        JsonObject rd = obj(x, "record");
        return o("id", s(x, "check_in_id"), "pres_id", s(x, "pres_id"), "pres_type", s(x, "pres_type"), "type", s(x, "type"), "status", s(x, "status"),
                "real_name", s(rd, "person_name"), "mobile_phone", s(obj(x, "customer"), "mobile_phone"), "person_age", s(rd, "person_age"), "person_sex", s(rd, "person_sex"),
                "patient_number", s(x, "patient_number"), "time", s(x, "time"), "operate", s(x, "operate"), "none_cf_reson", s(x, "reason"),
                "cancel_button", Arrays.asList("待接诊", "待审核").contains(s(x, "status")) ? "show" : "");
    }

    JsonObject reviewItem(JsonObject x) {
        JsonObject rd = obj(x, "record");
        return o("id", s(x, "pres_id"), "check_in_id", s(x, "check_in_id"), "his_records_id", s(x, "check_in_id"), "customer_id", s(rd, "customer_id"),
                "person_id", s(rd, "person_id"), "doctor_id", s(x, "doctor_id"), "doctor_name", s(doctor(s(x, "doctor_id")), "name"), "real_name", s(rd, "person_name"),
                "mobile_phone", s(obj(x, "customer"), "mobile_phone"), "sex", s(rd, "person_sex"), "age", s(rd, "person_age"), "age_unit", s(rd, "person_age_unit"),
                "status", s(x, "status"), "cf_apply_time", s(x, "time"), "patient_number", s(x, "patient_number"), "doctor_action", new JsonArray(),
                "item_type", zy(x) ? "zycf" : "xycf", "is_auto", "0");
    }

    JsonArray signs(JsonObject x) {
        JsonArray a = new JsonArray();
        JsonObject d = doctor(s(x, "doctor_id"));
        a.add(o("title", "医师", "eventName", "doctor", "name", s(d, "name"), "img", server.base + "files/sign_" + s(d, "doctor_id") + ".png", "is_sign", true, "is_show", true));
        JsonObject p = server.byDoctor(s(x, "auditor"));
        a.add(o("title", "审核药师", "eventName", "audit", "name", s(p, "name"), "img", s(p, "digital_sign"), "is_sign", p != null, "is_show", true));
        return a;
    }

    JsonObject pdfText(JsonObject x) {
        JsonObject rd = obj(x, "record"), t = server.tenant(s(x, "tenant_id")), h = zyHead(x);
        JsonArray xy = new JsonArray(), zy = new JsonArray();
        for (JsonObject d : objs(arr(x, "drug"))) xy.add(o("medName", s(d, "med_name") + " " + s(d, "spac"), "medNum", s(d, "qty") + s(d, "unit"),
                "medInfo", s(d, "usage") + " " + s(d, "frequency") + " 每次" + s(d, "single_qty") + s(d, "single_unit"), "day_num", s(d, "day_num")));
        for (JsonObject d : objs(herbs(x))) zy.add(o("medName", s(d, "med_name"), "medNum", s(d, "qty") + s(d, "unit")));
        return o("rxDate", s(x, "time").length() >= 10 ? s(x, "time").substring(0, 10) : s(x, "time"), "patientNumber", s(x, "patient_number"), "name", s(rd, "person_name"),
                "sex", s(rd, "person_sex"), "age", s(rd, "person_age") + s(rd, "person_age_unit"), "diagnoseText", s(rd, "diagnosis"), "chief", s(rd, "chief"),
                "doctorName", s(doctor(s(x, "doctor_id")), "name"), "storeName", s(t, "name"), "tenantName", s(doctor(s(x, "doctor_id")), "tenant_name"),
                "department", s(doctor(s(x, "doctor_id")), "job_on_office"), "idCard", s(obj(x, "person"), "id_card"), "contactPhone", s(obj(x, "customer"), "mobile_phone"),
                "zyUsage", s(h, "usage"), "zyQty", s(h, "qty"), "zyQtyUsage", s(h, "qty_usage"), "zyFrequency", s(h, "frequency"),
                "xyCf", xy, "zyCf", zy, "isDisplayAddress", "0", "remote_review_sign", 0);
    }

    void register() {
        // ---- e-prescriptions issued from the shop
        put("api_app/api_his_check_in/oper_record", r -> {
            JsonObject acc = server.account(r.s("operator_id"));
            if (acc == null) throw fail("请重新登录");
            JsonObject record = r.json("record").isJsonObject() ? r.json("record").getAsJsonObject() : new JsonObject();
            JsonElement drug = r.json("drug"), zyDrug = r.json("zy_drug");
            boolean isZy = zyDrug.isJsonArray() && zyDrug.getAsJsonArray().size() > 0 || zyDrug.isJsonObject();
            if (empty(s(record, "person_name"))) throw fail("请填写患者姓名");
            if (empty(s(record, "diagnosis"))) { // the diagnoses picked (record.more_diag) and typed (write_diagnosis), as the forms send them
                List<String> dn = new ArrayList<>(), icd = new ArrayList<>();
                for (JsonObject d : objs(asArray(JsonParser.parseString(s(record, "more_diag").isEmpty() ? "[]" : s(record, "more_diag"))))) { dn.add(s(d, "diagnosis")); icd.add(s(d, "icd_code")); }
                for (String w : r.s("write_diagnosis", "").split("，")) if (!empty(w) && !dn.contains(w)) dn.add(w);
                record.addProperty("diagnosis", String.join("，", dn)); record.addProperty("icd_code", String.join("，", icd));
            }
            if (!isZy && !(drug.isJsonArray() && drug.getAsJsonArray().size() > 0)) throw fail("请选择药品");
            JsonObject t = server.tenant(s(acc, "tenant_id"));
            String cp = r.s("cp_type", ""), kind = "视频".equals(cp) ? "video" : "图文".equals(cp) ? "chat" : ""; // the forms' words; the reply's cp_type is chat / video
            JsonObject old = server.find("prescriptions", "check_in_id", s(record, "check_in_id")); // a record of the store sent again (the form keeps its check_in_id): resubmitted, the same consultation
            if (old != null && !s(old, "tenant_id").equals(s(acc, "tenant_id"))) old = null;
            if (!kind.isEmpty() && old == null) {
                int left = t.get(kind + "_count").getAsInt();
                if (left <= 0) return out("show_video_package", "200", "video".equals(kind) ? "视频问诊次数不足，请购买视频问诊套餐" : "图文问诊次数不足，请购买问诊套餐", null);
                t.addProperty(kind + "_count", left - 1);
            }
            String doc = server.find("doctors", "doctor_id", r.s("doctor_id")) != null ? r.s("doctor_id") : null;
            if (doc == null) for (JsonObject d : server.list("doctors")) if (s(d, "kind").equals(isZy ? "zy" : "xy")) { doc = s(d, "doctor_id"); break; }
            String cid = old != null ? s(old, "check_in_id") : server.nextId(), pid = old != null ? s(old, "pres_id") : server.nextId();
            if (old != null) server.coll("prescriptions").remove(old);
            JsonObject customer = r.json("customer").isJsonObject() ? r.json("customer").getAsJsonObject() : new JsonObject();
            if (!empty(r.s("mobile_phone"))) customer.addProperty("mobile_phone", r.s("mobile_phone"));
            JsonArray zd = zyDrug.isJsonObject() ? new JsonArray() : zyDrug.isJsonArray() ? zyDrug.getAsJsonArray() : new JsonArray();
            if (zyDrug.isJsonObject()) zd.add(zyDrug);
            JsonObject x = o("check_in_id", cid, "pres_id", pid, "pres_type", isZy ? "zy" : "xy", "type", r.s("type", "续方"), "cp_type", cp,
                    "status", kind.isEmpty() ? "待审核" : "待接诊", "tenant_id", s(acc, "tenant_id"), "operator_id", s(acc, "operator_id"), "doctor_id", doc, "time", now(),
                    "patient_number", "MZ" + cid, "record", record, "customer", customer, "person", r.json("person"),
                    "drug", isZy ? new JsonArray() : drug, "zy_drug", zd, "yc_cf_img", r.json("yc_cf_img"), "yc_check_img", r.json("yc_check_img"),
                    "is_insurance", r.s("is_insurance", "0"), "guardian", r.json("guardian"), "answer", r.json("answer"));
            server.coll("prescriptions").add(x);
            return o("check_in_id", cid, isZy ? "zycf_id" : "xycf_id", pid, "cp_type", kind, "patient_number", "MZ" + cid, "is_notice", old != null ? 1 : 0, "mb_reset", new JsonArray());
        });
        put("api_app/api_case/get_check_list", r -> {
            String tid = tenantOf(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : server.list("prescriptions"))
                if (s(x, "tenant_id").equals(tid) && inDates(s(x, "time"), r.s("start_time"), r.s("end_time")) && (empty(r.s("status")) || r.s("status").equals(s(x, "status")))
                        && (empty(r.s("name")) || like(r.s("name"), obj(x, "record"), "person_name") || like(r.s("name"), obj(x, "customer"), "mobile_phone"))) l.add(listItem(x));
            l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return counted(l, r.i("page", 1), r.i("limit", 15), "list");
        });
        put("api_app/api_case/get_pres_info", r -> {
            JsonObject x = needRec(r.s("pres_id"));
            JsonObject rd = obj(x, "record").deepCopy();
            rd.addProperty("id", s(x, "pres_id")); rd.addProperty("status", s(x, "status")); rd.addProperty("check_in_id", s(x, "check_in_id"));
            rd.addProperty("doctor_id", s(x, "doctor_id")); rd.addProperty("doctor_name", s(doctor(s(x, "doctor_id")), "name")); rd.addProperty("faild_reason", s(x, "reason"));
            rd.addProperty("med_type", s(x, "pres_type"));
            JsonObject h = zyHead(x);
            return o("operate", s(x, "operate"), "pres_status", presStatus(s(x, "status")), "is_insurance", s(x, "is_insurance"), "operator_id", s(x, "operator_id"), "tenant_id", s(x, "tenant_id"),
                    "doctor_id", s(x, "doctor_id"), "mobile_phone", s(obj(x, "customer"), "mobile_phone"), "record", rd, "customer", obj(x, "customer"), "person", obj(x, "person"),
                    "drug", zy(x) ? herbs(x) : arr(x, "drug"), "zy_drug", arr(x, "zy_drug"), "yc_cf_img", arr(x, "yc_cf_img"), "yc_check_img", arr(x, "yc_check_img"),
                    "guardian", x.get("guardian") != null && x.get("guardian").isJsonObject() ? x.get("guardian") : null, "show_guardian", "0",
                    "pres", o("check_in_id", s(x, "check_in_id"), "qty", s(h, "qty"), "usage", s(h, "usage"), "frequency", s(h, "frequency"), "qty_usage", s(h, "qty_usage"),
                            "status", s(x, "status"), "is_long_cf", "0", "sign_data", signs(x)),
                    "check_info", o("cp_type", s(x, "cp_type"), "patient_number", s(x, "patient_number"), "time", s(x, "time"), "is_auto", "0", "video_status", ""),
                    "btn_show", "待审核".equals(s(x, "status")) ? 1 : 0, "pdfText", done(x) ? pdfText(x) : null);
        });
        put("api_app/api_case/do_void_pres", r -> {
            JsonObject x = needRec(r.s("pres_id"));
            if ("已作废".equals(s(x, "status"))) throw fail("处方已作废");
            x.addProperty("status", "已作废");
            return o();
        });
        put("api_app/api_records_check/edit_pres_status", r -> {
            JsonObject x = needRec(r.s("pres_id"));
            if (!Arrays.asList("待接诊", "待审核").contains(s(x, "status"))) throw fail("当前状态不能取消");
            x.addProperty("status", "已取消");
            return o();
        });
        put("api_app/api_case/delete_expired_cf", r -> { server.coll("prescriptions").remove(needRec(r.s("check_in_id"))); return o(); });
        put("api_app/api_system/set_pdfname", r -> {
            if (empty(r.s("pdf_name"))) throw fail("请输入文件名");
            obj(needRec(r.s("check_in_id")), "record").addProperty("download_name", r.s("pdf_name"));
            return o();
        });
        put("api_app/paaw/api_scan/sub_code", r -> {
            JsonObject x = needRec(r.s("check_in_id"));
            if (empty(r.s("code"))) throw fail("请扫描处方码");
            x.addProperty("scan_code", r.s("code")); x.addProperty("operate", "scan");
            return o("check_in_id", s(x, "check_in_id"));
        });
        put("api_app/api_system/upload_img_idcard", r -> o("check", "-1", "url", server.storeB64("idcard", r.s("image"), ".jpg"))); // stored; no OCR here, so nothing is recognised
        put("api_app/api_system/init_cf_url", r -> {
            JsonObject x = needRec(r.s("check_in_id"));
            JsonArray a = new JsonArray();
            if (done(x)) a.add(o("cfPdfPath", server.base + "files/cf_" + s(x, "pres_id") + ".png", "pdfText", pdfText(x), "signData", signs(x)));
            return a;
        });
        put("api_app/api_system/init_phar_video", r -> {
            JsonObject x = needRec(r.s("cf_id"));
            JsonArray l = new JsonArray();
            for (JsonObject a : server.list("accounts")) if (s(a, "tenant_id").equals(s(x, "tenant_id")) && s(a, "identity").endsWith("phar"))
                l.add(o("doctor_id", s(a, "doctor_id"), "doctor_name", s(a, "name")));
            return o("show_page", l.size() > 0 ? "choose_phar" : "wait_video", "phar_list", l);
        });
        put("api_app/api_records_check/cp_doctor_info_init_lk", r -> {
            JsonObject x = needRec(r.s("check_in_id"));
            return o("doctor_info", Live.doctorInfo(doctor(s(x, "doctor_id"))));
        });

        // ---- the pharmacist's review
        put("api_app/api_records_check/check_records_list_lk", r -> {
            String tid = tenantOf(r); String[] d = range(r.s("date"));
            String mt = r.s("med_type", "");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : server.list("prescriptions")) {
                if (!s(x, "tenant_id").equals(tid) || empty(s(x, "pres_type")) || Arrays.asList("待接诊", "接诊中", "已取消").contains(s(x, "status"))) continue;
                if ((mt.equals("xy") || mt.equals("zy")) && !mt.equals(s(x, "pres_type"))) continue;
                if (!inDates(s(x, "time"), d[0], d[1]) || (!empty(r.s("status")) && !r.s("status").equals(s(x, "status")))) continue;
                if (!like(r.s("keywords"), obj(x, "record"), "person_name") && !like(r.s("keywords"), x, "patient_number") && !like(r.s("keywords"), obj(x, "customer"), "mobile_phone")) continue;
                l.add(reviewItem(x));
            }
            l.sort((a, b) -> "time_desc".equals(r.s("order")) ? s(b, "cf_apply_time").compareTo(s(a, "cf_apply_time")) : s(a, "cf_apply_time").compareTo(s(b, "cf_apply_time")));
            JsonObject page = counted(l, r.i("page", 1), r.i("limit", 10), "list");
            JsonObject env = env("success", "200", "", page);
            env.add("list", page);
            return raw(env);
        });
        put("api_app/api_records_check/check_records_info_init_lk", r -> {
            JsonObject x = rec(r.s("cf_id"));
            if (x == null) x = rec(r.s("check_in_id"));
            if (x == null) return raw(env("fail", "500", "处方不存在", null));
            JsonObject me = server.byDoctor(r.s("doctor_id"));
            if (me != null && !s(me, "identity").endsWith("phar")) me = null; // the pharmacist's own filing and profile
            if (me != null && !Arrays.asList("已认证", "审核中").contains(s(me, "perfection_status"))) return raw(env("fail", "40410", "请先完成药师资质备案后再审方", null));
            if (me != null && empty(s(me, "phar_insurance_code"))) return raw(env("fail", "40420", "请先完善个人信息中的药师代码", null));
            if ("1".equals(r.s("is_auto_next")) && !"待审核".equals(s(x, "status"))) return raw(env("fail", "503", "该处方已处理", null));
            JsonObject rd = obj(x, "record"), h = zyHead(x);
            JsonObject reply = env("success", "200", "", null);
            int age = 99; try { age = Integer.parseInt(s(rd, "person_age")); } catch (Exception ignored) { }
            reply.add("info", o("status", s(x, "status"), "cf_status", s(x, "status"), "sex", s(rd, "person_sex"), "age", s(rd, "person_age"), "age_unit", s(rd, "person_age_unit"),
                    "real_name", s(rd, "person_name"), "diagnosis", s(rd, "diagnosis"), "chief", s(rd, "chief"), "allergic_history", s(rd, "allergic_history"),
                    "medical_history", s(rd, "medical_history"), "advice", s(rd, "advice"), "is_pregnant", s(rd, "is_pregnant"), "pregnant_status", s(rd, "pregnant_status"),
                    "remark", s(rd, "remark"), "take_meds_point", "", "cp_type", s(x, "cp_type"), "hospital_icon", "",
                    "cf_pdf", done(x) ? server.base + "files/cf_" + s(x, "pres_id") + ".pdf" : "", "is_long_cf", "0", "long_cf_notice", ""));
            reply.add("data", o("yc_cf_img", arr(x, "yc_cf_img"), "yc_check_img", arr(x, "yc_check_img"), "yc_cf_remark", "", "yc_check_remark", ""));
            reply.add("med_list", arr(x, "drug"));
            reply.add("zy_med_list", zy(x) ? o("list", herbs(x), "qty", s(h, "qty"), "usage", s(h, "usage"), "frequency", s(h, "frequency"), "qty_usage", s(h, "qty_usage"),
                    "technology", "", "show_risk_tip", "0") : JsonNull.INSTANCE);
            JsonArray btn = new JsonArray();
            if ("待审核".equals(s(x, "status"))) { btn.add(o("btn_type", "1", "btn_title", "审核通过", "is_quick_sign", "0")); btn.add(o("btn_type", "0", "btn_title", "审核不通过", "is_quick_sign", "0"));
                int phars = 0; for (JsonObject a : server.list("accounts")) if (s(a, "tenant_id").equals(s(x, "tenant_id")) && s(a, "identity").endsWith("phar")) phars++;
                if (phars > 1) btn.add(o("btn_type", "1", "btn_title", "快捷签", "is_quick_sign", "1")); } // another pharmacist's signature can be chosen
            reply.add("button_process", btn);
            reply.add("sign_config", signs(x));
            reply.add("check_log", arr(x, "check_log"));
            reply.addProperty("patient_number", s(x, "patient_number"));
            reply.addProperty("check_type", "审方");
            reply.addProperty("operatorName", s(server.account(s(x, "operator_id")), "name"));
            reply.addProperty("under_tenant_name", s(server.tenant(s(x, "tenant_id")), "name"));
            reply.addProperty("show_minors", age < 18 ? "1" : "0");
            return raw(reply);
        });
        put("api_app/api_records_check/phar_exmaine_pres_save_second", r -> {
            JsonObject x = needRec(r.s("pres_id"));
            JsonObject p = server.byDoctor(r.s("doc_id"));
            if (p == null || !s(p, "identity").endsWith("phar")) throw fail("仅药师可审方");
            if (!"待审核".equals(s(x, "status"))) throw fail("该处方已处理");
            boolean pass = r.i("result_number", 0) == 1;
            if (!pass && empty(r.s("reason"))) throw fail("请填写驳回原因");
            for (JsonObject a : objs(asArray(r.json("action_settings")))) { // quick sign: the auditor chosen for the section
                p = server.byDoctor(s(a, "auditor_id"));
                if (p == null || !"1".equals(s(p, "signature_status"))) throw fail("所选药师未上传签名");
            }
            x.addProperty("status", pass ? "已审核" : "不通过");
            x.addProperty("auditor", s(p, "doctor_id"));
            if (!pass) { x.addProperty("reason", r.s("reason")); JsonArray log = arr(x, "check_log"); log.add(o("time", now(), "reson", r.s("reason"))); x.add("check_log", log); }
            message(s(x, "operator_id"), "audit", "处方" + s(x, "patient_number") + (pass ? "已审核通过" : "审核不通过：" + r.s("reason")),
                    o("check_in_id", s(x, "check_in_id"), "cf_id", s(x, "pres_id"), "med_type", zy(x) ? "zycf" : "xycf"));
            return o("status", s(x, "status"));
        });
        put("api_app/api_cue_word/get_phar_reject_words", r -> arr(obj(server.db, "dicts"), "reject_reasons"));
        put("api_app/api_records_check/quick_sign_config", r -> {
            JsonObject x = needRec(r.s("cf_id"));
            JsonObject me = server.byDoctor(r.s("doctor_id"));
            JsonArray docs = new JsonArray();
            for (JsonObject a : server.list("accounts")) if (s(a, "tenant_id").equals(s(x, "tenant_id")) && s(a, "identity").endsWith("phar"))
                docs.add(o("doctor_id", s(a, "doctor_id"), "doctor_name", s(a, "name"), "has_sign", s(a, "signature_status"), "phar_perfection", s(a, "perfection_status"),
                        "phar_insurance_code", s(a, "phar_insurance_code"), "doctor_type", "phar", "err_msg", "1".equals(s(a, "signature_status")) ? "" : "未上传签名"));
            JsonArray l = new JsonArray();
            l.add(o("action", "audit", "signature_title", "审核药师", "is_disabled", "0", "doctor_list", docs,
                    "auditor_info", o("doctor_id", s(me, "doctor_id"), "doctor_name", s(me, "name"), "has_sign", s(me, "signature_status"))));
            return l;
        });

        // ---- checks on a herbal/western selection
        put("api_app/api_check_in/check_med_fwc", r -> {
            Set<String> ids = new HashSet<>();
            for (JsonObject m : objs(asArray(r.json("check_arr")))) ids.add(s(m, "his_sys_ypzd_id"));
            JsonArray xf = new JsonArray();
            for (JsonObject c : server.list("conflicts")) if (ids.contains(s(c, "a")) && ids.contains(s(c, "b")))
                xf.add(o("his_help_zy_yd_id", s(c, "a"), "his_help_zy_yd_name", s(herb(s(c, "a")), "med_name"), "conflict_his_help_zy_yd_id", s(c, "b"),
                        "conflict_his_help_zy_yd_name", s(herb(s(c, "b")), "med_name"), "kind", s(c, "kind")));
            return o("xfxw", xf, "chao", new JsonArray());
        });
        put("api_app/api_check_in/check_ypzd_label", r -> {
            for (JsonObject m : objs(asArray(r.json("check_arr")))) if (drug(s(m, "his_sys_ypzd_id")) == null) return o("check", false, "msg", "药品【" + s(m, "med_name") + "】已停用", "xfxw", new JsonArray());
            return o("check", true, "msg", "", "xfxw", new JsonArray());
        });
        put("api_app/api_his_check_in/check_cf_sub_num", r -> {
            Map<String, Integer> n = new LinkedHashMap<>();
            for (JsonObject m : objs(zyList(r.json("zy_drug")))) n.merge(s(m, "med_name"), 1, Integer::sum);
            JsonArray rep = new JsonArray();
            for (Map.Entry<String, Integer> e : n.entrySet()) if (e.getValue() > 1) { JsonArray p = new JsonArray(); p.add(e.getKey()); p.add(e.getKey()); rep.add(p); }
            return o("pass_submit_num", new JsonArray(), "ban_eat", new JsonArray(), "same_meds", new JsonArray(), "repeat_meds", rep);
        });
        put("api_app/api_his_check_in/check_cf_qty", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject m : objs(zyList(r.json("zy_drug")))) {
                JsonObject h = herb(s(m, "his_sys_ypzd_id"));
                try { if (h != null && Double.parseDouble(s(m, "qty")) > Double.parseDouble(s(h, "max_qty")))
                    l.add(o("med_name", s(h, "med_name"), "unit", s(h, "unit"), "max_qty_num", s(h, "max_qty"), "max_submit_num", s(h, "max_qty"))); } catch (NumberFormatException ignored) { }
            }
            return l;
        });

        // ---- catalogue
        put("api_app/api_meds/xy_py_meds_list", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject d : server.list("drugs")) if (like(r.s("py"), d, "inputpy", "med_name", "bar_code")) {
                JsonObject c = d.deepCopy(); c.remove("mb"); c.addProperty("under_tenant_id", r.s("under_tenant_id", ""));
                for (JsonObject m : objs(arr(d, "mb"))) { for (String k : m.keySet()) c.add(k, m.get(k)); break; } // the drug's default usage template
                l.add(c);
            }
            return l;
        });
        put("api_app/api_meds/xy_py_meds_bar_code_list", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject d : server.list("drugs")) if (like(r.s("py"), d, "inputpy", "med_name", "bar_code")) l.add(pick(d, "his_sys_ypzd_id", "med_name", "spac", "unit", "bar_code"));
            return l;
        });
        put("api_app/api_meds/add_bar_code_maintain_find_meds", r -> {
            JsonObject d = drug(r.s("his_sys_ypzd_id")); if (d == null) throw fail("药品不存在");
            String code = r.s("bar_code", "").trim();
            if (!code.matches("\\d{8,14}")) throw fail("条形码格式不正确");
            for (JsonObject x : server.list("drugs")) if (x != d && code.equals(s(x, "bar_code"))) throw fail("该条形码已绑定药品【" + s(x, "med_name") + "】");
            d.addProperty("bar_code", code);
            return o();
        });
        put("api_app/api_his_check_in/get_mb_by_ypzd_id", r -> {
            JsonObject d = drug(r.s("his_sys_ypzd_id")); if (d == null) throw fail("药品不存在");
            int age = 30; try { age = (int) Double.parseDouble(r.s("age")); } catch (Exception ignored) { }
            JsonArray l = new JsonArray();
            for (JsonObject m : objs(arr(d, "mb"))) {
                if (age < 18 && "成人".equals(s(m, "age_group"))) continue;
                JsonObject c = m.deepCopy();
                for (String k : new String[]{"his_sys_ypzd_id", "med_name", "spac", "unit"}) c.add(k, d.get(k));
                c.addProperty("max_qty_show", s(m, "max_qty"));
                l.add(c);
            }
            return l;
        });
        put("api_app/api_his_check_in/by_ypzdid_get_mb_info", r -> {
            JsonObject d = drug(r.s("his_sys_ypzd_id")); if (d == null) throw fail("药品不存在");
            JsonArray l = new JsonArray();
            JsonArray fq = new JsonArray(); int v = 1;
            for (JsonElement f : arr(obj(server.db, "dicts"), "frequency")) fq.add(o("name", f.getAsString(), "value", String.valueOf(v++)));
            for (JsonObject m : objs(arr(d, "mb"))) {
                JsonObject c = pick(d, "his_sys_ypzd_id", "med_name", "spac", "unit");
                for (String k : new String[]{"mb_id", "day_num_ypzd", "idc_code", "max_qty", "diagnosis"}) c.add(k, m.get(k));
                c.add("usage", one(s(m, "usage"))); c.add("single_qty", one(s(m, "single_qty"))); c.add("single_unit", one(s(m, "single_unit")));
                JsonArray f = new JsonArray(); for (JsonObject x : objs(fq)) if (s(x, "name").equals(s(m, "frequency"))) f.add(x);
                for (JsonObject x : objs(fq)) if (!s(x, "name").equals(s(m, "frequency"))) f.add(x);
                c.add("frequency", f);
                l.add(c);
            }
            return l;
        });
        Handler diag = r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : server.list("diagnoses")) if (like(r.s("py"), d, "py", "diagnosis", "icd")) l.add(o("id", s(d, "id"), "icd", s(d, "icd"), "diagnosis", s(d, "diagnosis"), "his_sys_ypzd_id", ""));
            return page(l, r.i("page", 1), r.i("limit", 50));
        };
        put("api_app/api_system/get_diagnosis", diag);
        put("api_app/api_his_sys/get_zd_list", diag);
        put("api_app/api_meds/xy_edit_init_lk", r -> {
            JsonObject dicts = new JsonObject();
            for (String k : new String[]{"usage", "frequency", "unit"}) { JsonArray a = new JsonArray(); for (JsonElement e : arr(obj(server.db, "dicts"), k)) a.add(o("dict_name", e.getAsString())); dicts.add(k, a); }
            return dicts;
        });
        put("api_app/api_meds/app_search_zy", r -> {
            JsonArray l = new JsonArray();
            if (!empty(r.s("py"))) for (JsonObject h : server.list("herbs")) if (like(r.s("py"), h, "inputpy", "med_name")) l.add(herbItem(h, null));
            return l;
        });
        put("api_app/api_his_check_in/app_zy_init_param", r -> {
            JsonObject d = obj(server.db, "dicts");
            JsonArray usage = new JsonArray(), freq = new JsonArray(), special = new JsonArray();
            for (JsonObject u : objs(arr(d, "zy_usage"))) usage.add(o("usage_name", s(u, "usage"), "usage_way", s(u, "usage")));
            int v = 1; for (JsonElement f : arr(d, "frequency")) freq.add(o("frequency", f.getAsString(), "frequency_value", String.valueOf(v++)));
            for (JsonElement e : arr(d, "zy_special_usage")) special.add(o("dict_name", e.getAsString(), "dict_value", e.getAsString()));
            return o("qty", 7, "qty_usage", "", "zy_param", arr(d, "zy_usage"), "frequency", freq, "usage", usage, "special_usage", special);
        });
        put("api_app/api_cf_template/tenant_common_meds", r -> { JsonArray l = new JsonArray(); for (JsonObject h : server.list("herbs")) l.add(herbItem(h, null)); return l; });
        put("api_app/api_his_check_in/zy_weight", r -> { JsonArray l = new JsonArray(); for (JsonObject h : server.list("herbs")) l.add(o("id", s(h, "his_sys_ypzd_id"), "his_sys_ypzd_id", s(h, "his_sys_ypzd_id"), "scale", s(h, "scale"))); return l; });

        // ---- herbal templates
        put("api_app/api_cf_template/template_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : server.list("templates")) if (s(t, "tenant_id").equals(r.s("under_tenant_id"))) {
                JsonObject c = t.deepCopy(); c.remove("meds");
                StringBuilder sb = new StringBuilder();
                for (JsonObject m : objs(arr(t, "meds"))) sb.append(sb.length() > 0 ? "、" : "").append(s(m, "med_name")).append(s(m, "qty")).append(s(m, "unit"));
                c.addProperty("meds_str", sb.toString());
                l.add(c);
            }
            l.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
            return counted(l, r.i("page", 1), r.i("limit", 15), "list");
        });
        put("api_app/api_cf_template/template_edit_init", r -> server.need("templates", "id", r.s("template_id")));
        put("api_app/api_cf_template/template_add", r -> { JsonObject t = o("id", server.nextId(), "tenant_id", r.s("under_tenant_id"), "create_time", now()); fillTemplate(t, r); server.coll("templates").add(t); return o("id", s(t, "id")); });
        put("api_app/api_cf_template/template_edit", r -> { JsonObject t = server.need("templates", "id", r.s("template_id")); fillTemplate(t, r); return o("id", s(t, "id")); });
        put("api_app/api_cf_template/template_delete", r -> { server.coll("templates").remove(server.need("templates", "id", r.s("template_id"))); return o(); });
        put("api_app/api_cf_template/template_import", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject m : objs(arr(server.need("templates", "id", r.s("template_id")), "meds"))) l.add(herbItem(herb(s(m, "his_sys_ypzd_id")), m));
            return l;
        });

        // ---- new-drug applications
        put("api_app/api_meds/new_medicine_photos_list_app", r -> {
            List<JsonObject> l = new ArrayList<>();
            String st = r.s("status", "-1");
            for (JsonObject d : server.list("new_drugs")) if (s(d, "tenant_id").equals(r.s("tenant_id")) && ("-1".equals(st) || st.equals(s(d, "status")))
                    && inDates(s(d, "create_time"), r.s("begin_date"), r.s("end_date"))) l.add(d);
            l.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
            return counted(l, r.i("page", 1), 15, "list");
        });
        put("api_app/api_meds/new_medicine_photos_by_id_app", r -> server.need("new_drugs", "id", r.s("id")));
        put("api_app/api_meds/new_medicine_photos_add", r -> {
            if (empty(r.s("photos"))) throw fail("请上传药品照片");
            JsonObject d = server.find("new_drugs", "id", r.s("id"));
            if (d != null && !"5".equals(s(d, "status"))) throw fail("该申请不可修改");
            if (d == null) { d = o("id", server.nextId(), "tenant_id", r.s("tenant_id"), "user_id", r.s("user_id"), "med_name", "", "spac", "", "inputpy", "", "order_number", "", "create_time", now()); server.coll("new_drugs").add(d); }
            d.addProperty("photos", r.s("photos")); d.addProperty("status", "0"); d.addProperty("reason", "");
            return out("success", "200", "提交成功，请等待审核", o("id", s(d, "id")));
        });

        // ---- paper prescriptions
        put("api_app/api_paper/api_his_check_in/oper_record", r -> {
            if (empty(r.s("cf_image_url"))) throw fail("请上传处方图片");
            JsonArray meds = asArray(r.json("med_list"));
            if (meds.size() == 0) throw fail("请添加药品");
            JsonObject p = r.json("person_info").isJsonObject() ? r.json("person_info").getAsJsonObject() : new JsonObject();
            if (empty(s(p, "person_name"))) throw fail("请填写患者姓名");
            JsonObject acc = server.account(r.s("operator_id"));
            JsonObject x = server.find("paper", "zzcf_check_in_id", r.s("zzcf_check_in_id"));
            if (x == null) {
                String id = server.nextId();
                x = o("zzcf_cf_id", id, "zzcf_check_in_id", server.nextId(), "tenant_id", acc != null ? s(acc, "tenant_id") : r.s("tenant_id"), "patient_number", "ZZ" + id);
                server.coll("paper").add(x);
            } else if (!"已驳回".equals(s(x, "status"))) throw fail("该处方正在审核中");
            for (String k : new String[]{"person_name", "person_id", "customer_id", "person_sex", "person_age", "id_card"}) x.addProperty(k, s(p, k));
            x.addProperty("person_age_unit", s(p, "age_unit"));
            x.addProperty("person_mobile", r.s("mobile_phone", "")); x.addProperty("operator_id", r.s("operator_id", ""));
            x.addProperty("cf_image_url", r.s("cf_image_url")); x.addProperty("med_type", r.s("med_type", "xy")); x.add("med_list", meds);
            x.addProperty("remark", r.s("remark", "")); x.addProperty("supplement_remark", r.s("supplement_remark", ""));
            x.addProperty("status", "待审核"); x.addProperty("reject_reason", ""); x.addProperty("time", now());
            return o("zzcf_cf_id", s(x, "zzcf_cf_id"), "zzcf_check_in_id", s(x, "zzcf_check_in_id"));
        });
        put("api_app/api_paper/api_his_check_in/records_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : server.list("paper")) if (s(x, "tenant_id").equals(r.s("tenant_id")) && inDates(s(x, "time"), r.s("date_start"), r.s("date_end"))
                    && (empty(r.s("status")) || r.s("status").equals(s(x, "status"))) && like(r.s("name"), x, "person_name", "person_mobile", "patient_number")) {
                JsonObject c = x.deepCopy(); c.remove("med_list"); c.addProperty("p_tenant_id", s(x, "tenant_id")); l.add(c);
            }
            l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return page(l, r.i("page", 1), r.i("limit", 15));
        });
        put("api_app/api_paper/api_his_check_in/records_init", r -> {
            JsonObject c = server.need("paper", "zzcf_cf_id", r.s("zzcf_cf_id")).deepCopy();
            c.addProperty("btn_show", "待审核".equals(s(c, "status")) ? 1 : 0);
            c.addProperty("pdf_url", "已完成".equals(s(c, "status")) ? server.base + "files/zzcf_" + s(c, "zzcf_cf_id") + ".png" : ""); // shown as an image (PdfZzfActivity)
            c.addProperty("p_tenant_id", s(c, "tenant_id"));
            return c;
        });
        put("api_app/api_paper/api_audit/get_audit_zzcf_list", r -> {
            JsonObject me = server.byDoctor(r.s("doctor_id")); if (me == null) throw fail("请重新登录");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : server.list("paper")) if (s(x, "tenant_id").equals(s(me, "tenant_id")) && inDates(s(x, "time"), r.s("begin_date"), r.s("end_date"))
                    && (empty(r.s("status")) || r.s("status").equals(s(x, "status"))) && like(r.s("person_name"), x, "person_name", "person_mobile", "patient_number"))
                l.add(o("zzcf_cf_id", s(x, "zzcf_cf_id"), "zzcf_check_in_id", s(x, "zzcf_check_in_id"), "status", s(x, "status"), "status_str", s(x, "status"),
                        "person_name", s(x, "person_name"), "person_mobile", s(x, "person_mobile"), "patient_number", s(x, "patient_number"), "time", s(x, "time"), "doctor_action", new JsonArray()));
            l.sort((a, b) -> s(a, "time").compareTo(s(b, "time")));
            return counted(l, r.i("page", 1), r.i("limit", 10), "list");
        });
        put("api_app/api_paper/api_his_check_in/check_records_init", r -> {
            JsonObject c = server.need("paper", "zzcf_cf_id", r.s("zzcf_cf_id")).deepCopy();
            JsonArray btn = new JsonArray();
            if ("待审核".equals(s(c, "status"))) { btn.add(o("btn_type", "1", "btn_title", "审核通过", "is_quick_sign", "0")); btn.add(o("btn_type", "0", "btn_title", "驳回", "is_quick_sign", "0")); }
            c.add("button_process", btn);
            c.addProperty("name", s(server.account(s(c, "operator_id")), "name"));
            c.addProperty("p_tenant_id", s(c, "tenant_id"));
            c.addProperty("pdf_url", "已完成".equals(s(c, "status")) ? server.base + "files/zzcf_" + s(c, "zzcf_cf_id") + ".pdf" : "");
            return c;
        });
        put("api_app/api_paper/api_his_check_in/examine", r -> paperDecision(r, true));
        put("api_app/api_paper/api_his_check_in/reject", r -> paperDecision(r, false));
        put("api_app/api_his_check_in/get_cf_pdf", r -> {
            JsonObject x = server.find("paper", "zzcf_check_in_id", r.s("check_in_id"));
            if (x == null) x = server.find("paper", "zzcf_cf_id", r.s("check_in_id"));
            if (x != null) return server.base + "files/zzcf_" + s(x, "zzcf_cf_id") + ".pdf";
            JsonObject e = needRec(r.s("check_in_id"));
            if (!done(e)) throw fail("处方尚未审核");
            return server.base + "files/cf_" + s(e, "pres_id") + ".pdf";
        });

        // ---- free edition: records and audits
        put("api_app/api_check_in/records", r -> mfList(r, false));
        put("api_app/api_audit/get_list", r -> mfList(r, true));
        put("api_app/api_check_in/details", r -> mfDetail(server.mf(r), r.s("check_in_id"), false));
        put("api_app/api_audit/get_details", r -> mfDetail(server.mf(r), r.s("check_in_id"), true));
        put("api_app/api_check_in/file_data_details", r -> {
            JsonObject me = server.mf(r), x = mfRec(me, r.s("check_in_id"));
            JsonObject c = mfDetail(me, r.s("check_in_id"), false);
            c.addProperty("date", s(x, "created_at").length() >= 10 ? s(x, "created_at").substring(0, 10) : "");
            c.addProperty("tenant_name", s(server.tenant(s(me, "tenant_id")), "name"));
            c.addProperty("seal_path", server.base + "files/seal.png");
            c.addProperty("diag_number", s(x, "patient_number"));
            return c;
        });
        put("api_app/api_audit/pres_exam", r -> {
            JsonObject me = server.mf(r), x = mfRec(me, r.s("check_in_id"));
            String res = r.s("result", "");
            switch (res) {
                case "1": case "-1":
                    if (!"审核中".equals(s(x, "status"))) throw fail("该处方已审核");
                    if ("-1".equals(res) && empty(r.s("reason"))) throw fail("请选择驳回原因");
                    x.addProperty("status", "1".equals(res) ? "已完成" : "不通过");
                    x.addProperty("faild_reason", r.s("reason", ""));
                    x.addProperty("audit_phar_id", s(me, "operator_id"));
                    x.addProperty("audit_phar_digital", s(me, "digital_sign"));
                    for (String k : new String[]{"audit", "allocate", "verify"}) { // the signatures the pharmacist chose, named by their MD5
                        byte[] u = server.files.get("md5:" + r.s(k + "_phar_md5"));
                        if (u != null) x.addProperty(k + "_phar_digital", new String(u, java.nio.charset.StandardCharsets.UTF_8));
                    }
                    break;
                case "-2": x.addProperty("status", "已作废"); break;
                case "-3": server.coll("mf_records").remove(x); break;
                default: throw fail("操作类型不正确");
            }
            return o();
        });
    }

    JsonObject paperDecision(Req r, boolean pass) {
        JsonObject x = server.need("paper", "zzcf_cf_id", r.s("cf_id"));
        JsonObject p = server.byDoctor(r.s("doctor_id"));
        if (p == null || !s(p, "identity").endsWith("phar")) throw fail("仅药师可审核");
        if (!"待审核".equals(s(x, "status"))) throw fail("该处方已处理");
        if (!pass && empty(r.s("reason"))) throw fail("请填写驳回原因");
        x.addProperty("status", pass ? "已完成" : "已驳回");
        x.addProperty("auditor", s(p, "doctor_id"));
        if (!pass) x.addProperty("reject_reason", r.s("reason"));
        message(s(x, "operator_id"), pass ? "zzcf_audit" : "zzcf_detail", "处方" + s(x, "patient_number") + (pass ? "已审核通过" : "已驳回：" + r.s("reason")), o("zzcf_cf_id", s(x, "zzcf_cf_id")));
        String next = "";
        for (JsonObject y : server.list("paper")) if ("待审核".equals(s(y, "status")) && s(y, "tenant_id").equals(s(x, "tenant_id"))) { next = s(y, "zzcf_cf_id"); break; }
        return o("next_cf_id", next);
    }

    JsonObject mfRec(JsonObject me, String id) {
        JsonObject x = server.find("mf_records", "check_in_id", id);
        if (x == null || !s(x, "tenant_id").equals(s(me, "tenant_id"))) throw fail("处方不存在");
        return x;
    }

    JsonObject mfList(Req r, boolean audits) {
        JsonObject me = server.mf(r);
        String[] d = range(r.s("date_range"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : server.list("mf_records")) {
            if (!s(x, "tenant_id").equals(s(me, "tenant_id")) || !inDates(s(x, "created_at"), d[0], d[1])) continue;
            if (audits && !Arrays.asList("审核中", "已完成", "不通过").contains(s(x, "status"))) continue;
            if (!empty(r.s("status")) && !r.s("status").equals(s(x, "status")) || !like(r.s("keywords"), x, "patient_name", "mobile", "patient_number")) continue;
            l.add(o("check_in_id", s(x, "check_in_id"), "mobile", s(x, "mobile"), "patient_name", s(x, "patient_name"), "patient_sex", s(x, "patient_sex"),
                    "patient_age", s(x, "patient_age"), "status", s(x, "status"), "created_at", s(x, "created_at"), "med_type", s(x, "med_type"), "med_typ", s(x, "med_type")));
        }
        l.sort((a, b) -> s(b, "created_at").compareTo(s(a, "created_at")));
        return o("count", l.size(), "data", page(l, r.i("page", 1), r.i("limit", 10)));
    }

    JsonObject mfDetail(JsonObject me, String id, boolean audit) {
        JsonObject x = mfRec(me, id).deepCopy();
        JsonObject z = obj(x, "zyDrugs");
        x.addProperty("name", s(x, "doctor_name"));
        x.addProperty("zy_usage", s(z, "usage")); x.addProperty("zy_frequency", s(z, "frequency")); x.addProperty("zy_qty_total", s(z, "qty_total")); x.addProperty("zy_qty_usage", s(z, "qty_usage"));
        x.addProperty("doctor_digital", server.base + "files/sign_doctor.png");
        if (audit) { JsonArray a = new JsonArray(); if (z.size() > 0) a.add(z); x.add("zyDrugs", a); }
        else if (!x.has("zyDrugs")) x.add("zyDrugs", null);
        if (!x.has("xyDrugs")) x.add("xyDrugs", new JsonArray());
        return x;
    }

    JsonObject herbItem(JsonObject h, JsonObject m) {
        JsonObject c = o("id", s(h, "his_sys_ypzd_id"), "his_sys_ypzd_id", s(h, "his_sys_ypzd_id"), "med_name", s(h, "med_name"), "unit", s(h, "unit"), "price", s(h, "price"),
                "is_homology", s(h, "is_homology"), "max_qty_num", s(h, "max_qty"), "in_max_submit_num", s(h, "max_qty"), "out_max_submit_num", s(h, "max_qty"), "mb_type", "zy");
        if (m != null) { c.addProperty("qty", s(m, "qty")); c.addProperty("special_usage", s(m, "special_usage")); }
        return c;
    }

    void fillTemplate(JsonObject t, Req r) {
        if (empty(r.s("template_name"))) throw fail("请输入模板名称");
        JsonArray meds = new JsonArray();
        for (JsonObject m : objs(asArray(r.json("meds")))) {
            JsonObject h = herb(s(m, "his_sys_ypzd_id"));
            if (h == null) throw fail("药材【" + s(m, "med_name") + "】不存在");
            meds.add(o("his_sys_ypzd_id", s(h, "his_sys_ypzd_id"), "med_name", s(h, "med_name"), "qty", s(m, "number"), "unit", s(h, "unit"), "special_usage", s(m, "special_usage")));
        }
        if (meds.size() == 0) throw fail("请添加药材");
        t.addProperty("name", r.s("template_name")); t.add("meds", meds); t.addProperty("update_time", now());
        for (String k : new String[]{"usage", "dose", "frequency", "frequency_value"}) t.addProperty(k, r.s(k, ""));
    }

    static JsonArray asArray(JsonElement e) { return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
    static JsonArray one(String v) { JsonArray a = new JsonArray(); a.add(v); return a; }
    /** The herbs of a herbal-prescription body: {drug_list} or [{drug_list}] or a plain list. */
    static JsonArray zyList(JsonElement e) {
        JsonArray out = new JsonArray();
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : one("")) {
            JsonElement item = e.isJsonObject() ? e : x;
            if (item.isJsonObject() && item.getAsJsonObject().has("drug_list")) out.addAll(arr(item.getAsJsonObject(), "drug_list"));
            else if (item.isJsonObject()) out.add(item);
        }
        return out;
    }
}
