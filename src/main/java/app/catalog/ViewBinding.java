/*
 * Ties a card's id and type to its View, its CardBinder data and a content signature.
 */
package app.catalog;

import android.view.View;

import app.carousel.CardBinder;

/** A card view with its id, type, bound data and content signature. */
public final class ViewBinding {
    public final String id;
    public final String type;
    public final CardBinder data;
    public final View view;
    /**
     * This is the only mutable field, so it can be updated after construction while id, type, data
     * and view stay fixed. It must not be null at construction, while data may be.
     */
    public String signature;

    public ViewBinding(String id, String type, CardBinder data, View view, String signature) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signature, "signature");
        this.id = id;
        this.type = type;
        this.data = data;
        this.view = view;
        this.signature = signature;
    }
}
