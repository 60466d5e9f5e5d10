/*
 * Opens a store page for this app's own package, choosing the store by the lowercased device
 * brand. redirectToStore first sends a brand-specific intent pinned to a store package. If that
 * throws ActivityNotFoundException, it retries the same scheme unpinned, and only when that also
 * fails does it open a web page in the browser. redirectToYYB instead targets the
 * YINGYONGBAO_PACKAGE app when the package manager finds it, and otherwise opens its web page.
 * Every intent carries FLAG_ACTIVITY_NEW_TASK, and a browser intent that no activity can handle
 * ends in a short toast.
 */
package com.caldalor.pharmacy.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 跳转到应用商店下载应用。
 *
 * <ul>
 *   <li><b>国内品牌</b>（华为、荣耀、小米、OPPO、vivo、realme 等）优先按品牌 scheme 并通过 {@code setPackage}
 *       精确拉起对应商店；失败时不指定包名再用同一 scheme 尝试一次。</li>
 *   <li><b>其余品牌</b>尝试 {@code market://details?id=} 由系统选择商店。</li>
 *   <li>以上均失败时打开系统浏览器：华为访问 AppGallery 网页，荣耀访问荣耀应用详情网页，
 *       其余访问腾讯应用宝当前包名页面。</li>
 * </ul>
 */
public class AppStoreRedirect {

    /**
     * Looked up with the package manager before the YINGYONGBAO_SCHEME intent is pinned to it with
     * setPackage.
     */
    private static final String YINGYONGBAO_PACKAGE = "com.tencent.android.qqdownloader";
    /**
     * Holds the generic market scheme, so only the setPackage call decides which app receives the
     * intent.
     */
    private static final String YINGYONGBAO_SCHEME = "market://details?id=";

    /**
     * 国内主流商店品牌（与 {@link Build#BRAND} 小写后比较）。
     */
    private static final Set<String> STORE_SUPPORT_BRANDS = new HashSet<>(Arrays.asList(
            "huawei",
            "honor",
            "xiaomi",
            "redmi",
            "oppo",
            "realme",
            "vivo"
    ));

    /**
     * 根据设备品牌跳转到对应品牌的应用商店下载当前应用。
     * 先按品牌构造 scheme 尝试跳转商店，
     * 无法拉起商店（ActivityNotFound）时打开系统浏览器访问对应的网页下载页。
     */
    public static void redirectToStore(Context context) {
        // Lowercased so it matches the lowercase case labels in the switches below; for example
        // "Xiaomi" becomes "xiaomi".
        String brand = Build.BRAND.toLowerCase();
        // The app's own package, so every store or web page opened shows this app.
        String packageName = context.getPackageName();

        // 1. 尝试用品牌 scheme 跳转商店
        if (tryDirectStoreJump(context, brand, packageName)) {
            // A true result only means some activity accepted the intent, not that it actually
            // displayed the app page.
            return;
        }
        // 2. 商店跳转失败：兜底用浏览器打开网页下载页
        openBrowserFallback(context, packageName);
    }

    /**
     * 已安装腾讯应用宝时，通过 {@code market://details?id=} 指定应用宝拉起当前应用详情；
     * 未安装或无法拉起时用浏览器打开应用宝网页版（https://a.app.qq.com）。
     */
    public static void redirectToYYB(Context context) {
        String packageName = context.getPackageName();

        // isPackageInstalled turns the NameNotFoundException from getPackageInfo into false, so a
        // pinned intent is only built when the package is present.
        if (isPackageInstalled(context, YINGYONGBAO_PACKAGE)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(YINGYONGBAO_SCHEME + packageName));
            intent.setPackage(YINGYONGBAO_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Even when the package is installed, it may not handle this scheme; the exception is
            // swallowed and control falls through to the web page.
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException ignored) {
                // 走网页版兜底
            }
        }
        // Reached either when the package is absent or when its activity could not be started.
        openTencentWebMarket(context, packageName);
    }

    private static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 尝试通过品牌对应的 scheme/包名 跳转商店下载当前应用。
     * Intent 无法被处理时改用不指定包名的 scheme 再试；仍失败返回 {@code false}，交由外层打开浏览器兜底。
     */
    private static boolean tryDirectStoreJump(Context context, String brand, String packageName) {
        Intent intent = buildStoreIntent(brand, packageName);
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ignored) {
            return tryGenericSchemeJump(context, brand, packageName);
        }
    }

    /**
     * 品牌专用 Intent 无法拉起时，用同品牌的 scheme 再试一次（不 setPackage，由系统选商店）。
     */
    private static boolean tryGenericSchemeJump(Context context, String brand, String packageName) {
        String url = buildSchemeUrlOnly(brand, packageName);
        if (url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ignored) {
            // False makes redirectToStore fall back to openBrowserFallback.
            return false;
        }
    }

    /**
     * 按品牌构造跳转商店 Intent（当前应用包名），可传入外部包名；无法构造时返回 {@code null}。
     */
    private static Intent buildStoreIntent(String brand, String packageName) {
        Uri uri;
        String targetPackage;

        // Maps the brand to a URI scheme and a store package. For oppo and realme, the package
        // depends on the SDK level while the scheme stays oppomarket with the packagename query
        // key. A realme phone on API 30 gets com.heytap.market; one on API 28 gets
        // com.oppo.market.
        switch (brand) {
            case "xiaomi":
            case "redmi":
                uri = Uri.parse("market://details?id=" + packageName);
                targetPackage = "com.xiaomi.market";
                break;
            case "huawei":
                // 无此 scheme 时由外层 tryGenericSchemeJump / 浏览器兜底
                uri = Uri.parse("appmarket://details?id=" + packageName);
                targetPackage = "com.huawei.appmarket";
                break;
            // Honor uses the generic market scheme but pins it to its own store package, so on the
            // first try no other store can answer.
            case "honor":
                uri = Uri.parse("market://details?id=" + packageName);
                targetPackage = "com.hihonor.appmarket";
                break;
            case "oppo":
                if (isAndroidQOrAbove()) {
                    uri = Uri.parse("oppomarket://details?packagename=" + packageName);
                    targetPackage = "com.heytap.market";
                } else {
                    uri = Uri.parse("oppomarket://details?packagename=" + packageName);
                    targetPackage = "com.oppo.market";
                }
                break;
            case "realme":
                if (isAndroidQOrAbove()) {
                    uri = Uri.parse("oppomarket://details?packagename=" + packageName);
                    targetPackage = "com.heytap.market";
                } else {
                    uri = Uri.parse("oppomarket://details?packagename=" + packageName);
                    targetPackage = "com.oppo.market";
                }
                break;
            case "vivo":
                uri = Uri.parse("vivomarket://details?id=" + packageName);
                targetPackage = "com.bbk.appstore";
                break;
            // Unlisted brands get no pinned package, so the system picks whichever app handles
            // market URIs.
            default:
                uri = Uri.parse("market://details?id=" + packageName);
                targetPackage = null;
                break;
        }

        if (uri == null) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Null means no brand store is known, which leaves the intent implicit.
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
        }
        // Needed because the caller's Context may not be an Activity, and starting an activity
        // from one then requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** 仅在不 setPackage 时使用的 scheme 字符串 */
    private static String buildSchemeUrlOnly(String brand, String packageName) {
        // Returns the same scheme as buildStoreIntent for each brand, so the retry differs from
        // the first attempt only by having no setPackage.
        switch (brand) {
            case "xiaomi":
            case "redmi":
            case "honor":
                return "market://details?id=" + packageName;
            case "huawei":
                return "appmarket://details?id=" + packageName;
            case "oppo":
            case "realme":
                return "oppomarket://details?packagename=" + packageName;
            case "vivo":
                return "vivomarket://details?id=" + packageName;
            default:
                return "market://details?id=" + packageName;
        }
    }

    /**
     * 商店跳转失败时打开系统浏览器：
     * 华为指向 AppGallery 网页，荣耀指向荣耀应用详情网页，
     * 其余指向腾讯应用宝页面 https://a.app.qq.com/o/simple.jsp?pkgname=；
     * 无法唤起浏览器时 toast 提示。
     */
    private static void openBrowserFallback(Context context, String packageName) {
        // Reads and lowercases Build.BRAND again the same way as redirectToStore, so the case
        // labels match.
        String brand = Build.BRAND.toLowerCase();
        String url;
        // Only huawei and honor have their own web pages. Every other brand, including xiaomi,
        // oppo, realme and vivo, gets the default page.
        switch (brand) {
            case "huawei":
                url = "https://appgallery.huawei.com/app/" + packageName;
                break;
            case "honor":
                url = "https://www.hihonor.com/cn/support/app-detail/?id=" + packageName;
                break;
            default:
                url = "https://a.app.qq.com/o/simple.jsp?pkgname=" + packageName;
                break;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; the user is told to search for the app
            // manually.
            Toast.makeText(context, "无法打开浏览器，请手动搜索应用更新", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * YYB 网页兜底
     * <p>
     * 当设备未安装 YYB 或无法拉起 YYB 时，用浏览器访问 YYB 当前包名的 simple.jsp 链接，
     * 由 YYB 网页展示应用下载入口。参数名为 {@code pkgname}（不是 {@code id}）。
     */
    private static void openTencentWebMarket(Context context, String packageName) {
        // Same page as the default branch of openBrowserFallback, keyed by pkgname.
        String url = "https://a.app.qq.com/o/simple.jsp?pkgname=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开浏览器，请手动前往应用宝更新", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isAndroidQOrAbove() {
        // Q is API level 29; only the oppo and realme branches of buildStoreIntent use this check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
