/*
 * Receiver of one resumption result that also exposes the context it resumes in.
 */
package app.coroutines;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
