/*
 * Shows a search state on the global search activity. Non-result states set a status message and
 * clear the sections. Results are drawn as one titled horizontal row per section. Row views are
 * reused when the section types match the previous render in order, and otherwise rebuilt. The
 * rendered list is stored in results for the next comparison.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profiles.SyncOrSearchFunction
import app.theme.ThemeManager
import tv.eagle.ott.R
import tv.eagle.ott.search.GlobalSearchActivity

class SearchResultsRenderCoroutine(private val activity: GlobalSearchActivity) {

    suspend operator fun invoke(state: SearchState) {
        with(activity) {
            when (state) {
                is SearchTab -> {
                    setStatus("Digite para buscar canais, filmes e séries.")
                    clearSections()
                }
                is SearchIdle -> {
                    setStatus("Preparando a busca…")
                    clearSections()
                }
                is NoResults -> {
                    setStatus("Nada encontrado para \"${state.query}\". Confira a escrita.")
                    clearSections()
                }
                is HomeTab -> {
                    setStatus("Não foi possível buscar agora.")
                    clearSections()
                }
                is Results -> renderResults(state)
            }
        }
    }

    private fun renderResults(state: Results) = with(activity) {
        status.visibility = View.GONE
        val sections = state.sections as List<SearchSection>
        // Mesmas seções na mesma ordem: reaproveita as views existentes
        val sameShape = results.size == sections.size &&
            results.zip(sections).all { (old, new) -> (old as SearchSection).type == new.type }

        // For previous types A, B: new A, B reuses both rows and only swaps their items. New B, A
        // or just A differs, so every view is removed and all rows are inflated again.
        if (!sameShape) sectionsBox.removeAllViews()
        val config = ThemeManager.currentConfig

        sections.forEachIndexed { index, section ->
            val sectionView = if (sameShape && index < sectionsBox.childCount) {
                sectionsBox.getChildAt(index)
            } else {
                LayoutInflater.from(this).inflate(R.layout.section, sectionsBox, false).also { view ->
                    view.findViewById<RecyclerView>(R.id.rowList)!!.apply {
                        layoutManager = LinearLayoutManager(
                            this@SearchResultsRenderCoroutine.activity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        // The adapter is bound to this section's type only at inflation. Reused
                        // rows keep it, which matches because reuse requires the same type at the
                        // same index.
                        adapter = MediaAdapter(
                            section.type,
                            SearchResultClickHandler(activity, 0),
                            SyncOrSearchFunction(activity, 1, section)
                        )
                    }
                    sectionsBox.addView(view)
                }
            }
            sectionView.findViewById<TextView>(R.id.sectionName)!!.apply {
                text = section.title
                setTextColor(config.text)
            }
            sectionView.findViewById<TextView>(R.id.countLabel)!!.visibility = View.GONE
            (sectionView.findViewById<RecyclerView>(R.id.rowList)!!.adapter as MediaAdapter)
                .submitList(section.items)
        }

        // This only trims when rows were reused and the box held more children than sections.
        // Extras are removed from the end.
        while (sectionsBox.childCount > sections.size) {
            sectionsBox.removeViewAt(sectionsBox.childCount - 1)
        }
        results = sections
    }
}
