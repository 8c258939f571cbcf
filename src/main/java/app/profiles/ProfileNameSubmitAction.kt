/*
 * Validates and submits a profile name. An empty trimmed name sets an error on the input and
 * focuses it again. When an avatar is required or an existing profile is given, the save runs on a
 * new BackgroundTask thread. If an avatar is required but none is chosen, a toast appears and
 * focus moves to the first avatar. With neither an avatar requirement nor a profile, the keyboard
 * is hidden and the profile editor opens with the typed name.
 */
package app.profiles

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import app.background.BackgroundTask
import kotlin.jvm.internal.Ref
import tv.eagle.ott.profiles.ProfileGateActivity

/** Valida o nome, exige avatar quando necessário e impede cliques repetidos. */
class ProfileNameSubmitAction(
    private val nameInput: EditText,
    private val profile: Profile?,
    private val requireAvatar: Boolean,
    private val gateActivity: ProfileGateActivity,
    private val existingNames: List<Profile>,
    private val avatarState: Ref.ObjectRef<String?>,
    private val avatarViews: List<Pair<String, FrameLayout>>,
) : Function0<Unit> {

    override fun invoke() {
        val name = nameInput.text.toString().trim()
        if (name.isEmpty()) {
            nameInput.error = "Digite um nome"
            nameInput.requestFocus()
            return
        }
        if (requireAvatar || profile != null) {
            if (requireAvatar && avatarState.element == null) {
                Toast.makeText(gateActivity, "Escolha um avatar", Toast.LENGTH_SHORT).show()
                avatarViews.first().second.requestFocus()
            } else if (!gateActivity.backBlocked) {
                gateActivity.backBlocked = true
                Thread(BackgroundTask(profile, gateActivity, name, avatarState.element, 9)).start()
            }
        } else {
            val imm = gateActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(nameInput.windowToken, 0)
            gateActivity.showProfileEditor(null, existingNames, name, true)
        }
    }
}
