/*
 * Runs the profile gate shown before the main screen: a spinner while a GateTask runs on a
 * background thread, then, depending on the result passed to handleResult, it opens MainActivity,
 * activates a profile or shows a picker of profile cards. Picker cards and buttons hand their
 * clicks to separate action objects, and showProfileEditor builds the name and avatar form. The
 * fields editing, inProfileForm and pendingProfileName record which screen is showing, and
 * onBackPressed reads them to step back one screen instead of leaving. The companion holds
 * stateless view builders that take the activity for context and screen density.
 */
package tv.eagle.ott.profiles

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import playback.DialogClickListener
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.ui2.ActionClickListener
import app.ui2.ClickDispatcher
import app.ui2.ClickHandler2
import app.ui2.ClickCallbackListener
import app.ui2.FocusChangeHandler
import app.ui2.FocusChangeListener
import org.json.JSONArray
import app.profiles.ActionFocusListener
import app.profiles.AskProfiles
import app.profiles.AvatarCatalog
import app.profiles.ButtonFocusListener
import app.profiles.GateProfileAction
import app.profiles.GateSyncAction
import app.profiles.GateTask
import app.profiles.NeedsPicker
import app.profiles.NoOpState
import app.profiles.OfflineState
import app.profiles.Profile
import app.profiles.ProfileNameSubmitAction
import app.profiles.ProfilePickClickListener
import app.profiles.ProfileRepository
import app.profiles.ProfileScope
import app.profiles.SyncManager
import app.profiles.TileFocusListener
import app.cache2.WatchCacheManager
import signing.RequestSigner
import work.DelayedAction
import app.dns.TypefaceUtils
import tv.eagle.ott.MainActivity

class ProfileGateActivity : Activity() {
    /**
     * When true, the picker shows the "Editar perfis" title and a "Concluir" button, and hides the
     * new-profile card; onBackPressed clears it and redraws the picker.
     */
    @JvmField
    var editing = false
    /**
     * Set by showProfileEditor and cleared by showProfilePicker, so back from the form returns to
     * the picker.
     */
    @JvmField
    var inProfileForm = false
    /**
     * While true, onBackPressed returns at once and ignores the key.
     */
    @JvmField
    var backBlocked = false
    /**
     * Holds the name only while the avatar step of a new profile is showing (isNewProfile true);
     * showProfilePicker clears it. Back then reopens the name form with this name filled in.
     */
    @JvmField
    var pendingProfileName: String? = null
    /**
     * Makes handleResult activate a profile at most once, even if several OfflineState results
     * with a profile arrive.
     */
    @JvmField
    var activationStarted = false
    /**
     * Passed as the second argument to ProfileScope.getLastId when the picker chooses which card
     * to focus.
     */
    @JvmField
    var currentProfileId = "none"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(1024)
        // A centered progress bar on a dark background is the only content until a result replaces
        // it with the picker or the activity finishes.
        val frameLayout = FrameLayout(this)
        frameLayout.addView(ProgressBar(this), FrameLayout.LayoutParams(-2, -2, 17))
        frameLayout.setBackgroundColor(Color.parseColor("#150609"))
        setContentView(frameLayout)
        Thread(GateTask(this, 3)).start()
        // The profile data sync runs every 30 s from here on (once per process).
        SyncManager.startPeriodic(this)
    }

    /**
     * Looks up the cached profiles for the current account. Only those whose ids appear in
     * imports.profileIds are offered as import targets. A missing cache entry defaults to "[]",
     * and any parse error gives an empty list, so the dialog still shows.
     */
    fun offerLegacyImport(imports: AskProfiles) {
        val imports2: List<Profile> = try {
            ProfileRepository.parseProfiles(JSONArray(applicationContext.getSharedPreferences("profiles_cache", 0).getString("list_" + ProfileRepository.currentAccountId(this), "[]")), null)
        } catch (e: Exception) {
            emptyList()
        }
        val imports3 = ArrayList<Profile>()
        // Order follows the cache, so with a single match that profile's name goes on the button.
        for (profile in imports2) {
            if (imports.profileIds.contains(profile.profileId)) {
                imports3.add(profile)
            }
        }
        val message = StringBuilder("Há favoritos e histórico salvos neste aparelho de antes dos perfis. Não sabemos de qual conta eles vieram. Deseja importá-los?")
        if (imports.suspectOtherAccount) {
            message.append("\n\nAtenção: este aparelho pode ter sido usado por outra conta antes.")
        }
        // Not cancelable, so it closes only through one of its buttons; "Agora não" is always
        // present.
        val alertDialogBuilder = AlertDialog.Builder(this)
            .setTitle("Importar dados deste aparelho?")
            .setMessage(message.toString())
            .setNegativeButton("Agora não", DialogClickListener(2, this))
            .setCancelable(false)
        // With no matching profile there is no positive button and only declining is possible. One
        // match names the profile, for example "Importar para \"Ana\""; two or more show "Escolher
        // perfil" and the picker listener gets the whole filtered list.
        if (imports3.isNotEmpty()) {
            alertDialogBuilder.setPositiveButton(if (imports3.size == 1) "Importar para \"" + imports3.first().profileName + "\"" else "Escolher perfil", ProfilePickClickListener(imports3, this, imports))
        }
        alertDialogBuilder.show()
    }

    // Transparent rounded outline; the stroke is at least one pixel wide
    fun createFocusRing(color: Int, widthDp: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = 4 * resources.displayMetrics.density
        gradientDrawable.setColor(0)
        // Truncates toward zero, e.g. widthDp 1 at density 0.75 gives 0, which the next line
        // raises to 1.
        val strokeWidth = (widthDp * resources.displayMetrics.density).toInt()
        gradientDrawable.setStroke(if (strokeWidth < 1) 1 else strokeWidth, color)
        return gradientDrawable
    }

    /**
     * Each branch checks a different result type, and any other result does nothing. A NoOpState,
     * or an OfflineState without a profile, clears the active profile, refreshes the watch cache
     * and opens the main screen without the reload flags.
     */
    fun handleResult(result: RequestSigner) {
        if (result == NoOpState.INSTANCE) {
            ProfileScope.setActive(this, null)
            WatchCacheManager.refresh()
            openMain(false)
        } else if (result is OfflineState) {
            val profile = result.profile
            if (profile == null) {
                ProfileScope.setActive(this, null)
                WatchCacheManager.refresh()
                openMain(false)
            } else if (!activationStarted) {
                activationStarted = true
                ProfileRepository.setActiveProfile(this, profile)
                // DelayedAction runs on its own thread after the profile is stored, so that store
                // happens before it starts.
                Thread(DelayedAction(true, this)).start()
            }
        } else if (result is NeedsPicker) {
            showProfilePicker(result.profiles)
        }
    }

    /**
     * Rebuilds the whole content view each time it is called. It resets the form state first, so
     * onBackPressed treats this as the top screen unless editing is set.
     */
    fun showProfilePicker(profiles: List<Profile>) {
        inProfileForm = false
        pendingProfileName = null
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = 17
        linearLayout.background = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(-13101277, -15200745, -15987952))
        val textView = TextView(this)
        textView.text = if (this.editing) "Editar perfis" else "Quem está assistindo?"
        textView.setTextColor(-1)
        textView.textSize = 26.0f
        textView.typeface = Typeface.create("sans-serif-medium", 0)
        textView.gravity = 17
        linearLayout.addView(textView)
        val horizontalScrollView = HorizontalScrollView(this)
        horizontalScrollView.isHorizontalScrollBarEnabled = false
        val linearLayout2 = LinearLayout(this)
        horizontalScrollView.addView(linearLayout2)
        val layoutParams = LinearLayout.LayoutParams(-2, -2)
        layoutParams.topMargin = dpToPixels(this, 26)
        linearLayout.addView(horizontalScrollView, layoutParams)
        // Card colors cycle by position, e.g. the sixth profile (position 5) takes 5 % 4 = 1, the
        // second color.
        val intArray = listOf(-7325860, -13210492, -11377850, -9022591)
        var found: Profile? = null
        for (profile in profiles) {
            if (profile.profileId == ProfileScope.getLastId(this, this.currentProfileId)) {
                found = profile
                break
            }
        }
        if (found == null) {
            var found2: Profile? = null
            for (profile2 in profiles) {
                if (profile2.isDefault) {
                    found2 = profile2
                    break
                }
            }
            // Focus preference: the stored profile, then the default one, then the first; an empty
            // list leaves no profile to focus.
            found = found2 ?: profiles.firstOrNull()
        }
        var focus: View? = null
        var index = 0
        // found is non-null whenever this loop body runs: a non-empty list always yields at least
        // its first profile above, so the !! below cannot fail.
        for (profile3 in profiles) {
            val position = index++
            val contains = profile3.profileName.startsWith("Dispositivo ", false)
            // Names starting with "Dispositivo " (case-sensitive) show the text after the first
            // space, e.g. "Dispositivo 2" shows "2". Other names show their first character in
            // upper case, e.g. "ana" shows "A", and an empty name shows nothing. The label is
            // drawn only when no avatar resource is found.
            val label: String = if (contains) profile3.profileName.substringAfter(' ', profile3.profileName) else profile3.profileName.take(1).uppercase(Locale.ROOT)
            val color = intArray[position % intArray.size]
            // Avatars missing from extendedAvatarIcons give null, and the card falls back to the
            // text label.
            val resId = AvatarCatalog.extendedAvatarIcons[profile3.avatar]?.second
            val view = createProfileCard(this, linearLayout2, profile3.profileName, label, color, resId, GateProfileAction(this, profile3, profiles, 2))
            if (profile3.profileId == found!!.profileId) {
                focus = view
            }
        }
        // The add card appears only outside edit mode and while there are fewer than five
        // profiles. It uses color 0, which gives it the outlined look in createProfileCard.
        if (!this.editing && profiles.size < 5) {
            createProfileCard(this, linearLayout2, "Novo perfil", "+", 0, null, GateSyncAction(this, profiles, 1))
        }
        val button = Button(this)
        button.text = if (this.editing) "Concluir" else "Editar perfis"
        button.isAllCaps = false
        button.setTextColor(-1)
        styleActionButton(button, this, false)
        button.onFocusChangeListener = ActionFocusListener(button, this, 1)
        // ClickDispatcher receives the same profile list, so the toggle can redraw from it without
        // reading the cache again.
        button.setOnClickListener(ClickDispatcher(this, 14, profiles))
        val layoutParams2 = LinearLayout.LayoutParams(dpToPixels(this, 158), dpToPixels(this, 40))
        layoutParams2.topMargin = dpToPixels(this, 8)
        linearLayout.addView(button, layoutParams2)
        setContentView(linearLayout)
        // Runs after setContentView, so the card is already in the window when focus is requested;
        // with no profiles nothing is focused.
        focus?.requestFocus()
    }

    /**
     * finish() removes the gate after MainActivity starts, so back from the main screen does not
     * return here. reloadData only adds extra intent flags.
     */
    fun openMain(reloadData: Boolean) {
        val intent = Intent(this, MainActivity::class.java)
        if (reloadData) {
            intent.addFlags(268468224)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Back steps are checked in priority order: blocked, then the avatar step of a new profile,
     * then the form, then edit mode. Only when none applies does the activity close normally.
     */
    override fun onBackPressed() {
        if (this.backBlocked) {
            return
        }
        val profilesValue: List<Profile> = try {
            ProfileRepository.parseProfiles(JSONArray(applicationContext.getSharedPreferences("profiles_cache", 0).getString("list_" + ProfileRepository.currentAccountId(this), "[]")), null)
        } catch (e: Exception) {
            emptyList()
        }
        if (this.pendingProfileName != null) {
            // flags 8 has bit 4 clear (8 and 4 = 0), so the pending name is kept and the name form
            // opens with isNewProfile false.
            openProfileForm(this, null, profilesValue, this.pendingProfileName!!, 8)
        } else if (this.inProfileForm) {
            showProfilePicker(profilesValue)
        } else if (this.editing) {
            this.editing = false
            showProfilePicker(profilesValue)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Three layouts come from the arguments. isNewProfile shows "Escolha um avatar", the name as a
     * label and the avatar grid, with no text field. An existing profile shows "Editar perfil",
     * the name field and the grid. No profile and not new shows "Novo perfil" with only the name
     * field.
     */
    fun showProfileEditor(preselectedProfile: Profile?, profiles: List<Profile>, name: String, isNewProfile: Boolean) {
        this.inProfileForm = true
        this.pendingProfileName = if (isNewProfile) name else null
        val scrollView = ScrollView(this)
        scrollView.background = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(-13101277, -15200745, -15987952))
        scrollView.isFillViewport = true
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = 17
        linearLayout.setPadding(dpToPx(this, 18), dpToPx(this, 12), dpToPx(this, 18), dpToPx(this, 12))
        val linearLayout2 = LinearLayout(this)
        linearLayout2.orientation = LinearLayout.VERTICAL
        // The form is at most 460dp wide and keeps 18dp free on each side, e.g. density 1 and a
        // 400px screen give min(460, 364) = 364.
        val formWidth = Math.min(dpToPx(this, 460), resources.displayMetrics.widthPixels - dpToPx(this, 36))
        linearLayout.addView(linearLayout2, formWidth, -2)
        scrollView.addView(linearLayout)
        val textView = createLabel(this, if (isNewProfile) "Escolha um avatar" else if (preselectedProfile == null) "Novo perfil" else "Editar perfil", 28.0f)
        TypefaceUtils.applyTypeface(textView)
        linearLayout2.addView(textView)
        linearLayout2.addView(createLabel(this, if (isNewProfile) name else "Nome do perfil", 14.0f))
        val editText = EditText(this)
        // The field is built even when it is not added to the layout, because the save action
        // reads its text in every mode.
        editText.setSingleLine()
        editText.setText(if (preselectedProfile != null && preselectedProfile.profileName != null) preselectedProfile.profileName else name)
        editText.hint = "Como quer ser chamado?"
        editText.imeOptions = 301989894
        editText.setTextColor(-1)
        editText.setHintTextColor(-4609615)
        editText.textSize = 18.0f
        // Typed or pasted names are cut at 24 characters.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(24))
        editText.setPadding(dpToPx(this, 16), 0, dpToPx(this, 16), 0)
        // The field has no focus yet while it is being built, so the border starts with the
        // unfocused stroke; FocusChangeListener takes over after that.
        editText.background = createRoundedBorder(this, -13622483, if (editText.hasFocus()) -1 else -11124148)
        editText.onFocusChangeListener = FocusChangeListener(editText, 4, this)
        if (!isNewProfile) {
            linearLayout2.addView(editText, -1, dpToPx(this, 46))
        }
        // A mutable holder for the chosen avatar key, starting at the profile's current avatar
        // (null for a new one). The same holder and tile list go to every tile's click and focus
        // handler and to the save action, so they all share one selection.
        val pair = Ref.ObjectRef<String?>()
        pair.element = preselectedProfile?.avatar
        val pairs = ArrayList<Pair<String, FrameLayout>>()
        if (preselectedProfile != null || isNewProfile) {
            val textView2 = createLabel(this, "Avatar", 14.0f)
            val layoutParams = LinearLayout.LayoutParams(-1, -2)
            layoutParams.topMargin = dpToPx(this, 14)
            linearLayout2.addView(textView2, layoutParams)
            val linearLayout3 = LinearLayout(this)
            linearLayout3.orientation = LinearLayout.VERTICAL
            linearLayout2.addView(linearLayout3, -1, -2)
            // Five tiles fit per row, each at most 62dp, e.g. a 364px form gives 364 / 5 - 4 = 68,
            // so 62 is used.
            val min = Math.min(dpToPx(this, 62), formWidth / 5 - dpToPx(this, 4))
            // Tiles follow the catalog's entry order, in rows of up to five.
            for (chunk in AvatarCatalog.avatarIcons.entries.chunked(5)) {
                val linearLayout4 = LinearLayout(this)
                linearLayout3.addView(linearLayout4)
                for ((key, value) in chunk) {
                    val frameLayout = FrameLayout(this)
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.cornerRadius = 4 * resources.displayMetrics.density
                    gradientDrawable.setColor(-16777216)
                    frameLayout.background = gradientDrawable
                    frameLayout.clipToOutline = true
                    frameLayout.contentDescription = value.first
                    frameLayout.isFocusable = true
                    val imageView = ImageView(this)
                    imageView.setImageResource(value.second!!)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    frameLayout.addView(imageView, -1, -1)
                    // The tile list is shared by reference, so handlers created here also see
                    // tiles added later in the loop.
                    frameLayout.setOnClickListener(ClickHandler2(pair, key, pairs, this, 2))
                    frameLayout.onFocusChangeListener = FocusChangeHandler(pairs, pair, this, 3)
                    pairs.add(Pair(key, frameLayout))
                    val layoutParams2 = LinearLayout.LayoutParams(min, min)
                    layoutParams2.setMargins(dpToPx(this, 2), dpToPx(this, 5), dpToPx(this, 2), dpToPx(this, 5))
                    linearLayout4.addView(frameLayout, layoutParams2)
                }
            }
            // Runs once after all tiles exist, so the preselected avatar is highlighted before any
            // focus change.
            updateAvatarSelection(pairs, pair, this)
        }
        val linearLayout5 = LinearLayout(this)
        val paramsLast = LinearLayout.LayoutParams(-1, dpToPx(this, 48))
        paramsLast.topMargin = dpToPx(this, 12)
        linearLayout2.addView(linearLayout5, paramsLast)
        // Both buttons share the row equally; Save gets the field, the avatar holder and the tile
        // list so it can read the final name and choice.
        createButton(this, linearLayout5, "Salvar", true, ProfileNameSubmitAction(editText, preselectedProfile, isNewProfile, this, profiles, pair, pairs))
        createButton(this, linearLayout5, "Cancelar", false, GateSyncAction(this, profiles, 0))
        // The delete button appears only when editing an existing profile and at least one other
        // profile remains, so the last profile cannot be deleted here.
        if (preselectedProfile != null && profiles.size > 1) {
            val button = Button(this)
            button.text = "Excluir perfil"
            button.isAllCaps = false
            button.setTextColor(-35186)
            button.background = createRoundedBorder(this, 0, 0)
            button.onFocusChangeListener = ActionFocusListener(button, this, 0)
            linearLayout2.addView(button, -1, dpToPx(this, 46))
            button.setOnClickListener(ActionClickListener(this, linearLayout2, preselectedProfile, linearLayout5, profiles))
        }
        setContentView(scrollView)
        if (preselectedProfile != null || isNewProfile) {
            // Focus the selected avatar tile, or the first tile when none matches
            val firstMatch = pairs.firstOrNull { it.first == pair.element }
            (firstMatch ?: pairs.first()).second.requestFocus()
            return
        }
        // Only the name-only form reaches this point, and it starts with focus in the text field.
        editText.requestFocus()
    }

    companion object {
        const val defaultFlag = 0
        const val ZERO = 0
        const val initToken = 0
        const val initMarker = 0

        @JvmStatic
        fun createButton(gate: ProfileGateActivity, parent: LinearLayout, label: String, primary: Boolean, action: Function0<*>): Button {
            val button = Button(gate)
            button.text = label
            button.isAllCaps = false
            button.setTextColor(-1)
            button.textSize = 16.0f
            button.background = createRoundedBorder(gate, if (primary) -5688750 else -13030090, if (button.hasFocus()) -1 else 0)
            button.setOnFocusChangeListener(ButtonFocusListener(button, gate, primary))
            button.setOnClickListener(ClickCallbackListener(action, 8))
            val layoutParams = LinearLayout.LayoutParams(0, -1, 1.0f)
            layoutParams.marginEnd = dpToPx(gate, 6)
            parent.addView(button, layoutParams)
            return button
        }

        @JvmStatic
        fun openProfileForm(gate: ProfileGateActivity, existingProfile: Profile?, profiles: List<Profile>, name: String?, flags: Int) {
            // Bit 4 of flags opens the form with an empty name (callers then pass none); other bits are ignored here.
            gate.showProfileEditor(existingProfile, profiles, if ((flags and 4) != 0) "" else name.orEmpty(), false)
        }

        @JvmStatic
        fun dpToPx(gate: ProfileGateActivity, dp: Int): Int {
            return (gate.resources.displayMetrics.density * dp).toInt()
        }

        @JvmStatic
        fun createLabel(gate: ProfileGateActivity, text: String, size: Float): TextView {
            val textView = TextView(gate)
            textView.text = text
            textView.textSize = size
            textView.setTextColor(-1)
            return textView
        }

        @JvmStatic
        fun updateAvatarSelection(tiles: ArrayList<Pair<String, FrameLayout>>, selection: Ref.ObjectRef<String?>, gate: ProfileGateActivity) {
            for ((key, tile) in tiles) {
                tile.isSelected = selection.element == key
                tile.foreground = if (tile.hasFocus()) gate.createFocusRing(-1, 2) else if (tile.isSelected) gate.createFocusRing(-35186, 2) else null
                tile.alpha = if (!tile.isSelected && !tile.hasFocus()) 0.76f else 1.0f
            }
        }

        @JvmStatic
        fun createRoundedBorder(gate: ProfileGateActivity, fillColor: Int, strokeColor: Int): GradientDrawable {
            val graphicBorder = GradientDrawable()
            graphicBorder.cornerRadius = dpToPx(gate, 12).toFloat()
            graphicBorder.setColor(fillColor)
            graphicBorder.setStroke(dpToPx(gate, 2), strokeColor)
            return graphicBorder
        }

        @JvmStatic
        fun createProfileCard(gate: ProfileGateActivity, parent: LinearLayout, name: String, label: String, cardColor: Int, avatarRes: Int?, action: Function0<*>): LinearLayout {
            val linearLayout = LinearLayout(gate)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.gravity = 17
            linearLayout.isFocusable = true
            linearLayout.isClickable = true
            linearLayout.contentDescription = name
            linearLayout.setPadding(dpToPixels(gate, 4), dpToPixels(gate, 6), dpToPixels(gate, 4), dpToPixels(gate, 6))
            linearLayout.setOnClickListener(ClickCallbackListener(action, 7))
            val frameLayout = FrameLayout(gate)
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = 4 * gate.resources.displayMetrics.density
            gradientDrawable.setColor(cardColor)
            frameLayout.background = gradientDrawable
            frameLayout.clipToOutline = true
            val view = if (avatarRes != null) {
                val imageView = ImageView(gate)
                imageView.setImageResource(avatarRes)
                // Picture avatars fill the tile; other icons are tinted white and padded
                if (AvatarCatalog.avatarIcons.values.any { it.second == avatarRes }) {
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    imageView.setColorFilter(-1)
                    imageView.setPadding(dpToPixels(gate, 18), dpToPixels(gate, 18), dpToPixels(gate, 18), dpToPixels(gate, 18))
                }
                imageView
            } else {
                val textView = TextView(gate)
                textView.text = label
                textView.textSize = 30.0f
                textView.gravity = 17
                textView.setTextColor(-1)
                textView
            }
            frameLayout.addView(view, -1, -1)
            // Color 0 marks the add card: its tile is transparent, so a thin 1dp outline makes it
            // visible. TileFocusListener gets the same color, so it can treat that card the same
            // way.
            frameLayout.foreground = if (cardColor == 0) gate.createFocusRing(-10004382, 1) else null
            linearLayout.onFocusChangeListener = TileFocusListener(frameLayout, gate, cardColor)
            linearLayout.addView(frameLayout, dpToPixels(gate, 76), dpToPixels(gate, 76))
            val textView2 = TextView(gate)
            textView2.text = name
            textView2.gravity = 17
            textView2.textSize = 15.0f
            textView2.setTextColor(-1)
            textView2.maxLines = 2
            textView2.ellipsize = TextUtils.TruncateAt.END
            linearLayout.addView(textView2, LinearLayout.LayoutParams(-1, dpToPixels(gate, 46)))
            // The width is fixed, so long names wrap or end in an ellipsis instead of widening the
            // row.
            parent.addView(linearLayout, dpToPixels(gate, 124), -2)
            return linearLayout
        }

        @JvmStatic
        fun dpToPixels(gate: ProfileGateActivity, dp: Int): Int {
            return (gate.resources.displayMetrics.density * dp).toInt()
        }

        @JvmStatic
        fun styleActionButton(button: Button, gate: ProfileGateActivity, selected: Boolean) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = dpToPixels(gate, 20).toFloat()
            gradientDrawable.setColor(if (selected) -7786412 else -13031886)
            if (selected) {
                gradientDrawable.setStroke(dpToPixels(gate, 2), -1)
            }
            button.background = gradientDrawable
        }
    }
}
