// Stand-in for the app's server: intercity express. The lines are the store's lines of
// type "0"; each sells the days from today on, at its departure times, six seats a departure
// (seat 1 is the driver's). A departure is named "<line id>_<yyyy-MM-dd>_<HH:mm>".
//
// An intercity order's detail (busline/order/info/piece, for orders of type 3 and 4; others that
// place such orders keep a Store.PieceOrder under the order's id, or none):
//   the Store.Order's fields, total_fee and type as numbers, and bus_line_id, bus_line_batch_id,
//   bus_line_name, start_area_id/start_area, end_area_id/end_area, miles, start_lat/lng, end_lat/lng,
//   seat_nums ("2,3"), total_premium, point, is_need_ticket, remark, staff_name (null while no
//   driver), staff_phone, car_num (null), wait_date,
//   order_bus_seats [{seat_num, seat_price_original, seat_price_discount, bus_line_batch_id, order_bus_id, status}],
//   order_bus_passengers [{id, name, phone, id_card_type, id_card, premium, order_bus_id}].
// An order's total is its seats times the line's seat price, plus the passengers' insurance.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class IntercityApi {
    static final int DAYS = 7;

    static void register(final StubServer server) {
        final Store store = server.store;
        final Gson gson = new Gson();

        server.route("user/busline/list/piece", call -> {
            JsonArray out = new JsonArray();
            for (Store.PieceLine p : store.pieceLines()) out.add(lineJson(store, p));
            return out;
        });

        server.route("user/busline/info/piece", call -> {
            Store.PieceLine p = line(store, call.require("bus_line_id"));
            JsonArray tickets = new JsonArray();
            for (int d = 0; d < DAYS; d++) {
                LocalDate date = LocalDate.now().plusDays(d);
                JsonArray arr = new JsonArray();
                int total = 0;
                for (String time : p.times) {
                    if (d == 0 && !LocalTime.parse(time).isAfter(LocalTime.now())) continue;
                    String batch = p.id + "_" + date + "_" + time;
                    JsonObject t = new JsonObject();
                    t.addProperty("bus_line_batch_id", batch);
                    t.addProperty("time", time);
                    t.addProperty("count", p.seats - sold(store, batch).size());
                    total += p.seats - sold(store, batch).size();
                    arr.add(t);
                }
                JsonObject day = new JsonObject();
                day.addProperty("date", date.toString());
                day.add("arr_ticket", arr);
                day.addProperty("total_ticket", total);
                tickets.add(day);
            }
            JsonObject data = new JsonObject();
            data.add("ticket", tickets);
            data.add("line", lineJson(store, p));
            data.add("up", gson.toJsonTree(p.up));
            data.add("down", gson.toJsonTree(p.down));
            return data;
        });

        server.route("user/busline/list/piece/seats", call -> {
            String batch = call.require("bus_line_batch_id");
            Store.PieceLine p = departure(store, batch);
            Map<Integer, String> sold = sold(store, batch);
            JsonArray seats = new JsonArray();
            for (int n = 1; n <= p.seats + 1; n++) {
                JsonObject s = seatJson(p, batch, n);
                s.addProperty("status", n == 1 || sold.containsKey(n) ? "1" : "0");
                s.addProperty("order_bus_id", n == 1 ? "" : sold.getOrDefault(n, ""));
                seats.add(s);
            }
            return seats;
        });

        server.route("user/busline/order/create/piece", call -> {
            String batch = call.require("bus_line_batch_id");
            Store.PieceLine p = departure(store, batch);
            if (!String.valueOf(p.id).equals(call.get("bus_line_id"))) throw new StubServer.Refusal("班次不属于该线路");
            String[] part = batch.split("_");
            if (!java.time.LocalDateTime.parse(part[1] + "T" + part[2]).isAfter(java.time.LocalDateTime.now())) throw new StubServer.Refusal("该班次已发车");
            List<Integer> seats = new ArrayList<>();
            for (String n : call.require("seat_nums").split(",")) {
                int seat = Integer.parseInt(n.trim());
                if (seat < 2 || seat > p.seats + 1 || seats.contains(seat)) throw new StubServer.Refusal("座位号有误");
                seats.add(seat);
            }
            Store.PieceOrder po = new Store.PieceOrder();
            for (String id : call.require("passengers").split(",")) {
                if (id.trim().isEmpty()) continue;
                Store.Linkman m = null;
                for (Store.Linkman l : store.linkmen) if (l.id.equals(id.trim()) && l.user_id.equals(call.userId)) m = l;
                if (m == null) throw new StubServer.Refusal("乘车人不存在");
                po.passengers.add(m);
            }
            double premium = 0;
            for (String f : call.get("premium").split(",")) {
                if (f.trim().isEmpty()) continue;
                po.premiums.add(Double.parseDouble(f.trim()));
                premium += Double.parseDouble(f.trim());
            }
            po.bus_line_id = p.id;
            po.bus_line_batch_id = batch;
            po.seats = seats;
            po.total_premium = String.valueOf(premium);
            po.remark = call.get("remark");
            po.is_need_ticket = "1".equals(call.get("is_need_ticket")) ? 1 : 0;
            po.start_lat = number(call.get("start_lat"));
            po.start_lng = number(call.get("start_lng"));
            po.end_lat = number(call.get("end_lat"));
            po.end_lng = number(call.get("end_lng"));
            Store.Order o;
            synchronized (store) {
                Map<Integer, String> sold = sold(store, batch);
                for (int seat : seats) if (sold.containsKey(seat)) throw new StubServer.Refusal("座位已被预订，请重新选座");
                o = store.addOrder(call.userId, "3", "unpay", call.require("start_place"), call.require("end_place"),
                        part[1] + " " + part[2] + ":00", String.valueOf(seats.size() * p.price + premium));
                for (int seat : seats) sold.put(seat, o.id);
                store.pieceOrders.put(o.id, po);
            }
            Map<String, String> result = new HashMap<>();
            result.put("result", o.id);
            return new StubServer.Flat(result);
        });

        server.route("user/busline/order/info/piece", call -> {
            Store.Order o = order(store, call);
            Store.PieceOrder po = store.pieceOrders.getOrDefault(o.id, new Store.PieceOrder());
            Store.PieceLine p = store.pieceLine(po.bus_line_id);
            JsonObject d = gson.toJsonTree(o).getAsJsonObject();
            d.addProperty("total_fee", number(o.total_fee));
            d.addProperty("type", Integer.parseInt(o.type));
            d.addProperty("bus_line_id", po.bus_line_id);
            d.addProperty("bus_line_batch_id", po.bus_line_batch_id);
            d.addProperty("start_lat", po.start_lat);
            d.addProperty("start_lng", po.start_lng);
            d.addProperty("end_lat", po.end_lat);
            d.addProperty("end_lng", po.end_lng);
            d.addProperty("total_premium", po.total_premium);
            d.addProperty("point", 0);
            d.addProperty("is_need_ticket", po.is_need_ticket);
            d.addProperty("remark", po.remark);
            d.addProperty("staff_name", o.name.isEmpty() ? null : o.name);
            d.addProperty("staff_phone", o.phone);
            d.addProperty("wait_date", 0);
            StringBuilder nums = new StringBuilder();
            JsonArray seats = new JsonArray();
            for (int n : po.seats) {
                nums.append(nums.length() > 0 ? "," : "").append(n);
                JsonObject s = seatJson(p, po.bus_line_batch_id, n);
                s.addProperty("seat_num", n);
                s.addProperty("order_bus_id", o.id);
                s.addProperty("status", o.status);
                seats.add(s);
            }
            d.addProperty("seat_nums", nums.toString());
            d.add("order_bus_seats", seats);
            JsonArray passengers = new JsonArray();
            for (int i = 0; i < po.passengers.size(); i++) {
                Store.Linkman m = po.passengers.get(i);
                JsonObject j = new JsonObject();
                j.addProperty("id", Integer.parseInt(m.id));
                j.addProperty("name", m.name);
                j.addProperty("phone", m.phone);
                j.addProperty("id_card_type", m.id_card_type);
                j.addProperty("id_card", m.id_card);
                j.addProperty("premium", i < po.premiums.size() ? po.premiums.get(i) : 0);
                j.addProperty("order_bus_id", o.id);
                passengers.add(j);
            }
            d.add("order_bus_passengers", passengers);
            if (p != null) {
                Store.Area from = store.area(p.line.start_area_id), to = store.area(p.line.end_area_id);
                d.addProperty("bus_line_name", from.short_name + "-" + to.short_name);
                d.addProperty("start_area_id", from.id);
                d.addProperty("start_area", from.short_name);
                d.addProperty("end_area_id", to.id);
                d.addProperty("end_area", to.short_name);
                d.addProperty("miles", String.valueOf(p.miles));
            }
            // A bus line's order (LineApi) keeps its own line, stations and passengers.
            if (o instanceof Store.LineOrder) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : gson.toJsonTree(o).getAsJsonObject().entrySet()) {
                    if (!e.getKey().equals("total_fee") && !e.getKey().equals("type")) d.add(e.getKey(), e.getValue());
                }
            }
            return new StubServer.Flat(d);
        });

        server.route("user/busline/order/cancel/piece", call -> {
            Store.Order o = order(store, call);
            synchronized (store) {
                // The statuses in which the order's detail (CityBusOrderDetailActivity) offers no cancel.
                if (Arrays.asList("arrived", "waitRefund", "evaluted", "cancel", "cancelWithRefund").contains(o.status)) throw new StubServer.Refusal("订单当前状态不能取消");
                o.status = o.status.equals("unpay") || o.status.equals("normal") ? "cancel" : "cancelWithRefund";
                Store.PieceOrder po = store.pieceOrders.get(o.id);
                if (po != null) sold(store, po.bus_line_batch_id).values().removeIf(o.id::equals);
            }
            return null;
        });

        server.route("user/busline/order/update/place", call -> {
            Store.Order o = order(store, call);
            if (!Arrays.asList("unpay", "paid", "assigned").contains(o.status)) throw new StubServer.Refusal("订单当前状态不能修改");
            Store.PieceOrder po = store.pieceOrders.computeIfAbsent(o.id, k -> new Store.PieceOrder());
            o.start_place = call.require("start_place");
            o.end_place = call.require("end_place");
            po.start_lat = number(call.get("start_lat"));
            po.start_lng = number(call.get("start_lng"));
            po.end_lat = number(call.get("end_lat"));
            po.end_lng = number(call.get("end_lng"));
            return null;
        });

    }

    private static JsonObject lineJson(Store store, Store.PieceLine p) {
        JsonObject o = new JsonObject();
        Store.Area from = store.area(p.line.start_area_id), to = store.area(p.line.end_area_id);
        o.addProperty("id", p.id);
        o.addProperty("name", from.short_name + "-" + to.short_name);
        o.addProperty("description", "");
        o.addProperty("start_area_id", Integer.parseInt(from.id));
        o.addProperty("end_area_id", Integer.parseInt(to.id));
        o.addProperty("miles", p.miles);
        o.addProperty("hours", p.hours);
        o.addProperty("type", 0);
        o.addProperty("point_type", p.point_type);
        o.addProperty("start_plan", p.times.isEmpty() ? "" : p.times.get(0));
        o.addProperty("seats", p.seats);
        o.addProperty("status", 1);
        o.addProperty("company_id", "");
        o.addProperty("create_date", "");
        o.addProperty("status_date", "");
        o.addProperty("premium", 0);
        o.addProperty("start_area_name", from.short_name);
        o.addProperty("end_area_name", to.short_name);
        o.addProperty("start_area_lat", from.lat);
        o.addProperty("start_area_lng", from.lng);
        o.addProperty("end_area_lat", to.lat);
        o.addProperty("end_area_lng", to.lng);
        return o;
    }

    private static JsonObject seatJson(Store.PieceLine p, String batch, int n) {
        JsonObject s = new JsonObject();
        double price = p == null ? 0 : p.price;
        s.addProperty("bus_line_batch_id", batch);
        s.addProperty("seat_num", String.valueOf(n));
        s.addProperty("seat_price_original", String.valueOf(price + 20));
        s.addProperty("seat_price_discount", String.valueOf(price));
        s.addProperty("create_date", "");
        s.addProperty("status_date", "");
        return s;
    }

    private static Map<Integer, String> sold(Store store, String batch) {
        return store.soldSeats.computeIfAbsent(batch, k -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    private static Store.PieceLine line(Store store, String id) throws StubServer.Refusal {
        Store.PieceLine p = null;
        try {
            p = store.pieceLine(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (p == null) throw new StubServer.Refusal("线路不存在");
        return p;
    }

    /** The line of a departure that it runs: a day it sells and one of its times. */
    private static Store.PieceLine departure(Store store, String batch) throws StubServer.Refusal {
        String[] part = batch.split("_");
        if (part.length != 3) throw new StubServer.Refusal("班次不存在");
        Store.PieceLine p = line(store, part[0]);
        try {
            long days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(part[1]));
            if (days >= 0 && days < DAYS && p.times.contains(part[2])) return p;
        } catch (java.time.format.DateTimeParseException ignored) {
        }
        throw new StubServer.Refusal("班次不存在");
    }

    private static Store.Order order(Store store, StubServer.Call call) throws StubServer.Refusal {
        String id = call.require("id");
        for (Store.Order o : store.orders) {
            if (o.id.equals(id) && o.user_id.equals(call.userId) && (o.type.equals("3") || o.type.equals("4"))) return o;
        }
        throw new StubServer.Refusal("订单不存在");
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
