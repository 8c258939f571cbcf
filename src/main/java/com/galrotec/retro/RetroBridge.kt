/*
 * Declares the JNI entry points used by the activities. The native library is loaded once when the
 * class is first initialized, before any external method can run. nativeGetFrameBuffer and
 * nativeSerialize may return null, leaving that case to callers.
 */
package com.galrotec.retro

import java.nio.ByteBuffer

class RetroBridge {
    companion object {
        init { System.loadLibrary("retro_bridge") }
    }

    external fun nativeSetDirectories(systemDir: String, saveDir: String)
    external fun nativeSetOptionOverride(key: String, value: String)
    external fun nativeLoadCore(corePath: String): Boolean
    external fun nativeLoadGame(romPath: String): Boolean
    external fun nativeUnload()
    external fun nativeUnloadCoreOnly()
    external fun nativeRunFrame()
    external fun nativeLockFrame()
    external fun nativeUnlockFrame()
    external fun nativeIsFrameReady(): Boolean
    external fun nativeGetFrameWidth(): Int
    external fun nativeGetFrameHeight(): Int
    external fun nativeGetFramePitch(): Int
    external fun nativeGetPixelFormat(): Int
    external fun nativeGetFrameBuffer(): ByteBuffer?
    external fun nativeGetFps(): Double
    external fun nativeSerialize(): ByteArray?
    external fun nativeUnserialize(data: ByteArray): Boolean
    /**
     * GameActivity always passes port 0, with ids from mapKeyToButton.
     */
    external fun nativeSetButton(port: Int, id: Int, pressed: Boolean)
    external fun nativeReadAudio(out: ShortArray): Int
    external fun nativeGetSampleRate(): Double
}
