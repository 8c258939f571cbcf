/*
 * Lifecycle observer tied to emoji initialization. Its a callback posts InitRunnable(0) to the
 * main looper with a 500 ms delay, then hands itself to the session object. c and h only reject a
 * null owner, and b, f and i do nothing. On API 28 and up the post goes through an AsyncHandler;
 * older versions use a plain Handler on the main looper.
 */
package app.support;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.d_2;
import androidx.lifecycle.q_2;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiLifecycleObserver implements d_2 {
    public final EmojiCompatInitializer initializer;
    public final android.support.v4.media.session.b_2 session;

    public EmojiLifecycleObserver(EmojiCompatInitializer emojiCompatInitializer,
            android.support.v4.media.session.b_2 session) {
        this.initializer = emojiCompatInitializer;
        this.session = session;
    }

    /**
     * The 500 ms delay means the InitRunnable runs after this callback returns; the handler kind
     * depends only on the SDK version.
     */
    @Override
    public final void a(q_2 lifecycleOwner) {
        (Build.VERSION.SDK_INT >= 28 ? AsyncHandler.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper()))
                .postDelayed(new InitRunnable(0), 500L);
        // This runs right after the post is queued, not after the runnable has run.
        this.session.K(this);
    }

    @Override
    public final void b(q_2 lifecycleOwner) {
    }

    /**
     * Only checks that the owner is not null; there is no other work.
     */
    @Override
    public final void c(q_2 lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
    }

    @Override
    public final void f(q_2 lifecycleOwner) {
    }

    @Override
    public final void h(q_2 lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
    }

    @Override
    public final void i(q_2 lifecycleOwner) {
    }
}
