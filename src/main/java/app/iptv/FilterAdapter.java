package app.iptv;

import kotlin.jvm.functions.Function1;
import app.ui2.Channel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Funções derivadas de um predicado: tipo 0 devolve a chave de ordenação de um canal (0 se o
 * predicado o aceita, 1 se não); tipo 1 diz se uma categoria que não é "TODOS" é rejeitada pelo predicado.
 */
public final class FilterAdapter extends Lambda implements Function1 {
    public final int kind;
    public final Function1 delegate;

    public FilterAdapter(int kind, Function1 delegate) {
        super(1);
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Channel channel = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel, "it");
                // Preferred channels get 0 and sort before the rest, which get 1.
                return ((Boolean) this.delegate.invoke(channel)).booleanValue() ? 0 : 1;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                return Boolean.valueOf(!str.equals("TODOS") && !((Boolean) this.delegate.invoke(str)).booleanValue());
        }
    }
}
