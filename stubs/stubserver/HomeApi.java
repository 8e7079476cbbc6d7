// Stand-in for the app's server: the home grid's modules, the city lists, the pushed messages and
// the order list, over the Store's data.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class HomeApi {
    /** The city whose modules the home grid gets when the app names none. */
    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    static final String DEFAULT_AREA = "530100";
    static final List<String> CANCELLED = Arrays.asList("cancel", "cancelWithRefund", "cancelByServer", "waitRefund");
    static final List<String> COMPLETE = Arrays.asList("arrived", "evaluted", "charged", "returned", "complete");

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("common/user/model", call -> {
            String area = call.get("area_id").isEmpty() ? DEFAULT_AREA : call.get("area_id");
            List<Store.Module> out = new ArrayList<>();
            for (Store.Module m : store.modules) if (m.area_id.equals(area)) out.add(m);
            return out;
        });
        server.route("user/user/area", call -> {
            List<Store.Area> open = new ArrayList<>();
            for (Store.Area a : store.areas) if ("1".equals(a.status)) open.add(a);
            return cities(open);
        });
        server.route("user/busline/up_area", call -> {
            String type = call.require("type");
            Set<Store.Area> starts = new LinkedHashSet<>();
            for (Store.Line l : store.lines) if (l.type.equals(type)) starts.add(store.area(l.start_area_id));
            return cities(starts);
        });
        server.route("user/busline/down_area", call -> {
            String type = call.require("type");
            String start = call.require("start_area_id");
            Set<Store.Area> ends = new LinkedHashSet<>();
            for (Store.Line l : store.lines) {
                if (l.type.equals(type) && l.start_area_id.equals(start)) ends.add(store.area(l.end_area_id));
            }
            JsonObject data = cities(ends);
            // Each end city carries the line that it ends.
            for (String list : new String[]{"hot_area", "rows"}) {
                for (com.google.gson.JsonElement city : data.getAsJsonArray(list)) {
                    for (Store.BusLine l : store.busLines) {
                        if (l.type.equals(type) && l.start_area_id.equals(start) && l.end_area_id.equals(city.getAsJsonObject().get("id").getAsString())) {
                            city.getAsJsonObject().addProperty("bus_line_id", String.valueOf(l.id));
                        }
                    }
                }
            }
            return data;
        });
        server.route("user/pushmsg/list", call -> {
            List<Store.Message> mine = new ArrayList<>();
            for (Store.Message m : store.messages) if (m.user_id.equals(call.userId)) mine.add(m);
            Collections.reverse(mine);
            return page(mine, call);
        });
        server.route("user/order/list", call -> {
            String tab = call.get("mobile_status").isEmpty() ? "all" : call.get("mobile_status");
            if (!Arrays.asList("all", "processing", "complete", "cancel").contains(tab)) {
                throw new StubServer.Refusal("订单状态有误");
            }
            List<Store.Order> mine = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (o.user_id.equals(call.userId) && (tab.equals("all") || tab.equals(tab(o.status)))) mine.add(o);
            }
            Collections.reverse(mine);
            return page(mine, call);
        });
    }

    /** The tab of the order list that an order of this status is under. */
    static String tab(String status) {
        if (CANCELLED.contains(status)) return "cancel";
        if (COMPLETE.contains(status)) return "complete";
        return "processing";
    }

    /** The city picker's reply: the hot cities among them, and all of them. */
    private static JsonObject cities(java.util.Collection<Store.Area> areas) {
        List<Store.Area> hot = new ArrayList<>();
        for (Store.Area a : areas) if (a != null && a.hot) hot.add(a);
        List<Store.Area> rows = new ArrayList<>();
        for (Store.Area a : areas) if (a != null) rows.add(a);
        JsonObject data = new JsonObject();
        data.add("hot_area", GSON.toJsonTree(hot));
        data.add("rows", GSON.toJsonTree(rows));
        return data;
    }

    /** Page page_num (from 1) of page_size items; a page past the end is empty. */
    static <T> List<T> page(List<T> all, StubServer.Call call) throws StubServer.Refusal {
        int num, size;
        try {
            num = Integer.parseInt(call.require("page_num"));
            size = Integer.parseInt(call.require("page_size"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("分页参数有误");
        }
        if (num < 1 || size < 1) throw new StubServer.Refusal("分页参数有误");
        int from = (num - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
