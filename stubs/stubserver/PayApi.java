// Stand-in for the app's server: WeChat Pay parameters for an unpaid order, priced from the Store's
// order; the balance top-up and the bank's pay page for it. Billing stand-in: nothing is
// ever marked paid here.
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
            Store.Order order = null;
            for (Store.Order o : server.store.orders) if (o.id.equals(orderId)) order = o;
            if (order == null) throw new StubServer.Refusal("订单不存在");
            if (!PAYABLE.contains(order.status)) throw new StubServer.Refusal("订单已支付或无需支付");
            int fen = fen(order.total_fee);
            if (fen <= 0) throw new StubServer.Refusal("订单金额有误");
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
        server.route("user/account/order/recharge", call -> {
            String fee = call.get("fee");
            if (fee.isEmpty()) throw new StubServer.Refusal("请输入充值金额");
            if (!fee.matches("[1-9][0-9]{0,5}")) throw new StubServer.Refusal("充值金额须为整数元");
            Store.Order o = server.store.addRecharge(call.userId, fee);
            JsonObject data = new JsonObject();
            data.addProperty("result", o.id);
            return data;
        });
        // The bank's pay page for a top-up: its address, then the page (a page of this server).
        server.route("user/guangdapay/payurl", call -> {
            Store.Order o = server.store.recharges.get(call.require("order_id"));
            if (o == null || !o.user_id.equals(call.userId)) throw new StubServer.Refusal("订单不存在");
            JsonObject data = new JsonObject();
            data.addProperty("result", server.host() + "/bjcx/guangdapay/page?order_id=" + o.id);
            return data;
        });
        server.route("guangdapay/page", call -> {
            Store.Order o = server.store.recharges.get(call.require("order_id"));
            if (o == null) throw new StubServer.Refusal("订单不存在");
            return new StubServer.Page("<html><body><h3>光大银行 网上支付</h3><p>充值订单 " + o.id
                    + "</p><p>支付金额：¥" + o.total_fee + "</p></body></html>");
        });
    }

    /** The statuses in which an order waits for the rider's payment. */
    static final java.util.List<String> PAYABLE = java.util.Arrays.asList("unpay", "arrived", "confirm");

    /** A fee in yuan ("50", "12.5") in fen; 0 when it is no amount. */
    static int fen(String yuan) {
        try {
            return new java.math.BigDecimal(yuan).movePointRight(2).intValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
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
