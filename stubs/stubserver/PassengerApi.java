// Stand-in for the app's server: the passengers that a rider keeps (list, save, delete), which the
// special car and the intercity bookings pick from.
package stubserver;

import java.util.ArrayList;
import java.util.List;

class PassengerApi {
    static void register(final StubServer server) {
        final Store store = server.store;

        server.route("user/user_linkman/list", call -> {
            List<Store.Linkman> mine = new ArrayList<>();
            for (Store.Linkman l : store.linkmen) if (l.user_id.equals(call.userId)) mine.add(l);
            return mine;
        });

        server.route("user/user_linkman/save", call -> {
            String name = call.get("name").trim();
            if (name.isEmpty()) throw new StubServer.Refusal("请输入乘车人姓名");
            String phone = call.get("phone");
            if (!phone.matches("1\\d{10}")) throw new StubServer.Refusal("请输入正确的手机号");
            String type = call.require("id_card_type");
            String idCard = call.require("id_card");
            if (type.equals("身份证") && !residentId(idCard)) throw new StubServer.Refusal("请输入正确的身份证号");
            for (Store.Linkman l : store.linkmen) {
                if (l.user_id.equals(call.userId) && l.id_card.equalsIgnoreCase(idCard)) throw new StubServer.Refusal("该乘车人已添加");
            }
            return store.addLinkman(call.userId, name, phone, type, idCard);
        });

        server.route("user/user_linkman/delete", call -> {
            String id = call.require("id");
            for (Store.Linkman l : store.linkmen) {
                if (l.id.equals(id) && l.user_id.equals(call.userId)) {
                    store.linkmen.remove(l);
                    return null;
                }
            }
            throw new StubServer.Refusal("乘车人不存在");
        });
    }

    /** 18 characters whose last is the ISO 7064 MOD 11-2 check character of the first 17 digits. */
    static boolean residentId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }
}
