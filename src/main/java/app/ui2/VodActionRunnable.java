/*
 * Runs one of several VodActivity jobs from a single Runnable, chosen by the action code given at
 * construction. The jobs cover starting a search, waiting for the catalog, flagging categories as
 * pending, moving focus to a view, rebuilding the category list and refreshing the resume row on
 * the detail screen. Focus jobs throw an uninitialized-property exception if their view field is
 * still null. The rebuild and resume jobs return quietly when their preconditions fail.
 */
package app.ui2;

import android.view.View;

import tv.eagle.ott.VodActivity;
import vod.CategoryAdapter;

import kotlin.jvm.internal.Intrinsics;

/** Trabalhos agendados do VOD Activity (Runnables extraídos de métodos anônimos). */
public final class VodActionRunnable implements Runnable {
    /**
     * Selects the job in run. Codes 0 to 9 have their own cases, and any other value runs the
     * resume-row refresh.
     */
    public final int action;
    public final VodActivity activity;

    public VodActionRunnable(VodActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // A busca roda no ioExecutor com o token da requisição atual.
                VodActivity activity0 = activity;
                Intrinsics.checkNotNullParameter(activity0, "this$0");
                final String trimmed0 = kotlin.text.StringsKt.trim(activity0.getLastSearchQuery()).toString();
                // A query that is blank after trimming cancels the search and shows the selected
                // category again.
                if (kotlin.text.StringsKt.isBlank(trimmed0)) {
                    activity0.selectCategory(activity0.getSelectedCategory(), false);
                    break;
                }
                // The trimmed text and its normalised form both go to SearchTask.
                final String normalizedQ0 = VodActivity.normalize(trimmed0);
                // Series mode is chosen only when the content type is exactly "series".
                final boolean seriesMode0 = Intrinsics.areEqual(activity0.getContentType(), "series");
                // Each search increments the grid generation and hands the new value to SearchTask
                // as its token, so consecutive searches carry different tokens.
                activity0.setGridGeneration(activity0.getGridGeneration() + 1);
                final int myToken0 = activity0.getGridGeneration();
                activity0.getExecutor().execute(new SearchTask(seriesMode0, activity0, normalizedQ0, myToken0, trimmed0));
                break;
            case 1:
                VodActivity activity1 = activity;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                activity1.waitForCatalog();
                break;
            case 2:
                VodActivity activity2 = activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.setCategoriesPending(true);
                break;
            case 3:
                VodActivity activity3 = activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                // Cases 3 to 6 move focus to a view. A null view field throws instead of being
                // skipped. Cases 5 and 6 both target mAssistir.
                View view3 = activity3.grid;
                if (view3 != null) {
                    view3.requestFocus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("grid");
                    throw null;
                }
            case 4:
                VodActivity activity4 = activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                View focus = activity4.vodSearch;
                if (focus != null) {
                    focus.requestFocus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vodSearch");
                    throw null;
                }
            case 5:
                VodActivity activity5 = activity;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                View view5 = activity5.mAssistir;
                if (view5 != null) {
                    view5.requestFocus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAssistir");
                    throw null;
                }
            case 6:
                VodActivity activity6 = activity;
                Intrinsics.checkNotNullParameter(activity6, "this$0");
                View view6 = activity6.mAssistir;
                if (view6 != null) {
                    view6.requestFocus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAssistir");
                    throw null;
                }
            case 7:
                VodActivity activity7 = activity;
                Intrinsics.checkNotNullParameter(activity7, "this$0");
                activity7.focusCategories();
                break;
            case 8:
                VodActivity activity8 = activity;
                Intrinsics.checkNotNullParameter(activity8, "this$0");
                activity8.focusCategories();
                break;
            case 9:
                // Reconstrói o catálogo mantendo a categoria selecionada
                // (por nome) quando possível.
                VodActivity activity9 = activity;
                Intrinsics.checkNotNullParameter(activity9, "this$0");
                // The rebuild runs only once the index cache is ready and the category adapter
                // exists; otherwise it is skipped.
                if (!VodIndexCache.ready) break;
                CategoryAdapter ca = activity9.catAdapter;
                if (ca == null) break;
                // The selected category is remembered by name, because buildCategories can shift
                // indices. getOrNull gives null for an out-of-range index.
                final String keepName = (String) kotlin.collections.CollectionsKt.getOrNull(activity9.getCategories(), ca.getSelectedIndex());
                activity9.buildCategories();
                Integer firstCat = activity9.getFirstLoad()
                        && Intrinsics.areEqual(activity9.getContentType(), "movie")
                        ? activity9.defaultCategoryIndex() : null;
                if (firstCat != null && (firstCat < 0
                        || VodActivity.normalize((String) activity9.getCategories().get(firstCat))
                                .equals("todos"))) {
                    firstCat = null;
                }
                // Restore order: the default category, then the index of the remembered name, then
                // index 1 if it exists, else 0.
                int restored = 1;
                if (firstCat != null) {
                    restored = firstCat;
                } else {
                final Integer nameIdx = keepName != null
                        ? (activity9.getCategories().indexOf(keepName) >= 0
                                ? activity9.getCategories().indexOf(keepName) : null)
                        : null;
                if (nameIdx != null) {
                    restored = nameIdx;
                } else {
                    // For example, 0 or 1 categories give 0, and five categories give 1.
                    restored = Math.min(1, Math.max(0, activity9.getCategories().size() - 1));
                }
                }
                // The first-load flag is cleared only when the chosen default passes
                // isTrendingCategory, so otherwise the next rebuild tries the default again.
                if (firstCat != null && activity9.isTrendingCategory(firstCat)) {
                    activity9.setFirstLoad(false);
                }
                CategoryAdapter catAdapter = activity9.catAdapter;
                if (catAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                    throw null;
                }
                // The adapter's items and selection are set before selectCategory, and trending
                // content is then loaded again.
                catAdapter.setItems(restored, activity9.getCategories());
                activity9.selectCategory(restored, false);
                activity9.loadTrending();
                break;
            default:
                // Refreshes the resume row only when every condition holds: the activity is alive,
                // the detail view is visible, the player view exists but is not visible, and
                // detail info is loaded. Any other state does nothing.
                final VodActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    View view = activity.detail;
                    if ((view != null) && (activity.playerView != null) && (view.getVisibility() == 0)) {
                        View view2 = activity.playerView;
                        if (view2 != null) {
                            if ((view2.getVisibility() != 0) && (activity.getDetailInfo() != null)) {
                                activity.updateResumeRow();
                            }
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                            throw null;
                        }
                    }
                    break;
                }
                break;
        }
    }
}
