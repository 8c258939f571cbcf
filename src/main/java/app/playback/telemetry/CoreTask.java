package app.playback.telemetry;

import com.tvbus.engine.TVCore;

import java.util.UUID;

/**
 * Kind 0 yields a fresh random UUID string. Any other kind calls TVCore's run() and returns
 * kotlin.Unit.INSTANCE.
 */
public final class CoreTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CoreTask RANDOM_ID = new CoreTask(0, 0);
    public static final CoreTask STOP_CORE = new CoreTask(0, 1);
    public final int kind;

    public CoreTask(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind){
            case 0:
                String id = UUID.randomUUID().toString();
                return id;
            default:
                TVCore.getInstance().run();
                return kotlin.Unit.INSTANCE;
        }
    }
}
