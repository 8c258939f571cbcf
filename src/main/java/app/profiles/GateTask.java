/*
 * Runnable whose taskId picks one of four jobs for the profile gate activity. Ids 0 and 2 open the
 * main screen, and id 0 does so only while the activity is still alive. Id 1 resolves the profile
 * state and posts it to a BoundTask with runOnUiThread. Any other id runs the startup flow: read
 * the account id, migrate the verified origin, resolve the profile state, maybe activate the
 * device-default profile, build an import plan when a manual import is asked for, and post
 * everything to an ActivityTask on the UI thread.
 */
package app.profiles;

import android.content.Context;

import app.carousel.BoundTask;
import app.cache2.WatchCacheManager;
import app.dns.VodDataKt;
import app.refresh.RefreshSource;
import decisions.ImportPlan;
import signing.RequestSigner;
import app.ui2.ActivityTask;

import java.util.ArrayList;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class GateTask implements Runnable {
    public final int taskId;
    public final ProfileGateActivity activity;

    public GateTask(ProfileGateActivity profileGateActivity, int i) {
        this.taskId = i;
        this.activity = profileGateActivity;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ProfileGateActivity profileGateActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                // Skips openMain when the activity is finishing or destroyed. Id 2 calls openMain
                // with no such check.
                if (!profileGateActivity.isFinishing() && !profileGateActivity.isDestroyed()) {
                    profileGateActivity.openMain(true);
                    break;
                }
                break;
            case 1:
                ProfileGateActivity profileGateActivity2 = this.activity;
                int i2 = ProfileGateActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity2, "this$0");
                // The state is resolved on the running thread, and only the BoundTask (tag 4) that
                // receives it runs on the UI thread.
                final RequestSigner resolveProfileState = ProfileRepository.syncer.resolveProfileState(profileGateActivity2);
                profileGateActivity2.runOnUiThread(new BoundTask(profileGateActivity2, 4, resolveProfileState));
                break;
            case 2:
                ProfileGateActivity profileGateActivity3 = this.activity;
                int i3 = ProfileGateActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity3, "this$0");
                profileGateActivity3.openMain(true);
                break;
            default:
                ProfileGateActivity profileGateActivity4 = this.activity;
                int i4 = ProfileGateActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity4, "this$0");
                ProfileRepository profileRepository = ProfileRepository.syncer;
                // Stored on the activity, so the auto-pick and import-plan steps below and the
                // ActivityTask all use the same account id.
                profileGateActivity4.currentProfileId = ProfileRepository.currentAccountId(profileGateActivity4);
                // Missing extra counts as false. When true, auto-pick is skipped and an import
                // plan is built instead.
                boolean booleanExtra = profileGateActivity4.getIntent().getBooleanExtra("manualImport", false);
                ProfileRepository.migrateVerifiedOrigin(profileGateActivity4);
                RequestSigner resolveProfileState2 = profileRepository.resolveProfileState(profileGateActivity4);
                // Auto-pick is tried only when the call is not a manual import and the state is a
                // NeedsPicker whose confirmed flag is true.
                if (!booleanExtra && (resolveProfileState2 instanceof NeedsPicker)) {
                    NeedsPicker needsPicker = (NeedsPicker) resolveProfileState2;
                    if (needsPicker.confirmed) {
                        String account = profileGateActivity4.currentProfileId;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(account, "account");
                        Iterable profiles = needsPicker.profiles;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profiles, "profiles");
                        SyncStore stores = ProfileRepository.createLegacyStore(profileGateActivity4);
                        Profile deviceDefault = null;
                        // Keeps the first profile flagged deviceDefault. If none is flagged,
                        // deviceDefaultId stays null and no AutoProfile can come out.
                        for (Object candidate : profiles) {
                            if (((Profile) candidate).deviceDefault) {
                                deviceDefault = (Profile) candidate;
                                break;
                            }
                        }
                        String deviceDefaultId = deviceDefault != null ? deviceDefault.profileId : null;
                        RefreshSource source = (RefreshSource) stores.fallback;
                        // The device-default profile is picked automatically only when the stored origin matches the account
                        VodDataKt decision;
                        // Gives secondary when WatchCacheManager.instance is null, the account is
                        // already done, or there are no legacy items. Otherwise it gives
                        // AutoProfile or primary. Example: account "a1", stored origin "a1",
                        // device default "p2", legacy items present, account not done, so the
                        // result is AutoProfile("p2"). With origin "b7" instead, the result is
                        // primary.
                        if (WatchCacheManager.instance != null && !stores.isAccountDone(account) && !source.loadLegacyItems().isEmpty()) {
                            if (!account.equals("none") && kotlin.jvm.internal.Intrinsics.areEqual(((RefreshSource) stores.storage).readString("verified_origin"), account) && deviceDefaultId != null) {
                                decision = new AutoProfile(deviceDefaultId);
                            } else {
                                decision = SelectionMarker.primary;
                            }
                        } else {
                            decision = SelectionMarker.secondary;
                        }
                        // Only AutoProfile carries an id. The primary and secondary markers leave
                        // autoPickId null, so no profile gets activated.
                        AutoProfile autoPick = decision instanceof AutoProfile ? (AutoProfile) decision : null;
                        String autoPickId = autoPick != null ? autoPick.profileId : null;
                        Profile matched = null;
                        // Finds the profile object for the picked id in the same list, keeping the
                        // first one whose profileId matches.
                        if (autoPickId != null) {
                            for (Object candidate : profiles) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(((Profile) candidate).profileId, autoPickId)) {
                                    matched = (Profile) candidate;
                                    break;
                                }
                            }
                        }
                        // With no match, nothing is activated or imported, and the flow goes on to
                        // the UI step with the state resolved earlier.
                        if (matched != null) {
                            ProfileRepository.setActiveProfile(profileGateActivity4, matched);
                            ProfileRepository.runImport(profileGateActivity4, profileGateActivity4.currentProfileId, matched.profileId, false);
                            SyncManager.dispatchBoundTask(profileGateActivity4);
                        }
                    }
                }
                ImportPlan importPlan;
                if (booleanExtra) {
                    String str = profileGateActivity4.currentProfileId;
                    Iterable loaded = profileRepository.cachedProfiles(profileGateActivity4);
                    // collectionSizeOrDefault sizes the list to the collection's size, or to 10
                    // when the size is not known.
                    ArrayList ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(loaded, 10));
                    for (Profile profile : (Iterable<Profile>) loaded) {
                        ids.add(profile.profileId);
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "accountKey");
                    Context applicationContext = profileGateActivity4.getApplicationContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    // z is true when a RefreshSource on the application context holds at least one
                    // legacy item.
                    boolean z = !new RefreshSource(applicationContext, (byte) 0).loadLegacyItems().isEmpty();
                    boolean accountDone = ProfileRepository.createLegacyStore(profileGateActivity4).isAccountDone(str);
                    String origin = ((RefreshSource) ProfileRepository.createLegacyStore(profileGateActivity4).storage).readString("verified_origin");
                    // Asks only when legacy items exist, the account is not done and at least one
                    // cached profile id exists. Otherwise the plan is EmptyAsk. differentOrigin is
                    // also true when no origin is stored, because areEqual(null, "a1") is false.
                    if (z && !accountDone && !ids.isEmpty()) {
                        boolean differentOrigin = !kotlin.jvm.internal.Intrinsics.areEqual(origin, str);
                        importPlan = new AskProfiles(ids, differentOrigin);
                    } else {
                        importPlan = EmptyAsk.INSTANCE;
                    }
                } else {
                    // With no manual import there is no plan, and ActivityTask gets null.
                    importPlan = null;
                }
                // resolveProfileState2 was read before any auto-activation, so it does not reflect
                // a profile set by setActiveProfile above.
                profileGateActivity4.runOnUiThread(new ActivityTask(profileGateActivity4, importPlan, booleanExtra, resolveProfileState2, 2));
                break;
        }
    }
}
