/*
 * Decides whether a request path needs a token by checking it against a lazily created singleton
 * list of WePath entries, filled from UserPath. isNeedToken scans the entries in order, and the
 * first exact or wildcard match returns that entry's auth flag. Any path that matches no entry
 * needs a token.
 */
package cn.tellavel.lib_core.api.path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PathManager {

    private static final String TAG = "PathManager";
    private static PathManager mInstance;

    private List<WePath> mPaths = new ArrayList<>();

    public static PathManager getInstance() {
        if (mInstance == null) {
            mInstance = new PathManager();
        }
        return mInstance;
    }

    private PathManager() {
        mPaths.addAll(UserPath.INSTANCE.getUSER_PATHS());
    }

    /**
     * 判断请求路径是否需要token
     * 不区分是GET，还是POST
     *
     * @param requestPath 请求路径
     * @return 是否需要认证，未登记的路径默认需要
     * @see cn.tellavel.lib_core.api.path.WePath 参考定义路径表
     */
    public boolean isNeedToken(String requestPath) {
        for (WePath path : mPaths) {
            // Example: the entry "user/%/info" and the request "user/42/info" both split into
            // three segments. The "%" segment is skipped and the others are equal, so auth is
            // returned. The request "user/42" has only two segments and fails to match.
            if (path.path.equals(requestPath)) return path.auth;
            boolean macth = false;
            if (path.path.contains("%")) {
                String[] requestPaths = requestPath.split("/");
                String[] listPaths = path.path.split("/");
                if (listPaths.length == requestPaths.length) {
                    for (int i = 0, len = listPaths.length; i < len; i++) {
                        if (listPaths[i].contains("%")) {
                            macth = true;
                            continue;
                        }
                        macth = listPaths[i].equals(requestPaths[i]);
                        if (!macth) break;
                    }
                }
                if (macth) return path.auth;
            }
        }
        return true;
    }
}
