package app.cache2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Writes label into the preferences under a key built from contentId.
 */
public final class PlaybackSaveJob extends SuspendLambda implements Function2 {

    public final String contentId;
    public final String label;
    public Object scopeResult;

    public PlaybackSaveJob(String contentId, String label, Continuation continuation) {
        super(2, continuation);
        this.contentId = contentId;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackSaveJob) i((Continuation) obj2, (N.b_2) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        // Each call gets a fresh instance holding its own scope value, so runs do not share
        // scopeResult.
        PlaybackSaveJob playbackSaveJob = new PlaybackSaveJob(this.contentId, this.label, continuation);
        playbackSaveJob.scopeResult = obj;
        return playbackSaveJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        N.b_2 preferences = (N.b_2) this.scopeResult;
        // The same contentId always maps to the same key, so a later save overwrites the earlier
        // label.
        N.d_2 key = u1.v0_2.U(this.contentId);
        preferences.d(key, this.label);
        return Unit.INSTANCE;
    }
}
