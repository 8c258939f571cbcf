/*
 * Runs a single game. onCreate reads the core path, ROM path and optional option override from the
 * intent, copies bundled system assets, and calls RetroBridge to set directories, apply the
 * option, load the core and load the game, finishing early on any failure. Once a game loads, a
 * GLSurfaceView rendered by BridgeRenderer draws continuously. An AudioTrack is started alongside
 * an AudioPump thread that receives this activity. Key events become button ids on port 0, and
 * onDestroy stops audio before unloading the core.
 */
package com.galrotec.retro

import audio.AudioPump
import render.BridgeRenderer
import android.app.Activity
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.KeyEvent
import java.io.File

class GameActivity : Activity() {

    companion object {
        const val DEFAULT_PORT = 0

        @JvmStatic
        fun mapKeyToButton(keyCode: Int): Int? = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> 4
            KeyEvent.KEYCODE_DPAD_DOWN -> 5
            KeyEvent.KEYCODE_DPAD_LEFT -> 6
            KeyEvent.KEYCODE_DPAD_RIGHT -> 7

            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_BUTTON_A -> 8

            KeyEvent.KEYCODE_BUTTON_B -> 0
            KeyEvent.KEYCODE_BUTTON_X -> 9
            KeyEvent.KEYCODE_BUTTON_Y -> 1
            KeyEvent.KEYCODE_BUTTON_L1 -> 10
            KeyEvent.KEYCODE_BUTTON_R1 -> 11

            KeyEvent.KEYCODE_BUTTON_START -> 3
            KeyEvent.KEYCODE_BUTTON_SELECT -> 2
            else -> null
        }
    }

    lateinit var bridge: RetroBridge
    var audioTrack: AudioTrack? = null
    @Volatile var running = false
    var audioThread: Thread? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a core_path extra, the snes9x library in the app's own native library directory
        // is used.
        val corePath = intent.getStringExtra("core_path")
            ?: "${applicationInfo.nativeLibraryDir}/libsnes9x.so"
        val romPath = intent.getStringExtra("rom_path")
        val coreOnly = intent.getBooleanExtra("core_only", false)
        val optionKey = intent.getStringExtra("option_key")
        val optionValue = intent.getStringExtra("option_value")

        val systemDir = File(filesDir, "system").apply { mkdirs() }
        val saveDir = File(filesDir, "saves").apply { mkdirs() }
        copyAssets(systemDir, "system")

        bridge = RetroBridge()
        bridge.nativeSetDirectories(systemDir.absolutePath, saveDir.absolutePath)

        // Opção de core passada via extra.
        if (optionKey != null && optionValue != null) {
            bridge.nativeSetOptionOverride(optionKey, optionValue)
        }

        // The check runs before loading, so a core can only come from the app's native library
        // directory, even when core_path arrives in the intent.
        if (!isInsideNativeLibraryDir(corePath)) {
            android.util.Log.e("GameActivity", "core fora do diretório de bibliotecas: $corePath")
            finish()
            return
        }

        if (!bridge.nativeLoadCore(corePath)) {
            android.util.Log.e("GameActivity", "falha ao carregar core: $corePath")
            finish()
            return
        }

        // coreUnloaded is set so that onDestroy, which follows finish, does not call nativeUnload
        // after nativeUnloadCoreOnly.
        if (coreOnly || romPath == null) {
            // modo de diagnóstico: só carrega o core, sem jogo.
            android.util.Log.i(
                "GameActivity",
                "modo core_only: core carregado e inicializado, sem jogo. Ver logcat RetroBridge/RetroCore."
            )
            bridge.nativeUnloadCoreOnly()
            coreUnloaded = true
            finish()
            return
        }

        if (!bridge.nativeLoadGame(romPath)) {
            android.util.Log.e("GameActivity", "falha ao carregar rom: $romPath")
            finish()
            return
        }

        val glView = GLSurfaceView(this).apply {
            setEGLContextClientVersion(3)
            setRenderer(BridgeRenderer(bridge))
            renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        }
        setContentView(glView)

        // A reported rate below 8000, including 0, is raised to 8000.
        val sampleRate = bridge.nativeGetSampleRate().toInt().coerceAtLeast(8000)
        val minBuf = AudioTrack.getMinBufferSize(
            sampleRate,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // getMinBufferSize returns a negative error code for unsupported formats; coercing to at
        // least 4096 bytes keeps the buffer size positive.
        audioTrack = AudioTrack(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(),
            AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .build(),
            minBuf.coerceAtLeast(4096),
            AudioTrack.MODE_STREAM,
            AudioManager.AUDIO_SESSION_ID_GENERATE
        ).apply { play() }
        running = true
        val audioBuffer = ShortArray(4096)
        audioThread = Thread(AudioPump(this, 12, audioBuffer)).apply { start() }
    }

    /**
     * Both paths are canonicalized, resolving .. and symlinks. The appended separator means that,
     * with a library dir of /data/app/x/lib, both /data/app/x/libother/a.so and the directory
     * itself are rejected.
     */
    private fun isInsideNativeLibraryDir(path: String): Boolean {
        val libDir = File(applicationInfo.nativeLibraryDir).canonicalFile
        val file = File(path).canonicalFile
        return file.path.startsWith(libDir.path + File.separator)
    }

    /**
     * Mirrors an asset tree recursively, treating an empty assets.list result as a plain file.
     * Files already on disk are not overwritten, so later launches keep them as they are.
     */
    fun copyAssets(target: File, path: String) {
        val children = assets.list(path) ?: return  // nada a copiar
        if (children.isEmpty()) {
            // é um arquivo: copia para o destino se ainda não existir.
            val outFile = File(target.parentFile, File(path).name)
            if (!outFile.exists()) {
                assets.open(path).use { input ->
                    outFile.outputStream().use { output -> input.copyTo(output, bufferSize = 8192) }
                }
            }
        } else {
            target.mkdirs()
            children.forEach { name -> copyAssets(File(target, name), "$path/$name") }
        }
    }

    var coreUnloaded = false

    /**
     * running is cleared first, and the audio thread gets at most 500 ms to finish before the
     * track is stopped and released. The isInitialized check covers an onCreate that ended before
     * bridge was assigned.
     */
    override fun onDestroy() {
        running = false
        audioThread?.join(500)
        audioTrack?.run { stop(); release() }
        if (::bridge.isInitialized && !coreUnloaded) bridge.nativeUnload()
        super.onDestroy()
    }

    @Volatile var volumeUpPressed = false
    @Volatile var volumeDownPressed = false
    var savedState: ByteArray? = null
    var pendingState: ByteArray? = null
    var stateChanged = false

    /**
     * Volume keys are consumed and only set a flag, so the system volume does not change. A mapped
     * key presses its button and returns true straight out of onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> { volumeUpPressed = true; true }
            KeyEvent.KEYCODE_VOLUME_DOWN -> { volumeDownPressed = true; true }
            else -> {
                mapKeyToButton(keyCode)?.let {
                    bridge.nativeSetButton(DEFAULT_PORT, it, true)
                    return true
                }
                super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * Only mapped keys are handled on release; volume keys reach the default handler here.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return mapKeyToButton(keyCode)?.let {
            bridge.nativeSetButton(DEFAULT_PORT, it, false)
            true
        } ?: super.onKeyUp(keyCode, event)
    }

}
