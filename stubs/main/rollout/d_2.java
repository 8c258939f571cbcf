/* Stand-in for the crash-reporting SDK's key map (not served by any registry). */
package rollout;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    private final Map<String, String> keys = new HashMap<>();

    public synchronized Map<String, String> a() {
        return new HashMap<>(keys);
    }
}
