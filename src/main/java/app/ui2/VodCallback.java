/*
 * Implements one-argument Kotlin function callbacks for the VOD screen; the which index given at
 * construction picks both the expected argument type and the action. Most branches forward to a
 * VodActivity method: config change, key dispatch, navigation state, opening an item's modal,
 * playing an address, or submitting a subscription task to the playback session. The lease branch
 * captures where playback was, stops or closes the player, and shows a result dialog that can
 * resume it. The default branch restyles the screen from a RuntimeTheme. Every branch returns Unit
 * except key dispatch.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.cache2.PlaybackContext;
import app.config.AppConfig;
import app.nav.NavState;
import playback.LeaseUiManager;
import playback.PlaybackSession;
import tasks.SubscriptionTask;
import app.theme.RuntimeTheme;
import app.theme.ThemeStyler;
import tv.eagle.ott.R;
import tv.eagle.ott.VodActivity;
import app.util.AppHelpers;

public final class VodCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Branch selector for invoke: 0 takes AppConfig, 1 KeyEvent, 2 NavState, 3 and 5 VodItem, 4 a
     * String address, 6 a Number, 7 a Function1, and any other value a RuntimeTheme. The caller
     * must pass the matching type or the cast fails.
     */
    public final int which;
    public final VodActivity activity;

    public VodCallback(VodActivity vodActivity, int i) {
        // Arity 1 for the Lambda base class.
        super(1);
        this.which = i;
        this.activity = vodActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        VodActivity vodActivity = this.activity;
        switch (this.which) {
            case 0:
                AppConfig cfg = (AppConfig) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cfg, "it");
                // The config value itself is not used. runOnUiThread lets this callback be invoked
                // from any thread while the action still runs on the UI thread.
                vodActivity.runOnUiThread(new VodActionRunnable(vodActivity, 9));
                return unit;
            case 1:
                KeyEvent event = (KeyEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "it");
                // Returns whatever superDispatchKeyEvent returns, instead of Unit.
                return vodActivity.superDispatchKeyEvent(event);
            case 2:
                NavState m = (NavState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(m, "m");
                vodActivity.applyNavState(m);
                return unit;
            case 3:
                VodItem vodItem = (VodItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodItem, "item");
                VodActivity.openModal(vodActivity, vodItem);
                return unit;
            case 4:
                String addr = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addr, "addr");
                // The flag is cleared before playback starts, so the player always returns to the detail
                // page when started from here.
                vodActivity.setPlayFromGrid(false);
                vodActivity.playWithResumePrompt(addr);
                return unit;
            case 5:
                // Same handling as branch 3, for callers registered under index 5.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((VodItem) obj, "it");
                VodActivity.openModal(vodActivity, (VodItem) obj);
                return unit;
            case 6:
                final int intValue = ((Number) obj).intValue();
                // A dialog cannot be shown on a finishing or destroyed activity, so in that case
                // the branch does nothing.
                if (!vodActivity.isFinishing()) {
                    if (!vodActivity.isDestroyed()) {
                        View view = vodActivity.playerView;
                        if (view == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playerView");
                            throw null;
                        }
                        // Visibility 0 is View.VISIBLE. z records whether the player was on screen
                        // before it is torn down below.
                        final boolean z = view.getVisibility() == 0;
                        // The episode key, position and item are captured before teardown, so the
                        // resume callback gets the values from the moment playback stopped.
                        final String str = vodActivity.getCurrentEpisodeKey();
                        // The position stays 0 when there is no player or when reading it throws.
                        long j = 0;
                        try {
                            Player player = vodActivity.getPlayer();
                            if (player != null) {
                                j = player.getCurrentPosition();
                            }
                        } catch (Exception ignored) {
                        }
                        final PlaybackContext playbackContext = vodActivity.getCurrentItem();
                        try {
                            // A visible, non-direct player is closed; otherwise playback is only
                            // stopped. Any exception is ignored, so the dialog is still shown.
                            if (!vodActivity.isDirect() && z) {
                                vodActivity.closePlayer();
                            } else {
                                vodActivity.stopPlayback();
                            }
                        } catch (Exception ignored) {
                        }
                        final long j2 = j;
                        // The resume callback needs the episode key; when there is none, null is
                        // passed and the dialog gets no resume action.
                        VodPlayCallback cb = str != null ? new VodPlayCallback(vodActivity, playbackContext, j2, str, z) : null;
                        LeaseUiManager leaseUiManager = LeaseUiManager.INSTANCE;
                        // intValue is passed through to the dialog unchanged, together with the
                        // activity action of kind 6.
                        LeaseUiManager.showResultDialog(vodActivity, intValue, cb, new VodActionFunction(vodActivity, 6));
                    }
                }
                return unit;
            case 7:
                kotlin.jvm.functions.Function1 cb2 = (kotlin.jvm.functions.Function1) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cb2, "cb");
                LeaseUiManager leaseUiManager2 = LeaseUiManager.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodActivity, "ctx");
                // cb is handed to SubscriptionTask kind 6 and runs on the session's scheduler, not
                // on the calling thread.
                PlaybackSession playbackSession = leaseUiManager2.getService(vodActivity);
                playbackSession.scheduler.submit(new SubscriptionTask(playbackSession, 6, cb2));
                return unit;
            default:
                RuntimeTheme t = (RuntimeTheme) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                vodActivity.getClass();
                // The whole restyle sits in one try. An exception stops it partway and still
                // returns Unit, leaving earlier views in the new theme and later ones in the old.
                try {
                    View viewById = vodActivity.findViewById(R.id.vodRoot);
                    // bg colors the root and the detail panel; bg2 colors the top bar and the
                    // vodBar.
                    int i9 = t.bg;
                    if (viewById != null) {
                        viewById.setBackgroundColor(i9);
                    }
                    View viewById2 = vodActivity.findViewById(R.id.topbar);
                    int i10 = t.bg2;
                    if (viewById2 != null) {
                        viewById2.setBackgroundColor(i10);
                    }
                    TextView textView = vodActivity.typeTitle;
                    if (textView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("typeTitle");
                        throw null;
                    }
                    ThemeStyler.applyTextColor(textView, t);
                    // text is also used directly as a color for the status line, the clock and the
                    // focusable season tabs.
                    int i11 = t.text;
                    TextView textView2 = vodActivity.gridEmpty;
                    if (textView2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridEmpty");
                        throw null;
                    }
                    ThemeStyler.applyLabelColor(textView2, t);
                    View view2 = vodActivity.detail;
                    if (view2 != null) {
                        view2.setBackgroundColor(i9);
                    }
                    TextView textView3 = vodActivity.dTitle;
                    if (textView3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dTitle");
                        throw null;
                    }
                    ThemeStyler.applyTextColor(textView3, t);
                    TextView textView4 = vodActivity.dGenreText;
                    if (textView4 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dGenreText");
                        throw null;
                    }
                    ThemeStyler.applyLabelColor(textView4, t);
                    TextView textView5 = vodActivity.dTechSheet;
                    if (textView5 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dTechSheet");
                        throw null;
                    }
                    ThemeStyler.applyLabelColor(textView5, t);
                    TextView textView6 = vodActivity.dEpisodesTitle;
                    if (textView6 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dEpisodesTitle");
                        throw null;
                    }
                    ThemeStyler.applyTextColor(textView6, t);
                    View view3 = vodActivity.dHeader;
                    if (view3 != null) {
                        // Views compared with null are skipped when absent. Fields guarded by
                        // throwUninitializedPropertyAccessException throw when unset, which ends
                        // the restyle through the catch.
                        ThemeStyler.applyFocusEffect(view3, t, 10.0f, false, 24);
                    }
                    TextView textView7 = vodActivity.status;
                    if (textView7 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    textView7.setTextColor(i11);
                    View viewById3 = vodActivity.findViewById(R.id.vodBar);
                    if (viewById3 != null) {
                        viewById3.setBackgroundColor(i10);
                    }
                    LinearLayout linearLayout = vodActivity.dActions;
                    if (linearLayout != null) {
                        AppHelpers.updateChildrenTheme(linearLayout, t);
                    }
                    TextView textView8 = (TextView) vodActivity.findViewById(R.id.clock);
                    if (textView8 != null) {
                        textView8.setTextColor(i11);
                    }
                    HeaderLayout.updateBadges(vodActivity);
                    RecyclerView recyclerView = vodActivity.catList;
                    if (recyclerView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("catList");
                        throw null;
                    }
                    ThemeStyler.applyRecyclerStyle(recyclerView, t, ThemeApplier.SCALE_RESET);
                    RecyclerView recyclerView2 = vodActivity.grid;
                    if (recyclerView2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    ThemeStyler.applyRecyclerStyle(recyclerView2, t, ThemeApplier.BACKGROUND_RESET);
                    View view4 = vodActivity.getFocusHighlight();
                    if (view4 != null) {
                        ThemeStyler.applyFocusBackground(view4, t);
                    }
                    RecyclerView recyclerView3 = vodActivity.dEpisodes;
                    if (recyclerView3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dEpisodes");
                        throw null;
                    }
                    ThemeStyler.applyRecyclerStyle(recyclerView3, t, ThemeApplier.ACCENT_TEXT);
                    View viewById4 = vodActivity.findViewById(R.id.modalCard);
                    if (viewById4 != null) {
                        ThemeStyler.applyCardStyle(viewById4, t);
                    }
                    View view5 = (View) vodActivity.mTitle.getParent();
                    if (view5 != null) {
                        view5.setBackgroundColor(t.card);
                    }
                    TextView textView9 = vodActivity.mTitle;
                    if (textView9 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                        throw null;
                    }
                    ThemeStyler.applyTextColor(textView9, t);
                    TextView textView10 = vodActivity.mMeta;
                    if (textView10 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMeta");
                        throw null;
                    }
                    ThemeStyler.applyLabelColor(textView10, t);
                    TextView textView11 = vodActivity.mRating;
                    if (textView11 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRating");
                        throw null;
                    }
                    ThemeStyler.applyTextColor(textView11, t);
                    TextView textView12 = vodActivity.mDesc;
                    if (textView12 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mDesc");
                        throw null;
                    }
                    ThemeStyler.applyTextColor(textView12, t);
                    View view6 = vodActivity.mTrailer;
                    if (view6 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTrailer");
                        throw null;
                    }
                    ThemeStyler.applySelectableStyle(view6, t);
                    // mAssistir and mFavoritar are skipped when null, unlike mTrailer, which must
                    // be set.
                    View view7 = vodActivity.mAssistir;
                    if (view7 != null) {
                        ThemeStyler.applySelectableStyle(view7, t);
                    }
                    View view8 = vodActivity.mFavoritar;
                    if (view8 != null) {
                        ThemeStyler.applySelectableStyle(view8, t);
                    }
                    ViewGroup viewGroup = vodActivity.dSeasons;
                    if (viewGroup != null) {
                        // The child count is read once. TextView children are colored by
                        // focusability: focusable ones get text plus a focus effect, others get
                        // muted. Non-TextView children are left unchanged.
                        int childCount = viewGroup.getChildCount();
                        for (int i12 = 0; i12 < childCount; i12++) {
                            ViewGroup viewGroup2 = vodActivity.dSeasons;
                            if (viewGroup2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dSeasons");
                                throw null;
                            }
                            View childAt = viewGroup2.getChildAt(i12);
                            TextView textView13 = childAt instanceof TextView ? (TextView) childAt : null;
                            if (textView13 != null) {
                                if (textView13.isFocusable()) {
                                    textView13.setTextColor(i11);
                                    ThemeStyler.applyFocusEffect(textView13, t, 0.0f, false, 28);
                                } else {
                                    textView13.setTextColor(t.muted);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    return unit;
                }
                return unit;
        }
    }
}
