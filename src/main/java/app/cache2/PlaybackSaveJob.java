/*
 * A DataStore edit block that writes label as a string preference keyed by contentId. Each invoke
 * first calls create to get a fresh instance holding the MutablePreferences passed in, then runs
 * that instance.
 */
package app.cache2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class PlaybackSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String contentId;
    /**
     * This is the value to store, unrelated to any state-machine counter.
     */
    public final String label;
    public Object scopeResult;

    public PlaybackSaveJob(String contentId, String label, Continuation continuation) {
        super(2, continuation);
        this.contentId = contentId;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance runs on each call, so the captured id and label are reused while the
        // preferences object comes from each call.
        return ((PlaybackSaveJob) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaybackSaveJob playbackSaveJob = new PlaybackSaveJob(this.contentId, this.label, continuation);
        // invokeSuspend reads the preferences from this field, so it must run on an instance built
        // by create.
        playbackSaveJob.scopeResult = obj;
        return playbackSaveJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption value is rethrown before anything is written.
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.scopeResult;
        Preferences.Key key = PreferencesKeys.stringKey(this.contentId);
        // Overwrites any earlier value for the same contentId.
        preferences.set(key, this.label);
        return Unit.INSTANCE;
    }
}
