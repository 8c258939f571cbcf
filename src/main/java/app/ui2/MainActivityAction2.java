/*
 * Bundles four zero-argument actions into one Function0, with kind selecting the action and the
 * fields this$0, $title and $idx holding different objects per kind. Kind 0 sends message code 3
 * with $idx through CatchupService to a Messenger. Kind 1 stops the player and falls back to IPTV
 * for a channel, but only if no newer tune began and the same channel is still current. Kind 2
 * reselects a category in the category adapter and then either reruns the search or shows that
 * category's channels and scrolls to $idx; any other kind runs Regex.find from a start index.
 */
package app.ui2;

import android.os.Messenger;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.TvCoreLifecycle;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import tv.eagle.ott.CatchupService;
import tv.eagle.ott.MainActivity;

public final class MainActivityAction2 extends Lambda implements Function0 {
    public final int kind;
    /**
     * Receiver of the action: a CatchupService for kind 0, a MainActivity for kinds 1 and 2, a
     * Regex otherwise.
     */
    public final Object this$0;
    /**
     * Payload of the action: a Messenger for kind 0, a Channel for kind 1, a category title for
     * kind 2, the text to search otherwise.
     */
    public final Object $title;
    /**
     * Message argument for kind 0, tune sequence for kind 1, channel position for kind 2, search
     * start index otherwise.
     */
    public final int $idx;

    /**
     * General constructor where the caller picks kind; the three-argument constructor below always
     * builds kind 1.
     */
    public MainActivityAction2(Object obj, Object obj2, int i, int kind) {
        super(0);
        this.kind = kind;
        this.this$0 = obj;
        this.$title = obj2;
        this.$idx = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Messenger messenger = (Messenger) this.$title;
                // Sends code 3 with $idx as the argument and a null payload to the given
                // Messenger.
                CatchupService.sendMessage((CatchupService) this.this$0, messenger, 3, this.$idx, null);
                return Unit.INSTANCE;
            case 1:
                // Acts only if tuneSeq still equals the captured sequence and the playing channel
                // has the same chid, so a newer tune started in between cancels the fallback.
                if (((MainActivity) this.this$0).tuneSeq == this.$idx) {
                    MainActivity mainActivity = (MainActivity) this.this$0;
                    Channel channel = mainActivity.currentChannel;
                    if (channel != null && channel.chid == ((Channel) this.$title).chid) {
                        // A failure while stopping the player is ignored so teardown and the IPTV
                        // fallback still run.
                        try {
                            PlayerControl playerControl = mainActivity.player;
                            if (playerControl != null) {
                                playerControl.stop();
                            }
                        } catch (Exception e) {
                        }
                        TvCoreLifecycle tvCoreLifecycle = TvCoreLifecycle.INSTANCE;
                        TvCoreLifecycle.beginTeardown();
                        MainActivity mainActivity2 = (MainActivity) this.this$0;
                        // fallbackChannel is set before fallbackToIptv is called.
                        mainActivity2.fallbackChannel = (Channel) this.$title;
                        mainActivity2.fallbackToIptv();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                MainActivity mainActivity3 = (MainActivity) this.this$0;
                List list = mainActivity3.categories;
                Intrinsics.checkNotNullParameter(list, "<this>");
                // A title not found in the category list selects the first category.
                int indexOf = list.indexOf((String) this.$title);
                if (indexOf < 0) {
                    indexOf = 0;
                }
                ChannelAdapter channelAdapter = mainActivity3.catAdapter;
                if (channelAdapter == null) {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                    throw null;
                }
                channelAdapter.setItems(indexOf, mainActivity3.categories);
                EditText editText = mainActivity3.searchField;
                Editable searchText;
                // With a non-blank search text the search is rerun instead of showing the plain
                // category list.
                if (editText != null && (searchText = editText.getText()) != null && !StringsKt.isBlank(searchText)) {
                    EditText editText2 = mainActivity3.searchField;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chanSearch");
                        throw null;
                    }
                    mainActivity3.runChannelSearch(editText2.getText().toString());
                } else {
                    // getOrNull yields null when the index is outside the list, and a missing map
                    // entry leaves an empty channel list.
                    List list3 = (List) mainActivity3.categoryChannels.get(CollectionsKt.getOrNull(mainActivity3.categories, indexOf));
                    if (list3 == null) {
                        list3 = EmptyList.INSTANCE;
                    }
                    mainActivity3.channels = list3;
                    ScheduleAdapter scheduleAdapter = mainActivity3.chanAdapter;
                    if (scheduleAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chanAdapter");
                        throw null;
                    }
                    Channel channel2 = mainActivity3.currentChannel;
                    // Passes the playing channel's chid, or -1 when nothing is playing.
                    scheduleAdapter.updateList(channel2 != null ? channel2.chid : -1, list3);
                    int i3 = this.$idx;
                    // A negative $idx skips scrolling; otherwise it is clamped to the list, e.g.
                    // 12 with 5 channels becomes 4, and the scroll is posted to the list view so
                    // it runs after this call returns.
                    if (i3 >= 0 && !mainActivity3.channels.isEmpty()) {
                        int coerceInt = RangesKt.coerceIn(i3, 0, mainActivity3.channels.size() - 1);
                        View view = mainActivity3.chanList;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chanList");
                            throw null;
                        }
                        view.post(new MainActivityIndexTask(mainActivity3, coerceInt, 8));
                    }
                }
                return Unit.INSTANCE;
            default:
                int i4 = this.$idx;
                // Returns the first match at or after the start index, or null when there is none.
                return ((kotlin.text.Regex) this.this$0).find((CharSequence) this.$title, i4);
        }
    }

    /**
     * Builds the kind-1 action for MainActivity from a tune sequence and the channel to fall back
     * to.
     */
    public MainActivityAction2(MainActivity mainActivity, int i, Channel channel) {
        super(0);
        this.kind = 1;
        this.this$0 = mainActivity;
        this.$idx = i;
        this.$title = channel;
    }
}
