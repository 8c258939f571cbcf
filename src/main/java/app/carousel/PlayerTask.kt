package app.carousel

import android.view.TextureView
import android.widget.FrameLayout
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.catalog.HeroFlags
import app.dns.HttpHelperKt
import app.ui2.DeferredAction
import kotlin.jvm.internal.Ref

/**
 * kind 0 starts the preview; any other value stops it.
 */
internal class PlayerTask(private val host: FramePreviewController, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> startPlayback()
            else -> host.stopPlayback()
        }
    }

    private fun startPlayback() {
        if (!host.canPlay()) return
        val item = host.item ?: return
        val frameRef = host.frame!!
        val context = frameRef.context
        val textureView = TextureView(context).apply {
            // Starts fully transparent and opaque, so the thumbnail underneath stays visible until
            // the video is revealed.
            alpha = 0f
            isOpaque = true
        }
        host.texture = textureView
        // Index just above the thumbnail, so the video draws over it; copying its layout params
        // gives the same size and position.
        val thumbIndex = frameRef.indexOfChild(host.thumbnail) + 1
        val thumbParams = host.thumbnail!!.layoutParams as FrameLayout.LayoutParams
        frameRef.addView(
            textureView,
            thumbIndex,
            FrameLayout.LayoutParams(
                thumbParams
            )
        )
        val firstFrame = Ref.FloatRef()
        val ready = HeroFlags()
        val revealNow = Ref.ObjectRef<() -> Any?>()
        // No-op until the player exists, since the layout listener is registered before the player
        // is built.
        revealNow.element = {}
        textureView.addOnLayoutChangeListener(
            TextureLayoutListener(
                revealNow, firstFrame, textureView, item, ready
            )
        )
        try {
            val ok = OkHttpDataSource.Factory(HttpHelperKt.getDefaultClient())
            val player = ExoPlayer.Builder(frameRef.context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(ok)).build()
            host.player = player
            val composed = player
            player.setAudioAttributes(AudioAttributes.DEFAULT, true)
            // Preview always plays muted.
            player.volume = 0f
            player.setVideoTextureView(textureView)
            revealNow.element =
                DeferredAction(
                    host, composed, ready, textureView, 1
                )
            player.addListener(
                PlayerEventListener(
                    firstFrame, ready, revealNow, textureView, item, host, composed
                )
            )
            player.setMediaItem(MediaItem.fromUri(item.previewVideo!!))
            player.prepare()
            player.play()
            // Schedules the host's stop runnable 10,000 ms after playback starts.
            frameRef.postDelayed(host.stopRunnable, 10_000L)
        } catch (_: RuntimeException) {
            // Any runtime failure while building or starting the player, including a null preview
            // URL, tears playback down.
            host.stopPlayback()
        }
    }
}
