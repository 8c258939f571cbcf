/*
 * No-argument function singleton that builds an ordered map describing the app build and the
 * device. It mixes fixed build constants, environment labels derived from two encoded URL strings,
 * and Build properties. Blank or missing values become null, and every key is always present.
 */
package app.crash.diagnostics;

import android.os.Build;

import app.dns.DrawableUtilsKt;

public final class DeviceInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * The 0 passed up is the lambda arity, matching Function0.
     */
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider(0);

    public DeviceInfoProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        String configSource = null;
        // If decoding throws, configSource stays null and that null is what environmentFromUrl
        // receives.
        try {
            configSource = DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d74362f373b2e2c743936333931");
        } catch (Throwable unused) {
        }
        String telemetrySource = null;
        try {
            telemetrySource = DrawableUtilsKt.decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931");
        } catch (Throwable unused2) {
        }
        String str4 = Build.MANUFACTURER;
        String str5 = Build.MODEL;
        String str6 = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        Integer valueOf = Integer.valueOf(sdkInt);
        String str3;
        // Process.is64Bit exists only from API 23, so older devices report a null ABI.
        if (sdkInt >= 23) {
            try {
                // The ABI list is chosen by the bitness of the running process, not the device's
                // full list, and its first entry is taken.
                String[] strArr = android.os.Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
                kotlin.jvm.internal.Intrinsics.checkNotNull(strArr);
                str3 = strArr.length != 0 ? strArr[0] : null;
            } catch (Throwable unused3) {
                str3 = null;
            }
        } else {
            str3 = null;
        }
        // linkedMapOf keeps insertion order, so keys appear in the listed order. Each device
        // string goes through the same blank-to-null check, so an empty value is never reported.
        return kotlin.collections.MapsKt.linkedMapOf(new kotlin.Pair("packageName", "com.example.player"), new kotlin.Pair("versionName", "2.4.13"), new kotlin.Pair("versionCode", 119), new kotlin.Pair("buildType", "release"), new kotlin.Pair("configEnv", TelemetryUtil.environmentFromUrl(configSource)), new kotlin.Pair("telemetryApiEnv", TelemetryUtil.environmentFromUrl(telemetrySource)), new kotlin.Pair("gitSha", kotlin.text.StringsKt.isBlank("6c25f48b0a0a") ? null : "6c25f48b0a0a"), new kotlin.Pair("diagBuildId", kotlin.text.StringsKt.isBlank("diag-final-1") ? null : "diag-final-1"), new kotlin.Pair("manufacturer", (str4 == null || kotlin.text.StringsKt.isBlank(str4)) ? null : str4), new kotlin.Pair("model", (str5 == null || kotlin.text.StringsKt.isBlank(str5)) ? null : str5), new kotlin.Pair("osRelease", (str6 == null || kotlin.text.StringsKt.isBlank(str6)) ? null : str6), new kotlin.Pair("sdkInt", valueOf), new kotlin.Pair("processAbi", (str3 == null || kotlin.text.StringsKt.isBlank(str3)) ? null : str3));
    }
}
