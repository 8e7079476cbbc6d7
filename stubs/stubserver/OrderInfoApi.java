// Stand-in for the app's server: one order of the signed-in rider, as the order list's detail
// screens ask for it at start (the intercity one: IntercityApi), and the airport lines that the airport screen lists at start.
package stubserver;

class OrderInfoApi {
    static void register(final StubServer server) {
        // path -> the order types whose detail it gives
        String[][] paths = {{"special/order/info", "1"},
                {"charter/order/info_new", "6"}, {"airport/order/info", "8"}};
        for (final String[] p : paths) {
            server.route("user/" + p[0], call -> {
                String id = call.require("id");
                for (Store.Order o : server.store.orders) {
                    if (!o.id.equals(id) || !o.user_id.equals(call.userId) || !java.util.Arrays.asList(p[1].split(",")).contains(o.type)) continue;
                    com.google.gson.JsonObject detail = new com.google.gson.Gson().toJsonTree(o).getAsJsonObject();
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
