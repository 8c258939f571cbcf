/*
 * Stand-in for libretro_bridge, the native retro-game core bridge behind
 * com.galrotec.retro.RetroBridge (the core and its bridge can't be had here). It runs no core:
 * a core or game "loads" when its file exists, no frame is ever ready, no audio comes out.
 */
#include <jni.h>
#include <stdio.h>

#define BRIDGE(ret, name) JNIEXPORT ret JNICALL Java_com_galrotec_retro_RetroBridge_##name

static int core_loaded = 0;

static jboolean file_exists(JNIEnv *env, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return JNI_FALSE;
    fclose(f);
    return JNI_TRUE;
}

BRIDGE(void, nativeSetDirectories)(JNIEnv *env, jobject self, jstring system, jstring save) {}
BRIDGE(void, nativeSetOptionOverride)(JNIEnv *env, jobject self, jstring key, jstring value) {}
BRIDGE(jboolean, nativeLoadCore)(JNIEnv *env, jobject self, jstring path) {
    core_loaded = file_exists(env, path);
    return core_loaded ? JNI_TRUE : JNI_FALSE;
}
BRIDGE(jboolean, nativeLoadGame)(JNIEnv *env, jobject self, jstring path) {
    return core_loaded && file_exists(env, path) ? JNI_TRUE : JNI_FALSE;
}
BRIDGE(void, nativeUnload)(JNIEnv *env, jobject self) { core_loaded = 0; }
BRIDGE(void, nativeUnloadCoreOnly)(JNIEnv *env, jobject self) { core_loaded = 0; }
BRIDGE(void, nativeRunFrame)(JNIEnv *env, jobject self) {}
BRIDGE(void, nativeLockFrame)(JNIEnv *env, jobject self) {}
BRIDGE(void, nativeUnlockFrame)(JNIEnv *env, jobject self) {}
BRIDGE(jboolean, nativeIsFrameReady)(JNIEnv *env, jobject self) { return JNI_FALSE; }
BRIDGE(jint, nativeGetFrameWidth)(JNIEnv *env, jobject self) { return 0; }
BRIDGE(jint, nativeGetFrameHeight)(JNIEnv *env, jobject self) { return 0; }
BRIDGE(jint, nativeGetFramePitch)(JNIEnv *env, jobject self) { return 0; }
BRIDGE(jint, nativeGetPixelFormat)(JNIEnv *env, jobject self) { return 2; }
BRIDGE(jobject, nativeGetFrameBuffer)(JNIEnv *env, jobject self) { return NULL; }
BRIDGE(jdouble, nativeGetFps)(JNIEnv *env, jobject self) { return 60.0; }
BRIDGE(jbyteArray, nativeSerialize)(JNIEnv *env, jobject self) { return NULL; }
BRIDGE(jboolean, nativeUnserialize)(JNIEnv *env, jobject self, jbyteArray data) { return JNI_FALSE; }
BRIDGE(void, nativeSetButton)(JNIEnv *env, jobject self, jint port, jint id, jboolean pressed) {}
BRIDGE(jint, nativeReadAudio)(JNIEnv *env, jobject self, jshortArray out) { return 0; }
BRIDGE(jdouble, nativeGetSampleRate)(JNIEnv *env, jobject self) { return 32040.0; }
