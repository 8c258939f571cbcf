package app.image.loader;

import android.content.Context;
import app.auth.AuthManager;
import coil.disk.DiskCache;
import coil.memory.MemoryCache;
import java.io.File;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The image loader's lazily built caches: kind 0 the memory cache, kind 1 the disk cache (under
 * the app's cache folder), for the builder role of an AuthManager (its application context).
 */
public final class LoaderLambda extends Lambda implements Function0 {
    public final AuthManager builder;
    public final int kind;

    public LoaderLambda(AuthManager builder, int kind) {
        super(0);
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Context context = (Context) this.builder.dependencies;
        if (this.kind == 0) {
            return new MemoryCache.Builder(context).build();
        }
        return new DiskCache.Builder().directory(new File(context.getCacheDir(), "image_cache")).build();
    }
}
