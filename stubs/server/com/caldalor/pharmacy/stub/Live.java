// Stands in for the app's backend (part of PharmacyServer): doctors, video consultations and their fee orders, video
// rooms, the scripted pre-consultation chat, messages, video packages, and the stand-in-only endpoints
// (stub/im/*, stub/trtc/*, stub/doctor/accept) that the IM and TRTC stand-ins and tests use.
// Orders are never paid: only the payment provider could mark them, and there is none.
package com.caldalor.pharmacy.stub;

import com.google.gson.*;

import java.util.*;

import static com.caldalor.pharmacy.stub.PharmacyServer.*;

class Live {
    final PharmacyServer server;
    final List<JsonObject> im = new ArrayList<>();
    final Map<String, Set<String>> groups = new HashMap<>(), trtc = new HashMap<>();
    long imSeq;

    Live(PharmacyServer server) { this.server = server; }

    void put(String path, Handler handler) { server.routes.put(path, handler); }

    static JsonObject doctorInfo(JsonObject d) {
        if (d == null) return null;
        return o("id", s(d, "doctor_id"), "doctor_id", s(d, "doctor_id"), "name", s(d, "name"), "head_img", s(d, "head_img"), "professional", s(d, "professional"),
                "expert_in", s(d, "expert_in"), "job_on", s(d, "job_on"), "job_on_office", s(d, "job_on_office"), "introduce", s(d, "introduce"),
                "tenant_name", s(d, "tenant_name"), "check_in_status", "空闲", "doctor_status", "在线", "check_type", "视频", "count", "0", "fee", s(d, "fee"));
    }
    JsonObject rec(String id) { JsonObject r = server.find("prescriptions", "check_in_id", id); return r != null ? r : server.find("prescriptions", "pres_id", id); }
    JsonObject needRec(String id) { JsonObject r = rec(id); if (r == null) throw fail("问诊记录不存在"); return r; }
    String doctorIm(JsonObject x) { return s(server.find("doctors", "doctor_id", s(x, "doctor_id")), "im_id"); }
    /** The IM / room user id of a pharmacy account. */
    static String userIm(JsonObject a) { return "user_" + s(a, "doctor_id"); }
    String nameOf(String imId) {
        for (JsonObject d : server.list("doctors")) if (s(d, "im_id").equals(imId)) return s(d, "name");
        for (JsonObject a : server.list("accounts")) if (userIm(a).equals(imId)) return s(a, "name");
        return null;
    }
    JsonArray chat(JsonObject x) { if (!x.has("chat")) x.add("chat", new JsonArray()); return x.getAsJsonArray("chat"); }
    void say(JsonObject x, String sender, String text) { chat(x).add(o("sender", sender, "message_type", "text", "message_content", text, "time", now())); }
    JsonArray msgs(String... texts) { JsonArray a = new JsonArray(); for (String t : texts) a.add(o("type", "text", "content", t, "ext", "")); return a; }
    JsonObject room(String id) {
        JsonObject best = null;
        for (JsonObject r : server.list("rooms")) if (s(r, "room_id").equals(id) || s(r, "link_id").equals(id)) best = r;
        return best;
    }
    JsonObject tenantOf(JsonObject x) { return server.tenant(s(x, "tenant_id")); }

    JsonObject order(String kind, String amountFen, String ref) {
        JsonObject order = o("order_id", "OD" + server.nextId(), "kind", kind, "amount", amountFen, "ref", ref, "status", "待付款", "created_at", now());
        server.coll("orders").add(order);
        return order;
    }

    void register() {
        // ---- doctors
        put("api_app/api_doctors/get_doctor_list_second", r -> doctors(r, null));
        put("api_app/api_doctors/get_zy_doctor_list", r -> doctors(r, "zy"));
        put("api_app/api_doctors/get_doctor_list", r -> { JsonArray l = new JsonArray(); for (JsonObject d : server.list("doctors")) l.add(doctorInfo(d)); return o("list", l); });
        put("api_app/chat_pro/api_chat/get_doctor_info", r -> doctorInfo(server.find("doctors", "doctor_id", s(needRec(r.s("check_in_id")), "doctor_id"))));
        put("api_app/api_patient/vague_search_person", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : server.list("patients")) if ((empty(r.s("tenant_id")) || s(p, "tenant_id").equals(r.s("tenant_id")))
                    && like(r.s("person_name"), p, "person_name") && like(r.s("tel"), p, "tel")) l.add(p);
            return page(l, r.i("page", 1), r.i("limit", 15));
        });
        put("api_app/api_patient/get_person_guardian", r -> {
            JsonObject p = server.find("patients", "person_id", r.s("person_id"));
            if (p == null) p = server.find("patients", "id_card", r.s("person_id"));
            if (p == null || !p.has("guardian")) throw fail("未找到监护人信息");
            return obj(p, "guardian");
        });

        // ---- video consultation: registration, its fee order, the consultation record
        put("api_app/api_his_check_in/under_settle_action_lk", r -> {
            JsonObject acc = server.account(r.s("operator_id"));
            if (acc == null) throw fail("请重新登录");
            JsonObject d = server.find("doctors", "doctor_id", r.s("doctor_id"));
            if (d == null) throw fail("请选择医生");
            if (empty(r.s("person_name")) || empty(r.s("mobile_phone"))) throw fail("请填写患者姓名和手机号");
            int fee = (int) Math.round(Double.parseDouble(s(d, "fee").isEmpty() ? "0" : s(d, "fee")) * 100);
            if (fee > 0) {
                if (empty(r.s("order_id"))) {
                    JsonObject order = order("fee", String.valueOf(fee), r.s("doctor_id"));
                    return o("qrcode_url", server.base + "files/pay_" + s(order, "order_id") + ".png", "order_id", s(order, "order_id"), "check_in_id", "", "patient_number", "", "amount", String.format("%.2f", fee / 100.0));
                }
                JsonObject order = server.find("orders", "order_id", r.s("order_id"));
                if (order == null || !"已付款".equals(s(order, "status"))) throw fail("挂号费尚未支付");
            }
            String cid = server.nextId();
            JsonObject x = o("check_in_id", cid, "pres_id", "", "pres_type", "", "type", "看诊", "cp_type", "视频", "status", "待接诊", "tenant_id", s(acc, "tenant_id"),
                    "operator_id", s(acc, "operator_id"), "doctor_id", s(d, "doctor_id"), "time", now(), "patient_number", "SP" + cid, "initial_diag", r.s("initial_diag", ""),
                    "record", o("person_name", r.s("person_name"), "person_sex", r.s("person_sex", ""), "person_age", r.s("person_age", ""), "person_age_unit", "岁", "person_id", r.s("person_id", "")),
                    "customer", o("mobile_phone", r.s("mobile_phone")),
                    "person", o("id_card", r.s("id_card", ""), "live_province_id", r.s("live_province_id", ""), "live_province", r.s("live_province", ""), "live_city_id", r.s("live_city_id", ""),
                            "live_city", r.s("live_city", ""), "live_area_id", r.s("live_area_id", ""), "live_area", r.s("live_area", ""), "live_address", r.s("live_address", "")),
                    "cf_img", nonEmpty(r.all("yc_cf_img[]")), "check_img", nonEmpty(r.all("yc_check_img[]")));
            server.coll("prescriptions").add(x);
            return o("qrcode_url", "", "order_id", r.s("order_id", ""), "check_in_id", cid, "patient_number", s(x, "patient_number"), "amount", String.format("%.2f", fee / 100.0));
        });
        put("api_app/api_his_check_in/check_in_online_init_lk", r -> {
            JsonObject x = needRec(r.s("check_in_id")), rd = obj(x, "record"), p = obj(x, "person"), d = server.find("doctors", "doctor_id", s(x, "doctor_id"));
            JsonObject info = o("check_in_id", s(x, "check_in_id"), "person_name", s(rd, "person_name"), "sex", s(rd, "person_sex"), "person_age", s(rd, "person_age"),
                    "person_age_unit", s(rd, "person_age_unit"), "mobile_phone", s(obj(x, "customer"), "mobile_phone"), "id_card", s(p, "id_card"), "initial_diag", s(x, "initial_diag"),
                    "status", s(x, "status"), "patient_number", s(x, "patient_number"), "tenant_id", s(x, "tenant_id"), "doctor_name", s(d, "name"), "head_img", s(d, "head_img"),
                    "hospital_icon", "", "cf_img", arr(x, "cf_img"), "check_img", arr(x, "check_img"));
            for (String k : new String[]{"live_province_id", "live_province", "live_city_id", "live_city", "live_area_id", "live_area", "live_address"}) info.addProperty(k, s(p, k));
            return info;
        });
        Handler orderStatus = r -> { JsonObject order = server.need("orders", "order_id", r.s("order_id")); return o("id", s(order, "order_id"), "status", s(order, "status")); };
        put("api_app/api_his_check_in/video_check_order_status", orderStatus);
        put("api_app/api_package/check_package_order_status", orderStatus);

        // ---- video rooms
        put("api_app/api_video_room/be_ready", r -> {
            String link = r.s("link_id", "");
            JsonObject x = rec(link);
            JsonObject room = room(link);
            if (room == null || Arrays.asList("cancelled", "ended").contains(s(room, "status"))) {
                String id = link.matches("\\d{1,9}") && room == null ? link : server.nextId();
                String peer;
                if (!empty(r.s("notify_to"))) { JsonObject a = server.byDoctor(r.s("notify_to")); peer = a != null ? userIm(a) : s(server.find("doctors", "doctor_id", r.s("notify_to")), "im_id"); }
                else if (r.s("room_type", "").toLowerCase().contains("pharaudit")) {
                    JsonObject paper = server.find("paper", "zzcf_check_in_id", link);
                    String tid = x != null ? s(x, "tenant_id") : s(paper, "tenant_id");
                    peer = ""; for (JsonObject a : server.list("accounts")) if ("phar".equals(s(a, "identity")) && s(a, "tenant_id").equals(tid)) { peer = userIm(a); break; }
                } else peer = x != null ? doctorIm(x) : "";
                room = o("room_id", id, "link_id", link, "room_type", r.s("room_type", ""), "peer", peer, "status", "waiting", "accepted", x != null && x.has("accepted"), "created_at", now());
                server.coll("rooms").add(room);
            }
            return o("room_info", o("room_id", s(room, "room_id"), "link_id", link, "room_type", s(room, "room_type")));
        });
        put("api_app/api_video_room/is_allow_join_room", r -> {
            JsonObject room = room(r.s("room_id", ""));
            if (room == null) throw fail("房间不存在");
            if (Arrays.asList("cancelled", "ended").contains(s(room, "status"))) throw fail("本次问诊已结束");
            if (!room.get("accepted").getAsBoolean()) {
                int waited = 0;
                for (JsonObject x : server.list("rooms")) if (!x.get("accepted").getAsBoolean() && "waiting".equals(s(x, "status")) && s(x, "created_at").compareTo(s(room, "created_at")) < 0) waited++;
                return out("success", "500300", "医生暂未接诊，请稍候", o("wait_info", o("wait_person", waited, "wait_second", 60 * (waited + 1), "notice", "医生正在赶来，请耐心等待",
                        "check_in_id", s(room, "link_id"), "params", o("check_in_id", s(room, "link_id"), "status", "待接诊"))));
            }
            return o("is_allow", "1", "msg", "", "room_info", o("id", s(room, "room_id"), "room_id", s(room, "room_id"), "link_id", s(room, "link_id"), "status", "1",
                    "room_type", s(room, "room_type"), "master_role", "doctor", "customer_wait_num", "0", "created_at", s(room, "created_at")));
        });
        put("api_app/api_video_room/cancel_ready", r -> {
            JsonObject room = room(r.s("room_id", "")); if (room == null) throw fail("房间不存在");
            room.addProperty("status", "cancelled");
            JsonObject x = rec(s(room, "link_id"));
            if (x != null && "待接诊".equals(s(x, "status")) && "看诊".equals(s(x, "type"))) x.addProperty("status", "已取消");
            trtc.remove(s(room, "room_id"));
            return o();
        });
        put("api_app/api_video_room/end_video", r -> {
            JsonObject room = room(r.s("room_id", "")); if (room == null) throw fail("房间不存在");
            room.addProperty("status", "ended");
            JsonObject x = rec(s(room, "link_id"));
            if (x != null && "看诊".equals(s(x, "type"))) x.addProperty("status", room.get("accepted").getAsBoolean() ? "已完成" : "已挂断");
            trtc.remove(s(room, "room_id"));
            return o();
        });
        put("api_app/api_check_in/add_video_file", r -> { JsonObject room = room(r.s("check_in_id", "")); if (room == null) throw fail("房间不存在"); room.addProperty("recorded", true); return o(); });
        put("api_app/api_check_in/app_get_chinese_name", r -> {
            JsonObject m = new JsonObject();
            for (String u : r.all("user_name[]")) { String n = nameOf(u); if (n != null) m.addProperty(u, n); }
            return m;
        });

        // ---- scripted pre-consultation chat, then the doctor
        put("api_app/chat_pro/api_chat/get_sign", r -> {
            JsonObject a = server.byDoctor(r.s("doctor_id")); if (a == null) throw fail("请重新登录");
            return o("im_account", userIm(a), "sign", UUID.randomUUID().toString().replace("-", ""));
        });
        put("api_app/chat_pro/api_chat/get_patient_info_msg", r -> {
            JsonObject x = needRec(r.s("check_in_id")), rd = obj(x, "record");
            StringBuilder sb = new StringBuilder();
            for (JsonObject d : objs(arr(x, "drug"))) sb.append(sb.length() > 0 ? "、" : "").append(s(d, "med_name")).append("×").append(s(d, "qty")).append(s(d, "unit"));
            for (JsonObject d : objs(Rx.herbs(x))) sb.append(sb.length() > 0 ? "、" : "").append(s(d, "med_name")).append(s(d, "qty")).append(s(d, "unit"));
            return o("patient", o("person_name", s(rd, "person_name"), "person_sex", s(rd, "person_sex"), "person_age", s(rd, "person_age")), "drugs", sb.toString());
        });
        put("api_app/chat_pro/api_reply/get_ques", r -> {
            JsonObject x = needRec(r.s("checkInId"));
            List<JsonObject> qs = server.list("yz_questions");
            JsonObject q = null;
            for (JsonObject y : qs) if (s(y, "no").equals(r.s("quesNo"))) q = y;
            if (q == null) q = qs.get(0);
            if (!empty(r.s("content"))) {
                JsonObject ans = null;
                for (JsonObject a : objs(arr(q, "answers"))) if (s(a, "answer").equals(r.s("content"))) ans = a;
                if (ans == null) throw fail("请选择回答");
                say(x, "customer", r.s("content"));
                String next = s(ans, "next_ques");
                JsonObject nq = null;
                for (JsonObject y : qs) if (s(y, "no").equals(next)) nq = y;
                if (nq == null) return o("check_in_id", s(x, "check_in_id"), "ques_no", s(q, "no"), "msg", "", "current_answer", new JsonArray(), "chat_status", next);
                q = nq;
            }
            say(x, "doctor", s(q, "q"));
            return o("check_in_id", s(x, "check_in_id"), "ques_no", s(q, "no"), "msg", s(q, "q"), "current_answer", arr(q, "answers"), "check_type", "图文", "auto_chat", 1);
        });
        put("api_app/chat_pro/api_reply/complete_msg_patient", r -> {
            JsonObject x = needRec(r.s("checkInId"));
            JsonArray l = new JsonArray();
            for (JsonObject m : objs(chat(x))) if ("customer".equals(s(m, "sender"))) l.add(o("type", "text", "content", s(m, "message_content"), "ext", ""));
            return l.size() > 0 ? l : msgs("患者已完成问诊");
        });
        put("api_app/chat_pro/api_reply/complete_msg_doctor", r -> {
            JsonObject x = needRec(r.s("checkInId"));
            say(x, "doctor", "已收到您的问诊信息，医生正在审核");
            return msgs("已收到您的问诊信息，医生正在审核");
        });
        put("api_app/chat_pro/api_reply/reject_chat", r -> {
            JsonObject x = needRec(r.s("checkInId"));
            x.addProperty("status", "已取消"); x.addProperty("reason", "患者未在线下确诊，不适合线上续方");
            say(x, "doctor", s(x, "reason"));
            return msgs(s(x, "reason"));
        });
        put("api_app/chat_pro/api_reply/trans_im", r -> {
            JsonObject x = needRec(r.s("checkInId"));
            x.addProperty("cp_type", "图文");
            return o("doctor_im_id", doctorIm(x));
        });
        put("api_app/chat_pro/api_reply/trans_video", r -> {
            JsonObject x = needRec(r.s("checkInId")), t = tenantOf(x);
            int left = t.get("video_count").getAsInt();
            if (left <= 0) return out("show_video_package", "200", "视频问诊次数不足，请购买视频问诊套餐", null);
            t.addProperty("video_count", left - 1);
            x.addProperty("cp_type", "视频");
            return o("check_in_id", s(x, "check_in_id"));
        });
        put("api_app/chat_pro/api_reply/get_cf_result", r -> {
            JsonObject x = needRec(r.s("checkInId")), rd = obj(x, "record");
            if (!x.has("accepted")) return new JsonArray();
            JsonArray l = new JsonArray();
            l.add(o("type", "cf", "content", "", "ext", o("person_name", s(rd, "person_name"), "person_sex", s(rd, "person_sex"), "person_age", s(rd, "person_age"),
                    "diagnosis", s(rd, "diagnosis"), "check_in_id", s(x, "check_in_id")).toString()));
            l.add(o("type", "text", "content", "医生已开具处方，请等待药师审核", "ext", ""));
            return l;
        });
        put("api_app/api_chat/to_patient_begin", r -> { JsonObject x = needRec(r.s("check_in_id")); if ("待接诊".equals(s(x, "status"))) x.addProperty("status", "接诊中"); return o(); });
        put("api_app/api_chat/im_message_list", r -> {
            JsonObject x = needRec(r.s("check_in_id"));
            JsonObject d = server.find("doctors", "doctor_id", s(x, "doctor_id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : objs(chat(x))) {
                boolean doc = "doctor".equals(s(m, "sender"));
                l.add(o("message_type", "text", "message_content", s(m, "message_content"), "sender", s(m, "sender"), "name", doc ? s(d, "name") : s(obj(x, "record"), "person_name"),
                        "sender_avatar", doc ? s(d, "head_img") : ""));
            }
            JsonObject env = env("success", "200", "", page(l, r.i("page", 1), r.i("limit", 15)));
            env.addProperty("check_in_time", s(x, "time"));
            return raw(env);
        });
        put("api_app/Api_chat/im_message_per_page", r -> {
            JsonObject a = server.byDoctor(r.s("doctor_id"));
            String me = a == null ? "" : userIm(a), other = r.s("customer_id", "");
            List<JsonObject> l = new ArrayList<>();
            for (int i = im.size() - 1; i >= 0; i--) {
                JsonObject m = im.get(i);
                boolean out = s(m, "from").equals(me) && s(m, "to").equals(other), in = s(m, "from").equals(other) && s(m, "to").equals(me);
                if (!out && !in) continue;
                l.add(o("id", s(m, "msgID"), "from_user", s(m, "from"), "to_user", s(m, "to"), "MsgContent", "text".equals(s(m, "type")) ? s(m, "text") : s(m, "data"),
                        "message_type", "image".equals(s(m, "type")) ? "1" : "0", "mid_attach", s(m, "data"), "max_attach", s(m, "data"), "message_time", s(m, "time"), "item_type", in ? "doc" : "customer", "doctor_name", nameOf(other), "customer_name", a == null ? "" : s(a, "name")));
            }
            return page(l, r.i("page", 1), r.i("per_page", 20));
        });

        // ---- messages
        put("api_app/api_system/wss_notify_list", r -> {
            JsonObject a = server.account(r.s("operator_id"));
            if (a == null) throw fail("请重新登录");
            JsonObject data = messages(s(a, "operator_id"), r);
            JsonObject env = env("success", "200", "", data);
            env.addProperty("check_in_time", now());
            return raw(env);
        });
        put("api_app/api_message/list", r -> messages(s(server.mf(r), "operator_id"), r));

        // ---- video packages (orders stay unpaid)
        put("api_app/api_package/get_package_list", r -> {
            if (server.tenant(r.s("tenant_id")) == null) throw fail("门店不存在");
            JsonArray l = new JsonArray(); for (JsonObject p : server.list("packages")) { JsonObject c = p.deepCopy(); c.remove("tiers"); l.add(c); } return l;
        });
        put("api_app/api_package/get_package_info", r -> arr(server.need("packages", "id", r.s("package_id")), "tiers"));
        put("api_app/api_package/confirm_package_order", r -> {
            JsonObject p = server.need("packages", "id", r.s("package_id"));
            if (server.tenant(r.s("tenant_id")) == null) throw fail("门店不存在");
            int n = r.i("video_count", 0);
            double price = Double.parseDouble(s(p, "original_price"));
            if ("1".equals(s(p, "package_type"))) {
                if (n <= 0 || n > Integer.parseInt(s(p, "max_video_count"))) throw fail("购买数量不正确");
                for (JsonObject t : objs(arr(p, "tiers"))) { int max = t.get("video_max_count").getAsInt(); if (n >= t.get("video_min_count").getAsInt() && (max < 0 || n <= max)) price = Double.parseDouble(s(t, "original_price")) * n; }
            } else n = Integer.parseInt(s(p, "video_count"));
            double sent; try { sent = Double.parseDouble(r.s("video_count_price")); } catch (Exception e) { sent = -1; }
            if (r.s("video_count_price") != null && Math.abs(sent - price) > 0.005) return out("fail", "300", "套餐价格已变动，请重新确认", null);
            JsonObject order = order("package", String.valueOf(Math.round(price * 100)), s(p, "id"));
            return o("id", s(p, "id"), "order_id", s(order, "order_id"), "title", s(p, "title"), "package_type", s(p, "package_type"), "video_count", String.valueOf(n),
                    "original_price", String.format("%.2f", price), "userName", "gh_0000000000", "path", "pages/pay/index?order_id=" + s(order, "order_id"));
        });

        // ---- stand-in protocol
        put("stub/im/send", this::imSend);
        put("stub/im/reply", this::imSend);
        put("stub/im/pull", r -> {
            String user = r.s("user", ""); long after = Long.parseLong(r.s("after", "0").replaceAll("\\..*", ""));
            JsonArray l = new JsonArray();
            for (JsonObject m : im) {
                String g = s(m, "group");
                boolean mine = g.isEmpty() ? s(m, "to").equals(user) : groups.getOrDefault(g, Collections.emptySet()).contains(user);
                if (mine && m.get("seq").getAsLong() > after) l.add(m);
            }
            return l;
        });
        put("stub/trtc/enter", r -> { trtc.computeIfAbsent(r.s("room", ""), k -> new LinkedHashSet<>()).add(r.s("user", "")); return members(r.s("room", "")); });
        put("stub/trtc/exit", r -> { Set<String> m = trtc.get(r.s("room", "")); if (m != null) m.remove(r.s("user", "")); return members(r.s("room", "")); });
        put("stub/trtc/members", r -> members(r.s("room", "")));
        put("stub/doctor/accept", r -> {
            String id = r.s("id", "");
            JsonObject room = room(id), x = rec(room != null ? s(room, "link_id") : id);
            if (x == null) x = rec(id);
            if (room == null && x == null) throw fail("没有这条问诊");
            String doctor = "";
            if (x != null) {
                x.addProperty("accepted", true);
                doctor = doctorIm(x);
                if ("待接诊".equals(s(x, "status"))) x.addProperty("status", "看诊".equals(s(x, "type")) ? "接诊中" : "待审核");
                if (room == null) room = room(s(x, "check_in_id"));
            }
            if (room != null) {
                room.addProperty("accepted", true);
                if (!empty(s(room, "peer"))) doctor = s(room, "peer");
                trtc.computeIfAbsent(s(room, "room_id"), k -> new LinkedHashSet<>()).add(doctor);
            }
            return o("room", room == null ? "" : s(room, "room_id"), "doctor", doctor);
        });
    }

    JsonObject members(String room) { JsonArray a = new JsonArray(); for (String u : trtc.getOrDefault(room, Collections.emptySet())) a.add(u); return o("members", a); }

    Object imSend(Req r) {
        if (empty(r.s("from")) || empty(r.s("to")) && empty(r.s("group"))) throw fail("from/to required");
        String g = r.s("group", "");
        if (!g.isEmpty()) groups.computeIfAbsent(g, k -> new HashSet<>()).add(r.s("from"));
        long t = System.currentTimeMillis() / 1000;
        JsonObject m = o("seq", ++imSeq, "msgID", "msg" + imSeq + "_" + t, "from", r.s("from"), "to", r.s("to", ""), "group", g, "type", r.s("type", "text"),
                "text", r.s("text", ""), "data", r.s("data", ""), "cloud", r.s("cloud", ""), "timestamp", t, "time", now());
        im.add(m);
        return o("msgID", s(m, "msgID"), "seq", imSeq, "timestamp", t);
    }

    JsonObject messages(String operatorId, Req r) {
        List<JsonObject> l = new ArrayList<>();
        long last = 0; try { last = Long.parseLong(r.s("last_id", "0")); } catch (NumberFormatException ignored) { }
        boolean unread = "unread".equals(r.s("type"));
        for (JsonObject m : server.list("messages")) if (s(m, "operator_id").equals(operatorId) && (!unread || Long.parseLong(s(m, "id")) > last)) l.add(m);
        l.sort((a, b) -> Long.compare(Long.parseLong(s(b, "id")), Long.parseLong(s(a, "id"))));
        return unread ? o("count", l.size(), "list", l) : counted(l, r.i("page", 1), r.i("limit", 10), "list");
    }

    Object doctors(Req r, String kind) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : server.list("doctors")) if (kind == null || kind.equals(s(d, "kind"))) l.add(doctorInfo(d));
        return page(l, r.i("page", 1), r.i("limit", 20));
    }

    static JsonArray nonEmpty(List<String> l) { JsonArray a = new JsonArray(); for (String v : l) if (!empty(v)) a.add(v); return a; }
}
