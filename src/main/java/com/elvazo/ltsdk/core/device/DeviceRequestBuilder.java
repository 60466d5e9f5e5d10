/*
 * Assembles one ad request from device, network, app, impression and user data and hands it to a
 * callback. buildRequest runs synchronously: it fills a DeviceBody, NetworkBody, GeoBody, AppBody,
 * ImpBody and an optional UserBody, then calls onRequestBuilt with the finished TestRequest. Many
 * device values are read through KvStore under fixed keys and written back after the first
 * non-empty lookup, so later requests reuse them instead of querying the system again. The ad slot
 * decides impression type, sizes, count and tag id, and the config model supplies the package list
 * used for user tags.
 */
package com.elvazo.ltsdk.core.device;

import android.content.Context;
import android.os.Build;

import com.elvazo.ltsdk.adapter.base.ExceptionReporter;
import com.elvazo.ltsdk.core.bean.TestRequest;
import com.elvazo.ltsdk.core.bean.bodys.AppBody;
import com.elvazo.ltsdk.core.bean.bodys.DeviceBody;
import com.elvazo.ltsdk.core.bean.bodys.GeoBody;
import com.elvazo.ltsdk.core.bean.bodys.ImpBody;
import com.elvazo.ltsdk.core.bean.bodys.NativesBody;
import com.elvazo.ltsdk.core.bean.bodys.NetworkBody;
import com.elvazo.ltsdk.core.bean.bodys.UserBody;
import com.elvazo.ltsdk.core.bean.bodys.VideoBody;
import com.elvazo.ltsdk.core.bean.response.ConfigModel;
import com.elvazo.ltsdk.core.core.SdkConfigHolder;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.ContextHolder;
import com.elvazo.ltsdk.utils.DeviceIdUtils;
import com.elvazo.ltsdk.utils.DeviceUtils2;
import com.elvazo.ltsdk.utils.Md5Utils;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

import java.util.UUID;

public final class DeviceRequestBuilder {
    /**
     * May be null; buildRequest then leaves the impression type empty and does not set video or
     * native sizes, the ad count or the tag id from a slot.
     */
    public final LTAdSlot adSlot;

    /**
     * Only read for its bundle list, inside a try, so an exception there drops the user tags but
     * does not stop the build.
     */
    public final ConfigModel configModel;

    public DeviceRequestBuilder(LTAdSlot adSlot, ConfigModel configModel) {
        this.adSlot = adSlot;
        this.configModel = configModel;
    }

    /**
     * Reads ContextHolder.context directly in many steps outside any null check, so the holder
     * must be set before calling. The callback runs on the calling thread once everything is
     * filled; an exception thrown outside the guarded blocks propagates and the callback is not
     * reached.
     */
    public final void buildRequest(RequestCallback callback) {
        String tmp;

        TestRequest request = new TestRequest();
        // 生成当前请求的id
        String uuid = UUID.randomUUID().toString(); // 随机生成一个 UUID
        // A fresh random UUID per call identifies this request.
        request.setId(uuid);


        DeviceBody deviceBody = new DeviceBody();
        // 获取 MAC 地址
        String macAddress;

        macAddress = KvStore.getInstance().get("device_mac", "");
        // An empty cached value counts as missing, so the system lookup repeats on each request
        // until a non-empty MAC is found and stored.
        if (macAddress.isEmpty()) { // 如果没有缓存的mac地址
            macAddress = ContextHolder.getMacAddress(ContextHolder.context);
            if (!macAddress.isEmpty()) { // 成功获取mac地址, 保存
                KvStore.getInstance().put("device_mac", macAddress);
            }
        }

        deviceBody.setMac(macAddress);
        // The MD5 is taken from whatever string ends up here, including an empty one.
        deviceBody.setMac_md5(Md5Utils.md5(macAddress));


        // 获取 ANDROID_ID
        String androidID = KvStore.getInstance().get("device_android_id", ""); // 获取保存的 androidId
        if (androidID.isEmpty()) {
            try {
                androidID = android.provider.Settings.Secure.getString(ContextHolder.context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                androidID = "";
            }
            // Settings.Secure.getString may return null or the read may fail; only a non-empty ID
            // is stored, so the lookup is retried on the next request.
            if (androidID != null && !androidID.isEmpty()) {
                KvStore.getInstance().put("device_android_id", androidID); //保存获取的 androidId
            }
        }
        deviceBody.setAndroid_id(androidID);
        deviceBody.setAndroidId_md5(Md5Utils.md5(androidID));


        // 获取oaid
        String oaid = KvStore.getInstance().get("oaid", "");
        // The OAID is only read from the store here; nothing in this method writes the 'oaid' key,
        // so it is sent empty until other code fills it.
        deviceBody.setOaid(oaid);
        deviceBody.setOaid_md5(Md5Utils.md5(oaid));



        // 设置设备标识

        deviceBody.setDeviceId(DeviceIdUtils.getDeviceId());


        int orientation = ContextHolder.context.getResources().getConfiguration().orientation;
        // Maps the platform orientation to request codes: portrait 1, landscape 2, anything else,
        // such as undefined, 0.
        switch (orientation) {
            case android.content.res.Configuration.ORIENTATION_PORTRAIT:
                deviceBody.setScreen_orientation(1);
                break;
            case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
                deviceBody.setScreen_orientation(2);
                break;
            default:
                deviceBody.setScreen_orientation(0);
                break;
        }
        deviceBody.setScreen_density((double) ContextHolder.context.getResources().getDisplayMetrics().densityDpi);
        deviceBody.setScreenHeight(ContextHolder.context.getResources().getDisplayMetrics().heightPixels);
        deviceBody.setScreenWidth(ContextHolder.context.getResources().getDisplayMetrics().widthPixels);

        Context context = ContextHolder.context;
        // The app store version is resolved once and cached; for matched brands it is the store
        // package's versionName with dots removed, e.g. '12.3.1' becomes '1231'.
        String appstoreVersion = KvStore.getInstance().get("appstoreVersion", "");
        if (appstoreVersion.equals("")) {
            // The brand is lower-cased and matched by substring, so several related brand names
            // map to the same store package.
            String brand = android.os.Build.BRAND.toLowerCase();
            String marketPkg;
            if (brand.contains("huawei") || brand.contains("honor")) {
                marketPkg = "com.huawei.appmarket";
            } else if (brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco")) {
                marketPkg = "com.xiaomi.market";
            } else if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
                marketPkg = "com.oppo.market";
            } else if (brand.contains("vivo") || brand.contains("iqoo")) {
                marketPkg = "com.bbk.appstore";
            } else if (brand.contains("samsung")) {
                marketPkg = "com.sec.android.app.samsungapps";
            } else if (brand.contains("meizu")) {
                marketPkg = "com.meizu.mstore";
            } else if (brand.contains("google")) {
                marketPkg = "com.android.vending";
            } else {
                // Unmatched brands use DeviceUtils2.getAppstoreVersion and store that result
                // directly; the empty marketPkg then skips the package lookup below.
                KvStore.getInstance().put("appstoreVersion", DeviceUtils2.getAppstoreVersion(context));
                appstoreVersion = DeviceUtils2.getAppstoreVersion(context);
                marketPkg = "";
            }

            // A store package that is not installed leaves the version empty and uncached, so the
            // lookup is retried on the next request.
            if (marketPkg.length() > 0) {
                try {
                    android.content.pm.PackageInfo pi = context.getPackageManager().getPackageInfo(marketPkg, 0);
                    KvStore.getInstance().put("appstoreVersion", pi.versionName.replace(".", ""));
                    appstoreVersion = pi.versionName.replace(".", "");
                } catch (Exception e) {
                    appstoreVersion = "";
                }
            }
        }
        deviceBody.setAppstoreVersion(appstoreVersion);


        deviceBody.setOsv(String.valueOf(android.os.Build.VERSION.RELEASE));
        // osv is the release string, osl the numeric API level.
        deviceBody.setOsl(android.os.Build.VERSION.SDK_INT);

        // The user agent comes only from the store, where SdkBootstrap.init writes it; before that
        // init it is sent empty.
        tmp = KvStore.getInstance().get("ua", "");
        if (tmp == null || tmp.isEmpty()) tmp = "";
        deviceBody.setUser_agent(tmp);


        int ppi;
        ppi = KvStore.getInstance().getInt("ppi");
        // A stored 0 is treated as not yet computed.
        if (ppi == 0) {
            try {
                android.view.WindowManager windowManager = (android.view.WindowManager) ContextHolder.context.getSystemService(android.content.Context.WINDOW_SERVICE);
                android.view.Display display1 = windowManager.getDefaultDisplay();
                android.util.DisplayMetrics displayMetrics1 = new android.util.DisplayMetrics();
                display1.getMetrics(displayMetrics1);
                // Pixels divided by physical dpi give inches per side; the diagonal is truncated
                // to int, e.g. 1080/400=2.7 and 2400/400=6.0 give sqrt(7.29+36)=6.58, stored as 6.
                // If anything throws, nothing is stored and the next call tries again.
                float widthInInches = displayMetrics1.widthPixels / displayMetrics1.xdpi;
                float heightInInches = displayMetrics1.heightPixels / displayMetrics1.ydpi;
                double screenSizeInInches = Math.sqrt(widthInInches * widthInInches + heightInInches * heightInInches);
                ppi = (int) (screenSizeInInches);
                KvStore.getInstance().put("ppi", String.valueOf(ppi));
            } catch (Exception e) {
                ppi = 0;
            }
        }
        deviceBody.setPpi(ppi);

        deviceBody.setMake(android.os.Build.MANUFACTURER);
        deviceBody.setModel(android.os.Build.MODEL);


        String brand = android.os.Build.BRAND;
        deviceBody.setBrand(brand);
        // Sends the same stored OAID value as the oaid field above.
        deviceBody.setHwoaid(KvStore.getInstance().get("oaid", ""));

        Context context1 = ContextHolder.context;
        String hms = KvStore.getInstance().get("hwverCodeOfHms", "");
        // The version is looked up only for the two brands checked below; other brands get an
        // empty value that is not cached, so only the brand check repeats on later calls.
        if (hms.equals("")) {
            if ("HUAWEI".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand)) {
                try {
                    android.content.pm.PackageInfo packageInfo = context1.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                    KvStore.getInstance().put("hwverCodeOfHms", packageInfo.versionName.replace(".", ""));
                    hms = packageInfo.versionName.replace(".", "");
                } catch (Exception e) {
                    hms = "";
                }
            } else {
                hms = "";
            }
        }

        deviceBody.setHwverCodeOfHms(hms);

        Context context2 = ContextHolder.context;
        String ag = KvStore.getInstance().get("hwverCodeOfAG", "");
        // Same pattern as above, for the brand's app store package, cached under its own key.
        if (ag.isEmpty()) {
            if ("HUAWEI".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.BRAND)) {
                try {
                    android.content.pm.PackageInfo packageInfo = context2.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
                    KvStore.getInstance().put("hwverCodeOfAG", packageInfo.versionName.replace(".", ""));
                    ag = packageInfo.versionName.replace(".", "");
                } catch (Exception e) {
                    ag = "";
                }
            } else {
                ag = "";
            }
        }
        deviceBody.setHwverCodeOfAG(ag);

        // set Elapsed time
        tmp = KvStore.getInstance().get("elapsetime", "");
        // Uptime seconds are captured once and cached, so every later request reports the first
        // value, e.g. 3600000 ms uptime stored as '3600'.
        if (tmp.equals("")) {
            tmp = String.valueOf(android.os.SystemClock.elapsedRealtime() / 1000);
            KvStore.getInstance().put("elapsetime", tmp);
        }
        deviceBody.setElapsetime(tmp);


        String boot_mark = KvStore.getInstance().get("boot_mark", "");
        // The kernel boot id is read once, up to 128 chars and trimmed, then cached; only an
        // IOException falls back to DeviceUtils2.getBootId, and a missing file or empty read
        // stores an empty mark, which counts as missing on the next call.
        if (boot_mark.equals("")) {
            String line = null;
            java.io.BufferedReader reader = null;
            try {
                java.io.File file = new java.io.File("/proc/sys/kernel/random/boot_id");
                if (file.exists() && file.canRead()) {
                    reader = new java.io.BufferedReader(new java.io.FileReader(file));
                    final int BUF = 128;
                    char[] buf = new char[BUF];
                    int read = reader.read(buf, 0, BUF);
                    if (read > 0) {
                        line = new String(buf, 0, read).trim();
                    }else {
                        line = "";
                    }
                } else {
                    line = "";
                }
            } catch (java.io.IOException e) {
                line = DeviceUtils2.getBootId();
            } finally {
                // The finally block closes the reader on every path; a close error is ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (java.io.IOException ignore) {
                    }
                }
            }
            KvStore.getInstance().put("boot_mark", line != null ? line : "");
            boot_mark = line != null ? line : "";
        }
        deviceBody.setBoot_mark(boot_mark);


        // Update mark, memory, disk and CPU count are queried fresh on every call, not cached.
        deviceBody.setUpdate_mark(DeviceUtils2.getUpdateMark());

        deviceBody.setMemCapacity(DeviceUtils2.getMemCapacity(ContextHolder.context));

        deviceBody.setDiskCapacity(DeviceUtils2.getDiskCapacity());

        deviceBody.setCpuNum(DeviceUtils2.getCpuNum());

        // Two-letter style language code of the default locale, without country.
        deviceBody.setLanguage(java.util.Locale.getDefault().getLanguage());
        request.setDevice(deviceBody);

        // 网络相关
        NetworkBody networkBody = new NetworkBody();
        int connectionType = DeviceUtils2.getConnectionType(ContextHolder.context);
        networkBody.setConnection_type(connectionType);

        // 获取并设置 IPv4 地址
        tmp = KvStore.getInstance().get("ipv4", "");
        // The IPv4 address is cached on first success: interfaces are scanned in enumeration
        // order, skipping loopback and down ones, and the first Inet4Address wins; the inner break
        // leaves the address loop and the check below leaves the interface loop.
        if (tmp.equals("")) {
            try {
                java.util.ArrayList<java.net.NetworkInterface> interfaces = java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces());
                tmp = ""; // 初始化为空字符串
                for (java.net.NetworkInterface intf : interfaces) {
                    if (intf.isLoopback() || !intf.isUp()) continue;
                    java.util.ArrayList<java.net.InetAddress> addrs = java.util.Collections.list(intf.getInetAddresses());
                    for (java.net.InetAddress addr : addrs) {
                        if (addr instanceof java.net.Inet4Address) {
                            tmp = addr.getHostAddress();
                            KvStore.getInstance().put("ipv4", tmp);
                            break; // 找到第一个有效的 IPv4 地址后退出循环
                        }
                    }
                    if (!tmp.equals("")) break; // 如果找到了 IP，则退出外部循环
                }
            } catch (java.net.SocketException e) {
                tmp = ""; // 捕获到异常时，设置为空
            }
        }
        networkBody.setIp(tmp); // 这里处理为获取到的 IP 或空字符串

        // The carrier is sent as 0 and the geo section is sent as an empty body.
        networkBody.setCarrier(0);

        GeoBody geoBody = new GeoBody();

        request.setGeo(geoBody);

        request.setNetwork(networkBody);


        // 构造 AppBody
        AppBody appBody = new AppBody();

        // The app id is read from the store; nothing in this method writes the 'appid' key.
        appBody.setId(KvStore.getInstance().getInt("appid"));
        appBody.setName("default");
        appBody.setBundle(ContextHolder.context.getPackageName());

        String ver;
        try {
            // Only versionName of this app's own package is used; a missing package gives an empty
            // version.
            ver = String.valueOf(ContextHolder.context.getPackageManager().getPackageInfo(ContextHolder.context.getPackageName(), 16384).versionName);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ver = "";
        }
        appBody.setVer(ver);

        request.setApp(appBody);

        // 构造 ImpBody
        ImpBody impBody = new ImpBody();
        // imp Body 参数配置，第几个
        impBody.setId("1");
        // The tag id starts empty and is replaced by the slot's ad id further down when a slot
        // exists.
        impBody.setTagid("");
        impBody.setDplink(1);

        // -------LTAdSlot-------
        String type = "";
        if (adSlot != null) {
            // Ad type strings map to codes DRAW 1, SPLASH 2, BANNER 3, REWARD 4, INTERSTITIAL 5;
            // any other value leaves the type empty.
            switch (adSlot.getBuilder().getAdType()) {
                case "DRAW":
                    type = "1";
                    break;
                case "SPLASH":
                    type = "2";
                    break;
                case "BANNER":
                    type = "3";
                    break;
                case "INTERSTITIAL":
                    type = "5";
                    break;
                case "REWARD":
                    // 激励
                    type = "4";
                    break;
                default:
                    break;
            }
        }
        impBody.setType(type);

        impBody.setDown(1);

        // 构造 VideoBody
        VideoBody videoBody = new VideoBody();
        // -------adslot----------
        if (adSlot != null) {
            // Video and native bodies take the same slot height and width.
            videoBody.setH(adSlot.getBuilder().getHeight());
            videoBody.setW(adSlot.getBuilder().getWidth());
        }

        // Duration bounds are fixed at 5 and 120, with mp4 as the only video type.
        videoBody.setMinduration(5);
        videoBody.setMaxduration(120);
        java.util.ArrayList<String> mimes = new java.util.ArrayList<>();
        mimes.add("mp4");
        videoBody.setMimes(mimes);
        impBody.setVideo(videoBody);

        // 构造 NativeBody
        NativesBody nativesBody = new NativesBody();
        // -------adslot----------
        if (adSlot != null) {
            nativesBody.setH(adSlot.getBuilder().getHeight());
            nativesBody.setW(adSlot.getBuilder().getWidth());
            // The native ad amount is the slot's requested ad count.
            nativesBody.setIamount(adSlot.getBuilder().getAdCount());
        }

        java.util.ArrayList<String> natives_mime = new java.util.ArrayList<>();
        // Native images accept jpeg, jpg and png.
        natives_mime.add("jpeg");
        natives_mime.add("jpg");
        natives_mime.add("png");
        nativesBody.setMimes(natives_mime);
        impBody.setNatives(nativesBody);
        // -------adslot----------
        if (adSlot != null) {
            impBody.setTagid(adSlot.getBuilder().getAdId());
        }


        // 构造 user
        UserBody userBody = null;
        try {
            if (ContextHolder.context != null) {
                // Config bundles win; the SdkConfigHolder list filled by SdkInitializer is the
                // fallback when they are null or empty.
                java.util.List<com.elvazo.ltsdk.core.bean.response.Config.Bundles> bundles = configModel.getBundles();
                if (bundles == null || bundles.isEmpty()) {
                    bundles = SdkConfigHolder.bundles;
                }
                if(bundles != null) {
                    java.util.ArrayList<String> tags = new java.util.ArrayList<>();
                    for (com.elvazo.ltsdk.core.bean.response.Config.Bundles b : bundles) {
                        java.lang.String pkg = b.getBundle();
                        // Each configured package found installed adds its code to the tags, in
                        // config order; duplicate codes are kept.
                        boolean installed = PackageChecker.isInstalled(ContextHolder.context, pkg);
                        if (installed) {
                            tags.add(b.getCode());
                        }
                    }
                    // A UserBody is created only when at least one tag matched, so otherwise no
                    // user section is sent.
                    if (!tags.isEmpty()) {
                        userBody = new UserBody();
                        userBody.setTag(tags);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is reported and only drops the user section; the rest of the request is
            // still delivered.
            ExceptionReporter.report(e);
            userBody = null;
        }
        if(userBody != null) {
            request.setUser(userBody);
        }

        request.setImp(impBody);

        // Delivers the finished request on the calling thread.
        callback.onRequestBuilt(request);
    }


}
