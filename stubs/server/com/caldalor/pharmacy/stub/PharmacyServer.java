// Stands in for the app's backend (the host NetTool/NetToolMF call, https://www.pharmacy-api.example/gf/) and for the
// face-verification host NetToolExternal calls: a plain JDK HTTP server on 127.0.0.1 that answers every endpoint the app
// uses, in the app's envelope {status, encode, msg, data}, from in-memory data seeded from ../../../../pharmacy-data.json.
// This file: server, request parsing, helpers, accounts/login/profile, uploads, regions, ads, version, face verification.
package com.caldalor.pharmacy.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Serves each request whose path starts with /gf/: a files/ path returns the stored upload, or a
 * generated PDF for a .pdf name, or else a fixed PNG; any other path is parsed into a Req from the
 * query plus either a JSON body or a form body, and its handler is looked up in routes. Handlers
 * run while holding the server's lock, so db, files, smsCodes, lastId and mfOperator change one
 * request at a time. A plain return value becomes a success/200 envelope, and an Out, returned or
 * thrown, is sent as it stands. Any other exception becomes fail/500, and an unknown path gives
 * fail/404, each inside an HTTP 200 reply. reset reloads the seed with {{base}} and {{dN}} day
 * offsets filled in, then registers the routes again.
 */
public class PharmacyServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler { Object handle(Req r) throws Exception; }

    /** A reply other than plain success: thrown or returned by a handler. */
    static class Out extends RuntimeException {
        final JsonObject env;
        Out(JsonObject env) { super(null, null, false, false); this.env = env; }
    }

    static final class Req {
        final String path; final Map<String, List<String>> params = new HashMap<>(); JsonObject body; Map<String, List<String>> headers;
        Req(String path) { this.path = path; }
        String s(String k) { List<String> v = params.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() ? def : v; }
        int i(String k, int def) { try { return Integer.parseInt(s(k).trim()); } catch (Exception e) { return def; } }
        List<String> all(String k) { List<String> v = params.get(k); return v == null ? new ArrayList<>() : v; }
        JsonElement json(String k) { try { return JsonParser.parseString(s(k)); } catch (Exception e) { return JsonNull.INSTANCE; } }
        String header(String k) { for (Map.Entry<String, List<String>> e : headers.entrySet()) if (e.getKey() != null && e.getKey().equalsIgnoreCase(k)) return e.getValue().get(0); return null; }
    }

    final HttpServer http;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    JsonObject db;
    String base;
    int lastId = 20000;
    String mfOperator; // the free-edition account of the latest free login (NetToolMF sends no session of its own)

    PharmacyServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/gf/";
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with fresh data. */
    public static PharmacyServer start(int port) {
        try { return new PharmacyServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** The SMS code last sent to a phone number, as the gateway delivered it. */
    public String smsCode(String tel) { return smsCodes.get(tel); }

    /** Drops every change since the start: the seed data, codes, uploads, messages and rooms come back as they were. */
    public synchronized void reset() {
        try { db = JsonParser.parseString(loadSeed()).getAsJsonObject(); } catch (IOException e) { throw new UncheckedIOException(e); }
        routes.clear(); files.clear(); smsCodes.clear(); mfOperator = null;
        registerAccounts();
        new Rx(this).register();
        new Live(this).register();
    }

    /** The value for the app's setting pharmacy.api, e.g. http://127.0.0.1:8080/gf/ */
    public String baseUrl() { return base; }

    public void stop() { http.stop(0); }

    public static void main(String[] a) {
        PharmacyServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Pharmacy backend stand-in listening; run the app with -Dpharmacy.api=" + s.baseUrl());
    }

    String loadSeed() throws IOException {
        String prop = System.getProperty("pharmacy.data");
        byte[] b = null;
        if (prop != null) b = Files.readAllBytes(Paths.get(prop));
        if (b == null) try (InputStream in = PharmacyServer.class.getResourceAsStream("/pharmacy-data.json")) { if (in != null) b = readAll(in); }
        if (b == null) b = Files.readAllBytes(Paths.get("stubs/server/pharmacy-data.json"));
        String t = new String(b, StandardCharsets.UTF_8).replace("{{base}}", base);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\\{d(-?\\d+)}}").matcher(t);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, day(Integer.parseInt(m.group(1))));
        m.appendTail(sb);
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream(); byte[] buf = new byte[8192]; int n;
        while ((n = in.read(buf)) > 0) o.write(buf, 0, n);
        return o.toByteArray();
    }

    void serve(HttpExchange ex) throws IOException {
        JsonObject env;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!path.startsWith("/gf/")) { reply(ex, 404, "text/plain", "not found".getBytes()); return; }
            path = path.substring(4);
            if (path.startsWith("files/")) { file(ex, path.substring(6)); return; }
            Req r = parse(ex, path);
            Handler handler = routes.get(path);
            if (handler == null) env = env("fail", "404", "unknown endpoint " + path, null);
            else synchronized (this) {
                try {
                    Object res = handler.handle(r);
                    env = res instanceof Out ? ((Out) res).env : env("success", "200", "", GSON.toJsonTree(res));
                } catch (Out o) { env = o.env; }
            }
        } catch (Exception e) {
            e.printStackTrace();
            env = env("fail", "500", "服务器错误：" + e, null);
        }
        reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path);
        r.headers = ex.getRequestHeaders();
        form(r, ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(r.header("Content-Type"));
        if (body.trim().startsWith("{") && !type.contains("form-urlencoded")) {
            r.body = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.body.entrySet())
                if (!e.getValue().isJsonNull()) r.params.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else form(r, body);
        return r;
    }

    static void form(Req r, String q) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            r.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    void file(HttpExchange ex, String name) throws IOException {
        byte[] b = files.get(name);
        if (b == null && name.endsWith(".pdf")) b = pdf(name);
        if (b == null) b = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        reply(ex, 200, name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".txt") ? "text/plain" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", b);
    }

    /** A one-page PDF naming the document, for the prescription PDF links. */
    static byte[] pdf(String title) {
        String text = "BT /F1 14 Tf 50 780 Td (Prescription " + title.replaceAll("[^A-Za-z0-9_.-]", "") + ") Tj ET";
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n"); List<Integer> off = new ArrayList<>();
        for (int i = 0; i < obj.length; i++) { off.add(sb.length()); sb.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n"); }
        int x = sb.length();
        sb.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(x).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject env(String status, String encode, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status); o.addProperty("encode", encode); o.addProperty("msg", msg); o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }
    static Out fail(String msg) { return new Out(env("fail", "500", msg, null)); }
    static Out out(String status, String encode, String msg, Object data) { return new Out(env(status, encode, msg, data == null ? null : GSON.toJsonTree(data))); }
    static Out raw(JsonObject o) { return new Out(o); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }
    static String s(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static JsonObject obj(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
    static JsonArray arr(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
    static List<JsonObject> objs(JsonArray a) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject()); return l; }
    static JsonObject pick(JsonObject src, String... keys) { JsonObject o = new JsonObject(); for (String k : keys) if (src.has(k)) o.add(k, src.get(k)); return o; }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    JsonArray coll(String name) { if (!db.has(name)) db.add(name, new JsonArray()); return db.getAsJsonArray(name); }
    List<JsonObject> list(String name) { return objs(coll(name)); }
    JsonObject find(String coll, String key, String val) {
        if (val == null) return null;
        for (JsonObject o : list(coll)) if (val.equals(s(o, key))) return o;
        return null;
    }
    JsonObject need(String coll, String key, String val) { JsonObject o = find(coll, key, val); if (o == null) throw fail("记录不存在"); return o; }
    String nextId() { return String.valueOf(++lastId); }

    static String day(int offset) { Calendar c = Calendar.getInstance(); c.add(Calendar.DATE, offset); return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    /** time within [from, to] by its date part; an empty bound is open. */
    static boolean inDates(String time, String from, String to) {
        String d = time.length() >= 10 ? time.substring(0, 10) : time;
        return (empty(from) || d.compareTo(from.trim().substring(0, Math.min(10, from.trim().length()))) >= 0)
                && (empty(to) || d.compareTo(to.trim().substring(0, Math.min(10, to.trim().length()))) <= 0);
    }
    /** "2024-01-01 - 2024-01-31" → {from, to} */
    static String[] range(String r) { if (empty(r)) return new String[]{"", ""}; String[] p = r.split(" - |~"); return new String[]{p[0].trim(), p.length > 1 ? p[1].trim() : ""}; }
    static boolean like(String kw, JsonObject o, String... keys) {
        if (empty(kw)) return true;
        for (String k : keys) if (s(o, k).toLowerCase().contains(kw.trim().toLowerCase())) return true;
        return false;
    }
    static JsonArray page(List<? extends JsonElement> l, int page, int limit) {
        JsonArray a = new JsonArray();
        if (limit <= 0) limit = 10; if (page <= 0) page = 1;
        for (int i = (page - 1) * limit; i < Math.min(l.size(), page * limit); i++) a.add(l.get(i));
        return a;
    }
    static JsonObject counted(List<? extends JsonElement> l, int page, int limit, String key) { return o("count", l.size(), key, page(l, page, limit)); }

    String store(String name, byte[] b) { files.put(name, b); return base + "files/" + name; }
    String storeB64(String prefix, String b64, String ext) {
        if (empty(b64)) throw fail("请选择要上传的文件");
        byte[] b;
        try { b = Base64.getMimeDecoder().decode(b64.replaceFirst("^data:[^,]*,", "")); } catch (IllegalArgumentException e) { throw fail("文件格式不正确"); }
        return store(prefix + "_" + nextId() + ext, b);
    }

    // ---------------------------------------------------------------- accounts, login, profile

    JsonObject account(String operatorId) { return find("accounts", "operator_id", operatorId); }
    JsonObject byDoctor(String doctorId) { return find("accounts", "doctor_id", doctorId); }
    JsonObject byLogin(String name) {
        if (empty(name)) return null;
        for (JsonObject a : list("accounts")) if (name.equalsIgnoreCase(s(a, "username")) || name.equals(s(a, "tel"))) return a;
        return null;
    }
    JsonObject tenant(String id) { return find("tenants", "id", id); }
    boolean expired(JsonObject acc) { return s(tenant(s(acc, "tenant_id")), "end_time").compareTo(day(0)) < 0; }
    Out expiredReply(JsonObject acc) {
        JsonObject t = tenant(s(acc, "tenant_id"));
        return out("fail", "500", "您的服务已到期（" + s(t, "tel") + "）请联系客服续费后使用", null);
    }

    /** A phone number sent plain or in a reversible encoding (Base64 / hex) by HelpUtils.encodeMobile. */
    static String tel(String v) {
        if (v == null) return null;
        v = v.trim();
        if (v.matches("\\d{11}")) return v;
        try { String d = new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8).trim(); if (d.matches("\\d{11}")) return d; } catch (Exception ignored) { }
        try { if (v.matches("[0-9a-fA-F]{22}")) { StringBuilder sb = new StringBuilder(); for (int i = 0; i < 22; i += 2) sb.append((char) Integer.parseInt(v.substring(i, i + 2), 16)); if (sb.toString().matches("\\d{11}")) return sb.toString(); } } catch (Exception ignored) { }
        return v;
    }

    String issueCode(String tel) {
        if (tel == null || !tel.matches("1\\d{10}")) throw fail("手机号格式不正确");
        String code = String.format("%04d", new Random().nextInt(10000));
        smsCodes.put(tel, code);
        System.out.println("SMS code for " + tel + ": " + code);
        return code;
    }
    void checkCode(String tel, String code) {
        if (empty(code) || !code.equals(smsCodes.get(tel))) throw fail("验证码错误");
        smsCodes.remove(tel);
    }

    JsonObject loginUserInfo(JsonObject a) {
        JsonObject t = tenant(s(a, "tenant_id"));
        if ("free".equals(s(a, "client_type"))) {
            JsonObject cert = obj(t, "cert");
            return o("client_type", "free", "token", s(a, "token"), "free_clerk_name", s(a, "name"), "free_tenant_name", s(t, "name"),
                    "free_cert_status", s(cert, "status"));
        }
        return o("client_type", "normal", "token", s(a, "token"),
                "tenant_settings", o("tenant_name", s(t, "name"), "tenant_address", obj(t, "address"), "expire_day", "", "end_time", s(t, "end_time"),
                        "is_dtp", "0", "is_display_address", "1", "only_mini_prescription", "0", "idcard_is_must", "0"),
                "doctor_settings", o("doctor_id", s(a, "doctor_id"), "med_type", s(a, "med_type"), "headimg", s(a, "head_img"), "status", s(a, "perfection_status"),
                        "is_show_trade", "1", "face_recognition_logo", s(a, "face_recognition_logo"), "face_recognition_photos", s(a, "face_recognition_photos"),
                        "internet_fast_check", "1", "recommend_pres_show_all", "1", "doctor_is_check", "1"),
                "operator_settings", o("operator_id", s(a, "operator_id"), "tenant_id", s(a, "tenant_id"), "under_tenant_id", s(a, "tenant_id"), "username", s(a, "username"),
                        "identity", s(a, "identity"), "name", s(a, "name"), "signature_status", s(a, "signature_status"), "is_show_mine_red_dot", s(a, "red_dot")));
    }

    /** The free-edition account the ApiMF call is for: a token header/field if one is sent, else the latest free login. */
    JsonObject mf(Req r) {
        for (String k : new String[]{"token", "Authorization", "access-token"}) {
            String t = r.header(k);
            if (t == null) t = r.s(k);
            if (t != null) { t = t.replaceFirst("(?i)^bearer\\s+", ""); JsonObject a = find("accounts", "token", t); if (a != null) return a; }
        }
        JsonObject a = account(mfOperator);
        if (a == null) throw out("fail", "400", "登录已失效，请重新登录", null);
        return a;
    }

    JsonObject docResp(JsonObject a) {
        JsonObject t = tenant(s(a, "tenant_id"));
        return o("id", s(a, "doctor_id"), "name", s(a, "name"), "tel", s(a, "tel"), "sex", s(a, "sex"), "birthday", s(a, "birthday"), "id_card", s(a, "id_card"),
                "address", s(a, "address"), "introduce", s(a, "introduce"), "expert_in", s(a, "expert_in"), "head_img", s(a, "head_img"),
                "face_recognition_photos", s(a, "face_recognition_photos"), "phar_insurance_code", s(a, "phar_insurance_code"),
                "is_show_balance", s(a, "is_show_balance"), "program_positioning_coordinate", obj(t, "positioning").has("set") ? "1" : "0", "tenant_name", s(t, "name"));
    }

    JsonObject certInfo(JsonObject a) {
        JsonObject c = obj(a, "cert");
        JsonObject r = o("true_name", s(a, "name"), "sex", s(a, "sex"), "id_card", s(a, "id_card"), "tel", s(a, "tel"), "address", s(a, "address"),
                "med_type", s(a, "med_type"), "status", s(a, "perfection_status"), "perfection_status_str", s(a, "perfection_status"), "digital_sign", s(a, "digital_sign"), "reject_items", new JsonArray());
        for (Map.Entry<String, JsonElement> e : c.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    void registerAccounts() {
        routes.put("api_app/api_login/send_simple_sms_code", r -> { issueCode(tel(r.s("tel"))); return o(); });
        routes.put("api_app/api_login/dy_login", r -> {
            String phone = r.s("phone_id");
            JsonObject a = byLogin(r.s("tel"));
            if (!empty(r.s("sms_code"))) {
                if (a == null) throw fail("该手机号未注册");
                checkCode(s(a, "tel"), r.s("sms_code"));
            } else if (a == null || !s(a, "password").equals(r.s("password"))) throw fail("账号或密码错误");
            if (expired(a)) throw expiredReply(a);
            String bound = s(a, "phone_id");
            if (!empty(bound) && !bound.equals(phone) && !"1".equals(r.s("re_login"))) throw out("fail", "400", "该账号已在其他设备登录，是否继续登录？", null);
            for (JsonObject x : list("accounts")) if (phone != null && phone.equals(s(x, "phone_id"))) x.remove("phone_id");
            a.addProperty("phone_id", phone);
            a.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            if ("free".equals(s(a, "client_type"))) mfOperator = s(a, "operator_id");
            String pw = s(a, "password");
            boolean strong = pw.length() >= 8 && pw.matches(".*\\d.*") && pw.matches(".*[A-Za-z].*");
            return o("input_pw_is_strong", strong ? "1" : "0", "operator_id", s(a, "operator_id"), "client_type", s(a, "client_type"));
        });
        routes.put("api_app/api_login/init_settings", r -> {
            JsonObject a = find("accounts", "phone_id", r.s("phone_id"));
            if (a == null) throw fail("请先登录");
            if (expired(a)) throw expiredReply(a);
            if ("free".equals(s(a, "client_type"))) mfOperator = s(a, "operator_id");
            return loginUserInfo(a);
        });
        routes.put("api_app/api_login/del_bind", r -> { JsonObject a = find("accounts", "phone_id", r.s("phone_id")); if (a != null) a.remove("phone_id"); return o(); });
        routes.put("api_app/api_login/register_phar", r -> {
            String tel = tel(r.s("tel"));
            checkCode(tel, r.s("sms_code"));
            if (byLogin(tel) != null) throw fail("该手机号已注册，请直接登录");
            String tid = nextId();
            coll("tenants").add(o("id", tid, "name", "新注册药店" + tid, "end_time", day(30), "tel", "400-800-1234", "chat_count", 0, "video_count", 0));
            for (JsonObject x : list("accounts")) if (r.s("phone_id") != null && r.s("phone_id").equals(s(x, "phone_id"))) x.remove("phone_id");
            JsonObject a = o("operator_id", nextId(), "doctor_id", nextId(), "username", tel, "tel", tel, "password", "", "name", "药店用户" + tel.substring(7),
                    "identity", "phar_clerk", "tenant_id", tid, "signature_status", "0", "perfection_status", "未认证", "phone_id", r.s("phone_id"));
            coll("accounts").add(a);
            return o("operator_id", s(a, "operator_id"));
        });
        routes.put("api_app/api_login/tel_rala_username_list", r -> {
            String tel = tel(r.s("tel"));
            JsonArray l = new JsonArray();
            for (JsonObject a : list("accounts")) if (s(a, "tel").equals(tel))
                l.add(o("operator_id", s(a, "operator_id"), "client", "free".equals(s(a, "client_type")) ? "free_client" : "clerk_client", "name", s(a, "name"),
                        "username", s(a, "username"), "head_img", s(a, "head_img")));
            return l;
        });
        routes.put("api_app/api_login/verify_tel_code", r -> {
            String tel = tel(r.s("tel"));
            checkCode(tel, r.s("sms_code"));
            String token = UUID.randomUUID().toString();
            smsCodes.put("token:" + tel, token);
            return o("token", token);
        });
        routes.put("api_app/api_login/resetting_username_password", r -> {
            String tel = tel(r.s("mobile"));
            if (empty(r.s("token")) || !r.s("token").equals(smsCodes.get("token:" + tel))) throw fail("验证已失效，请重新获取验证码");
            JsonObject a = account(r.s("operator_id"));
            if (a == null || !s(a, "tel").equals(tel)) throw fail("账号与手机号不匹配");
            a.addProperty("password", "Rx" + (100000 + new Random().nextInt(900000)));
            return o("operator_id", s(a, "operator_id"));
        });
        routes.put("api_app/api_login/init_username", r -> {
            JsonObject a = account(r.s("operator_id"));
            if (a == null || !s(a, "tel").equals(tel(r.s("mobile")))) throw fail("账号与手机号不匹配");
            return o("name", s(a, "name"), "username", s(a, "username"), "password", s(a, "password"));
        });
        routes.put("api_app/api_login/change_password", r -> {
            JsonObject a = byLogin(r.s("account"));
            if (a == null) throw fail("账号不存在");
            if (!s(a, "password").equals(r.s("password"))) throw fail("原密码不正确");
            String np = r.s("new_password", "");
            if (np.length() < 6) throw fail("新密码至少6位");
            a.addProperty("password", np);
            return o();
        });
        routes.put("api_app/api_doctors/cancel_account", r -> {
            JsonObject a = account(r.s("operator_id"));
            if (a == null) a = byDoctor(r.s("doctor_id"));
            if (a == null) throw fail("账号不存在");
            coll("accounts").remove(a);
            return o("operator_id", s(a, "operator_id"));
        });
        routes.put("api_app/api_clerk/account_exists", r -> {
            if (empty(r.s("account"))) throw fail("请输入账号");
            if (byLogin(r.s("account")) != null) throw fail("账号已存在");
            return o();
        });
        routes.put("api_app/api_clerk/add_clerk_phar", r -> {
            if (byLogin(r.s("account")) != null) throw fail("账号已存在");
            if (empty(r.s("password")) || empty(r.s("name"))) throw fail("请填写完整信息");
            boolean phar = "phar".equals(r.s("item_type")) || "药师".equals(r.s("item_type"));
            JsonObject a = o("operator_id", nextId(), "doctor_id", nextId(), "username", r.s("account"), "tel", r.s("mobile", ""), "password", r.s("password"), "name", r.s("name"),
                    "sex", r.s("sex", ""), "identity", phar ? "under_phar" : "phar_clerk", "tenant_id", r.s("p_tenant_id", "11"), "med_type", r.s("med_type", "all"),
                    "signature_status", "0", "perfection_status", "未认证");
            coll("accounts").add(a);
            return o("operator_id", s(a, "operator_id"));
        });
        routes.put("api_app/api_doctors/doctor_info", r -> { JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在"); return docResp(a); });
        routes.put("api_app/api_mine/save_doctor", r -> {
            JsonObject a = byDoctor(r.s("operator_id")); if (a == null) a = account(r.s("operator_id")); if (a == null) throw fail("用户不存在");
            for (String k : new String[]{"name", "tel", "sex", "birthday", "introduce", "expert_in", "head_img", "id_card", "face_recognition_photos"}) if (r.s(k) != null) a.addProperty(k, r.s(k));
            if (r.s("live_address") != null) a.addProperty("address", r.s("live_address"));
            return o();
        });
        routes.put("api_app/api_mine/save_dy_phar", r -> {
            JsonObject a = byDoctor(r.s("operator_id")); if (a == null) a = account(r.s("operator_id")); if (a == null) throw fail("用户不存在");
            if (empty(r.s("name"))) throw fail("请输入姓名");
            for (String k : new String[]{"name", "tel", "sex", "phar_insurance_code"}) if (r.s(k) != null) a.addProperty(k, r.s(k));
            return o();
        });
        routes.put("api_app/api_mine/update_doc_type", r -> { JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在"); a.addProperty("identity", r.s("doc_type", "phar")); return o(); });
        routes.put("api_app/api_mine/read_red_dot", r -> { JsonObject a = account(r.s("operator_id")); if (a != null) a.addProperty("red_dot", "0"); return o(); });
        routes.put("api_app/api_doctors/attestation_doctors", r -> {
            JsonObject a = byDoctor(r.s("doctors_id")); if (a == null) throw fail("用户不存在");
            return o("perfection_status", s(a, "perfection_status"), "signature_status", s(a, "signature_status"));
        });
        Handler cert = r -> { JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在"); return certInfo(a); };
        routes.put("api_app/api_mine/phar_perfection_init", cert);
        routes.put("api_app/api_doctors/doc_img_initialize", cert);
        routes.put("api_app/api_mine/phar_modify_perfection_audit", r -> {
            JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在");
            if (empty(r.s("true_name")) || empty(r.s("id_card"))) throw fail("请填写姓名和身份证号");
            JsonObject c = obj(a, "cert");
            for (String k : new String[]{"phar_cert_img_second_1", "phar_cert_img_second_2", "phar_cert_img_1", "phar_cert_img_2", "phar_register_img", "id_card_img_pos", "id_card_img_back"})
                if (r.s(k) != null) c.addProperty(k, r.s(k));
            a.add("cert", c);
            a.addProperty("name", r.s("true_name")); a.addProperty("id_card", r.s("id_card"));
            for (String k : new String[]{"sex", "address", "tel"}) if (r.s(k) != null) a.addProperty(k, r.s(k));
            if (!empty(r.s("digital_sign"))) { a.addProperty("digital_sign", r.s("digital_sign")); a.addProperty("signature_status", "1"); }
            a.addProperty("perfection_status", "审核中");
            return o();
        });
        routes.put("api_app/api_mine/phar_perfection_reject", r -> {
            JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在");
            if (!"审核中".equals(s(a, "perfection_status"))) throw fail("当前没有审核中的资料");
            a.addProperty("perfection_status", "未认证");
            return o();
        });
        routes.put("api_app/api_mine/doctor_sub_cert", r -> {
            JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在");
            JsonObject c = obj(a, "cert");
            for (String k : new String[]{"doc_cert_img_pos", "doc_cert_img_back", "doc_prac_img_1", "doc_prac_img_2", "doc_pro_img_1", "id_card_img_pos", "id_card_img_back", "phar_cert_img_1", "phar_cert_img_2"})
                if (!empty(r.s(k))) c.addProperty(k, r.s(k));
            a.add("cert", c);
            if (!empty(r.s("digital_sign"))) { a.addProperty("digital_sign", r.s("digital_sign")); a.addProperty("signature_status", "1"); }
            a.addProperty("perfection_status", "审核中");
            return o();
        });
        routes.put("api_app/api_doctors/get_doc_digital_sign", r -> { JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在"); return s(a, "digital_sign"); });
        routes.put("api_app/api_doctors/update_doc_digital_sign", r -> {
            JsonObject a = byDoctor(r.s("doctor_id")); if (a == null) throw fail("用户不存在");
            if (empty(r.s("digital_sign"))) throw fail("请先上传签名");
            a.addProperty("digital_sign", r.s("digital_sign")); a.addProperty("signature_status", "1");
            return o();
        });
        Handler sign = r -> {
            String u = storeB64("sign", r.s("image"), ".png");
            if (!empty(r.s("image_sign"))) files.put("md5:" + r.s("image_sign"), u.getBytes(StandardCharsets.UTF_8)); // the free edition names a signature by its MD5 when it passes a prescription
            return u;
        };
        routes.put("api_app/api_system/signature_img", sign);
        routes.put("api_app/api_system/upload_img", r -> storeB64(r.s("path", "app").replaceAll("\\W", ""), r.s("image"), ".png"));
        routes.put("api_app/api_system/upload_image", r -> o("file_url", storeB64("img", r.s("image"), ".png")));
        routes.put("api_app/api_system/upload_txt_lk", r -> o("url", storeB64("log", r.s("file"), ".txt")));
        routes.put("api_app/api_system/upload_apptxt_log_lk", r -> {
            String u = r.s("file_url");
            if (empty(u) || !files.containsKey(u.substring(u.lastIndexOf('/') + 1))) throw fail("日志文件不存在");
            coll("logs").add(o("file_url", u, "date", r.s("date", ""), "operator_id", r.s("operator_id", "")));
            return o();
        });
        routes.put("api_app/api_mine/generate_internet_qrcode", r -> {
            JsonObject t = tenant(r.s("tenant_id")); if (t == null) throw fail("门店不存在");
            String u = base + "files/qrcode_" + s(t, "id") + ".png";
            return o("qrcode", u, "qrcode_url", u, "tenant_name", s(t, "name"));
        });
        routes.put("api_app/api_system/get_suggest_qrcode", r -> o("qrcode", base + "files/suggest_qrcode.png"));
        routes.put("api_app/api_tenants/get_tenant_qualifications", r -> arr(tenant(r.s("tenant_id")), "qualifications"));
        routes.put("api_app/api_tenants/get_tenant_positioning_count", r -> { JsonObject t = tenant(r.s("tenant_id")); if (t == null) throw fail("门店不存在"); return obj(t, "positioning"); });
        routes.put("api_app/api_system/init_tenant_settings", r -> { JsonObject t = tenant(r.s("under_tenant_id")); if (t == null) throw fail("门店不存在"); return obj(t, "settings"); });
        routes.put("api_app/api_package/get_tenant_balance", r -> {
            JsonObject t = tenant(r.s("tenant_id")); if (t == null) throw fail("门店不存在");
            return o("chat_count", s(t, "chat_count"), "video_count", s(t, "video_count"));
        });
        routes.put("api_app/api_system/idcard_parsing", r -> idcard(r.s("idcard")));

        // regions
        routes.put("api_app/api_system/get_provinces", r -> regions(list("regions")));
        routes.put("api_app/api_system/get_citys", r -> regions(objs(arr(region(list("regions"), r.s("province_id")), "children"))));
        routes.put("api_app/api_system/get_areas", r -> {
            for (JsonObject p : list("regions")) { JsonObject c = region(objs(arr(p, "children")), r.s("city_id")); if (c != null) return regions(objs(arr(c, "children"))); }
            return new JsonArray();
        });

        // app version, ads
        routes.put("api_app/api_app_version/check_version", r -> {
            JsonObject v = obj(db, "app_version");
            boolean newer = Integer.parseInt(s(v, "digital_version")) > r.i("digital_version", 0);
            return o("is_new", newer ? "1" : "0", "app_code", r.s("app_code", ""), "market", new JsonArray(),
                    "new_data", newer ? o("digital_version", s(v, "digital_version"), "show_version", s(v, "show_version"), "download_info", s(v, "download_info"),
                            "update_desc", s(v, "update_desc"), "is_force_update", s(v, "is_force_update")) : null);
        });
        routes.put("stub/maker/publish", r -> { // the maker's side: a newer version and its APK (base64), offered by check_version from then on
            if (r.i("digital_version", 0) <= Integer.parseInt(s(obj(db, "app_version"), "digital_version"))) throw fail("版本号须高于当前版本");
            db.add("app_version", o("digital_version", r.s("digital_version"), "show_version", r.s("show_version", r.s("digital_version")), "update_desc", r.s("update_desc", ""),
                    "is_force_update", r.s("is_force_update", "0"), "download_info", storeB64("app_" + r.s("digital_version"), r.s("apk"), ".apk")));
            return obj(db, "app_version");
        });
        routes.put("api_app/api_system/get_fixed_config", r -> obj(db, "fixed_config"));
        routes.put("api_app/api_login/end_time_notice", r -> { // the expiry warning: within 30 days of the tenant's end date
            JsonObject t = tenant(r.s("tenant_id", ""));
            long left = t == null ? -1 : (new SimpleDateFormat("yyyy-MM-dd").parse(s(t, "end_time")).getTime() - new SimpleDateFormat("yyyy-MM-dd").parse(day(0)).getTime()) / 86400000L;
            if (left < 0 || left > 30) throw new Out(env("fail", "300", "未到提醒时间", null));
            return o("tel", s(t, "tel"), "end_time", s(t, "end_time"), "diff_num", String.valueOf(left));
        });
        routes.put("api_app/api_login/get_ad_switch_new", r -> o("is_open", obj(db, "ads").size() > 0 ? "1" : "0", "refresh_time", 3600, "now_time", System.currentTimeMillis() / 1000));
        routes.put("api_app/api_login/pop_position_adv", r -> { JsonObject ad = obj(obj(obj(db, "ads"), r.s("tenant_id", "")), r.s("position_info", "")); return ad.size() > 0 ? ad : o("show_adv", "no_adv"); });
        routes.put("api_app/api_login/set_write_ad_click", r -> { coll("ad_clicks").add(r.json("ad_click")); return o(); });

        // face verification: the backend's ticket, then the verification host's face id and nonce ticket
        routes.put("api_clerk/get_access_token", r -> {
            String t = UUID.randomUUID().toString().replace("-", "");
            db.addProperty("face_access_token", t);
            return o("access_token", t, "ticket_str", UUID.randomUUID().toString().replace("-", ""));
        });
        routes.put("api/server/getfaceid", r -> {
            if (empty(r.s("userId")) || empty(r.s("sign")) || empty(r.s("orderNo")) || empty(r.s("nonce")))
                return raw(o("code", "66660004", "msg", "参数不完整", "result", null));
            return raw(o("code", "0", "msg", "请求成功", "bizSeqNo", nextId(), "result", o("faceId", "face" + UUID.randomUUID().toString().replace("-", ""), "orderNo", r.s("orderNo"))));
        });
        routes.put("api/oauth2/api_ticket", r -> {
            if (empty(r.s("access_token")) || !r.s("access_token").equals(s(db, "face_access_token")))
                return raw(o("code", "400101", "msg", "access_token无效", "tickets", new JsonArray()));
            JsonArray t = new JsonArray();
            t.add(o("value", UUID.randomUUID().toString().replace("-", ""), "expire_in", "120", "expire_time", now()));
            return raw(o("code", "0", "msg", "请求成功", "transactionTime", now(), "tickets", t));
        });

        // free edition (ApiMF): account, store certification, regions, uploads
        routes.put("api_app/api_account/logout", r -> { JsonObject a = mf(r); a.remove("token"); mfOperator = null; return o(); });
        routes.put("api_app/api_account/personal_center", r -> mfMe(mf(r)));
        routes.put("api_app/api_account/personal_info", r -> mfMe(mf(r)));
        routes.put("api_app/api_account/update_personal_info", r -> {
            JsonObject a = mf(r);
            if (empty(r.s("real_name"))) throw fail("请输入姓名");
            a.addProperty("name", r.s("real_name"));
            if (r.s("sex") != null) a.addProperty("sex", r.s("sex"));
            if (r.s("birthday") != null) a.addProperty("birthday", r.s("birthday"));
            return o();
        });
        routes.put("api_app/api_account/personal_qrcode", r -> o("qrcode", base + "files/qrcode_" + s(mf(r), "tenant_id") + ".png"));
        routes.put("api_app/api_account/send_sms_code", r -> { mf(r); issueCode(tel(r.s("mobile"))); return o(); });
        routes.put("api_app/api_account/append_account", r -> {
            JsonObject me = mf(r);
            String tel = tel(r.s("mobile"));
            checkCode(tel, r.s("sms_code"));
            if (byLogin(tel) != null) throw fail("该手机号已有账号");
            if (empty(r.s("real_name"))) throw fail("请输入姓名");
            String pw = "Mf" + (100000 + new Random().nextInt(900000));
            coll("accounts").add(o("operator_id", nextId(), "doctor_id", nextId(), "username", tel, "tel", tel, "password", pw, "name", r.s("real_name"),
                    "sex", r.s("sex", ""), "birthday", r.s("birthday", ""), "client_type", "free", "tenant_id", s(me, "tenant_id")));
            return o("password", pw);
        });
        routes.put("api_app/api_account/account_cancellation", r -> { JsonObject a = mf(r); coll("accounts").remove(a); mfOperator = null; return o(); });
        routes.put("api_app/api_tenant/tenant_cert_init", r -> { JsonObject t = tenant(s(mf(r), "tenant_id")); JsonObject c = obj(t, "cert"); c.addProperty("tenant_id", s(t, "id")); return c; });
        routes.put("api_app/api_tenant/tenant_cert_apply", r -> {
            JsonObject t = tenant(s(mf(r), "tenant_id"));
            for (String k : new String[]{"tenant_name", "address", "province_id", "city_id", "area_id"})
                if (empty(r.s(k))) throw fail("请完善门店信息");
            if (empty(r.s("business_license_front")) && empty(r.s("business_license_back"))) throw fail("请上传营业执照");
            JsonObject c = obj(t, "cert");
            for (String k : new String[]{"tenant_name", "address", "province_id", "city_id", "area_id", "business_license_front", "business_license_back"}) c.addProperty(k, r.s(k, ""));
            for (String lvl : new String[]{"province", "city", "area"}) { JsonObject g = anyRegion(list("regions"), r.s(lvl + "_id")); if (g != null) c.addProperty(lvl, s(g, "region_name")); }
            c.addProperty("status", "10"); c.addProperty("status_str", "审核中");
            t.add("cert", c);
            return o();
        });
        routes.put("api_app/api_system/init_free_city", r -> { mf(r); JsonArray a = new JsonArray(); for (JsonObject p : list("regions")) a.add(o("region_id", s(p, "region_id"), "region_name", s(p, "region_name"), "children", regions(objs(arr(p, "children"))))); return a; });
        routes.put("api_app/api_system/init_area", r -> {
            mf(r);
            JsonArray a = new JsonArray();
            for (JsonObject p : list("regions")) { JsonObject c = region(objs(arr(p, "children")), r.s("city_id")); if (c != null) for (JsonObject x : objs(arr(c, "children"))) a.add(o("areaId", s(x, "region_id"), "areaName", s(x, "region_name"))); }
            return a;
        });
        routes.put("api_app/api_system/get_phar_reject_words", r -> { mf(r); return arr(obj(db, "dicts"), "reject_reasons"); });
    }

    JsonObject mfMe(JsonObject a) {
        JsonObject t = tenant(s(a, "tenant_id"));
        return o("tenant_id", s(t, "id"), "tenant_name", s(t, "name"), "tenant_cert_status", s(obj(t, "cert"), "status"), "birthday", s(a, "birthday"), "sex", s(a, "sex"),
                "account", s(a, "tel"), "real_name", s(a, "name"));
    }

    static JsonArray regions(List<JsonObject> l) { JsonArray a = new JsonArray(); for (JsonObject x : l) a.add(pick(x, "region_id", "region_name")); return a; }
    static JsonObject region(List<JsonObject> l, String id) { for (JsonObject x : l) if (s(x, "region_id").equals(id)) return x; return null; }
    static JsonObject anyRegion(List<JsonObject> l, String id) {
        for (JsonObject x : l) { if (s(x, "region_id").equals(id)) return x; JsonObject c = anyRegion(objs(arr(x, "children")), id); if (c != null) return c; }
        return null;
    }

    static JsonObject idcard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
        String birth = id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(id.substring(6, 10));
        if (now.get(Calendar.MONTH) + 1 < Integer.parseInt(id.substring(10, 12)) || (now.get(Calendar.MONTH) + 1 == Integer.parseInt(id.substring(10, 12)) && now.get(Calendar.DATE) < Integer.parseInt(id.substring(12, 14)))) age--;
        return o("sex", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女", "age", String.valueOf(age), "birthday", birth);
    }
}
