package app.profiles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.session.AccountSummary;
import app.session.SessionStore;
import app.session.SessionTokens;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/** Test set-up: the session as the app stores it after an activation, and waits on the screen. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Stores account {@code number} with tokens valid for an hour, through the app's SessionStore. */
    public static void store(String number) throws Exception {
        // Before the app builds its first HTTPS client, which keeps the trust it finds then.
        BackendStub.trustInThisJvm();
        SessionStore store = new SessionStore(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        store.storeTokens(new SessionTokens("access-1", "refresh-1", now + 3_600_000L, now + 86_400_000L));
        store.saveAccount(new AccountSummary(number, "active", null, 2, Collections.emptyMap(), null));
        // The process-wide sync worker of an earlier test holds that test's application.
        SyncManager.profileSync = null;
    }

    /** Signs out again and forgets the active profile, so no other test starts behind them. */
    public static void clear() throws Exception {
        new SessionStore(RuntimeEnvironment.getApplication()).clearSession(null);
        ProfileScope.setActive(RuntimeEnvironment.getApplication(), null);
    }

    /** Lets the main thread and the app's workers run until a view shows {@code label}, for 10 s at most. */
    public static View await(Activity activity, String label) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View found = find(activity.getWindow().getDecorView(), label);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing shows " + label);
    }

    /** Lets the main thread and the app's workers run until the screen starts another, for 10 s at most. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started");
    }

    /** Clicks the control that shows {@code label} once it is there. */
    public static void click(Activity activity, String label) throws InterruptedException {
        await(activity, label).performClick();
    }

    /** The text field on the screen. */
    public static EditText field(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return field(activity.getWindow().getDecorView());
    }

    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String label) {
        CharSequence text = view instanceof TextView && !(view instanceof EditText) ? ((TextView) view).getText() : null;
        if (view.isClickable() && (label.equals(String.valueOf(view.getContentDescription())) || text != null && label.equals(text.toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
