/*
 * An ImportPlan that carries no data, with INSTANCE as a shared ready-made value.
 */
package app.profiles;

import decisions.ImportPlan;

public final class EmptyAsk extends ImportPlan {
    public static final EmptyAsk INSTANCE = new EmptyAsk();

    public EmptyAsk() {
    }
}
