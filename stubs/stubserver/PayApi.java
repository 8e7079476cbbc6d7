// Stand-in for the app's server: WeChat Pay parameters for an order (billing stand-in: nothing is
// ever marked paid here; the order id is taken as given).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

class PayApi {
    static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    static final String PARTNER_ID = "1900000000";
    /** The merchant key that signs the parameters, as WeChat's server would check them. */
    static final String KEY = "stub-merchant-key";

    static void register(final StubServer server) {
        // Tokenless, as UrlUtils.wxPay builds it (/bjcx/wxpay/pay).
        server.route("wxpay/pay", call -> {
            String orderId = call.require("order_id");
            JsonObject data = new JsonObject();
            data.addProperty("appid", APP_ID);
            data.addProperty("partnerid", PARTNER_ID);
            data.addProperty("prepayid", "wx" + Math.abs((orderId + System.nanoTime()).hashCode()));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", sign(data));
            return data;
        });
    }

    /** WeChat's MD5 signature: the fields sorted by name as k=v joined by &, then &key=KEY. */
    static String sign(JsonObject p) {
        String s = "appid=" + p.get("appid").getAsString()
                + "&noncestr=" + p.get("noncestr").getAsString()
                + "&package=" + p.get("package").getAsString()
                + "&partnerid=" + p.get("partnerid").getAsString()
                + "&prepayid=" + p.get("prepayid").getAsString()
                + "&timestamp=" + p.get("timestamp").getAsString()
                + "&key=" + KEY;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
