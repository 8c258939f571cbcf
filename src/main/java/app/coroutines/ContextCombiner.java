/*
 * Two-argument combiner whose mode is chosen by kind. Mode 0 joins element texts into a
 * comma-separated string. Any other kind merges an element into an accumulated context and keeps a
 * continuation interceptor in the outermost combined node. Both modes are meant to be passed as
 * the operation of a context fold.
 */
package app.coroutines;

import app.provider.p_2;

public final class ContextCombiner extends kotlin.jvm.internal.Lambda implements p_2 {
    /**
     * The first constructor argument, 2, is the arity given to the lambda base; the second picks
     * the mode.
     */
    public static final ContextCombiner JOIN_NAMES = new ContextCombiner(2, 0);
    public static final ContextCombiner MERGE_CONTEXTS = new ContextCombiner(2, 1);
    public final int kind;

    public ContextCombiner(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ContextElement element = (ContextElement) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator means this is the first element, so no separator is added;
                // folding A then B from "" gives "A" and then "A, B".
                if (str.length() == 0) {
                    return element.toString();
                }
                return str + ", " + element;
            default:
                CoroutineContext acc = (CoroutineContext) obj;
                ContextElement element2 = (ContextElement) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element2, "element");
                // Removing the element's key first means a later element replaces an earlier one
                // with the same key rather than being stored twice.
                CoroutineContext minusKey = acc.minusKey(element2.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (minusKey == emptyContext) {
                    return element2;
                }
                // If an interceptor remains after the removal, it is taken out and rebuilt into
                // the outermost node, so merging never buries it inside.
                ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) minusKey.get(ContinuationInterceptorKey.INSTANCE);
                if (continuationInterceptor == null) {
                    return new CombinedContext(element2, minusKey);
                }
                CoroutineContext minusKey2 = minusKey.minusKey(ContinuationInterceptorKey.INSTANCE);
                // When the interceptor was the only other entry, the result pairs just the
                // interceptor with the new element.
                if (minusKey2 == emptyContext) {
                    return new CombinedContext(continuationInterceptor, element2);
                }
                return new CombinedContext(continuationInterceptor, new CombinedContext(element2, minusKey2));
        }
    }
}
