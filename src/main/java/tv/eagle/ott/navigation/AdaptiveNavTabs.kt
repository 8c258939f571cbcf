/*
 * A horizontal tab row that, when a resource flag enables it, fits its tabs into the width of an
 * enclosing HorizontalScrollView. Each measure pass centers the tabs, adds side padding and
 * measures every visible tab at a default text size. If the tabs overflow, it switches to a
 * smaller size and spreads the leftover width as end margins between the visible tabs. Only then
 * does the normal LinearLayout measure run. A width change schedules another layout so the spacing
 * follows the new width.
 */
package tv.eagle.ott.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import tv.eagle.ott.R

class AdaptiveNavTabs(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (!resources.getBoolean(R.bool.nav_tabs_adaptive_layout_enabled)) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      return
    }

    // Without a HorizontalScrollView parent, the usable width is 0, which turns off both the
    // compact text size and the dynamic spacing.
    val scrollParent = parent as? HorizontalScrollView
    val usableTotalWidth =
        (scrollParent?.measuredWidth ?: 0) -
            (scrollParent?.paddingLeft ?: 0) -
            (scrollParent?.paddingRight ?: 0)
    // At density 2 this gives 28px per side.
    val visibleHorizontalPadding = (MIN_VISIBLE_HORIZONTAL_PADDING_DP * resources.displayMetrics.density).toInt()

    gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    setPadding(
        visibleHorizontalPadding,
        paddingTop,
        visibleHorizontalPadding,
        paddingBottom,
    )
    // Fill-viewport stretches this row to the scroll view's width when the tabs are narrower, so
    // the centered gravity has room to center them.
    scrollParent?.isFillViewport = true

    // This also sets the text back to the default size, so a compact size from an earlier pass
    // does not stick.
    val naturalTotalWidth = measureTotalWidth(this, DEFAULT_TEXT_SIZE_SP)

    // Shrink the labels when the tabs would not fit at the default text size
    val compactTotalWidth =
        if (usableTotalWidth > 0 && naturalTotalWidth + visibleHorizontalPadding * 2 > usableTotalWidth) {
          // The tabs keep the compact size. If they still overflow, the spacing below clamps to 0.
          measureTotalWidth(this, DEFAULT_COMPACT_TEXT_SIZE_SP)
        } else {
          naturalTotalWidth
        }

    val visibleTabCount = (0 until childCount).count { getChildAt(it).visibility != GONE }
    // This is -1 when no tab is visible, so no margin gets spacing.
    val lastVisibleIndex = (0 until childCount).lastOrNull { getChildAt(it).visibility != GONE } ?: -1
    val dynamicTabSpacing =
        if (visibleTabCount > 1 && usableTotalWidth > 0) {
          // Example at density 2: usable 1000px, padding 28px per side, tabs 800px over 5 visible tabs
          // gives (1000 - 56 - 800) / 4 = 36. That is capped at 32 (16dp), and a negative value
          // becomes 0.
          val spacing =
              ((usableTotalWidth - visibleHorizontalPadding * 2 - compactTotalWidth) / (visibleTabCount - 1))
                  .coerceIn(0, (MAX_DYNAMIC_TAB_SPACING_DP * resources.displayMetrics.density).toInt())
          spacing
        } else {
          0
        }

    for (i in 0 until childCount) {
      val params = getChildAt(i).layoutParams as LayoutParams
      // Only gaps between tabs get spacing, so the last visible tab adds no trailing margin.
      params.marginEnd = if (i < lastVisibleIndex) dynamicTabSpacing else DEFAULT_STATE
    }

    // The margins must be set before this call so that the LinearLayout measure includes them.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w != oldw && resources.getBoolean(R.bool.nav_tabs_adaptive_layout_enabled)) {
      // Posting defers the relayout until the current pass ends, and the next measure reads the
      // new parent width.
      post(::requestLayout)
    }
  }

  private companion object {
    const val DEFAULT_STATE = 0

    const val DEFAULT_TEXT_SIZE_SP = 14f
    const val DEFAULT_COMPACT_TEXT_SIZE_SP = 12.5f
    const val MIN_VISIBLE_HORIZONTAL_PADDING_DP = 14
    const val MAX_DYNAMIC_TAB_SPACING_DP = 16

    // Applies the text size to every visible tab and returns their summed unconstrained widths
    fun measureTotalWidth(tabs: AdaptiveNavTabs, textSize: Float): Int {
      var totalWidth = DEFAULT_STATE
      for (i in 0 until tabs.childCount) {
        val v = tabs.getChildAt(i)
        if (v.visibility == GONE) continue
        v.findViewById<TextView>(R.id.nav_tab_label)?.setTextSize(textSize)
        (v.layoutParams as LayoutParams).apply {
          marginStart = DEFAULT_STATE
          marginEnd = DEFAULT_STATE
        }
        // UNSPECIFIED specs let each tab report its natural width, whatever space is available.
        v.measure(
            MeasureSpec.makeMeasureSpec(DEFAULT_STATE, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(DEFAULT_STATE, MeasureSpec.UNSPECIFIED),
        )
        totalWidth += v.measuredWidth
      }
      return totalWidth
    }
  }
}
