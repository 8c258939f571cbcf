/*
 * Styles the navigation tabs and the home banner, and supplies small device, identity and URL
 * helpers, all as static functions on the companion object. Each nav tab view carries its NavItem
 * in the view tag. updateChildrenTheme and updateSelection read that tag, choose a focus style,
 * and recolour titles through applyTextColor, which reads the selected and focused flags at call
 * time. applyBannerLayout sizes the banner from screen metrics and inserts mask and fade views. It
 * then hands image sizing to layoutBannerImage and registers a ViewFadeListener built from the
 * same values. The only shared mutable state is the cached call-to-action typeface.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import app.nav.NavItem
import app.theme.RuntimeTheme
import app.theme.ThemeManager
import app.theme.ThemeStyler
import app.ui.ViewFadeListener
import fonts.FontLoader
import tv.eagle.ott.R
import java.net.URI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.UUID

/**
 * The app's view and device helpers (nav tab theming, the home banner layout, installation code,
 * phone-layout check, dp conversion, HLS url check). Base of the boot media kinds (NoMedia,
 * ImageMedia, VideoMedia). AppHelpersLibrary.kt (out of the build) is the recovered class as it
 * came, these helpers merged with library copies (protobuf-lite decoders, Firebase tasks and
 * components, emoji2 font loading) that can't compile against the served libraries.
 */
abstract class AppHelpers {
    companion object {
        // The banner call-to-action font, loaded once per process.
        @JvmField
        var cachedTypeface: Typeface? = null

        /**
         * Re-themes every nav tab in container after a theme change. A child counts as a tab only
         * if it contains a navTitle TextView. Tabs whose NavItem has a non-blank logoUrl get the
         * pill background and scale animator from applyFocusBackground. The rest go through
         * ThemeStyler.applyFocusEffect, whose fourth argument is true only when the layout is not
         * a phone layout. Title colour is set last so it matches the tab's current selected and
         * focused flags.
         */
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
                // Children without a navTitle view are left untouched. i still has to advance here
                // because this loop increments it by hand.
                if (title == null) {
                    i++
                    continue
                }
                // A child whose tag is not a NavItem gives null here and is styled like a tab
                // without a logo.
                val navItem =
                    item.tag as? NavItem
                val logo = navItem?.logoUrl
                if (logo.isNullOrBlank()) {
                    val fullScreen = isPhoneLayout(container.context)
                    ThemeStyler.applyFocusEffect(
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

        /**
         * Sets isSelected on exactly the tabs whose NavItem id equals activeId, clears it on the
         * rest, then recolours each title against ThemeManager.currentConfig. Backgrounds built by
         * applyFocusBackground follow the selected flag through their state list, so they are not
         * rebuilt here.
         */
        @JvmStatic
        fun updateSelection(
            container: ViewGroup,
            activeId: String?,
        ) {
            val theme = ThemeManager.currentConfig
            for (i in 0 until container.childCount) {
                val item = container.getChildAt(i)
                val navItem = item.tag as? NavItem
                // Both sides may be null. With a null activeId, every child whose tag is not a
                // NavItem, or whose NavItem id is null, becomes selected.
                item.isSelected = navItem?.id == activeId
                val title = item.findViewById<TextView?>(R.id.navTitle)
                if (title != null) {
                    applyTextColor(item, title, theme)
                }
            }
        }

        /**
         * Selected or focused tabs get theme.text and all others get theme.muted. The flags are
         * read when this runs, so isSelected must already be updated, as updateSelection does
         * before calling it.
         */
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

        /**
         * Gives a logo tab a fully rounded background that changes with view state, plus a state
         * list animator that scales the tab up while it is focused. A corner radius of 999 px
         * rounds the ends of any view shorter than about 2000 px. Each call builds new drawables
         * and animators and replaces the view's current background and animator.
         */
        @JvmStatic
        fun applyFocusBackground(
            v: View,
            preset: RuntimeTheme,
        ) {
            // Alpha is truncated: 255 × 0.22 = 56.1 becomes 56 (0x38), so an accent of 0xFF3366FF
            // gives 0x383366FF. The selected layer below works the same way, with 255 × 0.13
            // giving 33.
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
            // A StateListDrawable uses the first entry whose states match, so focus wins over
            // selection. A focused, selected tab shows the accent tint; a selected but unfocused
            // tab shows the text tint; the empty state set catches everything else as transparent.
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
            // Focus scales the tab to 103.5% and losing focus returns it to 100%, each over 120
            // ms. Afterwards the parent's clipToOutline is turned off so the enlarged tab is not
            // cut to the parent's outline. A parent that is not a View is skipped.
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

        /**
         * Resizes and restyles the home banner for the current device. The first branch runs for a
         * non-compact banner on a resource-flagged tablet: it lays the banner out in absolute
         * pixels from the screen size and adds views and a layout listener on every run. The other
         * branch only adjusts text sizes and padding, and returns at once unless isPhoneLayout
         * holds.
         */
        @JvmStatic
        fun applyBannerLayout(
            banner: View,
            compact: Boolean,
        ) {
            if (!compact && banner.resources.getBoolean(R.bool.is_tablet)) {
                val activity = banner.context
                // tvCard is true when the tablet-flagged resources still pass isPhoneLayout. It
                // picks the first value of every size pair below.
                val tvCard = isPhoneLayout(activity)
                val screenHeight =
                    banner.resources.displayMetrics.heightPixels.toFloat()
                // Worked example for a 1000 px tall screen: card height 820, raw image height 510,
                // difference 310, crop 80. imageHeight115 is the card height minus the raw height,
                // floored at 0, and it only feeds the two bottom margins below.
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
                // The overlap is 48 dp for tvCard and 125 dp otherwise. At density 2 the second is
                // 250 px, the value used in the example.
                val overlapPx =
                    if (tvCard) {
                        dpToPx(banner, 48)
                    } else {
                        dpToPx(banner, 125)
                    }
                val imageCropPx =
                    (screenHeight * 0.08f).toInt()
                // The banner must sit in a LinearLayout, or this cast throws ClassCastException.
                val cardParams =
                    (
                        banner.layoutParams as
                            LinearLayout.LayoutParams
                    )
                val tabLayout =
                    banner.rootView.findViewById<View>(
                        R.id.tabLayout,
                    )
                // The tab bar's top padding is used as the tab height. When no view with id
                // tabLayout exists under the root view, 64 dp is used instead.
                val tabHeight =
                    tabLayout?.paddingTop
                        ?: dpToPx(banner, 64)
                // The card grows by the tab height and the negative top margin pulls it up by the
                // same amount, so the card slides under the tab bar. Continuing the example with
                // tabHeight 128: 820 + 250 + 128 + 80 = 1278 px.
                cardParams.height =
                    cardHeight115 +
                    overlapPx +
                    tabHeight +
                    imageCropPx
                cardParams.topMargin = -tabHeight
                // A negative bottom margin lets the next siblings overlap the card's lower part.
                // In the example it is −250 − 310 − 80 + 56 (28 dp at density 2) = −584 px.
                cardParams.bottomMargin =
                    -overlapPx -
                    imageHeight115 -
                    imageCropPx +
                    dpToPx(banner, 28)

                // The banner must also be a FrameLayout, because the mask and fade views are
                // stacked as its children.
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
                // Image height is the screen width times the aspect ratio, capped by the card
                // height left under the top margin, plus the crop. Example: 2000 px wide at
                // density 2, not tvCard: 2000 × 0.4375 = 875, available 820 − 152 = 668, so the
                // height is 668 + 80 = 748 px.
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
                // These new params drop any gravity or margins the layout gave the image. Only the
                // computed top margin is set.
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
                        // OR-ing in 0xff000000 forces full opacity, so a theme background of
                        // 0x00112233 still paints as 0xFF112233 over the image's top strip.
                        setBackgroundColor(
                            ThemeManager.currentConfig.bg or 0xff000000.toInt(),
                        )
                        scaleType =
                            ImageView.ScaleType
                                .FIT_XY
                    }
                // Index 1 puts the mask directly above the first child. addView throws
                // IndexOutOfBoundsException when the index exceeds the child count. The fade is
                // inserted at index 3 below, so the frame needs at least two children before these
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
                // The height and bottom gravity given here last only until layoutBannerImage,
                // called next, replaces this view's params with a top-anchored one half the
                // image's height.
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
                // Every run of this branch registers one more listener, built with the sizes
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
                // Content hugs the bottom-end corner. Its bottom margin clears the crop and
                // overlap plus 20 dp: 80 + 250 + 40 = 370 px in the example.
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
                // tvCard gets a 30 sp title on up to two lines; otherwise the title is 43 sp on
                // one line.
                title.textSize = if (tvCard) 30f else 43f
                title.includeFontPadding = false
                title.maxLines = if (tvCard) 2 else 1

                val cta =
                    banner.findViewById<TextView>(
                        R.id.bannerCta,
                    )
                // bannerCta must sit in a LinearLayout for this cast.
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
                // The server name may take 90% of the screen width on tvCard and 45% otherwise; a
                // 2000 px wide screen gives 1800 or 900 px.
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
                // The font is loaded once per process into cachedTypeface, using the
                // application context. A failed load leaves the cache null, so the next call tries
                // again.
                if (
                    cachedTypeface ==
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
                    cachedTypeface =
                        typeface
                }
                cachedTypeface?.let {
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
                // Phone path: it changes nothing unless the configuration is a phone layout, and
                // then it only restyles existing views, adding none. It picks the compact or full
                // view ids.
                val activity = banner.context
                if (!isPhoneLayout(activity)) {
                    return
                }
                val titleView =
                    banner.findViewById<TextView>(
                        if (compact) {
                            R.id.bannerTitleCompact
                        } else {
                            R.id.hero_title
                        },
                    )
                val descView =
                    banner.findViewById<TextView>(
                        if (compact) {
                            R.id.bannerDescCompact
                        } else {
                            R.id.hero_description
                        },
                    )
                val ctaView =
                    banner.findViewById<TextView>(
                        if (compact) {
                            R.id.bannerCtaCompact
                        } else {
                            R.id.hero_cta
                        },
                    )
                // titleView's parent must be a LinearLayout; its width and padding are changed
                // below.
                val infoLayout =
                    titleView.parent as LinearLayout
                banner.layoutParams.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                // The minimum height in dp is the screen height minus 60, clamped to 200..320. A
                // 740 dp screen gives 320 dp; a 230 dp screen gives 200 dp.
                val screenHeight =
                    banner.resources.configuration.screenHeightDp -
                    60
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
                // In touch mode a tap then clicks the button directly instead of first moving
                // focus to it.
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
                // Only the full banner has a subtitle view to restyle.
                if (!compact) {
                    val serverView =
                        banner.findViewById<TextView>(
                            R.id.hero_subtitle,
                        )
                    serverView.textSize = 12f
                    serverView.maxLines = 2
                }
            }
        }

        /**
         * Sizes the banner image and its bottom fade from the values applyBannerLayout computed.
         * Image height = min(round(width × aspect), max(cardHeight115 − topMargin, 0)) +
         * imageCropPx. With width 2000, aspect 0.4375, card 820, top margin 152 and crop 80, that
         * is min(875, 668) + 80 = 748.
         */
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
            // Setting layout params requests a new layout, so an unchanged height is skipped. This
            // keeps repeated calls from queuing further layout passes.
            if (
                imageView.layoutParams.height !=
                bannerImageHeight
            ) {
                imageView.updateLayoutParams<FrameLayout.LayoutParams> {
                    height = bannerImageHeight
                }
            }
            // The fade covers the lower half of the image: height 748 / 2 = 374 and top margin 152
            // + 748 − 374 = 526, so its bottom edge meets the image's bottom edge. Its params are
            // rebuilt on every call.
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

        /**
         * Returns an 8-character code derived from a random per-install UUID kept in private
         * SharedPreferences. The same stored id always hashes to the same code. Clearing app data
         * creates a new id and so a new code.
         */
        @JvmStatic
        fun getInstallationCode(context: Context): String {
            val prefs = context.getSharedPreferences("eagle_install", 0)
            var id = prefs.getString("installation_id", null)
            if (id == null || id.isBlank()) {
                id = UUID.randomUUID().toString()
                // A missing or blank stored id is replaced. apply() writes to disk asynchronously,
                // but the new value is already in memory for later reads in this process.
                prefs.edit().putString("installation_id", id).apply()
            }
            val digest =
                MessageDigest.getInstance("SHA-256")
                    .digest(
                        id.toByteArray(
                            Charsets.UTF_8,
                        ),
                    )
            // The alphabet has 31 characters. Each of the first 8 SHA-256 bytes is read as 0..255
            // and taken modulo 31. A byte of 0xFF gives 255 % 31 = 7, the character '9'.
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

        /**
         * Returns true only for a non-television UI mode whose smallest width is 1..599 dp.
         * smallestScreenWidthDp is 0 when undefined, which gives false, as do TV devices and
         * screens of 600 dp or more.
         */
        @JvmStatic
        fun isPhoneLayout(context: Context): Boolean {
            val config = context.resources.configuration
            // 15 masks the UI mode type bits and leaves out the night-mode bits.
            if ((config.uiMode and 15) != Configuration.UI_MODE_TYPE_TELEVISION) {
                val smallestWidth = config.smallestScreenWidthDp
                if (1 <= smallestWidth && smallestWidth < 600) {
                    return true
                }
            }
            return false
        }

        /**
         * Hex-encodes the SHA-256 of s, encoded as UTF-8 (Kotlin's default for toByteArray). %02x
         * prints each signed byte as two lowercase digits, so -1 becomes ff and the result is
         * always 64 characters.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha256Hex(s: String): String {
            return MessageDigest.getInstance("SHA-256")
                .digest(s.toByteArray())
                .joinToString(separator = "") { b -> "%02x".format(b) }
        }

        /**
         * Truncates toward zero: 20 dp at density 2.625 is 52.5 px, returned as 52.
         */
        @JvmStatic
        fun dpToPx(view: View, dp: Int): Int =
            (
                dp *
                    view.resources.displayMetrics.density
                ).toInt()

        /**
         * Returns a read-only list that later changes to list do not affect. Empty input gives the
         * shared empty list, one element gives a singleton, and larger inputs are copied and
         * wrapped as unmodifiable.
         */
        @JvmStatic
        fun <T> immutableCopy(list: List<T>): List<T> {
            val size = list.size
            return when {
                size == 0 -> emptyList()
                size != 1 -> Collections.unmodifiableList(ArrayList(list))
                else -> Collections.singletonList(
                    list.first()
                )
            }
        }

        /**
         * Returns candidateUrl unchanged when it passes every check below for the given stream
         * type, else null. Both isTv and isphone must be true, and streamType must be exactly
         * "mpegts" or "hls".
         */
        @JvmStatic
        fun parseHlsPlayableUrl(isTv: Boolean,isphone: Boolean, streamType: String, candidateUrl: String): String? {
            val n = "hls"
            // Cheap checks run before URI parsing. A URL over 2048 characters, or one holding any
            // whitespace or character below U+0020, is rejected, so a URL with a literal space
            // never reaches URI.
            if (!isTv || !isphone || streamType !in listOf(
                    "mpegts",
                    n
                ) || candidateUrl.length > 2048 || candidateUrl.any { ch ->
                ch.isWhitespace() || ch < ' '
            }
            ) {
                return null
            }
            // URI throws on syntax errors, and any such exception becomes null.
            val parsed = try {
                URI(candidateUrl)
            } catch (_: Exception) {
                return null
            }
            val scheme = parsed.scheme

            // The scheme check is case-sensitive, so "HTTP" is rejected. A relative URL has a null
            // scheme and is rejected too.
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
    }
}
