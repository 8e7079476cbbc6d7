// Stand-in for the app's server: accounts. Log-in by password and by WeChat code, registration with
// its picture and SMS codes, the forgotten password, the profile, the change of password, phone
// binding, and Qiniu's upload token and upload (Qiniu's server is not here either).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi {

    /** What the users table holds beyond Store.User. */
    public static class Profile {
        public String sex = "";
        public String avatar = "";
        public int point = 0;
        public String openid = "";
    }

    private static final String QINIU_AK = "stub-ak";
    private static final String QINIU_SK = "stub-sk";

    private final StubServer server;
    private final Random random = new Random();
    /** user id -> profile. */
    public final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    /** Picture codes that the app has drawn and handed in (common/addCode), lower case. */
    public final Set<String> captchas = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** Newest picture code handed in. */
    public volatile String lastCaptcha = "";
    /** "purpose:phone" -> SMS code sent and not yet used. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** phone -> newest SMS code sent to it (what the rider reads on the phone). */
    public final Map<String, String> inbox = new ConcurrentHashMap<>();
    /** WeChat authorisation code -> openid, as WeChat's server would resolve it. */
    public final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    /** Qiniu: key -> uploaded bytes. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private AccountApi(StubServer server) {
        this.server = server;
    }

    public Profile profile(String userId) {
        return profiles.computeIfAbsent(userId, id -> new Profile());
    }

    /** WeChat's side: the rider with this openid agreed; returns the code that WeChat hands the app. */
    public String wechatAuthorise(String openid) {
        String code = "wx" + Long.toHexString(random.nextLong());
        wechatCodes.put(code, openid);
        return code;
    }

    static AccountApi register(final StubServer server) {
        final AccountApi api = new AccountApi(server);
        final Store store = server.store;

        // Log-in: by phone and password (MD5) or by a WeChat code.
        server.route("common/user/token", call -> {
            String grant = call.require("grant_type");
            Store.User user;
            if ("password".equals(grant)) {
                user = store.byPhone(call.require("phone"));
                if (user == null || !user.password.equalsIgnoreCase(call.require("password"))) {
                    throw new StubServer.Refusal("手机号或密码错误");
                }
            } else if ("weixin_app".equals(grant)) {
                String openid = api.wechatCodes.remove(call.require("code"));
                if (openid == null) throw new StubServer.Refusal("微信授权已失效，请重试");
                user = null;
                for (Map.Entry<String, Profile> e : api.profiles.entrySet()) {
                    if (openid.equals(e.getValue().openid)) user = store.users.get(e.getKey());
                }
                if (user == null) {
                    user = store.addUser("", "微信用户", "");
                    api.profile(user.user_id).openid = openid;
                }
            } else {
                throw new StubServer.Refusal("不支持的登录方式");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", store.issueToken(user.user_id));
            data.addProperty("expires_in", 7200);
            data.addProperty("refresh_token", store.issueToken(user.user_id));
            data.addProperty("refresh_token_expires_in", 2592000);
            data.addProperty("user_id", user.user_id);
            return data;
        });

        // The picture code that the app drew; the SMS requests must quote it.
        server.route("common/addCode", call -> {
            String code = call.require("code").toLowerCase();
            api.captchas.add(code);
            api.lastCaptcha = code;
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return data;
        });

        server.route("common/send_register_code", call -> {
            String phone = checkPhone(call.require("phone"));
            api.checkCaptcha(call.get("sRand"));
            if (store.byPhone(phone) != null) throw new StubServer.Refusal("该手机号已注册");
            return api.sendSms("register", phone);
        });

        server.route("common/register", call -> {
            String phone = checkPhone(call.require("phone"));
            String name = call.require("username");
            String password = call.require("password");
            if (store.byPhone(phone) != null) throw new StubServer.Refusal("该手机号已注册");
            api.useSms("register", phone, call.require("code"));
            Store.User u = store.addUser(phone, name, password);
            api.profile(u.user_id);
            return null;
        });

        server.route("common/user/send_forgetpwd_code", call -> {
            String phone = checkPhone(call.require("phone"));
            api.checkCaptcha(call.get("sRand"));
            if (store.byPhone(phone) == null) throw new StubServer.Refusal("该手机号未注册");
            return api.sendSms("forget", phone);
        });

        server.route("common/user/update_pwd", call -> {
            String phone = call.require("phone");
            Store.User u = store.byPhone(phone);
            if (u == null) throw new StubServer.Refusal("该手机号未注册");
            api.useSms("forget", phone, call.require("code"));
            u.password = call.require("new_pwd");
            return null;
        });

        server.route("user/user/self", call -> api.userJson(store.users.get(call.userId)));

        server.route("user/user/update_info", call -> {
            Store.User u = store.users.get(call.userId);
            String name = call.require("username").trim();
            if (name.isEmpty()) throw new StubServer.Refusal("请输入姓名");
            String sex = call.require("sex");
            if (!"0".equals(sex) && !"1".equals(sex)) throw new StubServer.Refusal("性别不正确");
            Profile p = api.profile(u.user_id);
            String avatar = call.get("avatar");
            if (!avatar.isEmpty()) {
                if (!api.uploads.containsKey(avatar)) throw new StubServer.Refusal("头像不存在");
                p.avatar = api.avatarUrl(avatar);
            }
            u.name = name;
            p.sex = sex;
            return null;
        });

        server.route("user/user/update_pwd", call -> {
            Store.User u = store.users.get(call.userId);
            if (!u.password.equalsIgnoreCase(call.require("old_pwd"))) throw new StubServer.Refusal("原密码错误");
            u.password = call.require("new_pwd");
            return null;
        });

        server.route("user/user/send_bindweixin_code", call -> {
            String phone = checkPhone(call.require("phone"));
            if (store.byPhone(phone) != null) throw new StubServer.Refusal("该手机号已被其他账号绑定");
            return api.sendSms("bind", phone);
        });

        server.route("user/user/bind", call -> {
            String phone = checkPhone(call.require("phone"));
            Store.User u = store.users.get(call.userId);
            Store.User holder = store.byPhone(phone);
            if (holder != null && holder != u) throw new StubServer.Refusal("该手机号已被其他账号绑定");
            api.useSms("bind", phone, call.require("code"));
            u.phone = phone;
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return data;
        });

        // Qiniu: an upload token for the signed-in user, and the upload itself (a multipart POST to
        // the root of the upload host, as Qiniu's form upload does).
        server.route("user/user/uptoken", call -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "avatar");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("token", QINIU_AK + ":" + b64(hmac(encoded)) + ":" + encoded);
            return data;
        });
        server.route("/", call -> {
            Map<String, byte[]> parts = multipart(call.body);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            String[] t = token.split(":");
            if (t.length != 3 || !t[0].equals(QINIU_AK) || !t[1].equals(b64(hmac(t[2])))) {
                throw new IllegalStateException("bad token");
            }
            JsonObject policy = new com.google.gson.JsonParser().parse(
                    new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            // Qiniu also checks the policy's scope against the upload; this stub checks only the
            // token's signature and deadline.
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new IllegalStateException("expired token");
            }
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) throw new IllegalStateException("no file");
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : sha1(file);
            api.uploads.put(key, file);
            server.files.put("/qiniu/" + key, file);
            // Qiniu's form upload replies with the file's hash beside its key; this stub replies
            // with the key alone.
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            return data;
        });
        return api;
    }

    /** The profile in the shape of the app's TYUser. */
    JsonObject userJson(Store.User u) {
        Profile p = profile(u.user_id);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.user_id);
        o.addProperty("username", u.name);
        o.addProperty("phone", u.phone);
        o.addProperty("sex", p.sex);
        o.addProperty("avatar", p.avatar);
        o.addProperty("point", String.valueOf(p.point));
        o.addProperty("openid", p.openid);
        o.addProperty("company_id", server.store.companies.getOrDefault(u.user_id, ""));
        o.addProperty("account", String.format(java.util.Locale.US, "%.2f", server.store.balances.getOrDefault(u.user_id, 0.0)));
        return o;
    }

    String avatarUrl(String key) {
        return server.host() + "/qiniu/" + key;
    }

    private void checkCaptcha(String sRand) throws StubServer.Refusal {
        if (!captchas.contains(sRand.toLowerCase())) throw new StubServer.Refusal("图形验证码错误");
    }

    private JsonObject sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        inbox.put(phone, code);
        System.out.println("stub server: SMS to " + phone + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        return data;
    }

    private void useSms(String purpose, String phone, String code) throws StubServer.Refusal {
        String sent = smsCodes.get(purpose + ":" + phone);
        if (sent == null || !sent.equals(code)) throw new StubServer.Refusal("短信验证码错误");
        smsCodes.remove(purpose + ":" + phone);
    }

    private static String checkPhone(String phone) throws StubServer.Refusal {
        if (!phone.matches("1\\d{10}")) throw new StubServer.Refusal("手机号格式不正确");
        return phone;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named parts of a multipart/form-data body (its first line is the boundary). */
    static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> parts = new java.util.HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (eol < 0) return parts;
        String boundary = text.substring(0, eol);
        int pos = eol + 2;
        while (true) {
            int headEnd = text.indexOf("\r\n\r\n", pos);
            int next = text.indexOf("\r\n" + boundary, pos);
            if (headEnd < 0 || next < 0 || headEnd > next) break;
            String head = text.substring(pos, headEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                parts.put(m.group(1), text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
            }
            pos = next + 2 + boundary.length() + 2;
        }
        return parts;
    }
}
