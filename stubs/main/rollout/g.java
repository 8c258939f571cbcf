/* Stand-in for the crash-reporting SDK's metadata file writer (not served by any registry): it writes nothing. */
package rollout;

import java.util.Map;

public class g {
    public void i(String sessionId, String userId) {
    }

    public void g(String sessionId, Map<String, String> keys, boolean internal) {
    }
}
