package com.caldalor.pharmacy.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.interfaces.ActionCallbackVideo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers shared by the screens: click debounce, number formats, input checks, pickers and
 * permission dialogs, the device id.
 */
public class HelpUtils {

    /** Clicks closer together than this (any button) count as one. */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface CallBackListener {
        void onDialogClick(String s, int type);
    }

    public interface OnSexClickListener {
        void sex(String sex);
    }

    /** True when this click follows the previous one within MIN_CLICK_INTERVAL and must be ignored. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ---------------------------------------------------------------- numbers

    /** "2.500" -> "2.5", "3.0" -> "3"; text that is no number is returned as it is, null as "". */
    public static String forPointStripTrailingZeros(String num) {
        if (num == null) {
            return "";
        }
        try {
            return new BigDecimal(num.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /** An amount with two decimals ("12.5" -> "12.50"); text that is no number is returned as it is. */
    public static String formatFen(String num) {
        try {
            return new BigDecimal(num.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return num;
        }
    }

    /** Rounded half-up to two decimals. */
    public static Double formatDouble2(double v) {
        return new BigDecimal(String.valueOf(v)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** a x b, exactly. */
    public static BigDecimal chengF(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b));
    }

    /** Full-width letters, digits and punctuation (and the ideographic space) to half-width. */
    public static String fullToHalf(String s) {
        if (s == null) {
            return null;
        }
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    // ---------------------------------------------------------------- checks

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNO(String tel) {
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }

    /** A 15-digit or 18-digit resident ID number (region, birth date, sequence, 18th may be X). */
    public static boolean isMatchIDCard15And18(String id) {
        return id != null && (id.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")
                || id.matches("[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}"));
    }

    /** A name of Chinese characters and/or Latin letters (a middle dot and inner spaces allowed). */
    public static boolean isMatchCNAndEN(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5a-zA-Z][\\u4e00-\\u9fa5a-zA-Z·• ]*");
    }

    /** 8-20 characters with digits, lower- and upper-case letters; symbols allowed, spaces not. */
    public static boolean isMatchPWD(String pwd) {
        return pwd != null && pwd.matches("(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])\\S{8,20}");
    }

    public static boolean pw_match(String pwd) {
        return isMatchPWD(pwd);
    }

    /** "男" or "女" from the sex digit of an ID number (odd is male); throws for a number too short. */
    public static String getGenderByIdCard(String idcard) {
        char c = idcard.trim().length() == 15 ? idcard.trim().charAt(14) : idcard.trim().charAt(16);
        return (c - '0') % 2 == 1 ? "男" : "女";
    }

    /** "19900102" (OCR) -> "1990-01-02"; anything else is returned as it is. */
    public static String formatBirthday(String s) {
        if (s != null && s.matches("\\d{8}")) {
            return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6);
        }
        return s;
    }

    /** 13812345678 -> 138****5678 */
    public static String getPhoneTM(String tel) {
        if (tel == null || tel.length() < 11) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
    }

    /** Keeps the first 6 and last 4 characters of an ID number. */
    public static String getCardNumTM(String card) {
        if (card == null || card.length() <= 10) {
            return card;
        }
        StringBuilder sb = new StringBuilder(card.substring(0, 6));
        for (int i = 6; i < card.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(card.substring(card.length() - 4)).toString();
    }

    // ---------------------------------------------------------------- encoding

    /** The mobile number as sent for an SMS code: Base64 of its UTF-8 text, no line breaks. */
    public static String encodeMobile(String tel) {
        return Base64.encodeToString(tel.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The file's bytes as Base64 (no line breaks); null when it cannot be read. */
    public static String encodeBase64File(String path) {
        try {
            return Base64.encodeToString(FileUtil.readBytes(new File(path)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** WeBank face-verify sign: the values sorted, joined and hashed with SHA-1 (upper-case hex). */
    public static String signSHA1(List<String> values) {
        List<String> list = new ArrayList<>();
        for (String v : values) {
            if (v != null) {
                list.add(v);
            }
        }
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String v : list) {
            sb.append(v);
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The form field ver: the numeric part of the version name ("2.3.1 beta" -> "2.3.1"). */
    public static String getVerNumber(String versionName) {
        if (versionName == null) {
            return "";
        }
        return versionName.trim().split(" ")[0].replaceAll("[^0-9.]", "");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(new ArrayList<>(src));
            out.close();
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- time

    /** Now, yyyy-MM-dd HH:mm:ss. */
    public static String getTodayCommon() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Whether now lies between start and end: both full times (yyyy-MM-dd HH:mm[:ss]) or both times
     * of day (HH:mm[:ss]; an end before the start runs past midnight).
     */
    public static boolean isCurrentTimeInRangeOld(String start, String end) {
        try {
            if (start.contains("-")) {
                long now = System.currentTimeMillis();
                return now >= parse(start, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
                        && now <= parse(end, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            }
            long s = parse(start, "HH:mm:ss", "HH:mm");
            long e = parse(end, "HH:mm:ss", "HH:mm");
            Calendar c = Calendar.getInstance();
            long now = ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000;
            return s <= e ? now >= s && now <= e : now >= s || now <= e;
        } catch (Exception ex) {
            return false;
        }
    }

    private static long parse(String t, String withSeconds, String withoutSeconds) throws java.text.ParseException {
        String pattern = t.trim().split(":").length == 3 ? withSeconds : withoutSeconds;
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        if (!pattern.contains("y")) {
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }
        return f.parse(t.trim()).getTime();
    }

    // ---------------------------------------------------------------- device, prefs, session

    /** A random id made once and kept in SharedPreferences; the server binds the session to it (phone_id). */
    public static synchronized String getDeviceId(Context ctx) {
        String id = (String) SPUtil.getData(ctx, "device_id_DY", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtil.saveData(ctx, "device_id_DY", id);
        }
        return id;
    }

    /** Whether drug search runs while typing (Settings switch). */
    public static boolean isQuickSearch(Context ctx) {
        return (boolean) SPUtil.getData(ctx, "quick_search_DY", false);
    }

    public static void saveQuickSeach(Context ctx, boolean on) {
        SPUtil.saveData(ctx, "quick_search_DY", on);
    }

    /** The role shown beside the user's name, from the role flags set at login. */
    public static String getRoleName() {
        if (DYApplication.isUnder_Yaoshi_user) {
            return "驻店药师";
        } else if (DYApplication.isYaoshi_user) {
            return "药师";
        } else if (DYApplication.isYaofang_user) {
            return "药店店员";
        }
        return "医生";
    }

    /** Opens the login screen with the given intent as the only task. */
    public static void switchLoginActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        DYApplication.getInstance().startActivity(intent);
    }

    // ---------------------------------------------------------------- keyboard

    public static void showSoftInput(Context ctx, EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity a, View v) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity a) {
        View v = a.getCurrentFocus();
        hideSoftInput(a, v != null ? v : a.getWindow().getDecorView());
    }

    // ---------------------------------------------------------------- pickers

    public static void showKaifangSeleter(List<String> items, FragmentManager fm, OnItemClickListener l) {
        SelectDialog.show(fm, items, l::onItemClick);
    }

    public static void showKaifangSeleter(List<String> items, FragmentManager fm, CallBackListener l) {
        SelectDialog.show(fm, items, which -> l.onDialogClick(items.get(which), which));
    }

    public static void showSexDialog(FragmentManager fm, OnSexClickListener l) {
        final List<String> sexes = new ArrayList<>();
        sexes.add("男");
        sexes.add("女");
        SelectDialog.show(fm, sexes, which -> l.sex(sexes.get(which)));
    }

    /** A list dialog; a tap closes it and reports the position. */
    public static class SelectDialog extends DialogFragment {
        private OnItemClickListener listener;

        static void show(FragmentManager fm, List<String> items, OnItemClickListener l) {
            SelectDialog d = new SelectDialog();
            Bundle args = new Bundle();
            args.putStringArray("items", items.toArray(new String[0]));
            d.setArguments(args);
            d.listener = l;
            d.show(fm, "HelpUtils.SelectDialog");
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] items = requireArguments().getStringArray("items");
            return new AlertDialog.Builder(requireContext())
                    .setItems(items, (dialog, which) -> {
                        if (listener != null) {
                            listener.onItemClick(which);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
    }

    // ---------------------------------------------------------------- permissions

    public static void showCameraPermissionDialog(Context ctx, ActionCallback cb) {
        askPermissions(ctx, "需要使用相机权限，用于拍照、扫码和上传图片", new String[]{Manifest.permission.CAMERA}, cb::onSuccess, null);
    }

    /** From Android 10 on, the app's own files and the shared media store need no storage permission. */
    public static void showStoragePermissionDialog(Context ctx, ActionCallback cb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cb.onSuccess();
            return;
        }
        askPermissions(ctx, "需要使用存储权限，用于保存和读取图片、文件",
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, cb::onSuccess, null);
    }

    public static void showCameraAndMicrophonePermissionDialog(Context ctx, ActionCallbackVideo cb) {
        askPermissions(ctx, "视频通话需要使用相机和麦克风权限",
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, cb::onSuccess, cb::onCancel);
    }

    /**
     * Runs granted at once when every permission is held; otherwise explains why in a dialog and,
     * when the user agrees, asks for them through the activity. denied (may be null) runs on cancel
     * or refusal.
     */
    private static void askPermissions(Context ctx, String msg, String[] perms, Runnable granted, Runnable denied) {
        if (allGranted(ctx, perms)) {
            granted.run();
            return;
        }
        Activity a = activityOf(ctx);
        if (a == null) {
            ToastUtil.show("请在系统设置中开启所需权限");
            if (denied != null) {
                denied.run();
            }
            return;
        }
        new AlertDialog.Builder(a)
                .setTitle("权限申请")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("取消", (d, w) -> {
                    if (denied != null) {
                        denied.run();
                    }
                })
                .setPositiveButton("去授权", (d, w) -> {
                    if (a instanceof FragmentActivity) {
                        PermissionFragment.request((FragmentActivity) a, perms, granted, denied);
                    } else {
                        ActivityCompat.requestPermissions(a, perms, PermissionFragment.REQUEST_CODE);
                    }
                })
                .show();
    }

    private static boolean allGranted(Context ctx, String[] perms) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Activity activityOf(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /** A view-less fragment that asks for permissions and receives the answer. */
    public static class PermissionFragment extends Fragment {
        static final int REQUEST_CODE = 0x70;
        private Runnable granted;
        private Runnable denied;

        static void request(FragmentActivity a, String[] perms, Runnable granted, Runnable denied) {
            PermissionFragment f = new PermissionFragment();
            f.granted = granted;
            f.denied = denied;
            Bundle args = new Bundle();
            args.putStringArray("perms", perms);
            f.setArguments(args);
            a.getSupportFragmentManager().beginTransaction().add(f, "HelpUtils.PermissionFragment").commitNowAllowingStateLoss();
            f.requestPermissions(perms, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean ok = grantResults.length > 0;
            for (int r : grantResults) {
                ok &= r == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (ok && granted != null) {
                granted.run();
            } else if (!ok) {
                ToastUtil.show("未获得所需权限");
                if (denied != null) {
                    denied.run();
                }
            }
        }
    }
}
