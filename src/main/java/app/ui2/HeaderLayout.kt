/*
 * Sets up and refreshes the player's top header. setupLayout runs once per screen: on phone
 * layouts it first shrinks and re-pads the bar, icon, name, badge and arrows and hides the clock.
 * After that it wires the two arrow click listeners, calls updateBadges, and starts the clock
 * task. updateBadges can be called again on its own. It reapplies theme colors and the access-mode
 * badge, chains D-pad focus from the scroll row to the arrows, and draws the active profile's
 * avatar on the left arrow.
 */
package app.ui2

import android.graphics.Color
import app.tasks.UiTask
import app.ui.TopBarPaddingListener
import app.util.AppHelpers
import app.util.AppHelpers.Companion.dpToPx
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import tv.eagle.ott.R

/**
 * Configura o cabeçalho do player: branding, relógio, ícones de perfil/canal,
 * badges (VIP/Grátis/Teste), compact mode em phones e navegação por foco.
 */
object HeaderLayout {
    /**
     * The pattern uses the device locale as read when this object is first initialized. The
     * formatter is shared by everything that reads this field.
     */
    @JvmField
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Phone-only resizing happens before listeners and badges are applied. Because of that,
     * updateBadges reads the already-shrunk padding of right_arrow when it lays out a non-avatar
     * left arrow.
     */
    @JvmStatic
    fun setupLayout(activity: android.app.Activity) {
        val leftArrow: android.view.View? = activity.findViewById(R.id.left_arrow)
        val rightArrow: android.view.View? = activity.findViewById(R.id.right_arrow)
        val timeText: android.widget.TextView? = activity.findViewById(R.id.time_text)
        val topBar: android.widget.LinearLayout? = activity.findViewById(R.id.top_bar)

        // Tablet and TV layouts skip this whole block and keep their XML sizes.
        if (AppHelpers.isPhoneLayout(activity) && topBar != null) {
            topBar.setPadding(dpToPx(topBar, 12), dpToPx(topBar, 2), dpToPx(topBar, 12), dpToPx(topBar, 2))
            topBar.setClipChildren(true)
            topBar.findViewById<android.widget.ImageView>(R.id.app_icon)!!.apply {
                maxWidth = dpToPx(this, 90)
                layoutParams.height = dpToPx(this, 20)
                (layoutParams as android.widget.LinearLayout.LayoutParams).marginEnd = dpToPx(this, 8)
            }
            topBar.findViewById<android.widget.TextView>(R.id.app_name).apply {
                textSize = 12f
                (layoutParams as android.widget.LinearLayout.LayoutParams).marginEnd = dpToPx(this, 8)
            }
            topBar.findViewById<android.widget.TextView>(R.id.status_badge).let { badge ->
                badge.textSize = 10f
                badge.setPadding(dpToPx(badge, 6), dpToPx(badge, 3), dpToPx(badge, 6), dpToPx(badge, 3))
                (badge.layoutParams as android.widget.LinearLayout.LayoutParams).apply {
                    marginStart = dpToPx(badge, 6); marginEnd = dpToPx(badge, 6)
                }
            }
            // Each arrow becomes a 40dp square with 10dp padding on every side, which leaves a
            // 20dp area for the icon (40 − 2×10).
            intArrayOf(R.id.left_arrow, R.id.right_arrow).forEach { id ->
                val arrow = topBar.findViewById<android.view.View>(id)
                // A view that is focusable in touch mode takes focus on its first tap instead of
                // clicking, so this makes one tap fire the click.
                arrow.isFocusableInTouchMode = false
                arrow.layoutParams = android.widget.LinearLayout.LayoutParams(dpToPx(arrow, 40), dpToPx(arrow, 40)).apply {
                    marginEnd = dpToPx(arrow, 4)
                }
                arrow.setPadding(dpToPx(arrow, 10), dpToPx(arrow, 10), dpToPx(arrow, 10), dpToPx(arrow, 10))
            }
            topBar.findViewById<android.widget.TextView>(R.id.time_text).visibility = android.view.View.GONE
            topBar.findViewById<android.widget.HorizontalScrollView>(R.id.scroll_header).apply {
                isFillViewport = true
                setClipChildren(true); setClipToPadding(true)
            }
            topBar.findViewById<android.widget.LinearLayout>(R.id.scroll_content).setPadding(0, 0, 0, 0)
            // Each call registers another listener on the bar. It is never removed here.
            topBar.addOnLayoutChangeListener(TopBarPaddingListener(activity, topBar))
            // Clipping is turned on for the header and its parent so the shrunk children do not
            // draw past their bounds.
            activity.findViewById<android.view.ViewGroup>(R.id.header)?.let { header -> header.setClipChildren(true); header.setClipToPadding(true)
                (header.parent as? android.view.ViewGroup)?.setClipChildren(true)
            }
            activity.findViewById<android.view.View>(R.id.native_banner_container)?.let {
                AppHelpers.applyBannerLayout(it, true)
            }
        }

        leftArrow?.setOnClickListener(NavigationClickListener(activity, 0))
        rightArrow?.setOnClickListener(NavigationClickListener(activity, 1))
        updateBadges(activity)
        // Only the view and the constant 5 are passed; the task's timing lives in UiTask.
        if (timeText != null) UiTask(5, timeText).run() }

    /**
     * Safe to call repeatedly, because each branch overwrites text, tint, padding and drawables
     * rather than adding to them. Every view lookup is null-checked, so a layout without a given
     * view just skips that part.
     */
    @JvmStatic
    fun updateBadges(activity: android.app.Activity) {
        val theme = app.theme.ThemeManager.currentConfig
        val appName: android.widget.TextView? = activity.findViewById(R.id.app_name)
        if (appName != null) { app.dns.TypefaceUtils.applyTypeface(appName); appName.setTextColor(theme.text) }
        val appIcon: android.widget.ImageView? = activity.findViewById(R.id.app_icon)
        if (appIcon != null) {
            app.theme.LogoLoader.load(activity, theme.logo, appIcon, appName)
        }
        val statusBadge: android.widget.TextView? = activity.findViewById(R.id.status_badge)
        if (statusBadge != null) {
            // If constructing AuthManager throws, authManager is null. That makes accessMode null
            // and the badge is hidden, rather than the error propagating.
            val authManager: app.auth.AuthManager? = try { app.auth.AuthManager(activity, app.session.FalseSupplier.FALSE_INSTANCE) } catch (t: Throwable) { null }
            val store = authManager?.sessionStore as? app.session.SessionStore
            val accessMode = store?.getAccessMode()
            // Any access mode other than trial, free or vip, including null, gives no spec.
            val spec: BadgeSpec? = when (accessMode) {
                "trial" -> BadgeSpec(theme.accent, theme.onAccent, R.drawable.ic_status_trial, "TESTE")
                "free" -> BadgeSpec(0xFF3A4150L.toInt(), 0xFFC7D0DBL.toInt(), R.drawable.ic_status_plus, "GRÁTIS")
                "vip" -> { val bg: Int = theme.accent2; val lum = app.theme.ThemeConfigMapper.relativeLuminance(bg); val fg: Int = if (lum > 0.5) 0xFF1A0A0EL.toInt() else 0xFFFFFFFFL.toInt()
                    BadgeSpec(bg, fg, R.drawable.ic_status_diamond, "VIP")
                }
                else -> null
            }
            if (spec == null) { statusBadge.visibility = android.view.View.GONE } else {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views that load the same background resource.
                statusBadge.text = spec.label; statusBadge.background?.mutate()?.setTint(spec.background)
                statusBadge.setTextColor(spec.foreground); statusBadge.setCompoundDrawablesRelativeWithIntrinsicBounds(spec.icon, 0, 0, 0)
                // 6dp is converted by hand and truncated. At density 2.0 that is 12px, and at 1.5
                // it is 9px.
                statusBadge.compoundDrawablePadding = (6 * activity.resources.displayMetrics.density).toInt()
                statusBadge.compoundDrawablesRelative.firstOrNull()?.mutate()?.setTint(spec.foreground)
                statusBadge.visibility = android.view.View.VISIBLE
            }
        }
        val scrollContent: android.view.ViewGroup? = activity.findViewById(R.id.scroll_content)
        val leftArrowView: android.view.View? = activity.findViewById(R.id.left_arrow)
        val channelArrow: android.view.View? = activity.findViewById(R.id.right_arrow)
        if (scrollContent != null && scrollContent.childCount > 0 && leftArrowView != null) {
            scrollContent.getChildAt(scrollContent.childCount - 1).nextFocusRightId = R.id.left_arrow
        }
        if (leftArrowView != null && channelArrow != null) {
            leftArrowView.nextFocusRightId = R.id.right_arrow
        }
        val leftArrow: android.widget.ImageView? = activity.findViewById(R.id.left_arrow)
        if (leftArrow != null) {
            val activeProfileId = app.profiles.ProfileScope.getActiveId(activity)
            // Profiles come from a JSON cache keyed per account, with "[]" as the default. Any
            // parse or lookup exception yields an empty list, so the header falls back to the
            // generic person icon and "Minha conta".
            val activeProfile: app.profiles.Profile? = if (activeProfileId != null) {
                try {
                    val prefs = activity.applicationContext.getSharedPreferences("profiles_cache", android.content.Context.MODE_PRIVATE)
                    val key = "list_" + app.profiles.ProfileRepository.currentAccountId(activity)
                    val arr = org.json.JSONArray(prefs.getString(key, "[]")); @Suppress("UNCHECKED_CAST") (app.profiles.ProfileRepository.parseProfiles(arr, null) as List<app.profiles.Profile>)
                } catch (e: Exception) { emptyList<app.profiles.Profile>() }
                    .firstOrNull { it.profileId == activeProfileId }
            } else null
            val avatarKey = activeProfile?.avatar
            val iconPair = if (avatarKey != null) app.profiles.AvatarCatalog.extendedAvatarIcons[avatarKey] else null
            val iconRes = iconPair?.second ?: R.drawable.ic_status_person
            val contentDesc = if (activeProfile != null) "Trocar perfil: ${activeProfile.profileName}" else "Minha conta"
            leftArrow.contentDescription = contentDesc
            val isCustomAvatar = avatarKey != null && app.profiles.AvatarCatalog.avatarIcons.containsKey(avatarKey)
            if (isCustomAvatar) {
                // Custom avatars fill the whole circular view, so the tint and padding left by an
                // earlier generic icon are cleared first.
                leftArrow.clearColorFilter(); leftArrow.setPadding(0, 0, 0, 0); leftArrow.clipToOutline = true
                leftArrow.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                val ringDrawable = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.OVAL; setColor(Color.TRANSPARENT)
                    // The ring is 2dp rounded to pixels, for example 6px at density 3.0.
                    val strokePx = (2 * leftArrow.resources.displayMetrics.density).roundToInt(); setStroke(strokePx, Color.WHITE)
                }
                val avatarImage = activity.getDrawable(iconRes)
                // When focused, the view shows the avatar with the white ring layered on top. In
                // every other state it shows a plain copy from a second getDrawable call.
                val stateDrawable = android.graphics.drawable.StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_focused), android.graphics.drawable.LayerDrawable(arrayOf(avatarImage, ringDrawable)))
                    addState(intArrayOf(), activity.getDrawable(iconRes))
                }
                leftArrow.setImageDrawable(stateDrawable)
            } else {
                leftArrow.clipToOutline = false
                // Copying the right arrow's padding keeps both arrows' icons the same size
                // whatever the layout set for them.
                val defaultPad = activity.findViewById<android.widget.ImageView>(R.id.right_arrow).paddingLeft
                leftArrow.setPadding(defaultPad, defaultPad, defaultPad, defaultPad)
                leftArrow.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
                leftArrow.setImageResource(iconRes); leftArrow.setColorFilter(theme.text)
            }
        }
        val rightArrow: android.widget.ImageView? = activity.findViewById(R.id.right_arrow)
        // The right arrow is retinted with the theme text color on every update.
        if (rightArrow != null) rightArrow.setColorFilter(theme.text)
    }
}
