// Stand-in for the app's server: one order of the signed-in rider, as the order list's detail
// screens ask for it at start, and the airport lines that the airport screen lists at start (issue 4).
package stubserver;

class OrderInfoApi {
    static void register(final StubServer server) {
        // path -> the order types whose detail it gives
        String[][] paths = {{"special/order/info", "1"}, {"busline/order/info/piece", "3,4"},
                {"charter/order/info_new", "6"}, {"airport/order/info", "8"}};
        for (final String[] p : paths) {
            server.route("user/" + p[0], call -> {
                String id = call.require("id");
                for (Store.Order o : server.store.orders) {
                    if (!o.id.equals(id) || !o.user_id.equals(call.userId) || !java.util.Arrays.asList(p[1].split(",")).contains(o.type)) continue;
                    com.google.gson.JsonObject detail = new com.google.gson.Gson().toJsonTree(o).getAsJsonObject();
                    // The seats and passengers of an intercity order: the store keeps none yet.
                    if (p[0].endsWith("piece") && !(o instanceof Store.LineOrder)) {
                        detail.add("order_bus_seats", new com.google.gson.JsonArray());
                        detail.add("order_bus_passengers", new com.google.gson.JsonArray());
                    }
                    return new StubServer.Flat(detail);
                }
                throw new StubServer.Refusal("订单不存在");
            });
        }
        server.route("user/busline/list/airport", call -> {
            java.util.List<Store.AirLine> toAirport = new java.util.ArrayList<>(), toCity = new java.util.ArrayList<>();
            for (Store.AirLine l : server.store.airLines) if (l.status == 1) (l.toAirport ? toAirport : toCity).add(l);
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            data.add("toAirport", new com.google.gson.Gson().toJsonTree(toAirport));
            data.add("toCity", new com.google.gson.Gson().toJsonTree(toCity));
            return data;
        });
    }
}
