package holders;

/** An int that several calls share and update (such as the key code last pressed). */
public final class IntHolder {
    public int value;
}
