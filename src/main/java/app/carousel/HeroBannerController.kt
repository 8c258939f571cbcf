/*
 * Drives the home screen's hero banner. refreshItems filters and orders the raw items into
 * visibleItems, and bindCurrentItem pushes the entry at currentIndex into the backdrop, blurred
 * background, texts, badge, logo and call-to-action. refreshIndicators redraws the dot row, and
 * shiftIndex moves through the list with wrap-around. All timed work runs on one main-thread
 * Handler: scheduleAutoRotate posts the advance runnable, and scheduleRefresh posts a
 * re-evaluation while any item has a live window. stopTimers cancels both runnables, the badge
 * blink and the overlay's pending start.
 */
package app.carousel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale

import app.background.BackgroundTask
import app.callback.InfoCallback
import app.catalog.Action
import app.catalog.CatalogResolver
import app.catalog.HeroItem2
import app.catalog.HeroResolved
import app.catalog.LiveChannel
import app.catalog.NoneAction
import app.catalog.ResumeVod
import app.catalog.VodMovie
import app.catalog.VodSeries
import app.ui2.CacheManager
import app.ui2.Channel
import app.ui2.TmdbEnricher
import app.ui2.TmdbInfo
import app.ui2.VodItem
import app.home.ContentDescriptor
import app.dns.TypefaceUtils
import app.loader.AsyncLoader
import app.strings.StringTable
import app.theme.ThemeManager
import app.theme.ThemeStyler
import app.util.AppConfig
import app.view.AttachStateListener
import tv.eagle.ott.MainActivity
import tv.eagle.ott.R
import tv.eagle.ott.home.HeroBackdropView

import java.text.BreakIterator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Controller do banner hero (backdrop + textos + CTA) + indicadores + rotação
 * automática.
 */
class HeroBannerController(
    @JvmField val root: View,
    @JvmField val callback: ContentDescriptor,
) {
    /**
     * The `!!` makes construction fail at once if the layout lacks the view; bindCurrentItem later
     * casts this view to HeroBackdropView, so the layout must use that class.
     */
    @JvmField val backdrop: ImageView = root.findViewById(R.id.hero_backdrop)!!
    /**
     * Nullable on purpose: layouts without this view make loadBackgroundImage return immediately.
     */
    val backgroundImage: ImageView? = root.findViewById(R.id.home_background_image)
    val badge: TextView = root.findViewById(R.id.hero_badge)!!
    val title: TextView = root.findViewById(R.id.hero_title)!!
    // Posição original da badge, para devolvê-la ao bloco de texto.
    val badgeParent = badge.parent as LinearLayout
    /**
     * Slot and params are captured once, before any move, so a badge moved into the root frame can
     * be put back in exactly its original place.
     */
    val badgeIndex = badgeParent.indexOfChild(badge)
    val badgeLayoutParams: ViewGroup.LayoutParams = badge.layoutParams
    val subtitle: TextView = root.findViewById(R.id.hero_subtitle)!!
    val description: TextView = root.findViewById(R.id.hero_description)!!
    val channelLogo: ImageView = root.findViewById(R.id.hero_channel_logo)!!
    @JvmField val cta: TextView = root.findViewById(R.id.hero_cta)!!
    val indicatorContainer: LinearLayout = root.findViewById(R.id.carousel_indicator_container)!!

    /**
     * The root must be a FrameLayout; this cast throws otherwise, and the wide live-badge
     * placement in bindCurrentItem relies on the same cast.
     */
    val heroOverlay = FramePreviewController(root as FrameLayout, backdrop, cta)

    /**
     * Bound to the main looper so the posted runnables can touch views directly.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Raw items; currentIndex always indexes visibleItems, which refreshItems derives from this
     * list.
     */
    var items: List<HeroItem2> = emptyList()
    @JvmField var visibleItems: List<HeroItem2> = emptyList()
    @JvmField var currentIndex = 0
    /**
     * Non-null only while a live badge is blinking; every bind and stopTimers cancel it.
     */
    var blinkAnimator: ObjectAnimator? = null
    /**
     * Milliseconds between automatic advances.
     */
    var autoRotateDelay = 7000L

    /**
     * Last URL handed to loadBackgroundImage, null included, used to skip repeated requests.
     */
    var backdropUrl: String? = null
    /**
     * Last hero image source chosen by bindCurrentItem; starting empty means a first item without
     * any image skips the load branch.
     */
    @JvmField var imageUrl = ""

    init {
        // The root itself can take D-pad focus, while FOCUS_AFTER_DESCENDANTS lets children such
        // as the CTA get focus first.
        root.isFocusable = true
        root.isFocusableInTouchMode = true
        (root as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Root and CTA share listener classes; the second argument (0 for root, 1 for CTA) selects
        // the behaviour.
        root.setOnFocusChangeListener(CarouselFocusListener(this, 0))
        root.setOnKeyListener(CarouselKeyListener(this, 0))
        cta.setOnFocusChangeListener(CarouselFocusListener(this, 1))
        cta.setOnKeyListener(CarouselKeyListener(this, 1))
        root.addOnAttachStateChangeListener(AttachStateListener(2, this))
    }

    /**
     * Blank text (empty or whitespace) only hides the view and leaves its old text in place.
     */
    fun setTextOrHide(view: TextView, text: String) {
        if (text.isBlank()) view.visibility = View.GONE
        else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    /**
     * Maps the action type to the CTA caption; NoneAction and any other type get an empty label.
     */
    fun actionLabel(action: Action): String {
        return when (action) {
            is LiveChannel, is VodMovie, is VodSeries -> "▶  Assistir"
            is ResumeVod -> "▶  Continuar"
            else -> ""
        }
    }

    /**
     * Expired items are dropped, where liveUntil below 1 means no end. Items live now come first,
     * then the rest, each group in its original order. Example: A (liveUntil 0, not live), B
     * (liveUntil already past), C (live) gives [C, A].
     */
    fun refreshItems(preserveIndex: Boolean) {
        val now = System.currentTimeMillis()
        val active = items.filter { it.liveUntil < 1 || it.liveUntil >= now }
        val ready = active.filter { it.isLiveAt(now) }
        val reserve = active.filterNot { it.isLiveAt(now) }
        visibleItems = ready + reserve
        // The upper bound is floored at 0 so an empty list clamps to 0 instead of handing coerceIn
        // an inverted range, which would throw.
        currentIndex = if (preserveIndex) currentIndex.coerceIn(0, (visibleItems.size - 1).coerceAtLeast(0)) else 0
    }

    /**
     * Adding size before the modulo keeps a negative delta in range: size 3, index 0, delta -1
     * gives (3+0-1)%3 = 2.
     */
    fun shiftIndex(delta: Int) {
        if (visibleItems.size < 2) return
        currentIndex = (visibleItems.size + currentIndex + delta) % visibleItems.size
        bindCurrentItem()
        refreshIndicators()
    }

    fun bindCurrentItem() {
        // An index outside visibleItems makes the bind a silent no-op.
        val item = visibleItems.getOrNull(currentIndex) ?: return
        // The overlay's pending start is cancelled only when the item really changes, so rebinding
        // the same item keeps it.
        if (heroOverlay.item != item) heroOverlay.cancelStart()
        heroOverlay.item = item
        (backdrop as HeroBackdropView).setFocusPoint(item.imageX, item.imageY)
        // callback.data must be the MainActivity; the cast throws otherwise.
        val callbacks = callback.data as MainActivity
        val resolved = resolveItemData(item, callbacks)
        val theme2 = ThemeManager.currentConfig
        val theme = ThemeManager.currentConfig
        val now = System.currentTimeMillis()

        // Sem foto própria, o backdrop usa a imagem do canal/VOD.
        var imageLoaded = false
        // An explicit image wins; the channel logo or VOD poster is the fallback.
        val imageUrlValue = if (resolved.explicitImage.isBlank()) resolved.contentBackdrop else resolved.explicitImage
        // Skipped when the source is unchanged, so periodic rebinds do not reload the backdrop.
        if (imageUrlValue != imageUrl) {
            imageUrl = imageUrlValue
            val heroImageUrl = AsyncLoader.pickImageUrl(resolved.explicitImage, resolved.contentBackdrop)
            if (heroImageUrl != null) {
                val ctx = backdrop.context
                val req = ImageRequest.Builder(ctx).data(heroImageUrl).target(backdrop)
                    .crossfade(0)
                    .placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_background)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build()
                ctx.imageLoader.enqueue(req)
                // Means a request was enqueued, not that it succeeded.
                imageLoaded = true
            } else {
                backdrop.setImageResource(R.drawable.ic_launcher_background)
                backdrop.setBackgroundColor(theme.bg)
            }
        } else imageLoaded = imageUrlValue.startsWith("http")

        // The blurred background follows the hero image; null is passed when there is none, so it
        // keeps its previous picture.
        if (imageLoaded) loadBackgroundImage(imageUrlValue) else loadBackgroundImage(null)

        // Sem imagem, consulta o TMDB: usa o cache, as falhas já conhecidas ou busca em outra thread.
        if (!imageLoaded && resolved.title.isNotBlank()) {
            val kind = if (item.action is VodSeries) "series" else "movie"
            val onResult = InfoCallback(this, 2, item)
            // Lowercasing with Locale.ROOT keeps the key stable across device locales; a series
            // titled "Dark" gives "series|dark".
            val key = kind + "|" + resolved.title.lowercase(Locale.ROOT)
            // A cached result is delivered at once. A key already in requestedIds gets null at
            // once. Otherwise the lookup runs on a new thread.
            val cached = TmdbEnricher.pendingLookups[key] as TmdbInfo?
            if (cached != null) onResult.invoke(cached)
            else if (TmdbEnricher.requestedIds.contains(key)) onResult.invoke(null)
            else Thread(BackgroundTask(resolved.title, kind, key, onResult, 7)).start()
        }

        // Each text view is filled or hidden first; the wide-layout rating and sentence trimming
        // below may then overwrite subtitle and description.
        setTextOrHide(title, resolved.title)
        title?.setTextColor(theme.text)
        TypefaceUtils.applyTypeface(title)
        setTextOrHide(subtitle, resolved.subtitle)
        subtitle.setTextColor(theme.muted)
        setTextOrHide(description, resolved.description)
        description.setTextColor(theme.muted)

        // Read from resources, so it follows the active configuration qualifiers.
        val isWide = root.resources.getBoolean(R.bool.layout_is_wide)
        // Example: badge "★ 7.8" leaves ratingText "7.8".
        val ratingText = resolved.badge.trim().removePrefix("★").trim()
        // A nota "★" só aparece no hero largo, com valor entre 0 e 10, e fora de itens ao vivo ou futuros.
        var showRating = false
        if (isWide && resolved.badge.trimStart().startsWith("★")) {
            // A decimal comma is accepted ("8,1" becomes 8.1); unparsable text becomes -1 and
            // fails the range check.
            val rating = ratingText.replace(',', '.').toDoubleOrNull() ?: -1.0
            // Also requires the item to be neither live nor upcoming; a liveFrom of 0 counts as
            // already started.
            showRating = 0.0 <= rating && rating <= 10.0 && !item.isLiveAt(now) && item.liveFrom <= now
        }
        // The subtitle is forced visible because the rating alone is enough to show it.
        if (showRating) {
            subtitle.visibility = View.VISIBLE
            val sb = SpannableStringBuilder()
            if (resolved.subtitle.isNotBlank()) {
                sb.append(resolved.subtitle.trim()).append("    ")
            }
            // Example: subtitle "Drama" and badge "★ 7.8" give "Drama    ★ 7,8", with only the
            // star in gold and the space plus number in the theme text colour.
            val start = sb.length
            sb.append("★")
            sb.setSpan(ForegroundColorSpan(0xFFFFCE78.toInt()), start, sb.length, 0)
            sb.append(" ").append(ratingText.replace('.', ','))
            sb.setSpan(ForegroundColorSpan(theme.text), start + 1, sb.length, 0)
            subtitle.text = sb
        }

        // No hero largo a descrição mostra só a primeira frase.
        if (isWide && resolved.description.isNotBlank()) {
            // The iterator uses pt-BR sentence rules. next() returns the end of the first
            // sentence, or the whole length if there is only one.
            val sentences = BreakIterator.getSentenceInstance(Locale("pt", "BR"))
            sentences.setText(resolved.description)
            val end = sentences.next()
            // Guards against BreakIterator.DONE (-1), in which case the full description set above
            // stays.
            if (end > 0) {
                description.text = resolved.description.substring(0, end).trim()
            }
        }

        if (resolved.logo.isNotBlank()) {
            channelLogo.visibility = View.VISIBLE
            val ctx = channelLogo.context
            val req = ImageRequest.Builder(ctx).data(resolved.logo).target(channelLogo).build()
            ctx.imageLoader.enqueue(req)
        } else {
            channelLogo.visibility = View.GONE
        }

        // An animation stopped mid-fade can leave alpha near 0.35, so it is reset before any
        // branch decides on blinking.
        blinkAnimator?.cancel()
        blinkAnimator = null
        badge.alpha = 1f

        // No hero largo, a badge de um item ao vivo sai do bloco de texto para o canto do FrameLayout raiz.
        if (isWide) {
            val isLive = item.isLiveAt(now)
            val frame = root as FrameLayout
            // The parent identity checks stop the badge being added twice, which would throw
            // because a view can have only one parent.
            if (isLive && badge.parent !== frame) {
                badgeParent.removeView(badge)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
                )
                // Margins are given in dp; see dpToPx for the rounding.
                params.marginEnd = dpToPx(48)
                params.topMargin = dpToPx(88)
                frame.addView(badge, params)
            } else if (!isLive && badge.parent === frame) {
                frame.removeView(badge)
                badgeParent.addView(badge, badgeIndex, badgeLayoutParams)
            }
        }

        val hasAction = resolved.action !is NoneAction

        // Three exclusive states: live now, starting later, or ordinary content.
        when {
            item.isLiveAt(now) -> {
                badge.text = "● AO VIVO"; badge.visibility = View.VISIBLE
                badge.background?.mutate()?.setTint(0xFFE03131.toInt()); badge.setTextColor(0xFFFFFFFF.toInt())
                // Fades alpha from 1 to 0.35 and back every 650 ms, forever, until the next bind
                // or stopTimers cancels it.
                blinkAnimator = ObjectAnimator.ofFloat(badge, "alpha", 1.0f, 0.35f).apply {
                    duration = 650; repeatMode = ValueAnimator.REVERSE; repeatCount = ValueAnimator.INFINITE
                }
                blinkAnimator?.start()
                cta.visibility = if (hasAction) View.VISIBLE else View.GONE; cta.isEnabled = true; cta.alpha = 1f
                cta.text = actionLabel(resolved.action)
                cta.setOnClickListener(ItemClickListener(hasAction, this, resolved, 0))
            }
            item.liveFrom > now -> {
                badge.text = "EM BREVE"; badge.visibility = View.VISIBLE
                badge.background?.mutate()?.setTint(0xFF3A4150.toInt()); badge.setTextColor(0xFFDCE4EE.toInt())
                // Upcoming items keep a dimmed but enabled CTA with no click listener, so it can
                // still hold focus but does nothing.
                cta.visibility = View.VISIBLE; cta.isEnabled = true; cta.alpha = 0.6f
                val action = item.action
                val timeLabel = buildString {
                    append("⏱  ")
                    // Fixture channels use the zone from AppConfig; equal yyyyMMdd strings mean
                    // today, giving "Começa às HH:mm", otherwise "Começa dd/MM HH:mm".
                    if (action is LiveChannel && action.fixtureId != null) {
                        val ctx = root.context
                        val tz = AppConfig.timeZoneOf(ctx)
                        val startDate = AppConfig.formatTime(item.liveFrom, "yyyyMMdd", tz)
                        val todayDate = AppConfig.formatTime(System.currentTimeMillis(), "yyyyMMdd", tz)
                        val dateStr = if (startDate == todayDate) "hoje" else AppConfig.formatTime(item.liveFrom, "dd/MM", tz)
                        val timeStr = AppConfig.formatTime(item.liveFrom, "HH:mm", tz)
                        append(if (dateStr == "hoje") "Começa às $timeStr" else "Começa $dateStr $timeStr")
                    } else {
                        // This path uses the device's default calendar and compares only
                        // day-of-year to decide whether the start is today.
                        val calendar = Calendar.getInstance()
                        val todayDay = calendar.get(Calendar.DAY_OF_YEAR)
                        calendar.timeInMillis = item.liveFrom
                        val timePart = SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(Date(item.liveFrom))
                        if (calendar.get(Calendar.DAY_OF_YEAR) == todayDay) append("Começa às $timePart")
                        else append("Começa ${SimpleDateFormat("dd/MM", Locale("pt", "BR")).format(Date(item.liveFrom))} $timePart")
                    }
                }
                cta.text = timeLabel
                cta.setOnClickListener(null)
            }
            else -> {
                // When the rating went into the subtitle, the badge is hidden so the value is not
                // shown twice.
                if (!showRating && resolved.badge.isNotBlank()) {
                    badge.text = resolved.badge; badge.visibility = View.VISIBLE
                    badge.background?.mutate()?.setTint(theme2.accent); badge.setTextColor(theme2.onAccent)
                } else badge.visibility = View.GONE

                cta.visibility = if (hasAction) View.VISIBLE else View.GONE; cta.isEnabled = true; cta.alpha = 1f
                cta.text = actionLabel(resolved.action)
                cta.setOnClickListener(ItemClickListener(hasAction, this, resolved, 1))
            }
        }

        // The outline style is applied only in the narrow layout.
        if (!isWide) {
            ThemeStyler.applyOutlineStyle(cta, theme)
        }
    }

    /**
     * Copies the item's own texts and images, and resolves per action type the catalogue entry and
     * a fallback image for the backdrop.
     */
    fun resolveItemData(item: HeroItem2, data: MainActivity): HeroResolved {
        val action = item.action
        val tab = item.title
        val rail = item.subtitle
        val shelf = item.description
        val value = item.badge
        val logo = item.logo
        val leg = item.image

        // Imagem de reserva: logo do canal ou pôster do filme/série.
        var heroFallbackUrl = ""
        var channel: Channel? = null
        var vodItem: VodItem? = null
        var isSeries = false
        when (action) {
            is LiveChannel -> {
                val activity = data
                // Channels are searched only once the activity reports them ready; before that
                // both the channel and the fallback stay empty.
                channel = if (activity.channelsReady) {
                    CatalogResolver.findMatchingItem(action.match, activity.allChannels)
                } else null
                heroFallbackUrl = channel?.logo ?: ""
            }
            is VodMovie -> {
                // Movies are searched first in the cached lists whose keys carry the StringTable
                // prefix, then through lookupVodItem by chid.
                val vodItems = CacheManager.filterByPrefix(StringTable.decode(-163123487359975L)).values.toMutableList() as List<List<VodItem>>
                vodItem = AsyncLoader.findVodItem(vodItems, action.chid, action.match)
                    ?: AsyncLoader.lookupVodItem(action.chid)
                heroFallbackUrl = vodItem?.poster ?: ""
            }
            is VodSeries -> {
                // Same two-step lookup as for movies, but over the series lists; isSeries marks
                // the result.
                val series = CacheManager.filterByPrefix(StringTable.decode(-163114897425383L)).values.toMutableList() as List<List<VodItem>>
                vodItem = AsyncLoader.findVodItem(series, action.chid, action.match)
                    ?: AsyncLoader.lookupVodItem(action.chid)
                heroFallbackUrl = vodItem?.poster ?: ""
                isSeries = true
            }
            is ResumeVod, is NoneAction -> heroFallbackUrl = ""
        }
        return HeroResolved(
            tab,
            rail,
            shelf,
            value,
            logo,
            leg,
            heroFallbackUrl,
            item.action,
            channel,
            vodItem,
            isSeries,
        )
    }

    fun dpToPx(value: Int): Int {
        // Truncates rather than rounds: 48 dp at density 2.625 gives 126 px.
        return (value * root.resources.displayMetrics.density).toInt()
    }

    fun loadBackgroundImage(url: String?) {
        val view = backgroundImage
        // Returns when the view is absent or the URL equals the last one, null included.
        if (view == null || url == backdropUrl) return
        backdropUrl = url
        // A imagem anterior fica como placeholder enquanto a nova carrega.
        val previous = view.drawable
        val imageLoader = view.context.imageLoader
        val request = ImageRequest.Builder(view.context).data(url).target(view)
            .placeholder(previous)
            .error(previous)
            .fallback(previous)
            .allowHardware(false)
            .transformations(FrostBlurTransformation())
            .size(12, 4)
            .precision(Precision.EXACT)
            .scale(Scale.FILL)
            .crossfade(180)
            .build()
        imageLoader.enqueue(request)
    }

    fun refreshIndicators() {
        // The dot row is rebuilt from scratch on every call; fewer than two items leave it empty.
        indicatorContainer.removeAllViews()
        if (visibleItems.size < 2) return
        val accent = ThemeManager.currentConfig.accent
        val dot = dpToPx(7); val gap = dpToPx(5)
        visibleItems.indices.forEach { i ->
            indicatorContainer.addView(View(root.context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (i == currentIndex) accent else 0x66FFFFFF)
                }
            }, LinearLayout.LayoutParams(
                if (i == currentIndex) dpToPx(16) else dot, dot).apply {
                marginStart = gap; marginEnd = gap
            })
        }
    }

    /**
     * Selector 0 picks the auto-advance behaviour; autoplayRunnable uses selector 1 for the
     * periodic refresh.
     */
    @JvmField val advanceRunnable = CarouselRefreshRunnable(this, 0)

    fun scheduleAutoRotate() {
        // Any pending advance is removed first, so repeated calls never stack. No advance is
        // posted with fewer than two items or while the CTA has focus.
        handler.removeCallbacks(advanceRunnable)
        if (visibleItems.size > 1 && !cta.hasFocus()) handler.postDelayed(advanceRunnable, autoRotateDelay)
    }

    fun scheduleRefresh() {
        handler.removeCallbacks(autoplayRunnable)
        // Only items with a live window need re-evaluation; the check repeats after 20 s.
        if (items.any { it.liveFrom > 0 || it.liveUntil > 0 }) {
            handler.postDelayed(autoplayRunnable, 20_000L)
        }
    }

    val autoplayRunnable = CarouselRefreshRunnable(this, 1)

    /**
     * Clears everything time-based this controller started, and resets badge alpha in case the
     * blink stopped mid-fade.
     */
    fun stopTimers() {
        handler.removeCallbacks(advanceRunnable)
        handler.removeCallbacks(autoplayRunnable)
        blinkAnimator?.cancel()
        blinkAnimator = null
        badge.alpha = 1f
        heroOverlay.cancelStart()
    }

}
