package app.session;

import kotlin.jvm.functions.Function1;

import app.playback.telemetry.HexByteFormatter;

/** Byte formatters for joinToString: HEX gives two lowercase hex digits per byte. */
public final class ByteFormat {
    public static final Function1 HEX = HexByteFormatter.INSTANCE;

    private ByteFormat() {
    }
}
