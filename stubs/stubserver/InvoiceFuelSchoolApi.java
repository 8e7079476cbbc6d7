// Stand-in for the app's server: invoices for finished trips, the fuel card's top-ups and the
// driving-school sign-up with its training page, over the Store's data. A top-up is
// billing: it is created unpaid and nothing here marks it paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class InvoiceFuelSchoolApi {
    /** The training courses by subject id: licence id and name. */
    static final Map<String, String[]> SUBJECTS = new HashMap<>();

    static {
        SUBJECTS.put("1", new String[]{"2", "科目一"});
        SUBJECTS.put("2", new String[]{"2", "科目二"});
        SUBJECTS.put("3", new String[]{"2", "科目三 实操"});
        SUBJECTS.put("4", new String[]{"2", "科目四 理论"});
        SUBJECTS.put("5", new String[]{"8", "客运"});
        SUBJECTS.put("7", new String[]{"9", "货运"});
        SUBJECTS.put("57", new String[]{"13", "交通法规"});
    }

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("user/invoice/tripList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Store.Order o : store.orders) {
                if (store.invoiceable(call.userId, o.id) == null) continue;
                total = total.add(fee(o.total_fee));
                JsonObject row = new JsonObject();
                row.addProperty("id", o.id);
                row.addProperty("type", "2".equals(o.type) ? "rent" : "special");
                row.addProperty("phone", o.phone);
                row.addProperty("total_fee", o.total_fee);
                row.addProperty("start_place", o.start_place);
                row.addProperty("end_place", o.end_place);
                row.addProperty("create_date", o.create_date);
                row.addProperty("evaluate", "evaluted".equals(o.status) ? "evaluted" : "");
                rows.add(row);
            }
            Collections.reverse(rows);
            JsonObject data = new JsonObject();
            data.addProperty("total_fee", total);
            data.add("rows", new com.google.gson.Gson().toJsonTree(HomeApi.page(rows, call)));
            return data;
        });
        server.route("user/invoice/info/default", call -> store.invoiceInfos.get(call.userId));
        StubServer.Route saveInfo = call -> {
            Store.InvoiceInfo mine = store.invoiceInfos.get(call.userId);
            if (!call.get("id").isEmpty() && (mine == null || !mine.id.equals(call.get("id")))) {
                throw new StubServer.Refusal("发票信息不存在");
            }
            Store.InvoiceInfo info = store.invoiceInfo(call.userId);
            info.invoice_title = call.get("invoice_title");
            info.name = call.get("name");
            info.phone = call.get("phone");
            info.address = call.get("address");
            return info;
        };
        server.route("user/invoice/info/save", saveInfo);
        server.route("user/invoice/info/update", saveInfo);
        server.route("user/invoice/save", call -> {
            JsonArray trips;
            try {
                trips = new JsonParser().parse(call.require("userinvoice2order")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StubServer.Refusal("行程有误");
            }
            if (trips.size() == 0) throw new StubServer.Refusal("请选择行程");
            List<String> ids = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < trips.size(); i++) {
                String id = trips.get(i).getAsJsonObject().get("orderId").getAsString();
                Store.Order o = store.invoiceable(call.userId, id);
                if (o == null || ids.contains(id)) throw new StubServer.Refusal("行程不可开票");
                ids.add(id);
                total = total.add(fee(o.total_fee));
            }
            Store.Invoice invoice = store.addInvoice(call.userId, ids, total.toPlainString());
            invoice.invoice_title = call.get("invoiceTitle");
            invoice.invoice_type = call.get("invoiceType");
            invoice.address = call.get("address");
            invoice.name = call.get("name");
            invoice.phone = call.get("phone");
            return invoice;
        });
        server.route("user/invoice/list", call -> {
            List<Store.Invoice> mine = new ArrayList<>();
            for (Store.Invoice i : store.invoices) if (i.user_id.equals(call.userId)) mine.add(i);
            Collections.reverse(mine);
            return HomeApi.page(mine, call);
        });

        server.route("user/user/fuel_info", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("fuel_card", store.fuelCard(call.userId));
            return data;
        });
        server.route("user/order/fuel/create", call -> {
            if (!call.require("fuel_card").equals(store.fuelCard(call.userId))) throw new StubServer.Refusal("加油卡号有误");
            String fee = call.get("fee");
            if (!fee.matches("[1-9][0-9]{0,5}")) throw new StubServer.Refusal("请输入充值金额");
            JsonObject data = new JsonObject();
            data.addProperty("result", store.addFuelOrder(call.userId, call.get("fuel_card"), fee).id);
            return data;
        });
        server.route("user/order/fuel/list", call -> {
            List<Store.FuelOrder> mine = new ArrayList<>();
            for (Store.FuelOrder f : store.fuelOrders) if (f.user_id.equals(call.userId)) mine.add(f);
            Collections.reverse(mine);
            return HomeApi.page(mine, call);
        });

        server.route("user/user/userDrivingTraining/info", call -> store.drivingTrainings.get(call.userId));
        server.route("user/user/userDrivingTraining/add", call -> {
            Store.DrivingTraining t = new Store.DrivingTraining();
            t.username = call.get("username").trim();
            if (t.username.isEmpty()) throw new StubServer.Refusal("请输入姓名");
            t.phone = call.get("phone");
            t.id_card = call.get("id_card");
            t.school_name = call.get("school_name");
            store.drivingTrainings.put(call.userId, t);
            return t;
        });
        server.route("user/user/userDrivingTraining/url", call -> {
            String[] subject = SUBJECTS.get(call.require("subject_id"));
            if (subject == null || !subject[0].equals(call.require("licence_id"))) throw new StubServer.Refusal("没有该科目的课程");
            JsonObject data = new JsonObject();
            data.addProperty("result", server.host() + "/bjcx/common/drivingTraining/page?user=" + call.userId
                    + "&subject_id=" + call.get("subject_id"));
            return data;
        });
        server.route("common/drivingTraining/page", call -> {
            String[] subject = SUBJECTS.get(call.get("subject_id"));
            Store.DrivingTraining t = store.drivingTrainings.get(call.get("user"));
            if (subject == null) throw new StubServer.Refusal("没有该科目的课程");
            return new StubServer.Page("<html><head><meta charset=\"utf-8\"><title>" + subject[1] + "</title></head><body><h1>" + subject[1]
                    + "</h1><p>" + (t == null ? "" : esc(t.username) + " " + esc(t.school_name)) + "</p></body></html>");
        });
    }

    private static BigDecimal fee(String fee) {
        try {
            return new BigDecimal(fee);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
