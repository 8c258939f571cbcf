/*
 * Gathers static helpers for several areas behind one companion object: nav tab and home banner
 * styling, protobuf wire-format decoding over byte arrays, a task API with blocking waits and
 * fan-in, component dependency checking, catalog JSON parsing, coroutine context utilities and
 * platform compatibility wrappers. The decoders share one pattern: each takes a buffer and a start
 * offset, writes what it decodes into fields of its d_2 argument, and returns the offset just past
 * what it consumed, so calls chain. renderItems builds the nav tabs and stores each NavItem in the
 * view tag that updateSelection and updateChildrenTheme read later.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import app.ui.ViewFadeListener
import callbacks.LogoLoadListener
import catalog.AdultFilter
import app.ui2.CacheUtils
import catalog.Channel
import catalog.ClickHandler
import app.ui2.FocusChangeListener
import app.ui2.ViewRunnable2
import codec.ChannelRef
import com.google.crypto.tink.shaded.protobuf.BooleanArrayList
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.DoubleArrayList
import com.google.crypto.tink.shaded.protobuf.FloatArrayList
import com.google.crypto.tink.shaded.protobuf.IntArrayList
import com.google.crypto.tink.shaded.protobuf.Internal
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.LongArrayList
import com.google.crypto.tink.shaded.protobuf.MessageSchema
import com.google.crypto.tink.shaded.protobuf.Schema
import com.google.crypto.tink.shaded.protobuf.UnknownFieldSetLite
import com.google.crypto.tink.shaded.protobuf.Utf8
import com.google.crypto.tink.shaded.protobuf.d_2
import com.google.crypto.tink.shaded.protobuf.z_2
import compat.ApiVersion
import app.lazy.AppError
import components.Component
import components.ComponentNode
import components.Dependency
import components.DependencyKey
import coroutines.SuspendBlock
import emoji.FontEmojiConfig
import emoji.FontMetadataLoader
import emoji.SignatureHelperApi28
import factories.ContextFactory
import factories.ValueFactory
import app.catalog.FeedRow
import app.dns.TypefaceUtils
import foxz.wmods.eaglechat.R
import imageloading.ImageLoaderProvider
import app.image.request.ImageRequest
import app.iptv.IptvStream
import iptv.NameKeys
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Method
import java.net.URI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import jobs.Failure
import jobs.JobStates
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.config.LcCategory
import app.config.LcOverride
import app.config.LiveCatalogConfig
import app.nav.NavItem
import app.nav.NavSection
import app.nav.NavState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.reflect.SuppressedAccess
import res.FontLoader
import runnables.TaskRunnable
import signing.SignatureHelper
import support.Info
import support.MediaType
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.Task
import tasks.TaskExecutors
import tasks.TaskImpl
import tasks.TaskListener
import tasks.WhenAllCounter
import theme.FocusStyles
import app.theme.RuntimeTheme
import app.theme.ThemeManager
import versions.AuthSession
import app.wrapper.TaggedHolder
import widgetcompat.EdgeEffectApi21
import widgetcompat.EdgeEffectApi31

abstract class AppHelpersLibrary {
    abstract fun wrapFilters(filters: Array<InputFilter>?): Array<InputFilter>?
    abstract fun setFlagEnabled(enabled: Boolean)
    abstract fun setOptionEnabled(enabled: Boolean)

    companion object {
        @JvmField
        var sessionStamp: Long = 0

        @JvmField
        var cachedMethod: Method? = null

        // Creates a pending TaskImpl and hands the executor a TaskRunnable built from that task,
        // the number 11 and call. The task is returned at once, before the executor has
        // necessarily run anything.
        @JvmStatic
        fun submitTask(
            executor: Executor,
            call: Callable<*>,
        ): TaskImpl {
            android.support.v4.media.session.b_2.k(
                "Executor must not be null",
                executor,
            )
            val task = TaskImpl()
            executor.execute(
                TaskRunnable(task, 11, call),
            )
            return task
        }

        // Returns the element itself when its key equals key, else null; keys are compared with
        // equals.
        @JvmStatic
        fun getKeyOrEmpty(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>,
        ): CoroutineContext.Element? = if (element.key == key) element else null

        // An element minus its own key leaves EmptyCoroutineContext; any other key leaves the
        // element as it is.
        @JvmStatic
        fun minusKeyOf(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>,
        ): CoroutineContext = if (element.key == key) EmptyCoroutineContext else element

        // An IntArray is widened into a new LongArray. A LongArray is returned as the same
        // instance, so writes through the result change the caller's array. Any other Serializable
        // gives null.
        @JvmStatic
        fun toLongArray(
            value: Serializable,
        ): LongArray? =
            when (value) {
                is IntArray -> LongArray(value.size) { value[it].toLong() }
                is LongArray -> value
                else -> null
            }

        // toIndex equal to size is allowed, as an exclusive end bound; only larger values throw.
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // Logs only when Log.isLoggable enables the ERROR level for the prefixed tag that
        // buildLogTag returns.
        @JvmStatic
        fun logError(
            tag: String,
            msg: String,
            t: Exception,
        ) {
            val log = buildLogTag(tag)
            if (Log.isLoggable(log, Log.ERROR)) {
                Log.e(log, msg, t)
            }
        }

        // The message is formatted only when DEBUG is loggable, so a disabled tag costs no
        // String.format. fmt may use at most the one argument arg.
        @JvmStatic
        fun logDebug(
            tag: String,
            fmt: String,
            arg: Any?,
        ) {
            val log = buildLogTag(tag)
            if (Log.isLoggable(log, Log.DEBUG)) {
                Log.d(
                    log,
                    fmt.format(arg),
                )
            }
        }

        // Prefixes "TRuntime." and, below API 26, cuts the result to 23 characters, because
        // Log.isLoggable on those releases throws IllegalArgumentException for longer tags.
        // Example: "JobInfoScheduler" gives "TRuntime.JobInfoSchedul" on API 25 and the full 25
        // characters on API 26.
        @JvmStatic
        fun buildLogTag(
            tag: String,
        ): String {
            val value = "TRuntime.$tag"
            return if (
                Build.VERSION
                    .SDK_INT <
                Build.VERSION_CODES
                    .O
            ) {
                if (value.length > 23)
                    value.substring(0, 23)
                else
                    value
            } else {
                value
            }
        }

        // Builds an emoji font configuration from a system content provider that answers the emoji
        // font-loading intent, or returns null. The first resolved provider whose application is
        // system-installed is taken. Its authority, package name and signing certificates go into
        // an Info with the query "emojicompat-emoji-font". No matching provider, or a package that
        // cannot be found at signature lookup, gives null.
        @JvmStatic
        fun createFloatArray(
            context: Context,
        ): FontEmojiConfig? {
            // Which signature helper is built depends only on the API level; both receive the same
            // constructor argument.
            val signatureSource1: SignatureHelper =
                if (Build.VERSION.SDK_INT >= 28) {
                    SignatureHelperApi28(9)
                } else {
                    SignatureHelper(9)
                }
            val pm = context.packageManager
            Checks.notNull(
                "Package manager required to locate emoji font provider",
                pm,
            )
            val fontProviders = pm.queryIntentContentProviders(
                Intent("androidx.content.action.LOAD_EMOJI_FONT"),
                0,
            )
            var matchingProvider: ProviderInfo? = null
            for (resolveInfo in fontProviders) {
                val providerInfo = resolveInfo.providerInfo ?: continue
                val appInfo = providerInfo.applicationInfo
                // Only system-installed providers are accepted.
                if (appInfo != null && (appInfo.flags and 1) == 1) {
                    matchingProvider = providerInfo
                    break
                }
            }
            var providerInfo: Info? = null
            if (matchingProvider != null) {
                try {
                    val authority = matchingProvider.authority
                    val pkg = matchingProvider.packageName
                    val signatures = signatureSource1.getSigningSignatures(pm, pkg)
                    // Each certificate becomes a byte array, and the whole list is wrapped as one
                    // certificate set.
                    val sets = ArrayList<ByteArray>()
                    for (sig in signatures) {
                        sets.add(sig.toByteArray())
                    }
                    providerInfo =
                        Info(
                            authority,
                            pkg,
                            "emojicompat-emoji-font",
                            Collections.singletonList(sets),
                        )
                } catch (e: PackageManager.NameNotFoundException) {
                    // The failure is reported with Log.wtf and providerInfo stays null, so the
                    // method returns null instead of throwing.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                }
            }
            return providerInfo?.let { FontEmojiConfig(FontMetadataLoader(context, it)) }
        }

        // Re-themes every nav tab in container after a theme change. A child counts as a tab only
        // if it contains a navTitle TextView. Tabs with a non-blank logoUrl get
        // applyFocusBackground; the rest get FocusStyles.applyFocusStyle, whose fourth argument is
        // true only off phone layouts. The title colour is refreshed last so it reflects the
        // current selected and focused flags.
        @JvmStatic
        fun updateChildrenTheme(
            container: ViewGroup,
            theme: RuntimeTheme,
        ) {
            var i = 0
            while (i < container.childCount) {
                val item = container.getChildAt(i)
                val title = item.findViewById<TextView?>(
                    R.id.navTitle,
                )
                // A child without a navTitle view is skipped; i is advanced here because the loop
                // increments it by hand.
                if (title == null) {
                    i++
                    continue
                }
                // A tag that is not a NavItem gives null, and the child is styled like a tab
                // without a logo.
                val navItem =
                    item.tag as? NavItem
                val logo = navItem?.logoUrl
                if (logo.isNullOrBlank()) {
                    val fullScreen = isPhoneLayout(container.context)
                    FocusStyles.applyFocusStyle(
                        item,
                        theme,
                        0f,
                        !fullScreen,
                        20,
                    )
                } else {
                    applyFocusBackground(item, theme)
                }
                applyTextColor(item, title, theme)
                i++
            }
        }

        // Sets isSelected on exactly the tabs whose NavItem id equals activeId and clears it on
        // the rest, then recolours their titles with ThemeManager.current. Backgrounds from
        // applyFocusBackground follow the selected flag through their state list without being
        // rebuilt.
        @JvmStatic
        fun updateSelection(
            container: ViewGroup,
            activeId: String?,
        ) {
            val theme = ThemeManager.current
            for (i in 0 until container.childCount) {
                val item = container.getChildAt(i)
                val navItem = item.tag as? NavItem
                // With a null activeId, every child whose tag is not a NavItem, or whose id is
                // null, is marked selected.
                item.isSelected = navItem?.id == activeId
                val title = item.findViewById<TextView?>(R.id.navTitle)
                if (title != null) {
                    applyTextColor(item, title, theme)
                }
            }
        }

        // Selected or focused tabs get theme.text and the rest get theme.muted. The flags are read
        // at call time, so they must already be up to date.
        @JvmStatic
        fun applyTextColor(
            item: View,
            title: TextView,
            theme: RuntimeTheme,
        ) {
            title.setTextColor(
                if (item.isSelected || item.isFocused) {
                    theme.text
                } else {
                    theme.muted
                },
            )
        }

        // Replaces the view's background with a fully rounded state list (999 px radius), and its
        // state list animator with one that scales the view to 103.5% while it is focused and back
        // to 100% otherwise, each over 120 ms. The parent's clipToOutline is switched off so the
        // scaled view is not clipped to the parent's outline.
        @JvmStatic
        fun applyFocusBackground(
            v: View,
            preset: RuntimeTheme,
        ) {
            // Alpha truncates 255 × 0.22 = 56.1 to 56, so an accent of 0xFF3366FF becomes
            // 0x383366FF. The selected layer uses 255 × 0.13 → 33 on the text colour.
            val base = GradientDrawable().apply {
                cornerRadius = 999f
                val c = preset.accent
                setColor(
                    Color.argb(
                        (255 * 0.22f).toInt(),
                        Color.red(c),
                        Color.green(c),
                        Color.blue(c),
                    ),
                )
            }
            val selected = GradientDrawable().apply {
                cornerRadius = 999f
                val c = preset.text
                setColor(
                    Color.argb(
                        (255 * 0.13f).toInt(),
                        Color.red(c),
                        Color.green(c),
                        Color.blue(c),
                    ),
                )
            }
            val transparent = GradientDrawable().apply {
                cornerRadius = 999f
                setColor(Color.TRANSPARENT)
            }
            // The first matching entry wins, so a focused tab shows the accent tint even when
            // selected. A selected, unfocused tab shows the text tint, and every other state is
            // transparent.
            val sd = StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_focused),
                    base,
                )
                addState(
                    intArrayOf(android.R.attr.state_selected),
                    selected,
                )
                addState(intArrayOf(), transparent)
            }
            v.background = sd
            val sla = StateListAnimator()
            // The state list animator sets the target view itself.
            val focusedAnim =
                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(
                            null,
                            View.SCALE_X,
                            1.035f,
                        ),
                        ObjectAnimator.ofFloat(
                            null,
                            View.SCALE_Y,
                            1.035f,
                        ),
                    )
                    duration = 120
                }
            val defaultAnim =
                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(
                            null,
                            View.SCALE_X,
                            1.0f,
                        ),
                        ObjectAnimator.ofFloat(
                            null,
                            View.SCALE_Y,
                            1.0f,
                        ),
                    )
                    duration = 120
                }
            sla.addState(
                intArrayOf(android.R.attr.state_focused),
                focusedAnim,
            )
            sla.addState(intArrayOf(), defaultAnim)
            v.stateListAnimator = sla
            (v.parent as? View)?.clipToOutline = false
        }

        // Lays out the home banner. A non-compact banner on a resource-flagged tablet gets
        // absolute pixel sizes from the screen metrics, plus a new mask view, fade view and layout
        // listener on every call. Otherwise the banner is restyled only when isPhoneLayout holds,
        // and nothing is added.
        @JvmStatic
        fun applyBannerLayout(
            banner: View,
            compact: Boolean,
        ) {
            if (!compact && banner.resources.getBoolean(R.bool.is_tablet)) {
                val activity = banner.context
                // tvCard is true when the tablet-flagged resources still pass isPhoneLayout, and
                // it selects the first value of each size pair below.
                val tvCard = isPhoneLayout(activity)
                val screenHeight =
                    banner.resources.displayMetrics.heightPixels.toFloat()
                // For a 1000 px tall screen: card 820 px, raw image 510 px, difference 310 px,
                // crop 80 px. imageHeight115 is floored at 0 and is used only in the bottom
                // margins.
                val cardHeight115 = (screenHeight * 0.82f).toInt()
                val imageHeightRaw =
                    (screenHeight * 0.51f).toInt()
                val imageHeightClamped = cardHeight115 - imageHeightRaw
                val imageHeight115 =
                    if (imageHeightClamped < 0) {
                        0
                    } else {
                        imageHeightClamped
                    }
                // 48 dp for tvCard, otherwise 125 dp, which is 250 px at density 2.
                val overlapPx =
                    if (tvCard) {
                        dpToPx(banner, 48)
                    } else {
                        dpToPx(banner, 125)
                    }
                val imageCropPx =
                    (screenHeight * 0.08f).toInt()
                // The banner's params must be LinearLayout params, or this cast throws
                // ClassCastException.
                val cardParams =
                    (
                        banner.layoutParams as
                            LinearLayout.LayoutParams
                    )
                val tabLayout =
                    banner.rootView.findViewById<View>(
                        R.id.tabLayout,
                    )
                // The tab bar's top padding is taken as the tab height, with 64 dp when no
                // tabLayout view is found under the root view.
                val tabHeight =
                    tabLayout?.paddingTop
                        ?: dpToPx(banner, 64)
                // Growing the card by tabHeight while the top margin is −tabHeight slides it under
                // the tab bar. With tabHeight 128 the height is 820 + 250 + 128 + 80 = 1278 px.
                cardParams.height =
                    cardHeight115 +
                    overlapPx +
                    tabHeight +
                    imageCropPx
                cardParams.topMargin = -tabHeight
                // The example gives −250 − 310 − 80 + 56 = −584 px, so the next siblings overlap
                // the card's lower part.
                cardParams.bottomMargin =
                    -overlapPx -
                    imageHeight115 -
                    imageCropPx +
                    dpToPx(banner, 28)

                // The banner must be a FrameLayout, because the mask and fade are added as its
                // children.
                val cardFrame = banner as FrameLayout

                val imageView =
                    cardFrame.findViewById<ImageView>(
                        R.id.bannerImage,
                    )
                val topMargin =
                    if (tvCard) {
                        dpToPx(banner, 48)
                    } else {
                        dpToPx(banner, 76)
                    }
                val aspect =
                    if (tvCard) {
                        0.5625f
                    } else {
                        0.4375f
                    }
                // Example: 2000 px wide, not tvCard, top margin 152 px. 2000 × 0.4375 = 875,
                // capped by 820 − 152 = 668, plus the 80 px crop gives 748 px.
                val targetHeight =
                    cardFrame.resources.displayMetrics.widthPixels *
                    aspect
                val availableHeight = cardHeight115 - topMargin
                val requestedHeight =
                    Math.min(
                        Math.round(
                            targetHeight,
                        ),
                        if (availableHeight < 0) {
                            0
                        } else {
                            availableHeight
                        },
                    ) + imageCropPx
                // New params replace any gravity or margins the image had; only the computed top
                // margin is set.
                imageView.layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams
                            .MATCH_PARENT,
                        requestedHeight,
                    ).apply {
                        this.topMargin = topMargin
                    }

                val imageTopMask =
                    ImageView(cardFrame.context).apply {
                        id = R.id.imageTopMask
                        // OR-ing in 0xff000000 makes the mask opaque whatever alpha the theme
                        // colour has; for example, 0x00112233 becomes 0xFF112233.
                        setBackgroundColor(
                            ThemeManager.current.medium or 0xff000000.toInt(),
                        )
                        scaleType =
                            ImageView.ScaleType
                                .FIT_XY
                    }
                // addView throws IndexOutOfBoundsException when the index exceeds the child count.
                // Counting the fade's index 3, the frame needs at least two children before these
                // inserts.
                cardFrame.addView(
                    imageTopMask,
                    1,
                    FrameLayout.LayoutParams(
                        -1,
                        topMargin,
                    ),
                )

                val imageBottomFade =
                    View(cardFrame.context).apply {
                        id = R.id.imageBottomFade
                    }
                // layoutBannerImage, called next, replaces these params with a top-anchored height
                // of half the image.
                cardFrame.addView(
                    imageBottomFade,
                    3,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams
                            .MATCH_PARENT,
                        if (tvCard) {
                            dpToPx(banner, 56)
                        } else {
                            dpToPx(banner, 126)
                        } + overlapPx,
                        Gravity.BOTTOM,
                    ),
                )

                layoutBannerImage(
                    imageView,
                    imageBottomFade,
                    tvCard,
                    cardHeight115,
                    topMargin,
                    imageCropPx,
                    cardFrame.resources.displayMetrics.widthPixels,
                )
                // One more listener is registered on every run of this branch, carrying the values
                // computed in this call.
                cardFrame.addOnLayoutChangeListener(
                    ViewFadeListener(
                        imageView,
                        imageBottomFade,
                        tvCard,
                        cardHeight115,
                        topMargin,
                        imageCropPx,
                    ),
                )

                val contentView =
                    cardFrame.findViewById<View>(
                        R.id.bannerContent,
                    )
                val contentLayoutParams =
                    contentView.layoutParams
                        as FrameLayout.LayoutParams
                // Content sits at the bottom-end corner, with a bottom margin of crop + overlap +
                // 20 dp: 80 + 250 + 40 = 370 px in the example.
                contentLayoutParams.gravity =
                    Gravity.BOTTOM or Gravity.END
                contentLayoutParams.marginEnd =
                    if (tvCard) {
                        dpToPx(banner, 20)
                    } else {
                        dpToPx(banner, 48)
                    }
                contentLayoutParams.bottomMargin =
                    imageCropPx +
                    overlapPx +
                    dpToPx(banner, 20)

                val title =
                    banner.findViewById<TextView>(
                        R.id.bannerTitle,
                    )
                // tvCard: 30 sp on up to two lines; otherwise 43 sp on one line.
                title.textSize = if (tvCard) 30f else 43f
                title.includeFontPadding = false
                title.maxLines = if (tvCard) 2 else 1

                val cta =
                    banner.findViewById<TextView>(
                        R.id.bannerCta,
                    )
                val ctaLayoutParams =
                    cta.layoutParams as LinearLayout.LayoutParams
                ctaLayoutParams.topMargin =
                    if (tvCard) {
                        dpToPx(banner, 12)
                    } else {
                        dpToPx(banner, 18)
                    }

                val serverName =
                    banner.findViewById<TextView>(
                        R.id.bannerServer,
                    )
                val sizePercentage =
                    if (tvCard) 0.9f else 0.45f
                // 90% of the screen width on tvCard, 45% otherwise; a 2000 px wide screen gives
                // 1800 or 900 px.
                serverName.maxWidth =
                    (
                        cardFrame.resources.displayMetrics.widthPixels *
                            sizePercentage
                        ).toInt()
                if (tvCard) {
                    serverName.textSize = 12f
                    serverName.maxLines = 2
                }
                serverName.includeFontPadding = false

                banner.findViewById<TextView>(
                    R.id.bannerDesc,
                ).textSize = if (tvCard) 13f else 15f

                cta.setPadding(
                    dpToPx(banner, 20),
                    if (tvCard) {
                        dpToPx(banner, 8)
                    } else {
                        dpToPx(banner, 6)
                    },
                    dpToPx(banner, 20),
                    if (tvCard) {
                        dpToPx(banner, 8)
                    } else {
                        dpToPx(banner, 6)
                    },
                )
                cta.minWidth =
                    if (tvCard) {
                        dpToPx(banner, 0)
                    } else {
                        dpToPx(banner, 118)
                    }
                cta.gravity = Gravity.CENTER
                cta.textSize = if (tvCard) 14f else 13f
                cta.includeFontPadding = false
                cta.minHeight =
                    if (tvCard) {
                        dpToPx(banner, 48)
                    } else {
                        dpToPx(banner, 33)
                    }
                val ctaContext = cta.context
                // The font is loaded once per process into TypefaceUtils.cached with the
                // application context. A failed load stores null, so the next call tries again.
                // renderItems reads and fills the same cache.
                if (
                    TypefaceUtils.cached ==
                    null
                ) {
                    val typeface =
                        try {
                            FontLoader.load(
                                ctaContext.applicationContext,
                                R.font.unifontmath,
                            )
                        } catch (exception: Exception) {
                            null
                        }
                    TypefaceUtils.cached =
                        typeface
                }
                TypefaceUtils.cached?.let {
                    cta.typeface = it
                }
                cta.setBackgroundResource(
                    R.drawable.bg_button_primary,
                )
                // -1 is 0xFFFFFFFF, opaque white.
                cta.setTextColor(
                    -1,
                )

                // The title's parent must be a LinearLayout, and that layout must itself sit in a
                // FrameLayout, or one of the two casts throws.
                val stack =
                    title.parent as LinearLayout
                (stack.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                    imageHeight115 +
                    overlapPx +
                    imageCropPx
                stack.setPadding(
                    if (tvCard) {
                        dpToPx(banner, 20)
                    } else {
                        dpToPx(banner, 48)
                    },
                    0,
                    if (tvCard) {
                        dpToPx(banner, 20)
                    } else {
                        dpToPx(banner, 48)
                    },
                    dpToPx(banner, 10),
                )
            } else {
                // Restyles the compact or full banner by id, and only on a phone layout; no views
                // are added.
                val activity = banner.context
                if (!isPhoneLayout(activity)) {
                    return
                }
                val titleView =
                    banner.findViewById<TextView>(
                        if (compact) {
                            R.id.bannerTitleCompact
                        } else {
                            R.id.bannerTitle
                        },
                    )
                val descView =
                    banner.findViewById<TextView>(
                        if (compact) {
                            R.id.bannerDescCompact
                        } else {
                            R.id.bannerDesc
                        },
                    )
                val ctaView =
                    banner.findViewById<TextView>(
                        if (compact) {
                            R.id.bannerCtaCompact
                        } else {
                            R.id.bannerCta
                        },
                    )
                // titleView's parent must be a LinearLayout; its width and padding are changed
                // below.
                val infoLayout =
                    titleView.parent as LinearLayout
                banner.layoutParams.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                val screenHeight =
                    banner.resources.configuration.screenHeightDp -
                    60
                // The screen height in dp minus 60, clamped to 200..320. A 740 dp screen gives 320
                // dp; a 230 dp screen gives 200 dp.
                banner.minimumHeight =
                    dpToPx(banner, screenHeight.coerceIn(200, 320))
                infoLayout.layoutParams.width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                infoLayout.setPadding(
                    dpToPx(banner, 20),
                    dpToPx(banner, 20),
                    dpToPx(banner, 20),
                    dpToPx(banner, 32),
                )
                titleView.textSize = 26f
                titleView.maxLines = 2
                descView.textSize = 12f
                descView.maxLines = 1
                // In touch mode a tap clicks the button directly instead of first moving focus to
                // it.
                ctaView.isFocusableInTouchMode = false
                ctaView.textSize = 14f
                ctaView.minHeight =
                    dpToPx(banner, 48)
                ctaView.setPadding(
                    dpToPx(banner, 22),
                    dpToPx(banner, 8),
                    dpToPx(banner, 22),
                    dpToPx(banner, 8),
                )
                // Only the full banner has a bannerServer view to restyle.
                if (!compact) {
                    val serverView =
                        banner.findViewById<TextView>(
                            R.id.bannerServer,
                        )
                    serverView.textSize = 12f
                    serverView.maxLines = 2
                }
            }
        }

        // Image height = min(round(width × aspect), max(cardHeight115 − topMargin, 0)) +
        // imageCropPx. With 2000, 0.4375, 820, 152 and 80 that is min(875, 668) + 80 = 748. The
        // fade then covers the image's lower half.
        @JvmStatic
        fun layoutBannerImage(
            imageView: ImageView,
            bottomFade: View,
            tvCard: Boolean,
            cardHeight115: Int,
            topMargin: Int,
            imageCropPx: Int,
            width: Int,
        ) {
            val aspect =
                if (tvCard) {
                    0.5625f
                } else {
                    0.4375f
                }
            val availableHeight =
                cardHeight115 - topMargin
            val bannerImageHeight =
                Math.min(
                    Math.round(width * aspect),
                    if (availableHeight < 0) {
                        0
                    } else {
                        availableHeight
                    },
                ) + imageCropPx
            // Setting new params requests a layout, so an unchanged height is left alone to avoid
            // extra layout passes.
            if (
                imageView.layoutParams.height !=
                bannerImageHeight
            ) {
                imageView.updateLayoutParams<FrameLayout.LayoutParams> {
                    height = bannerImageHeight
                }
            }
            // For 748 px the fade is 374 px tall with top margin 152 + 748 − 374 = 526, so its
            // bottom edge meets the image's.
            val bottomFadeHeight =
                bannerImageHeight / 2
            bottomFade.layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    bottomFadeHeight,
                ).apply {
                    this.topMargin =
                        topMargin +
                        bannerImageHeight -
                        bottomFadeHeight
                }
        }

        // Decodes a packed run of booleans at index: first a varint byte length, then varints
        // until that many bytes are used. Each value goes to target.i as true when it is non-zero.
        // Returns the offset just past the run. list must be a BooleanArrayList, or the cast
        // throws.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedBooleans(
            buffer: ByteArray,
            index: Int,
            list: z_2<*>,
            reader: d_2,
        ): Int {
            val target = list as BooleanArrayList
            var position =
                readVarint32(buffer, index, reader)
            // readVarint32 leaves the length in reader.a and returns the offset after it, so limit
            // is the end of the packed payload.
            val limit = reader.a + position
            while (position < limit) {
                position =
                    readVarint64(
                        buffer,
                        position,
                        reader,
                    )
                target.i(reader.b != 0L)
            }
            // Ending anywhere other than exactly at limit means the last element crossed the
            // declared length, and InvalidProtocolBufferException is thrown.
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Each element is 8 little-endian bytes. A length of 16 gives two doubles. A length of 12
        // reads a second double at offset 8, ends at 16, and throws because 16 ≠ 12.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedDoubles(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as DoubleArrayList
            var position = readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                target.i(readDouble(buffer, position))
                position += 8
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Works like the double reader with 4-byte elements: a length of 8 gives two floats, and a
        // length of 6 throws after reading past it.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedFloats(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as FloatArrayList
            var position = readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                target.i(readFloat(buffer, position))
                position += 4
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Each 4-byte little-endian int goes to target.i unchanged.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedFixed32s(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as IntArrayList
            var position = readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                target.i(readFixed32(buffer, position))
                position += 4
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Each 8-byte little-endian long goes to target.i unchanged; the length must be a multiple
        // of 8.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedFixed64s(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as LongArrayList
            var position = readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                target.i(readFixed64(buffer, position))
                position += 8
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Each element is a varint whose 32-bit result from reader.a goes to target.i. A value
        // whose fifth byte sets bit 31 arrives as a negative Int.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedUInt32s(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as IntArrayList
            var position = readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                position = readVarint32(buffer, position, reader)
                target.i(reader.a)
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Each element is decoded to 64 bits by readVarint64, which leaves its result in reader.b.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedUInt64s(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as LongArrayList
            var position = readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                position =
                    readVarint64(buffer, position, reader)
                target.i(reader.b)
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Each 32-bit varint passes through ChannelRef.decodeZigZag32 before reaching target.i.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedZigzag32s(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as IntArrayList
            var position =
                readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                position =
                    readVarint32(buffer, position, reader)
                target.i(
                    ChannelRef.decodeZigZag32(reader.a),
                )
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Each 64-bit varint passes through ChannelRef.decodeZigZag64 before reaching target.i.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parsePackedZigzag64s(buffer: ByteArray, index: Int, list: z_2<*>, reader: d_2): Int {
            val target = list as LongArrayList
            var position = readVarint32(buffer, index, reader)
            val limit = reader.a + position
            while (position < limit) {
                position =
                    readVarint64(buffer, position, reader)
                target.i(
                    ChannelRef.decodeZigZag64(reader.b),
                )
            }
            if (position != limit) {
                throw InvalidProtocolBufferException.g()
            }
            return position
        }

        // Reinterprets the 8 bytes from readFixed64 as an IEEE 754 double. No range check is made,
        // so index + 7 must lie inside buffer.
        @JvmStatic
        fun readDouble(buffer: ByteArray, index: Int): Double =
            java.lang.Double.longBitsToDouble(
                readFixed64(buffer, index),
            )

        // Reads little-endian: bytes 01 02 00 00 give 0x0201 = 513. Masking each byte with 0xFF
        // stops sign extension, and bytes FF FF FF FF give -1.
        @JvmStatic
        fun readFixed32(buffer: ByteArray, index: Int): Int =
            buffer[index].toInt() and 0xFF or
                (buffer[index + 1].toInt() and 0xFF shl 8) or
                (buffer[index + 2].toInt() and 0xFF shl 16) or
                (buffer[index + 3].toInt() and 0xFF shl 24)

        // The 64-bit counterpart of readFixed32. Seven zero bytes followed by 0x80 give
        // Long.MIN_VALUE.
        @JvmStatic
        fun readFixed64(buffer: ByteArray, index: Int): Long =
            buffer[index].toLong() and 255L or
                (buffer[index + 1].toLong() and 255L shl 8) or
                (buffer[index + 2].toLong() and 255L shl 16) or
                (buffer[index + 3].toLong() and 255L shl 24) or
                (buffer[index + 4].toLong() and 255L shl 32) or
                (buffer[index + 5].toLong() and 255L shl 40) or
                (buffer[index + 6].toLong() and 255L shl 48) or
                (buffer[index + 7].toLong() and 255L shl 56)

        // Reinterprets 4 little-endian bytes as an IEEE 754 float; bytes 00 00 80 3F give 1.0f.
        @JvmStatic
        fun readFloat(buffer: ByteArray, index: Int): Float =
            java.lang.Float.intBitsToFloat(
                readFixed32(buffer, index),
            )

        // Hands the parse to MessageSchema.J, stores local in reader.c for the caller, and returns
        // J's result offset. schema must be a MessageSchema, or the cast throws.
        @JvmStatic
        fun parseMessageField(local: Any?, schema: Schema, buffer: ByteArray, ptr: Int, end: Int, value: Int, reader: d_2): Int {
            val field =
                (schema as MessageSchema).J(
                    local,
                    buffer,
                    ptr,
                    end,
                    value,
                    reader,
                )
            reader.c = local
            return field
        }

        // Reads a length-prefixed message body. The length varint starts at number, and the body
        // runs for that many bytes after it; schema.h receives local with that range. Returns the
        // offset after the body. Example: a single length byte 0x05 at offset 10 gives a body at
        // offsets 11..15 and returns 16.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseDelimitedMessageField(local: Any?, schema: Schema, buffer: ByteArray, number: Int, end: Int, reader: d_2): Int {
            var position = number + 1
            var value = buffer[number].toInt()
            // A first byte with its top bit clear is the whole length (under 128). Otherwise
            // readVarint32Slow finishes the varint and leaves the length in reader.a.
            if (value < 0) {
                position =
                    readVarint32Slow(
                        value,
                        buffer,
                        position,
                        reader,
                    )
                value = reader.a
            }
            // A negative length, or one running past end, throws before schema.h sees any byte.
            // Written as a subtraction, the bound cannot overflow.
            if (value < 0 || value > end - position) {
                throw InvalidProtocolBufferException.g()
            }
            val finish = value + position
            schema.h(local, buffer, position, finish, reader)
            reader.c = local
            return finish
        }

        // Reads a length-prefixed string into reader.c and returns the offset after it. A negative
        // length throws. An empty string is stored directly. Any other length is decoded with the
        // Internal.a charset through the String(bytes, offset, length, charset) constructor.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun readStringField(buffer: ByteArray, index: Int, reader: d_2): Int {
            val position =
                readVarint32(buffer, index, reader)
            val length = reader.a
            if (length < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (length == 0) {
                reader.c = ""
                return position
            }
            val value =
                String(
                    buffer,
                    position,
                    length,
                    Internal.a,
                )
            reader.c = value
            return position + length
        }

        // Reads consecutive occurrences of one repeated string field. number is the byte array,
        // buffer the offset of the first element's length (its tag already read), ptr the upper
        // bound, index the output list, and value the tag to match. After each element the next
        // tag is read; a different tag stops the loop.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun readRepeatedStringField(value: Int, number: ByteArray, buffer: Int, ptr: Int, index: z_2<Any?>, target: d_2): Int {
            var position =
                readVarint32(number, buffer, target)
            val size = target.a
            if (size < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (size == 0) {
                index.add("")
            } else {
                index.add(
                    String(
                        number,
                        position,
                        size,
                        Internal.a,
                    ),
                )
                position += size
            }
            while (position < ptr) {
                // tag holds the offset after the tag varint, because readVarint32 returns a
                // position and leaves the tag value in target.a. On a mismatch, position still
                // points at that tag, so the caller reads it again.
                val tag =
                    readVarint32(
                        number,
                        position,
                        target,
                    )
                if (value != target.a) {
                    break
                }
                position =
                    readVarint32(
                        number,
                        tag,
                        target,
                    )
                val length = target.a
                if (length < 0) {
                    throw InvalidProtocolBufferException.e()
                }
                if (length == 0) {
                    index.add("")
                } else {
                    index.add(
                        String(
                            number,
                            position,
                            length,
                            Internal.a,
                        ),
                    )
                    position += length
                }
            }
            return position
        }

        // Uses the same framing as readStringField, but the bytes go through Utf8.a.p, and that
        // result is stored in reader.c.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun readStringFieldUtf8(buffer: ByteArray, index: Int, reader: d_2): Int {
            val position =
                readVarint32(buffer, index, reader)
            val length = reader.a
            if (length < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (length == 0) {
                reader.c = ""
                return position
            }
            val decoded =
                Utf8.a.p(
                    buffer,
                    position,
                    length,
                )
            reader.c = decoded
            return position + length
        }

        // The repeated counterpart of readStringFieldUtf8. Each element's byte range must make
        // Utf8.a.K return 0, or InvalidProtocolBufferException is thrown before the string is
        // added. Parameters play the same roles as in readRepeatedStringField.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun readRepeatedStringFieldUtf8(value: Int, number: ByteArray, buffer: Int, ptr: Int, index: z_2<Any?>, target: d_2): Int {
            var start =
                readVarint32(number, buffer, target)
            val size = target.a
            if (size < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (size == 0) {
                index.add("")
            } else {
                val end = start + size
                if (
                    Utf8.a.K(
                        number,
                        start,
                        end,
                    ) != 0
                ) {
                    throw InvalidProtocolBufferException.b()
                }
                index.add(
                    String(
                        number,
                        start,
                        size,
                        Internal.a,
                    ),
                )
                start = end
            }
            while (start < ptr) {
                val tag =
                    readVarint32(
                        number,
                        start,
                        target,
                    )
                // A different tag returns start, which still points at that tag's first byte.
                if (value != target.a) {
                    return start
                }
                start =
                    readVarint32(
                        number,
                        tag,
                        target,
                    )
                val length = target.a
                if (length < 0) {
                    throw InvalidProtocolBufferException.e()
                }
                if (length == 0) {
                    index.add("")
                } else {
                    val end = start + length
                    if (
                        Utf8.a.K(
                            number,
                            start,
                            end,
                        ) != 0
                    ) {
                        throw InvalidProtocolBufferException.b()
                    }
                    index.add(
                        String(
                            number,
                            start,
                            length,
                            Internal.a,
                        ),
                    )
                    start = end
                }
            }
            return start
        }

        // Reads a length-prefixed byte field into reader.c and returns the offset after it. A
        // negative length throws, and so does a length running past the buffer's end, checked
        // before anything is copied. Zero length stores ByteString.d; otherwise ByteString.i
        // receives the range. Example: length byte 0x03 at offset 4 in a 20-byte buffer covers
        // offsets 5..7 and returns 8.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun readBytes(buffer: ByteArray, index: Int, reader: d_2): Int {
            val start =
                readVarint32(buffer, index, reader)
            val length = reader.a
            if (length < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (length > buffer.size - start) {
                throw InvalidProtocolBufferException.g()
            }
            if (length == 0) {
                reader.c =
                    ByteString.d
                return start
            }
            reader.c =
                ByteString.i(
                    buffer,
                    start,
                    length,
                )
            return start + length
        }

        // The repeated form of readBytes. Every element, including the first, is bounds-checked
        // against buffer.size and added to list. The loop stops at the first tag that differs from
        // tag.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun readRepeatedBytes(tag: Int, buffer: ByteArray, position: Int, limit: Int, list: z_2<Any?>, reader: d_2): Int {
            var start =
                readVarint32(buffer, position, reader)
            val length = reader.a
            if (length < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (length > buffer.size - start) {
                throw InvalidProtocolBufferException.g()
            }
            if (length == 0) {
                list.add(
                    ByteString.d,
                )
            } else {
                list.add(
                    ByteString.i(
                        buffer,
                        start,
                        length,
                    ),
                )
                start += length
            }
            while (start < limit) {
                val nextTag =
                    readVarint32(
                        buffer,
                        start,
                        reader,
                    )
                // reader.a holds the tag value just read, while nextTag is the offset after it. A
                // mismatch returns start, the tag's own offset.
                if (tag != reader.a) {
                    return start
                }
                start =
                    readVarint32(
                        buffer,
                        nextTag,
                        reader,
                    )
                val chunkLength = reader.a
                if (chunkLength < 0) {
                    throw InvalidProtocolBufferException.e()
                }
                if (
                    chunkLength > buffer.size - start
                ) {
                    throw InvalidProtocolBufferException.g()
                }
                if (chunkLength == 0) {
                    list.add(
                        ByteString.d,
                    )
                } else {
                    list.add(
                        ByteString.i(
                            buffer,
                            start,
                            chunkLength,
                        ),
                    )
                    start += chunkLength
                }
            }
            return start
        }

        // Reads a non-packed repeated double field. The first value sits at offset buffer with its
        // tag already read; each later value follows a tag that must equal value. Returns the
        // offset after the last double, or the offset of the first non-matching tag.
        @JvmStatic
        fun readRepeatedDouble(
            value: Int,
            number: ByteArray,
            buffer: Int,
            ptr: Int,
            index: z_2<*>,
            target: d_2,
        ): Int {
            val list = index as DoubleArrayList
            val firstPageKey =
                readDouble(number, buffer)
            list.i(firstPageKey)
            var position = buffer + 8
            while (position < ptr) {
                val tag =
                    readVarint32(
                        number,
                        position,
                        target,
                    )
                if (value != target.a) {
                    break
                }
                list.i(
                    java.lang.Double.longBitsToDouble(
                        readFixed64(number, tag),
                    ),
                )
                // tag is the offset after the tag varint, so the double occupies tag..tag+7 and
                // the next tag starts at tag + 8.
                position = tag + 8
            }
            return position
        }

        // The non-packed counterpart with 4-byte ints. The first is read at number; each later one
        // follows a matching tag. A mismatched tag ends the run at its own offset.
        @JvmStatic
        fun readRepeatedFixed32s(
            tag: Int,
            buffer: ByteArray,
            number: Int,
            ptr: Int,
            list: z_2<*>,
            target: d_2,
        ): Int {
            val index = list as IntArrayList
            index.i(readFixed32(buffer, number))
            var position = number + 4
            while (position < ptr) {
                val nextTag =
                    readVarint32(
                        buffer,
                        position,
                        target,
                    )
                if (tag != target.a) {
                    break
                }
                index.i(readFixed32(buffer, nextTag))
                position = nextTag + 4
            }
            return position
        }

        // Same as readRepeatedFixed32s with 8-byte longs.
        @JvmStatic
        fun readRepeatedFixed64s(
            tag: Int,
            buffer: ByteArray,
            number: Int,
            ptr: Int,
            list: z_2<*>,
            target: d_2,
        ): Int {
            val index = list as LongArrayList
            index.i(readFixed64(buffer, number))
            var position = number + 8
            while (position < ptr) {
                val nextTag =
                    readVarint32(
                        buffer,
                        position,
                        target,
                    )
                if (tag != target.a) {
                    break
                }
                index.i(readFixed64(buffer, nextTag))
                position = nextTag + 8
            }
            return position
        }

        // Same as readRepeatedFixed32s, reinterpreting each 4 bytes as a float.
        @JvmStatic
        fun readRepeatedFloats(
            tag: Int,
            buffer: ByteArray,
            number: Int,
            ptr: Int,
            list: z_2<*>,
            target: d_2,
        ): Int {
            val index = list as FloatArrayList
            index.i(readFloat(buffer, number))
            var position = number + 4
            while (position < ptr) {
                val nextTag =
                    readVarint32(
                        buffer,
                        position,
                        target,
                    )
                if (tag != target.a) {
                    break
                }
                index.i(java.lang.Float.intBitsToFloat(readFixed32(buffer, nextTag)))
                position = nextTag + 4
            }
            return position
        }

        // Reads one bool per varint, each after a tag equal to value except the first; no length
        // prefix is read. A non-zero reader.b gives true.
        @JvmStatic
        fun readRepeatedPackedBool(
            value: Int,
            buffer: ByteArray,
            number: Int,
            packedLimit: Int,
            firstPageKey: z_2<*>,
            target: d_2,
        ): Int {
            val list = firstPageKey as BooleanArrayList
            var position =
                readVarint64(
                    buffer,
                    number,
                    target,
                )
            list.i(target.b != 0L)
            while (position < packedLimit) {
                val tag =
                    readVarint32(
                        buffer,
                        position,
                        target,
                    )
                if (value != target.a) {
                    break
                }
                position =
                    readVarint64(
                        buffer,
                        tag,
                        target,
                    )
                list.i(target.b != 0L)
            }
            return position
        }

        // Reads one 64-bit varint per element, each after a tag equal to value except the first,
        // and passes reader.b to list.i. Returns the offset of the first non-matching tag or the
        // end of the run.
        @JvmStatic
        fun readRepeatedVarint64s(
            value: Int,
            number: ByteArray,
            buffer: Int,
            ptr: Int,
            index: z_2<*>,
            target: d_2,
        ): Int {
            val list = index as LongArrayList
            var position =
                readVarint64(
                    number,
                    buffer,
                    target,
                )
            list.i(target.b)
            while (position < ptr) {
                val tag =
                    readVarint32(
                        number,
                        position,
                        target,
                    )
                if (value != target.a) {
                    break
                }
                position =
                    readVarint64(
                        number,
                        tag,
                        target,
                    )
                list.i(target.b)
            }
            return position
        }

        // Same loop with 32-bit varints taken from target.a.
        @JvmStatic
        fun readRepeatedVarint32s(
            tag: Int,
            buffer: ByteArray,
            number: Int,
            ptr: Int,
            list: z_2<*>,
            target: d_2,
        ): Int {
            val index = list as IntArrayList
            var position =
                readVarint32(
                    buffer,
                    number,
                    target,
                )
            index.i(target.a)
            while (position < ptr) {
                val nextTag =
                    readVarint32(
                        buffer,
                        position,
                        target,
                    )
                if (tag != target.a) {
                    break
                }
                position =
                    readVarint32(
                        buffer,
                        nextTag,
                        target,
                    )
                index.i(target.a)
            }
            return position
        }

        // Same loop as readRepeatedVarint32s, passing each value through
        // ChannelRef.decodeZigZag32.
        @JvmStatic
        fun readRepeatedZigzag32s(
            tag: Int,
            buffer: ByteArray,
            number: Int,
            ptr: Int,
            list: z_2<*>,
            target: d_2,
        ): Int {
            val index = list as IntArrayList
            var position =
                readVarint32(
                    buffer,
                    number,
                    target,
                )
            index.i(
                ChannelRef.decodeZigZag32(target.a),
            )
            while (position < ptr) {
                val nextTag =
                    readVarint32(
                        buffer,
                        position,
                        target,
                    )
                if (tag != target.a) {
                    break
                }
                position =
                    readVarint32(
                        buffer,
                        nextTag,
                        target,
                    )
                index.i(
                    ChannelRef.decodeZigZag32(target.a),
                )
            }
            return position
        }

        // Same loop with 64-bit varints passed through ChannelRef.decodeZigZag64.
        @JvmStatic
        fun readRepeatedZigzag64s(
            tag: Int,
            buffer: ByteArray,
            number: Int,
            ptr: Int,
            list: z_2<*>,
            target: d_2,
        ): Int {
            val index = list as LongArrayList
            var position =
                readVarint64(
                    buffer,
                    number,
                    target,
                )
            index.i(
                ChannelRef.decodeZigZag64(target.b),
            )
            while (position < ptr) {
                val nextTag =
                    readVarint32(
                        buffer,
                        position,
                        target,
                    )
                if (tag != target.a) {
                    break
                }
                position =
                    readVarint64(
                        buffer,
                        nextTag,
                        target,
                    )
                index.i(
                    ChannelRef.decodeZigZag64(target.b),
                )
            }
            return position
        }

        // Decodes a varint at index into reader.a and returns the offset after it. A single byte
        // with its top bit clear is the whole value; otherwise readVarint32Slow continues.
        // Example: bytes AC 02 give 0x2C | (2 << 7) = 300 and return index + 2.
        @JvmStatic
        fun readVarint32(buffer: ByteArray, index: Int, reader: d_2): Int {
            val value = index + 1
            val head = buffer[index].toInt()
            if (head >= 0) {
                reader.a = head
                return value
            }
            return readVarint32Slow(
                head,
                buffer,
                value,
                reader,
            )
        }

        // Continues a varint whose first byte (in tag) had the continuation bit set.
        @JvmStatic
        fun readVarint32Slow(tag: Int, buffer: ByteArray, number: Int, reader: d_2): Int {
            // Each further byte adds 7 bits, at shifts 7, 14, 21 and 28. Trace for AC 02: high =
            // 0xAC & 127 = 44, first = 2 is non-negative, so reader.a = 44 | 256 = 300 and the
            // method returns number + 1.
            val high = tag and 127
            var index = number + 1
            val first = buffer[number].toInt()
            if (first >= 0) {
                reader.a = high or (first shl 7)
                return index
            }
            val chunk =
                high or
                    ((first and 127) shl 7)
            index = number + 2
            val second = buffer[number + 1].toInt()
            if (second >= 0) {
                reader.a = chunk or (second shl 14)
                return index
            }
            var position =
                chunk or
                    ((second and 127) shl 14)
            index = number + 3
            val third = buffer[number + 2].toInt()
            if (third >= 0) {
                reader.a = position or (third shl 21)
                return index
            }
            position =
                position or
                    ((third and 127) shl 21)
            index = number + 4
            val fourth = buffer[number + 3].toInt()
            if (fourth >= 0) {
                reader.a = position or (fourth shl 28)
                return index
            }
            position =
                position or
                    ((fourth and 127) shl 28)
            // After five bytes the 32-bit value is complete. Further bytes with the continuation
            // bit set are skipped up to the first without it, so a 10-byte negative int32 still
            // ends at the right offset. No bound is checked.
            while (true) {
                val value = index + 1
                if (buffer[index].toInt() >= 0) {
                    reader.a = position
                    return value
                }
                index = value
            }
        }

        // Decodes a varint into reader.b and returns the offset after it. A single non-negative
        // byte is taken as is; otherwise bytes are read until one has its top bit clear, each
        // adding 7 bits. Example: AC 02 gives 300 and returns index + 2.
        @JvmStatic
        fun readVarint64(buffer: ByteArray, index: Int, reader: d_2): Int {
            val value = index + 1
            var result = buffer[index].toLong()
            if (result >= 0) {
                reader.b = result
                return value
            }
            var number = value + 1
            var chunk =
                buffer[value].toLong()
            result = result and 127L or
                ((chunk and 127L) shl 7)
            // shift grows by 7 for each continuation byte: the third byte lands at bit 14 and the
            // tenth at bit 63.
            var shift = 7
            while (chunk < 0) {
                chunk = buffer[number].toLong()
                shift += 7
                result =
                    result or
                        ((chunk and 127L) shl shift)
                number += 1
            }
            reader.b = result
            return number
        }

        // Orders the components topologically and fails on a dependency cycle.
        @JvmStatic
        fun resolveComponents(
            components: ArrayList<Component<*>>,
        ) {
            // index maps each DependencyKey, made from a provided interface and whether the
            // component's type is non-zero, to the nodes that provide it. One ComponentNode is
            // created per component and shared by all of its keys.
            val index = HashMap<DependencyKey, HashSet<ComponentNode>>(
                components.size,
            )
            for (component in components) {
                val direct = ComponentNode(component)
                for (h in component.providedInterfaces) {
                    val direct2 = component.type != 0
                    val meta = DependencyKey(h, direct2)
                    if (
                        !index.containsKey(meta)
                    ) {
                        index[meta] = HashSet<ComponentNode>()
                    }
                    val bucket = index[meta] ?: continue
                    // For a component of type zero, a second provider of the same interface throws
                    // IllegalArgumentException. Keys with the non-zero flag accept any number of
                    // providers.
                    if (
                        bucket.isNotEmpty() &&
                            !direct2
                    ) {
                        throw IllegalArgumentException(
                            "Multiple components provide $h.",
                        )
                    }
                    bucket.add(direct)
                }
            }
            for (bucket in index.values) {
                for (vertex in bucket) {
                    val deps = vertex.component.dependencies
                    for (
                        dependency in deps
                    ) {
                        // Only dependencies whose injection value is 0 become graph edges. The
                        // looked-up key's flag is true when the dependency's type is 2. A
                        // dependency with no provider is skipped here, not reported.
                        if (dependency.injection != 0) {
                            continue
                        }
                        val key =
                            dependency.qualifiedInterface
                        val bridgeKey =
                            dependency.type == 2
                        val bridged =
                            index[DependencyKey(key, bridgeKey)] ?: continue
                        for (
                            bridge in bridged
                        ) {
                            // Edges are kept in both directions: vertex records what it depends
                            // on, and each provider records vertex among its dependents.
                            vertex.dependencies.add(bridge)
                            bridge.dependents.add(vertex)
                        }
                    }
                }
            }
            val allNodes = HashSet<ComponentNode>()
            for (bridged in index.values) {
                allNodes.addAll(bridged)
            }
            // Kahn's algorithm, run from the consumer side: start with nodes nothing depends on,
            // and as each one is removed, queue the providers whose last dependent it was.
            val workList = HashSet<ComponentNode>()
            for (node in allNodes) {
                if (node.dependents.isEmpty()) {
                    workList.add(node)
                }
            }
            var resolvedCount = 0
            while (workList.isNotEmpty()) {
                val node =
                    workList.iterator().next()
                workList.remove(node)
                resolvedCount += 1
                for (edge in node.dependencies) {
                    edge.dependents.remove(node)
                    if (
                        edge.dependents.isEmpty()
                    ) {
                        workList.add(edge)
                    }
                }
            }
            // Every component must be removed. Example: if A depends on B and B on A, both keep a
            // dependent, the work list starts empty, resolvedCount stays 0 ≠ 2, and AppError is
            // thrown.
            if (resolvedCount != components.size) {
                val cycleComponents =
                    ArrayList<Component<*>>()
                // The report lists every remaining node that still has dependents and also has at
                // least one dependency.
                for (node in allNodes) {
                    if (
                        node.dependents.isEmpty()
                    ) {
                        continue
                    }
                    if (node.dependencies.isEmpty()) {
                        continue
                    }
                    cycleComponents.add(
                        node.component,
                    )
                }
                throw AppError(
                    "Dependency cycle detected: " +
                        Arrays.toString(
                            cycleComponents.toTypedArray(),
                        ),
                )
            }
        }

        // Copies input to output in chunks of bufferSize bytes until read returns -1, and returns
        // the total byte count. Neither stream is closed or flushed here. A negative bufferSize
        // throws NegativeArraySizeException.
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: FileInputStream, output: OutputStream, bufferSize: Int) : Long{
            var totalSize = 0L
            val buffer = ByteArray(bufferSize)
            var read= input.read(buffer)
            while (read >= 0) {
                output.write(buffer, 0, read)
                totalSize += read.toLong()
                read = input.read(buffer)
            }
            return totalSize
        }

        @JvmStatic
        fun getInstallationCode(context: Context): String {
            val prefs = context.getSharedPreferences("eagle_install", 0)
            var id = prefs.getString("installation_id", null)
            if (id == null || id.isBlank()) {
                id = UUID.randomUUID().toString()
                prefs.edit().putString("installation_id", id).apply()
            }
            val digest =
                MessageDigest.getInstance("SHA-256")
                    .digest(
                        id.toByteArray(
                            Charsets.UTF_8,
                        ),
                    )
            val alphabet = "23456789abcdefghjkmnpqrstuvwxyz"
            val sb = StringBuilder(8)
            for (i in 0 until 8) {
                sb.append(
                    alphabet[
                        (digest[i].toInt() and 0xFF) %
                            alphabet.length,
                    ],
                )
            }
            return sb.toString()
        }

        @JvmStatic
        fun isPhoneLayout(context: Context): Boolean {
            val config = context.resources.configuration
            if ((config.uiMode and 15) != Configuration.UI_MODE_TYPE_TELEVISION) {
                val smallestWidth = config.smallestScreenWidthDp
                if (1 <= smallestWidth && smallestWidth < 600) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha256Hex(s: String): String {
            return MessageDigest.getInstance("SHA-256")
                .digest(s.toByteArray())
                .joinToString(separator = "") { b -> "%02x".format(b) }
        }

        // Doubles a 16-byte block in GF(2^128), as used for CMAC subkeys.
        @JvmStatic
        fun leftShiftBlock(block: ByteArray): ByteArray {
            // The input must be exactly 16 bytes. It is never modified; the result is a new array.
            if (block.size != 16) {
                throw java.lang.IllegalArgumentException("value must be a block.")
            }
            val newBlock = ByteArray(16)
            // Byte 0 is the most significant. Each byte shifts left by one and takes in the top
            // bit of the byte after it.
            for (i in 0 until 16) {
                newBlock[i] = (block[i].toInt() shl 1 and 0xFF).toByte()
                if (i + 1 < 16) {
                    val carry =
                        block[i + 1].toInt() shr 7 and 0x01
                    newBlock[i] = (newBlock[i].toInt() or carry).toByte()
                }
            }
            // block[0].toInt() is sign-extended, so shr 7 gives -1 when its top bit is set and 0
            // otherwise. Masking with 0x87 therefore XORs 0x87 into the last byte only for a set
            // bit. Example: 80 00 … 00 becomes 00 … 00 87.
            newBlock[15] = (newBlock[15].toInt() xor (block[0].toInt() shr 7 and 0x87)).toByte()
            return newBlock
        }

        // Blocks the calling thread until task finishes, then returns its result or throws as
        // getTaskResult does. It refuses the main thread, and a looper thread with the specific
        // name checked below, with IllegalStateException.
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun awaitTask(task: TaskImpl): Any? {
            if (Looper.getMainLooper() ==
                Looper.myLooper()
            ) {
                throw IllegalStateException(
                    "Must not be called on the main application thread",
                )
            }
            val looper = Looper.myLooper()
            if (looper != null) {
                val threadName =
                    looper.thread.name
                if (
                    threadName ==
                            "GoogleApiHandler" ||
                        threadName != null &&
                            threadName.equals(
                                "GoogleApiHandler",
                            )
                ) {
                    throw IllegalStateException(
                        "Must not be called on GoogleApiHandler thread.",
                    )
                }
            }
            // A task that is already complete returns at once, without registering any listener.
            if (task.isComplete()) {
                return getTaskResult(task)
            }
            val holder =
                TaggedHolder(15)
            val direct = TaskExecutors.direct
            val listeners = task.listeners
            // holder is registered in turn as success, failure and cancel listener on the direct
            // executor, and flushIfComplete is called after each add.
            listeners.add(
                TaskListener(
                    direct,
                    holder as SuccessListener,
                ),
            )
            task.flushIfComplete()
            listeners.add(
                TaskListener(
                    direct,
                    holder as FailureListener,
                ),
            )
            task.flushIfComplete()
            listeners.add(
                TaskListener(
                    direct,
                    holder as CancelListener,
                ),
            )
            task.flushIfComplete()
            (holder.latch as CountDownLatch)
                .await()
            // Once the wait on holder.latch returns, getTaskResult turns the task's state into a
            // value or an exception.
            return getTaskResult(task)
        }

        // Returns a TaskImpl that already holds value as its result.
        @JvmStatic
        fun completedTask(value: Any?): TaskImpl {
            val task = TaskImpl()
            task.setResult(value)
            return task
        }

        // Success returns the result, and a cancelled task throws CancellationException. Every
        // other state, failure included, throws ExecutionException wrapping task.getException().
        // Nothing waits here, so a pending task also lands in the last case.
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getTaskResult(task: TaskImpl): Any? {
            if (task.isSuccessful()) {
                return task.getResult()
            }
            if (task.canceled) {
                throw CancellationException(
                    "Task is already canceled",
                )
            }
            throw ExecutionException(task.getException())
        }

        // Returns a TaskImpl that WhenAllCounter completes for the whole list. Null or empty input
        // gives an already completed task with a null result. A null element throws
        // NullPointerException before any listener is registered. Every element must be a
        // TaskImpl, or the cast below fails.
        @JvmStatic
        fun whenAllComplete(
            tasks: List<Task?>?,
        ): TaskImpl {
            if (
                tasks.isNullOrEmpty()
            ) {
                return completedTask(
                    null,
                )
            }
            for (item in tasks) {
                if (item == null) {
                    throw NullPointerException(
                        "null tasks are not accepted",
                    )
                }
            }
            val tcs =
                TaskImpl()
            // The counter is sized to the task count and registered three times per task: as
            // success, failure and cancel listener.
            val latch =
                WhenAllCounter(
                    tasks.size,
                    tcs,
                )
            for (task in tasks) {
                val direct = TaskExecutors.direct
                val impl = task as TaskImpl
                impl.listeners.add(
                    TaskListener(
                        direct,
                        latch as SuccessListener,
                    ),
                )
                impl.flushIfComplete()
                impl.listeners.add(
                    TaskListener(
                        direct,
                        latch as FailureListener,
                    ),
                )
                impl.flushIfComplete()
                impl.listeners.add(
                    TaskListener(
                        direct,
                        latch as CancelListener,
                    ),
                )
                impl.flushIfComplete()
            }
            return tcs
        }

        // Runs the block without dispatching and returns its result, or the suspended marker.
        @JvmStatic
        fun callCoroutineBlock(lambda: SuspendBlock, receiver: SuspendBlock, continuation: (SuspendBlock, SuspendBlock) -> Any?): Any? {
            // continuation is called directly with receiver and lambda. Any Throwable it throws
            // becomes a Failure instead of propagating.
            val result = try {
                continuation(receiver, lambda)
            } catch (throwable: Throwable) {
                Failure(
                    throwable,
                    false,
                )
            }
            // A suspended call returns the marker unchanged, and lambda is not handed any result
            // yet.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // The result goes to lambda.makeCompletingOnce, and the returned state decides the
            // outcome. Waiting for children is reported as a suspension, a Failure rethrows its
            // cause, and anything else is unboxed by JobStates.unboxState.
            val state = lambda.makeCompletingOnce(result)
            if (state === JobStates.completingWaitingChildren) {
                return COROUTINE_SUSPENDED
            }
            if (state is Failure) {
                throw state.cause
            }
            return JobStates.unboxState(state)
        }

        // Hides, in place, every visible channel in target that shares any id from
        // CacheUtils.channelIds with source. When modern is true, it also hides those whose name
        // normalizes to the same NameKeys value. Matches are replaced by copy(hidden = true), so
        // target holds new objects at those indices. If source itself is in target with at least
        // one id, it is hidden too.
        @JvmStatic
        fun updateHiddenFlags(target: ArrayList<Channel>, source: Channel, modern: Boolean) {
            val hiddenIds = CacheUtils.channelIds(source).toSet()
            val hiddenGroup = NameKeys.normalize(source.name)
            for (index in target.indices) {
                val item = target[index]
                if (!item.hidden) {
                    val shouldHide =
                        CacheUtils.channelIds(item).any {
                            hiddenIds.contains(it)
                        } || modern &&
                                NameKeys.normalize(
                                    item.name,
                                ) ==
                                hiddenGroup
                    if (shouldHide) {
                        target[index] =
                            item.copy(
                                hidden = true,
                            )
                    }
                }
            }
        }

        // Builds "pages|key@source:revision;" with one segment per row, in order. Example: pages 2
        // and one row with key a, source s and revision 5 give "2|a@s:5;". Reordering the rows
        // changes the key.
        @JvmStatic
        fun buildCacheKey(pages: Long, urls: List<FeedRow>): String {
            val keyParts = StringBuilder()
            keyParts.append(pages).append('|')
            for (url in urls) {
                keyParts
                    .append(url.key())
                    .append('@')
                    .append(url.source())
                    .append(':')
                    .append(url.revision())
                    .append(';')
            }
            return keyParts.toString()
        }

        // Maps category_id to category_name from a JSON array. Non-object entries, and entries
        // with a blank id or name, are skipped; a later duplicate id overwrites an earlier one.
        // Any parse error gives an empty map.
        @JvmStatic
        fun parseCategoryMap(response: String): Map<String, String> {
            return try {
                val json =
                    JSONArray(response)
                val result =
                    HashMap<String, String>()
                for (i in 0 until json.length()) {
                    val item =
                        json.optJSONObject(i) ?: continue
                    val id =
                        item.optString("category_id")
                    val name =
                        item.optString(
                            "category_name",
                        )
                    if (
                        !id.isBlank() &&
                            !name.isBlank()
                    ) {
                        result[id] = name
                    }
                }
                result
            } catch (_: Exception) {
                emptyMap()
            }
        }

        // Parses a JSON array of streams and lets JSONException escape when response is not an
        // array. Entries need a non-blank name and stream_id. The category name comes from
        // categoryNames, or "" when the id is unknown, and the icon defaults to "".
        @JvmStatic
        @Throws(JSONException::class)
        fun parseStreams(
            response: String,
            categoryNames: Map<String, String>,
        ): ArrayList<IptvStream> {
            val json = JSONArray(response)
            val streams =
                ArrayList<IptvStream>(json.length())
            for (index in 0 until json.length()) {
                val item =
                    json.optJSONObject(index) ?: continue
                val name = item.optString("name")
                val streamId =
                    item.optString("stream_id")
                if (
                    !name.isBlank() &&
                        !streamId.isBlank()
                ) {
                    val category =
                        categoryNames[item.optString("category_id")]
                            ?: ""
                    // A stream is adult when is_adult is present and not "0", or when
                    // AdultFilter.isAdultCategory accepts its category name. A missing is_adult
                    // counts as "0".
                    val isAdult =
                        item.optString(
                            "is_adult",
                            "0",
                        ) !=
                            "0" ||
                            AdultFilter.isAdultCategory(category)
                    streams.add(
                        IptvStream(
                            streamId,
                            name,
                            item.optString(
                                "stream_icon",
                                "",
                            ),
                            isAdult,
                            category,
                        ),
                    )
                }
            }
            return streams
        }

        // Below API 31 there is no pull distance to read, so 0 is returned.
        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float =
            if (
                Build.VERSION.SDK_INT >=
                Build.VERSION_CODES
                    .S
            ) {
                EdgeEffectApi31.getDistance(edgeEffect)
            } else {
                0f
            }

        // On API 31 and later, returns what onPullDistance reports as consumed. Earlier releases
        // call onPull and return rotation unchanged, as if the whole pull was consumed.
        @JvmStatic
        fun edgeEffectPull(edgeEffect: EdgeEffect, rotation: Float, bit32: Float): Float =
            if (
                Build.VERSION.SDK_INT >=
                Build.VERSION_CODES
                    .S
            ) {
                EdgeEffectApi31.onPullDistance(edgeEffect, rotation, bit32)
            } else {
                EdgeEffectApi21.onPull(edgeEffect, rotation, bit32)
                rotation
            }

        // Truncates toward zero: 20 dp at density 2.625 gives 52.
        @JvmStatic
        fun dpToPx(view: View, dp: Int): Int =
            (
                dp *
                    view.resources.displayMetrics.density
                ).toInt()

        // Turns the live catalog JSON into a LiveCatalogConfig. Null input returns
        // LiveCatalogConfig.DEFAULT. An empty object gives a disabled config with restPolicy
        // "others", restTitle "Outros", and no categories or overrides.
        @JvmStatic
        fun parseCategories(cfgJson: JSONObject?): LiveCatalogConfig {
            if (cfgJson == null) return LiveCatalogConfig.DEFAULT
            val cats = mutableListOf<LcCategory>()
            val arr = cfgJson.optJSONArray("categories")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val o = arr.optJSONObject(i) ?: continue
                    val id = o.optString("id")
                    if (id.isBlank()) continue
                    val chidsList = mutableListOf<Int>()
                    // Only positive channel ids are kept; optInt returns 0 for missing or
                    // non-numeric items, so those drop out too.
                    val chidsA = o.optJSONArray("chids")
                    if (chidsA != null) {
                        for (j in 0 until chidsA.length()) {
                            val c = chidsA.optInt(j, 0)
                            if (c > 0) chidsList.add(c)
                        }
                    }
                    // The title falls back to id when it is missing and when it is blank. order
                    // defaults to the entry's index in the array.
                    val titleBase = o.optString("title", id)
                    cats.add(
                        LcCategory(
                            id,
                            titleBase.ifBlank { id },
                            o.optInt("order", i),
                            chidsList,
                            o.optBoolean("blocked", false),
                            o.optBoolean("adult", false)
                        )
                    )
                }
            }
            // sortBy is stable, so categories with equal order keep their array order. Example:
            // [{id a, order 5}, {id b}] puts b (order 1) before a.
            cats.sortBy { it.order }
            val overrides = HashMap<Int, LcOverride>()
            val ov = cfgJson.optJSONObject("overrides")
            if (ov != null) {
                val keys = ov.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    // Override keys must parse as Int channel ids, and non-object values are
                    // skipped. Blank rename, category and fallbackStreamId values become null.
                    val ch = k.toIntOrNull() ?: continue
                    val o = ov.optJSONObject(k) ?: continue
                    overrides[ch] = LcOverride(
                        o.optBoolean("hidden", false),
                        o.optString("rename").takeIf { !it.isBlank() },
                        o.optString("category").takeIf { !it.isBlank() },
                        o.optString("fallbackStreamId").takeIf { !it.isBlank() }
                    )
                }
            }
            // Blank restPolicy and restTitle fall back to their defaults, not only missing ones.
            return LiveCatalogConfig(
                cfgJson.optBoolean("enabled", false),
                cfgJson.optString("restPolicy", "others")
                    .ifBlank { "others" },
                cfgJson.optString("restTitle", "Outros")
                    .ifBlank { "Outros" },
                cats,
                overrides
            )
        }

        // Rebuilds the nav bar from state. Every child is removed, then one item_nav_tab view per
        // NavItem is inflated, labelled, styled, tagged with its NavItem, and added in list order.
        // updateSelection and updateChildrenTheme later read those tags. Afterwards the last tab's
        // right focus goes to buttonSettings, and a ViewRunnable2 is posted for the tab matching
        // focusId, if any.
        @JvmStatic
        fun renderItems(
            container: ViewGroup,
            state: NavState,
            activeId: String?,
            focusId: String?,
            onClick: (NavItem) -> Unit,
        ) {
            container.removeAllViews()
            val inflater = LayoutInflater.from(container.context)
            val focusTheme = ThemeManager.current
            state.items.forEach {
                val child = inflater.inflate(
                    R.layout.item_nav_tab,
                    container,
                    false
                )

                val label = child.findViewById<TextView>(R.id.navTitle)
                val flag = child.findViewById<ImageView>(R.id.navFlag)
                // A FOOTBALL section titled Futebol, in any letter case, is shown as Esportes;
                // every other title is used as given.
                label.text = if (
                    it.section == NavSection.FOOTBALL && it.title.equals(
                        "Futebol",
                        ignoreCase = true
                    )
                ) {
                    "Esportes"
                } else {
                    it.title
                }
                // On tablets the label uses the font in TypefaceUtils.cached, loaded once with the
                // application context. A failed load stores null and is retried for the next tab.
                if (container.resources.getBoolean(
                        R.bool.is_tablet
                    )
                ) {
                    val labelContext = label.context
                    if (TypefaceUtils.cached == null) {
                        val typeface =
                            try {
                                FontLoader.load(
                                    labelContext.applicationContext,
                                    R.font.unifontmath,
                                )
                            } catch (exception: Exception) {
                                null
                            }
                        TypefaceUtils.cached = typeface
                    }
                    TypefaceUtils.cached?.let {
                        label.typeface =
                            it
                    }
                }
                // With a logo, both the label and the flag start visible, and the image request's
                // listener receives both views. Without a logo, the flag is removed from layout
                // with GONE.
                val hasLogo = !it.logoUrl.isNullOrBlank()
                if (hasLogo) {
                    label.visibility = View.VISIBLE
                    flag.visibility = View.VISIBLE
                    val logo =
                        it.logoUrl
                    val imgLoader =
                        ImageLoaderProvider.get(
                            flag.context
                        )
                    val req = ImageRequest(flag.context)
                    req.data = logo
                    req.target(flag)
                    // LogoLoadListener receives the flag, the label twice, the NavItem and the
                    // number 13.
                    req.listener = LogoLoadListener(
                        flag,
                        label,
                        it,
                        label,
                        13
                    )
                    imgLoader.enqueue(req.build())
                } else {
                    flag.visibility = View.GONE
                    label.visibility = View.VISIBLE
                }

                // Phone layout packs the tabs: weight 0 so each sizes to its content, 6 dp
                // horizontal and 4 dp vertical padding, 4 dp side margins, a centred container, a
                // 40 dp minimum height, 12 sp text, and a logo 20 dp tall and at most 64 dp wide.
                // The params cast needs container to be a LinearLayout, because inflate gives the
                // child params generated by container.
                if (isPhoneLayout(container.context)) {
                    val density =
                        container.resources.displayMetrics.density
                    val horizontal = (6 * density).toInt()
                    val compactHorizontal = (4 * density).toInt()
                    child.setPadding(
                        horizontal,
                        compactHorizontal,
                        horizontal,
                        compactHorizontal
                    )
                    val params =
                        child.layoutParams as LinearLayout.LayoutParams
                    params.weight = 0f
                    params.marginStart = compactHorizontal
                    params.marginEnd = compactHorizontal
                    (
                        container as? LinearLayout
                        )?.gravity =
                        Gravity.CENTER
                    child.minimumHeight = (40 * density).toInt()
                    child.isFocusableInTouchMode = false
                    label.textSize = 12f
                    flag.layoutParams.height =
                        (20 * density).toInt()
                    flag.maxWidth = (64 * density).toInt()
                }

                child.contentDescription = label.text
                // The tag must be the NavItem itself, because every tag lookup in this companion
                // casts to NavItem.
                child.tag = it
                child.isSelected = it.id == activeId
                child.setOnClickListener(
                    ClickHandler(
                        onClick,
                        13,
                        it
                    )
                )
                // Logo tabs get the pill background from applyFocusBackground and text tabs get
                // FocusStyles.applyFocusStyle. updateChildrenTheme makes the same choice on theme
                // changes.
                if (hasLogo) {
                    applyFocusBackground(
                        child,
                        focusTheme
                    )
                } else {
                    FocusStyles.applyFocusStyle(
                        child,
                        focusTheme,
                        0f,
                        !isPhoneLayout(
                            container.context
                        ),
                        20
                    )
                }
                applyTextColor(
                    child,
                    label,
                    focusTheme
                )
                child.onFocusChangeListener =
                    FocusChangeListener(
                        child,
                        3,
                        label
                    )
                container.addView(
                    child
                )
            }
            if (container.childCount > 0) {
                try {
                    container.getChildAt(
                        container.childCount - 1
                    )
                        .nextFocusRightId =
                        R.id.buttonSettings
                } catch (_: Exception) {
                }
            }
            // Only the first tab whose NavItem id equals focusId is used; with no match, nothing
            // is posted. post queues the runnable on the view's message queue instead of running
            // it during this rebuild.
            focusId?.let {
                var child: View? = null
                for (index in 0 until container.childCount) {
                    val candidate = container.getChildAt(index)
                    if (
                        when (
                            val tag = candidate.tag
                        ) {
                            is NavItem -> tag
                            else -> null
                        }?.id == it
                    ) {
                        child = candidate
                        break
                    }
                }
                child?.let {
                    it.post(
                        ViewRunnable2(
                            it,
                            2
                        )
                    )
                }
            }
        }

        // Parses a media type string such as text/plain; charset=utf-8 with MediaType's
        // TYPE_SUBTYPE and PARAMETER patterns. Each pattern must match at the current position, or
        // require throws IllegalArgumentException. The result is built from the raw string and the
        // flattened parameter pairs.
        @JvmStatic
        fun parseMediaType(raw: String): MediaType {
            val typeSubtype = MediaType.TYPE_SUBTYPE.matcher(raw)
            require(typeSubtype.lookingAt()) { "No subtype found for: \"$raw\"" }
            val type = typeSubtype.group(1).lowercase(Locale.US)
            val subtype = typeSubtype.group(2).lowercase(Locale.US)
            // Names and values are stored alternately: name0, value0, name1, value1.
            val parameterNamesAndValues = ArrayList<String?>()
            val parameter = MediaType.PARAMETER.matcher(raw)
            var position = typeSubtype.end()
            while (position < raw.length) {
                parameter.region(position, raw.length)
                require(parameter.lookingAt()) {
                    "Parameter is not formatted correctly: \"${raw.substring(position)}\" for: \"$raw\""
                }
                val name = parameter.group(1)
                // A match without a name group only moves past the matched text.
                if (name == null) {
                    position = parameter.end()
                    continue
                }
                val token = parameter.group(2)
                // The value comes from group 2, or from group 3 when group 2 is absent. A group-2
                // value wrapped in single quotes loses them when it is longer than 2 characters,
                // so 'abc' becomes abc and '' stays as is.
                val value = when {
                    token == null -> parameter.group(3)
                    token.startsWith("'") && token.endsWith("'") && token.length > 2 ->
                        token.substring(1, token.length - 1)
                    else -> token
                }
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                position = parameter.end()
            }
            return MediaType(raw, parameterNamesAndValues.toTypedArray())
        }

        // Turns each IllegalArgumentException from parseMediaType into null; other exception types
        // still propagate.
        @JvmStatic
        fun parseMediaTypeOrNull(raw: String): MediaType? =
            try {
                parseMediaType(raw)
            } catch (_: IllegalArgumentException) {
                null
            }

        // Builds a type-1 component for AuthSession whose factory is a ValueFactory made from the
        // number 19 and a session created from dep1 and dep2. No dependencies are declared.
        @JvmStatic
        fun buildSimpleComponent(dep1: String, dep2: String): Component<*> {
            val session = AuthSession(dep1, dep2)
            val builder = Component.builder(AuthSession::class.java)
            builder.type = 1
            builder.factory = ValueFactory(19, session)
            return builder.build()
        }

        // A type-1 AuthSession component that declares Context as a required dependency; the
        // ContextFactory receives dep1 and dep2. In resolveComponents, type 1 puts the component
        // under keys that accept several providers.
        @JvmStatic
        fun createRegistrationComponent(dep1: String, dep2: androidx.media3.extractor.ts.a_2): Component<*> {
            val builder = Component.builder(AuthSession::class.java)
            builder.type = 1
            builder.add(Dependency.required(Context::class.java))
            builder.factory = ContextFactory(dep1, 3, dep2)
            return builder.build()
        }

        // Adds every element of right on top of left.
        @JvmStatic
        fun mergeContext(left: CoroutineContext.Element, right: CoroutineContext): CoroutineContext =
            if (right !== EmptyCoroutineContext) {
                // fold adds right's elements one at a time with plus, starting from left. An
                // element whose key is already in the accumulated context replaces it, so right
                // wins on key clashes.
                right.fold(left as CoroutineContext) { acc, element ->
                    acc + element
                }
            } else {
                left
            }

        // Returns a read-only list that later changes to list do not affect: the shared empty
        // list, a singleton, or an unmodifiable wrapper over a copy.
        @JvmStatic
        fun immutableListCopy(list: List<Any?>) : List<Any?> {
            val size = list.size
            return when {
                size == 0 -> emptyList()
                size != 1 -> Collections.unmodifiableList(ArrayList(list))
                else -> Collections.singletonList(
                    list.first()
                )
            }
        }

        // The same scheme for maps. The LinkedHashMap copy keeps input's iteration order.
        @JvmStatic
        fun immutableMapCopy(input: Map<Any?, Any?>): Map<Any?, Any?> {
            return when (input.size) {
                0 -> emptyMap()
                1 -> {
                    val entry = input.entries.first()
                    Collections.singletonMap(entry.key, entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(input))
            }
        }

        // Returns candidateUrl unchanged, or null. It needs isTv and isphone both true, streamType
        // exactly "mpegts" or "hls", at most 2048 characters, and no whitespace or characters
        // below U+0020. The URL must also parse as a URI with scheme http or https
        // (case-sensitive), a non-blank host, and no user info or fragment. For hls, the path must
        // end in .m3u8 in any case; the query is not part of the path.
        @JvmStatic
        fun parseHlsPlayableUrl(isTv: Boolean,isphone: Boolean, streamType: String, candidateUrl: String): String? {
            val n = "hls"
            if (!isTv || !isphone || streamType !in listOf(
                    "mpegts",
                    n
                ) || candidateUrl.length > 2048 || candidateUrl.any { ch ->
                ch.isWhitespace() || ch < ' '
            }
            ) {
                return null
            }
            val parsed = try {
                URI(candidateUrl)
            } catch (_: Exception) {
                return null
            }
            val scheme = parsed.scheme

            if (scheme !in listOf("http", "https")) {
                return null
            }

            val host = parsed.host
            if (host.isNullOrBlank() ||
                parsed.userInfo != null ||
                parsed.fragment != null
            ) {
                return null
            } else if (streamType == "hls") {
                val path = parsed.path.orEmpty()
                if (!path.endsWith(
                        ".m3u8",
                        ignoreCase = true
                    )
                ) {
                    return null
                }
            }

            return candidateUrl
        }

        // Returns value when it is non-null, otherwise fallback. Only when both are null does it
        // throw NullPointerException.
        @JvmStatic
        fun firstNonNull(value: Any?, fallback: Any?): Any =
            value ?: fallback ?: throw NullPointerException(
                "Both parameters are null"
            )

        // Attaches suppressed to current unless both are the same object, which
        // Throwable.addSuppressed rejects with IllegalArgumentException. When ApiVersion.sdkInt
        // reports a release below KitKat, the method held by SuppressedAccess is invoked
        // reflectively, and nothing happens if it is null. A null sdkInt uses addSuppressed
        // directly.
        @JvmStatic
        fun addSuppressedCompat(current: Throwable, suppressed: Throwable) {
            if (current !== suppressed) {
                val sdk = ApiVersion.sdkInt
                if (
                    sdk != null &&
                    sdk.toInt() <
                    Build.VERSION_CODES
                        .KITKAT
                ) {
                    SuppressedAccess.addSuppressedMethod?.invoke(
                        current,
                        suppressed,
                    )
                } else {
                    current.addSuppressed(
                        suppressed,
                    )
                }
            }
        }

        // Counts the bytes the string takes when encoded as UTF-8.
        @JvmStatic
        fun utf8Length(source: String): Long {
            val length = source.length
            require(length >= 0) { "endIndex < beginIndex: $length < 0" }
            require(length <= source.length) { "endIndex > string.length: $length > ${source.length}" }
            // Counts 1 byte below U+0080, 2 below U+0800, and 3 for other characters outside the
            // surrogate range. A high surrogate followed by a low one counts 4 and consumes both
            // chars. Example: a, é, € and one emoji give 1 + 2 + 3 + 4 = 10.
            var result = 0L
            var i = 0
            while (i < length) {
                val c = source[i]
                if (c < '\u0080') {
                    result += 1L
                } else if (c < '\u0800') {
                    result += 2L
                } else if (c < '\ud800' || c > '\udfff') {
                    result += 3L
                } else {
                    val next = i + 1
                    val low = if (next < length) source[next] else '\u0000'
                    if (c <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                        result += 4L
                        i += 2
                        continue
                    }
                    result += 1L
                    i = next
                    continue
                }
                i++
            }
            return result
        }

        // Reads consecutive group-encoded elements of one repeated field. For each element, the
        // object from hasStub.f() goes through parseMessageField bounded by the end-group tag,
        // then through hasStub.b, is stored in arrayValue.c and added to values. The loop runs
        // while the next tag equals tag. It returns the offset after the last group, or the offset
        // of the first different tag.
        @JvmStatic
        fun parseRepeatedGroupField(hasStub: Schema, tag: Int, data: ByteArray, offset: Int, limit: Int, values: z_2<Any?>, arrayValue: d_2): Int {
            // The end-group tag keeps the field number and sets wire type 4: tag 0x0B (field 1,
            // wire type 3) gives 0x0C.
            val messageTag =
                tag and 7.inv() or 4
            val retVal =
                hasStub.f()
            var endPosition =
                parseMessageField(
                    retVal,
                    hasStub,
                    data,
                    offset,
                    limit,
                    messageTag,
                    arrayValue,
                )
            hasStub.b(retVal)
            arrayValue.c = retVal
            values.add(
                retVal,
            )
            while (endPosition < limit) {
                val nextTag =
                    readVarint32(
                        data,
                        endPosition,
                        arrayValue,
                    )
                if (
                    tag !=
                        arrayValue.a
                ) {
                    break
                }
                val nextRetVal =
                    hasStub.f()
                // nextTag is the offset just after the matched tag, where the next group body
                // begins.
                endPosition =
                    parseMessageField(
                        nextRetVal,
                        hasStub,
                        data,
                        nextTag,
                        limit,
                        messageTag,
                        arrayValue,
                    )
                hasStub.b(nextRetVal)
                arrayValue.c = nextRetVal
                values.add(
                    nextRetVal,
                )
            }
            return endPosition
        }

        // The same loop for length-delimited messages. Each element is read by
        // parseDelimitedMessageField from the offset after its tag, so its bounds come from its
        // own length prefix, not from an end tag.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseRepeatedMessageField(schema: Schema, tag: Int, buffer: ByteArray, ptr: Int, end: Int, index: z_2<Any?>, target: d_2): Int {
            val built =
                schema.f()
            var nextIndex =
                (
                    parseDelimitedMessageField(
                        built,
                        schema,
                        buffer,
                        ptr,
                        end,
                        target,
                    )
                    )
            schema.b(
                built,
            )
            target.c = built
            index.add(
                built,
            )
            while (nextIndex < end) {
                val newPtr =
                    readVarint32(
                        buffer,
                        nextIndex,
                        target,
                    )
                if (
                    tag !=
                        target.a
                ) {
                    break
                }
                val newLocal =
                    schema.f()
                nextIndex =
                    (
                        parseDelimitedMessageField(
                            newLocal,
                            schema,
                            buffer,
                            newPtr,
                            end,
                            target,
                        )
                        )
                schema.b(
                    newLocal,
                )
                target.c = newLocal
                index.add(
                    newLocal,
                )
            }
            return nextIndex
        }

        // Reads one field into currentIdx and returns the offset after it. fieldInfo is the whole
        // tag: its top bits give the field number and its low 3 bits the wire type. Field number
        // 0, and wire types 4, 6 and 7, throw InvalidProtocolBufferException.
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun skipOrReadField(fieldInfo: Int, buffer: ByteArray, startIdx: Int, endIdx: Int, currentIdx: UnknownFieldSetLite, dataResult: d_2): Int {
            val tag = fieldInfo ushr 3
            if (tag == 0) {
                throw InvalidProtocolBufferException.a()
            } else {
                when (fieldInfo and 7) {
                    // Varint: stored as the 64-bit value that readVarint64 leaves in dataResult.b.
                    0 -> {
                        val varint =
                            readVarint64(
                                buffer,
                                startIdx,
                                dataResult,
                            )
                        currentIdx.d(
                            fieldInfo,
                            dataResult.b,
                        )
                        return varint
                    }

                    // Fixed64: 8 little-endian bytes starting at startIdx.
                    1 -> {

                        val fixed64 =
                            readFixed64(buffer, startIdx)
                        currentIdx.d(fieldInfo, fixed64)
                        return startIdx + 8
                    }

                    // Length-delimited: as in readBytes, a negative length, or one past the
                    // buffer's end, throws; an empty field stores ByteString.d.
                    2 -> {
                        val len =
                            readVarint32(
                                buffer,
                                startIdx,
                                dataResult,
                            )
                        val ld = dataResult.a
                        if (ld < 0) {
                            throw InvalidProtocolBufferException.e()
                        } else if (ld > buffer.size - len) {
                            throw InvalidProtocolBufferException.g()
                        } else if (ld == 0) {
                            currentIdx.d(
                                fieldInfo,
                                ByteString.d,
                            )
                        } else {
                            val data =
                                ByteString.i(
                                    buffer,
                                    len,
                                    ld,
                                )
                            currentIdx.d(
                                fieldInfo,
                                data,
                            )
                        }
                        return len + ld
                    }

                    3 -> {
                        val childCurrentIdx =
                            UnknownFieldSetLite.c()
                        // Field 3's group starts with tag 0x1B and must end with 0x1C. Nested
                        // fields, nested groups included, are read recursively into
                        // childCurrentIdx.
                        val endTag =
                            tag shl 3 or 4
                        var startTag = 0
                        var fieldStartIndex = startIdx
                        while (fieldStartIndex < endIdx) {
                            val varint32 =
                                readVarint32(
                                    buffer,
                                    fieldStartIndex,
                                    dataResult,
                                )
                            startTag =
                                (
                                    dataResult.a
                                    )
                            // On the end tag, the offset moves past it and the loop ends.
                            if (startTag == endTag) {
                                fieldStartIndex = varint32
                                break
                            }
                            fieldStartIndex =
                                skipOrReadField(
                                    startTag,
                                    buffer,
                                    varint32,
                                    endIdx,
                                    childCurrentIdx,
                                    dataResult,
                                )
                        }
                        // Running out of bytes before the end tag, or overshooting endIdx, throws.
                        // Otherwise the child set is stored under the group's start tag.
                        if (
                            fieldStartIndex > endIdx ||
                            startTag != endTag
                        ) {
                            throw InvalidProtocolBufferException.f()
                        } else {
                            currentIdx.d(
                                fieldInfo,
                                childCurrentIdx,
                            )
                            return fieldStartIndex
                        }
                    }

                    // Fixed32: 4 little-endian bytes starting at startIdx.
                    5 -> {
                        val fixed32 =
                            readFixed32(buffer, startIdx)
                        currentIdx.d(fieldInfo, fixed32)
                        return startIdx + 4
                    }

                    else -> {
                        throw InvalidProtocolBufferException.a()
                    }
                }
            }
        }


    }
}
