package tasks;

import tv.eagle.ott.TrailerActivity;

/**
 * Main-thread task carrying an int value. Kind 3: the trailer page reported player error
 * [value] (TrailerJsBridge.onError), so the trailer falls back to the external player.
 */
public final class IntArgRunnable implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public IntArgRunnable(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 3) {
            ((TrailerActivity) this.target).fallbackExternal("player_error_" + this.value);
        }
    }
}
