/*
 * A RecyclerView that, whenever its parent leaves a dimension unconstrained, caps that dimension
 * at the display size.
 */
package tv.eagle.ott

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

class ViewportBoundedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet,
) : RecyclerView(context, attrs) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Tamanho do display via WindowManager; em caso de erro usa displayMetrics
        val (realW, realH) = try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val p = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getSize(p)
            Pair(p.x, p.y)
        } catch (_: Exception) {
            Pair(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        }

        // Se modo é UNSPECIFIED, limita a medida ao tamanho do display
        val w = if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(realW, MeasureSpec.AT_MOST)
        } else widthSpec

        val h = if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(realH, MeasureSpec.AT_MOST)
        } else heightSpec

        // EXACTLY and AT_MOST specs from the parent pass through unchanged.
        super.onMeasure(w, h)
    }
}
