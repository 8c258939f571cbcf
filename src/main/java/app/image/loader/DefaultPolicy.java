package app.image.loader;

import app.net.BackendOverride;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

/** The image loader's default call factory: an OkHttp client that carries the host setting. */
public final class DefaultPolicy extends Lambda implements Function0 {
    public static final DefaultPolicy DEFAULT = new DefaultPolicy();

    private DefaultPolicy() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new OkHttpClient.Builder().addInterceptor(BackendOverride.INSTANCE).build();
    }
}
