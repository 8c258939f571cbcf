package tv.eagle.ott.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.carousel.BoundTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ui2.SearchActionListener
import app.ui2.SearchTextWatcher
import app.ui2.ViewClickListener
import app.search.CardBinder
import app.search.SearchEngine
import app.search.SearchFocusState
import app.search.SearchIndexStartCoroutine
import app.search.SearchResultClickHandler
import app.theme.RuntimeTheme
import app.theme.ThemeManager
import app.theme.ThemeStyler
import app.theme.TypefaceInflater

class GlobalSearchActivity : Activity() {

    lateinit var root: View
    lateinit var field: EditText
    lateinit var clearBtn: TextView
    lateinit var status: TextView
    lateinit var sectionsBox: LinearLayout

    var results: List<*> = emptyList<Any>()
    var searchJob: Job? = null
    /**
     * True only while onResume writes the saved query back into the field.
     */
    var restoringText = false

    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    val savedState = SearchFocusState().apply {
        query = ""
        sectionType = null
        stableId = null
        position = -1
    }

    val themeListener = SearchResultClickHandler(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setFactory2 throws when a factory is already installed; that case is ignored
        val inflater = TypefaceInflater()
        try {
            layoutInflater.setFactory2(inflater)
        } catch (e: Exception) {
        }
        setContentView(2131558436)

        root        = findViewById<View>(2131362400)!!
        field       = findViewById<EditText>(2131362398)!!
        clearBtn    = findViewById<TextView>(2131362397)!!
        status      = findViewById<TextView>(2131362402)!!
        sectionsBox = findViewById<LinearLayout>(2131362401)!!

        field.addTextChangedListener(SearchTextWatcher(this, 3))
        field.setOnEditorActionListener(SearchActionListener(this, 2))
        clearBtn.setOnClickListener(ViewClickListener(4, this))

        applyTheme(ThemeManager.currentConfig)
        // A reload is requested only when the engine is already loaded.
        if (SearchEngine.initialized) {
            SearchEngine.restartFeedJob()
        }
        field.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        ThemeManager.addListener(themeListener)
        // The search job lives from onStart to onStop. The whole scope is cancelled in onDestroy.
        searchJob = scope.launch(
            block = SearchIndexStartCoroutine(this)
        )
    }

    override fun onStop() {
        ThemeManager.removeListener(themeListener)
        searchJob?.cancel(null)
        searchJob = null
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val q = savedState.query
        // `isEmpty() != false` holds for null or empty text, so the saved query never overwrites
        // text already in the field.
        if (q.isNotEmpty() && field.text?.isEmpty() != false) {
            restoringText = true
            field.setText(q)
            field.setSelection(savedState.query.length)
            restoringText = false
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    fun applyTheme(theme: RuntimeTheme) {
        val muted = theme.muted
        try {
            root.setBackgroundColor(theme.bg)
            ThemeStyler.applyTextColor(findViewById<TextView>(2131362399), theme)
            ThemeStyler.applyTextColor(field, theme)
            ThemeStyler.applyFocusEffect(field, theme, 0f, false, 28)
            field.setHintTextColor(muted)
            ThemeStyler.applyTextColor(clearBtn, theme)
            ThemeStyler.applyFocusEffect(clearBtn, theme, 0f, false, 28)
            status.setTextColor(muted)

            val count = sectionsBox.childCount
            for (i in 0 until count) {
                val sectionView = sectionsBox.getChildAt(i)

                sectionView.findViewById<TextView?>(2131362386)?.setTextColor(theme.text)

                ThemeStyler.applyRecyclerStyle(
                    sectionView.findViewById<androidx.recyclerview.widget.RecyclerView?>(2131362385),
                    theme,
                    CardBinder.INSTANCE
                )
            }
        } catch (e: Exception) {
        }
    }

    fun setStatus(message: String) {
        status.text = message
        status.visibility = View.VISIBLE
    }

    fun clearSections() {
        // Views are removed only when sections exist. The results are reset either way.
        if (sectionsBox.childCount > 0) {
            sectionsBox.removeAllViews()
        }
        results = emptyList<Any>()
    }

    fun focusFirstSection() {
        // Null when no sections exist, which makes this a no-op.
        val firstSection = sectionsBox.getChildAt(0)
        val recycler = firstSection?.findViewById<androidx.recyclerview.widget.RecyclerView?>(2131362385)
        if (recycler != null) {
            // Posted, so it runs after the current event finishes.
            recycler.post(BoundTask(recycler, 7, this))
        }
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager ?: return
        imm.hideSoftInputFromWindow(field.windowToken, 0)
    }

    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        // Only key-down events are intercepted. Key-up and all other keys go to the default
        // dispatch.
        if (event.action == android.view.KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // BACK first closes an open keyboard while the field has focus; otherwise it
                // finishes the activity. It is consumed in both cases.
                android.view.KeyEvent.KEYCODE_BACK -> {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
                    if (imm != null && imm.isAcceptingText && field.hasFocus()) {
                        hideKeyboard()
                    } else {
                        finish()
                    }
                    return true
                }

                // DOWN from the field jumps to the first section. Elsewhere, default focus search
                // decides.
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (field.hasFocus()) {
                        hideKeyboard()
                        focusFirstSection()
                        return true
                    }
                }

                // UP returns to the field only from a view inside the first section, found by
                // walking its parents. The field and clear button are excluded by id, and other
                // sections use default focus search.
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    val currentFocus = currentFocus
                    if (currentFocus != null &&
                        currentFocus.id != 2131362398 &&
                        currentFocus.id != 2131362397
                    ) {
                        val firstSection = sectionsBox.getChildAt(0)
                        if (firstSection != null) {
                            var parent: android.view.ViewParent? = currentFocus.parent
                            while (parent != null) {
                                if (parent === firstSection) {
                                    field.requestFocus()
                                    return true
                                }
                                parent = parent.parent
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        const val NONE = 0
    }
}
