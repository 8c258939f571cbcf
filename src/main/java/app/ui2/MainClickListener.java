/*
 * Handles clicks on the main screen for five actions selected by mode: retrying the live catalog,
 * retrying the football list, menu, back, and opening the featured channel. The catalog retry maps
 * the last recorded catalog failure to a reload mode. It then either restarts remote config in
 * place or starts a catalog fetch. The activity's aggregatorFetchRunning and isLoading flags stop
 * a second load from starting while one is already in flight.
 */
package app.ui2;

import android.util.Log;
import android.view.View;

import app.iptv.ConfigReloadMode;
import app.iptv.FetchOutcome;
import app.iptv.FetchOutcomeOrdinals;
import app.config.RemoteConfig;
import tv.eagle.ott.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(int i, MainActivity mainActivity) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Loading status is turned on before the retry decision, including on the paths
                // below that only log and start nothing.
                mainActivity.updateLoadingStatus(true);
                FetchOutcome fetchOutcome = mainActivity.catalogFailure;
                // With no recorded failure the value is -1. Otherwise the failure's ordinal is
                // mapped through FetchOutcomeOrdinals to the branch numbers tested below.
                int ordinal = fetchOutcome == null ? -1 : FetchOutcomeOrdinals.$EnumSwitchMapping$0[fetchOutcome.ordinal()];
                ConfigReloadMode refresh = ConfigReloadMode.REFRESH_CONFIG_AND_REBUILD;
                ConfigReloadMode reloadMode;
                // Mapped value 1 selects REFRESH_CONFIG_AND_REBUILD. Values 2 and 3, or no
                // failure, select REFETCH. Any other mapped value throws
                // NoWhenBranchMatchedException.
                if (ordinal != -1) {
                    if (ordinal == 1) {
                        reloadMode = refresh;
                    } else {
                        if (ordinal != 2 && ordinal != 3) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        reloadMode = ConfigReloadMode.REFETCH;
                    }
                } else {
                    reloadMode = ConfigReloadMode.REFETCH;
                }
                // This path keeps the current catalog, restarts RemoteConfig and refreshes
                // category focus. An exception while starting the config is swallowed, so focus is
                // still refreshed.
                if (reloadMode == refresh) {
                    Log.i(mainActivity.tag,
                            "retryLiveCatalog: causa=CURATION_EMPTY -- refresh de config + rebuild, sem rebaixar o cat\u00e1logo");
                    try {
                        RemoteConfig configStore = RemoteConfig.INSTANCE;
                        RemoteConfig.start(mainActivity, null);
                    } catch (Exception ignored) {
                    }
                    mainActivity.refreshCategoryFocus();
                    break;
                } else if (mainActivity.aggregatorFetchRunning) {
                    Log.i(mainActivity.tag, "retryLiveCatalog: fetch j\u00e1 em voo, n\u00e3o duplica");
                    break;
                } else {
                    String str = mainActivity.aggregatorUrl;
                    // With the login's aggregator URL the fetch runs on a new thread. Otherwise a
                    // background refresh starts, unless a load is already in progress.
                    if (str != null) {
                        // The flag is set on the click's thread before the worker thread starts,
                        // so a second click arriving before the worker begins already sees it.
                        mainActivity.aggregatorFetchRunning = true;
                        new Thread(new MainActivityMessageTask(mainActivity, str, 1)).start();
                        break;
                    } else if (!mainActivity.isLoading) {
                        mainActivity.startBackgroundRefresh();
                        break;
                    } else {
                        Log.i(mainActivity.tag, "retryLiveCatalog: login j\u00e1 em voo, n\u00e3o duplica");
                        break;
                    }
                }
            case 1:
                int i3 = MainActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Retries only when the football view is open and its last load ended in ERROR;
                // any other state makes the click do nothing.
                if (mainActivity.footballOpen && mainActivity.loadState == GameListState.ERROR) {
                    mainActivity.refreshFootball();
                    break;
                }
                break;
            case 2:
                int i4 = MainActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.handleMenuClick();
                break;
            case 3:
                int i5 = MainActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.handleBackClick();
                break;
            default:
                int i6 = MainActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Channel channel = mainActivity.pendingChannel;
                // Without a pending channel, a message is shown instead of opening the live
                // screen.
                if (channel != null) {
                    MainActivity.openLiveScreen(1, channel, null, mainActivity);
                    break;
                } else {
                    mainActivity.showMessage("Canal do destaque n\u00e3o encontrado", false);
                    break;
                }
        }
    }
}
