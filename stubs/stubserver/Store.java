// Stand-in for the app's server: its in-memory data.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    /** token -> user id of the signed-in user. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
}
