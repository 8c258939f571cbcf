package anim

import android.animation.ValueAnimator
import android.view.View

/** Applies each animated int value as the view's layout width. */
class WidthUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams ?: return
        params.width = animation.animatedValue as Int
        view.layoutParams = params
    }
}
