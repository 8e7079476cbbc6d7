// Stand-in for JPush's client API: with no push service here, an alias or tag set is accepted at
// once (code 0) and nothing is sent; the tests and the start command deliver a push as the service's
// broadcast.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
