package app.crash.diagnostics;

import android.os.Build;

import app.codec.StringCodec;

/**
 * Builds the build and device description map used in diagnostics.
 */
public final class DeviceInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider(0);

    public DeviceInfoProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        String configSource = null;
        try {
            // If decoding fails the source stays null, which environmentFromUrl reports as
            // "unknown".
            configSource = StringCodec.decode("322e2e2a29607575393c3d74362f373b2e2c743936333931");
        } catch (Throwable unused) {
        }
        String telemetrySource = null;
        try {
            telemetrySource = StringCodec.decode("322e2e2a296075753b393974362f373b2e2c743936333931");
        } catch (Throwable unused2) {
        }
        String str4 = Build.MANUFACTURER;
        String str5 = Build.MODEL;
        String str6 = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        Integer valueOf = Integer.valueOf(sdkInt);
        String str3;
        // Process.is64Bit needs API 23. Below that, or on any error, processAbi is null.
        if (sdkInt >= 23) {
            try {
                String[] strArr = android.os.Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
                kotlin.jvm.internal.Intrinsics.checkNotNull(strArr);
                // Only the first ABI is reported, which is the most preferred one. An empty list
                // gives null.
                str3 = strArr.length != 0 ? strArr[0] : null;
            } catch (Throwable unused3) {
                str3 = null;
            }
        } else {
            str3 = null;
        }
        // Manufacturer, model and release that are null or fail the check are reported as null,
        // not as an empty string.
        return g2.u_2.Y(new f2.f_2("packageName", "com.example.player"), new f2.f_2("versionName", "2.4.13"), new f2.f_2("versionCode", 119), new f2.f_2("buildType", "release"), new f2.f_2("configEnv", TelemetryUtil.environmentFromUrl(configSource)), new f2.f_2("telemetryApiEnv", TelemetryUtil.environmentFromUrl(telemetrySource)), new f2.f_2("gitSha", z2.p_2.A("6c25f48b0a0a") ? null : "6c25f48b0a0a"), new f2.f_2("diagBuildId", z2.p_2.A("diag-final-1") ? null : "diag-final-1"), new f2.f_2("manufacturer", (str4 == null || z2.p_2.A(str4)) ? null : str4), new f2.f_2("model", (str5 == null || z2.p_2.A(str5)) ? null : str5), new f2.f_2("osRelease", (str6 == null || z2.p_2.A(str6)) ? null : str6), new f2.f_2("sdkInt", valueOf), new f2.f_2("processAbi", (str3 == null || z2.p_2.A(str3)) ? null : str3));
    }
}
