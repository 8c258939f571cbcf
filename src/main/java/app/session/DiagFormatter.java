package app.session;

import android.os.Build;

import app.scheduling.TaskRunnable;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Formatadores usados nos logs de diagnóstico e na geração da chave do
 * aparelho: entry→"key=value" e byte→hex. O caso 4 registra um evento
 * de keystore numa thread separada.
 */
public final class DiagFormatter extends Lambda implements Function1 {
    private final int caseIndex;

    public DiagFormatter(int i, int i2) {
        super(i);
        this.caseIndex = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                Intrinsics.checkNotNullParameter((Map.Entry) obj, "it");
                // The key is cast to String, so a non-String key throws ClassCastException. A null
                // value prints as "status=null".
                return (String) ((Map.Entry) obj).getKey() + "=" + ((Map.Entry) obj).getValue();
            case 1:
                // Any Number is narrowed to a byte first, so 255 and -1 both give "ff".
                Object[] objArr = {Byte.valueOf(((Number) obj).byteValue())};
                String format = String.format("%02x", Arrays.copyOf(objArr, objArr.length));
                return format;
            case 2:
                Object[] objArr2 = {Byte.valueOf(((Number) obj).byteValue())};
                String format2 = String.format("%02x", Arrays.copyOf(objArr2, objArr2.length));
                return format2;
            case 3:
                Object[] objArr3 = {Byte.valueOf(((Number) obj).byteValue())};
                String format3 = String.format("%02x", Arrays.copyOf(objArr3, objArr3.length));
                return format3;
            default:
                try {
                    // Any exception while building the event is swallowed and Unit is returned, so
                    // this logging never fails its caller.
                    org.json.JSONObject jSONObject = new org.json.JSONObject()
                        .put("type", "keystore")
                        .put("event", obj)
                        .put("manufacturer", Build.MANUFACTURER)
                        .put("model", Build.MODEL)
                        .put("androidApi", Build.VERSION.SDK_INT)
                        .put("appVersion", "2.4.13");
                    Intrinsics.checkNotNullExpressionValue(jSONObject.toString(), "toString(...)");
                    // Starts a new thread per event, so the caller never waits on TaskRunnable.
                    Thread thread = new Thread(new TaskRunnable(16, jSONObject.toString()));
                    thread.start();
                    return Unit.INSTANCE;
                } catch (Exception unused) {
                    return Unit.INSTANCE;
                }
        }
    }

    /** Mapeia um map entry para "key=value". */
    public static final DiagFormatter ENTRY_TO_STRING = new DiagFormatter(1, 0);

    /** Mapeia um byte para hex minúsculo de dois dígitos. */
    public static final DiagFormatter BYTE_HEX = new DiagFormatter(1, 1);

    /** Mapeia um byte para hex minúsculo de dois dígitos. */
    public static final DiagFormatter BYTE_HEX_ALT = new DiagFormatter(1, 2);

    /** Mapeia um byte para hex minúsculo de dois dígitos. */
    public static final DiagFormatter BYTE_HEX_THIRD = new DiagFormatter(1, 3);

    /** Registra um evento de keystore com os dados do aparelho numa thread separada. */
    public static final DiagFormatter KEYSTORE_LOG = new DiagFormatter(1, 4);
}
