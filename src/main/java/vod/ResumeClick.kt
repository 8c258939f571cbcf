package vod

import android.view.View
import app.ui2.VodDetail
import history.ResumeTarget
import tv.eagle.ott.VodActivity

/** The detail's "Continuar" button: resumes [target] of title [chid] while that title is still open. */
class ResumeClick(val activity: VodActivity, val target: ResumeTarget, val chid: Int, val info: VodDetail, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.detailChid != chid || activity.detailInfo !== info) {
            return
        }
        activity.playFromGrid = false
        activity.resume(target)
    }
}
