/*
 * Routes a click to one of sixteen behaviours, chosen by the integer kind given at construction.
 * The untyped owner and payload are cast inside each branch to whatever that kind expects. Most
 * branches forward the payload to an adapter's callback. Others start an activity, copy text to
 * the clipboard, open a URL, show a dialog or toggle a profile-editing flag. A single listener
 * class thus serves many adapters and activities, and each one picks its behaviour by number.
 */
package app.ui2

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.catalog.BrowseItem
import app.catalog.ContinueItem
import app.carousel.CardAdapter
import app.carousel.CarouselAdapter
import app.cache2.ContinueWatchingEntry
import app.fixtures.MatchAdapter
import app.fixtures.MatchViewHolder
import app.kids.KidsAdapter
import app.nav.NavItem
import app.search.MediaAdapter
import app.search.SearchResult
import tv.eagle.ott.RechargeActivity
import tv.eagle.ott.RenewActivity
import tv.eagle.ott.VodActivity
import tv.eagle.ott.profiles.ProfileGateActivity

/**
 * The constructor checks nothing, so a wrong owner or payload type for a kind only fails with
 * ClassCastException when the click happens.
 */
class ClickDispatcher(
    val owner: Any?,
    val kind: Int,
    val payload: Any?
) : View.OnClickListener {
    /**
     * The clicked view v is never read; every branch works only from the three constructor fields.
     */
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                val owner = this.owner as ChannelAdapter
                val holder = this.payload as TitleViewHolder
                // Any queued focus task is removed from the handler and the reference is cleared
                // before selecting, so that runnable cannot still run after this explicit
                // selection.
                val pending = owner.pendingFocusTask
                if (pending != null) {
                    owner.mainHandler.removeCallbacks(pending)
                }
                owner.pendingFocusTask = null
                // The position is read at click time rather than at bind time; a holder that is
                // detached or being rebound reports NO_POSITION and is skipped.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    owner.select(holder.bindingAdapterPosition, true)
                }
            }
            1 -> {
                val adapter = this.owner as EpgAdapter
                val entry = this.payload as Program
                // The listener is nullable here, so a click with no listener set does nothing.
                adapter.listener?.invoke(entry)
            }
            2 -> {
                val adapter = this.owner as PosterAdapter
                val option = this.payload as Channel
                adapter.listener.invoke(option)
            }
            3 -> {
                val rechargeActivity = this.owner as RechargeActivity
                val pn = this.payload as String
                // The payload string is handed to RenewActivity under the extra key "pn".
                rechargeActivity.startActivity(Intent(rechargeActivity, RenewActivity::class.java).putExtra("pn", pn))
            }
            4 -> {
                val renewActivity = this.owner as RenewActivity
                val pixPayload = this.payload as String
                // The "clipboard" string is the value of Context.CLIPBOARD_SERVICE.
                val clipboardManager = renewActivity.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("pix", pixPayload))
                Toast.makeText(renewActivity, "Código copiado", Toast.LENGTH_SHORT).show()
            }
            5 -> {
                val activity = this.owner as Activity
                val url = this.payload as String
                // Any exception, such as no installed app handling the URI, is swallowed, so the
                // click silently does nothing.
                try {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                } catch (_: Exception) {
                }
            }
            6 -> {
                val vodActivity = this.owner as VodActivity
                val techText = this.payload as String
                // A null listener on the positive button means pressing it only dismisses the
                // dialog.
                AlertDialog.Builder(vodActivity)
                    .setTitle("Ficha técnica")
                    .setMessage(techText)
                    .setPositiveButton("Voltar", null)
                    .show()
            }
            7 -> {
                val holder = this.owner as ItemViewHolder
                val adapter = this.payload as EpisodeAdapter
                val pos = holder.getBindingAdapterPosition()
                // The check runs against the current list size: with three items, position 3 or
                // NO_POSITION (-1) is ignored rather than throwing.
                if (pos >= 0 && pos < adapter.items.size) {
                    adapter.onItemClick.invoke(adapter.items.get(pos).addr)
                }
            }
            8 -> {
                val adapter = this.owner as VodListAdapter
                val item = this.payload as VodItem
                adapter.clickListener.invoke(item)
            }
            9 -> {
                val adapter = this.owner as MatchAdapter
                val holder = this.payload as MatchViewHolder
                val list = adapter.matches
                // getOrNull yields null for -1 or a stale index, so no callback fires.
                val game = list.getOrNull(holder.getBindingAdapterPosition())
                if (game != null) {
                    adapter.onItemClicked.invoke(game)
                }
            }
            10 -> {
                val adapter = this.owner as CarouselAdapter
                val item = this.payload as ContinueItem
                adapter.onItemClick.invoke(item)
            }
            11 -> {
                val adapter = this.owner as CardAdapter
                val item = this.payload as BrowseItem
                adapter.onItemClick.invoke(item)
            }
            12 -> {
                val adapter = this.owner as KidsAdapter
                val item = this.payload as ContinueWatchingEntry
                adapter.listener.invoke(item)
            }
            13 -> {
                // For this kind the owner itself is the callback, not an adapter holding one.
                val adapter = this.owner as Function1<NavItem?, Unit?>
                val item = this.payload as NavItem
                adapter.invoke(item)
            }
            14 -> {
                val gateActivity = this.owner as ProfileGateActivity
                val profiles = this.payload as List<*>
                var isEditing = gateActivity.editing
                // The flag is flipped before showProfilePicker is called, so the picker is rebuilt
                // after the mode change, using the same profile list.
                gateActivity.editing = !isEditing
                @Suppress("UNCHECKED_CAST")
                gateActivity.showProfilePicker(profiles as List<app.profiles.Profile>)
            }
            else -> {
                // Any kind outside 0 to 14 lands here and is treated as a search result click.
                val adapter = this.owner as MediaAdapter
                val item = this.payload as SearchResult
                adapter.listener.invoke(item)
            }
        }
    }
}
