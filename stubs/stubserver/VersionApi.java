// Stand-in for the app's server: the version check.
package stubserver;

import com.google.gson.JsonObject;

class VersionApi {

    static void register(final StubServer server) {
        server.route("common/user/check_version", call -> {
            String sent = call.require("mobile_version");
            JsonObject data = new JsonObject();
            boolean newer = compare(server.latestVersion, sent) > 0;
            data.addProperty("is_update", newer);
            data.addProperty("is_enforce", newer && server.enforceUpdate);
            data.addProperty("contents", newer ? server.releaseNotes : "");
            data.addProperty("current_url", server.host() + "/download/app-" + server.latestVersion + ".apk");
            return data;
        });
    }

    /** Compares dotted versions part by part as numbers: 3.4.10 is newer than 3.4.9. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
