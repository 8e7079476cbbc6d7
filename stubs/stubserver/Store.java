// Stand-in for the app's server: its in-memory data.
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    /** A rider's account; the password is kept as the MD5 that the app sends. */
    public static class User {
        public String user_id;
        public String phone = "";
        public String name = "";
        public String password = "";
    }

    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    /** user id -> user. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** token -> user id of the signed-in user. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    public User addUser(String phone, String name, String passwordMd5) {
        User u = new User();
        u.user_id = String.valueOf(nextUserId.getAndIncrement());
        u.phone = phone;
        u.name = name;
        u.password = passwordMd5;
        users.put(u.user_id, u);
        return u;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** Signs the user in: a new token that user/ paths accept. */
    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }
}
