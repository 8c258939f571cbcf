/*
 * Drives an emulator core from the GL thread. Each draw runs one core frame, uploads the core's
 * latest frame buffer into a single texture while holding the core's frame lock, and draws it over
 * the whole viewport with one shader. onSurfaceCreated must run first, because it builds the
 * program and the texture that onDrawFrame uses. The 0RGB1555 format has no matching GL upload
 * type, so it is first repacked to RGBA5551 in a buffer that is kept between frames.
 */
package render

import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLSurfaceView
import com.galrotec.retro.RetroBridge
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Runs one core frame per draw and shows the core's frame buffer on a full-screen quad. Pixel
 * formats are the core's: 0 = 0RGB1555, 1 = XRGB8888, 2 = RGB565.
 */
class BridgeRenderer(private val bridge: RetroBridge) : GLSurfaceView.Renderer {
    private var program = 0
    private var texture = 0
    private var converted: ByteBuffer? = null
    /**
     * Four vertices of x, y, u, v with a 16-byte stride. v is 1 at the bottom edge, so the first
     * buffer row lands at the top of the screen.
     */
    private val quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        put(floatArrayOf(-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)); position(0)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
            "attribute vec2 p; attribute vec2 t; varying vec2 v; void main() { v = t; gl_Position = vec4(p, 0.0, 1.0); }"))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
            "precision mediump float; uniform sampler2D s; uniform float bgr; varying vec2 v;" +
                " void main() { vec4 c = texture2D(s, v); gl_FragColor = vec4(mix(c.rgb, c.bgr, bgr), 1.0); }"))
        GLES20.glLinkProgram(program)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        texture = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        bridge.nativeRunFrame()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The lock covers reading the buffer, its format, size and pitch, and the upload. The
        // finally releases it even on an early return or a throw.
        bridge.nativeLockFrame()
        try {
            val pixels = bridge.nativeGetFrameBuffer()
            // With no ready frame nothing is drawn, so the viewport keeps the cleared colour for
            // this draw.
            if (!bridge.nativeIsFrameReady() || pixels == null) return
            val format = bridge.nativeGetPixelFormat()
            val bytesPerPixel = if (format == 1) 4 else 2
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, bytesPerPixel)
            // Row length is counted in pixels, so the byte pitch is divided by the pixel size. A
            // pitch of 1280 in XRGB8888 gives 320, so padding past the frame width is skipped.
            GLES20.glPixelStorei(GLES30.GL_UNPACK_ROW_LENGTH, bridge.nativeGetFramePitch() / bytesPerPixel)
            val width = bridge.nativeGetFrameWidth()
            val height = bridge.nativeGetFrameHeight()
            when (format) {
                1 -> GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
                2 -> GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, pixels)
                else -> GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_SHORT_5_5_5_1, to5551(pixels))
            }
        } finally {
            bridge.nativeUnlockFrame()
        }
        GLES20.glUseProgram(program)
        // XRGB8888 arrives as BGRA bytes, so its red and blue are swapped back in the shader.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "bgr"), if (bridge.nativeGetPixelFormat() == 1) 1f else 0f)
        val position = GLES20.glGetAttribLocation(program, "p")
        val coord = GLES20.glGetAttribLocation(program, "t")
        quad.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        // The texture coordinates read the same interleaved buffer as the positions, offset by two
        // floats.
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    private fun to5551(src: ByteBuffer): ByteBuffer {
        val count = src.remaining()
        var dst = converted
        // The buffer is replaced only when a larger frame arrives.
        if (dst == null || dst.capacity() < count) {
            dst = ByteBuffer.allocateDirect(count).order(ByteOrder.nativeOrder())
            converted = dst
        }
        dst.clear()
        val input = src.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer()
        val output = dst.asShortBuffer()
        // Shifting left by one bit moves 0RGB1555's five-bit fields into 5551 order, and the set
        // low bit makes the pixel opaque: 0x7FFF becomes 0xFFFF.
        while (input.hasRemaining()) output.put(((input.get().toInt() shl 1) or 1).toShort())
        // The limit marks the end of this frame's converted bytes, since the reused buffer may be
        // larger.
        dst.limit(count)
        return dst
    }

    private fun shader(type: Int, source: String): Int {
        val id = GLES20.glCreateShader(type)
        GLES20.glShaderSource(id, source)
        GLES20.glCompileShader(id)
        return id
    }
}
