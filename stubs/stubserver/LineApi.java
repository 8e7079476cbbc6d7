// Stand-in for the app's server: the bus lines of pick-ride, charter and special-line booking, their
// stations, departures and prices, the orders placed on them, and the riders' passengers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class LineApi {
    private static final Gson GSON = new Gson();
    /** Days ahead that the lines sell tickets for, today first. */
    static final int DAYS = 7;

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("user/busline/hot_bus_line", call -> {
            String type = call.require("type");
            JsonArray out = new JsonArray();
            for (Store.BusLine l : store.busLines) {
                if (!l.type.equals(type)) continue;
                JsonObject hot = new JsonObject();
                hot.addProperty("id", String.valueOf(l.id));
                hot.addProperty("name", l.name);
                hot.addProperty("start_area_id", l.start_area_id);
                hot.addProperty("end_area_id", l.end_area_id);
                hot.addProperty("start_area_name", store.area(l.start_area_id).short_name);
                hot.addProperty("end_area_name", store.area(l.end_area_id).short_name);
                out.add(hot);
            }
            return out;
        });
        // The intercity lines' own info and orders (IntercityApi) serve a line that is none of these.
        final StubServer.Route intercityInfo = server.routeOf("user/busline/info/piece");
        final StubServer.Route intercityCreate = server.routeOf("user/busline/order/create/piece");
        server.route("user/busline/info/piece", call -> store.busLine(call.get("bus_line_id")) == null ? intercityInfo.handle(call) : lineInfo(store, call, "0"));
        server.route("user/busline/info/static", call -> lineInfo(store, call, "2"));
        server.route("user/busline/info/charter", call -> {
            Store.BusLine line = line(store, call, "1");
            JsonObject data = new JsonObject();
            data.add("line", line(line));
            data.add("price", GSON.toJsonTree(line.prices));
            return data;
        });
        // Special lines between two cities on a day: one row a departure (a rolling line, with none, runs all day).
        server.route("user/busline/list/static", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : departures(store, call)) {
                if (matches(row, call.get("up_place"), "1") && matches(row, call.get("down_place"), "2")
                        && (call.get("start_time").isEmpty() || row.get("start_time").getAsString().contains(" " + call.get("start_time") + ":"))) {
                    out.add(row);
                }
            }
            return out;
        });
        server.route("user/busline/condition/static", call -> {
            java.util.Set<String> up = new java.util.LinkedHashSet<>(), down = new java.util.LinkedHashSet<>(), time = new java.util.TreeSet<>();
            for (JsonObject row : departures(store, call)) {
                for (com.google.gson.JsonElement p : row.getAsJsonArray("points")) {
                    (p.getAsJsonObject().get("type").getAsString().equals("1") ? up : down).add(p.getAsJsonObject().get("place").getAsString());
                }
                if (!row.get("type").getAsString().equals("3")) time.add(row.get("start_time").getAsString().substring(11, 16));
            }
            JsonObject data = new JsonObject();
            data.add("up", GSON.toJsonTree(up));
            data.add("down", GSON.toJsonTree(down));
            data.add("time", GSON.toJsonTree(time));
            return data;
        });
        server.route("user/busline/order/create/piece", call -> store.busLine(call.get("bus_line_id")) == null ? intercityCreate.handle(call) : createSeatOrder(store, call, "0"));
        server.route("user/busline/order/create/static", call -> createSeatOrder(store, call, "2"));
        server.route("user/busline/order/create/roll", call -> createSeatOrder(store, call, "2"));
        server.route("user/busline/order/create/charter", call -> {
            Store.BusLine line = line(store, call, "1");
            Store.CarPrice car = null;
            for (Store.CarPrice p : line.prices) if (p.id.equals(call.get("bus_line_price_id"))) car = p;
            if (car == null) throw new StubServer.Refusal("请选择车型");
            Date start = time(call.require("start_time"));
            if (start.getTime() + 60_000 < System.currentTimeMillis()) throw new StubServer.Refusal("不能选择过去时间");
            Store.LineOrder o = order(store, call, line, "4", riders(store, call));
            o.start_place = call.require("start_place");
            o.end_place = call.require("end_place");
            o.start_time = o.use_time = call.get("start_time");
            o.bus_line_price_id = car.id;
            o.car_name = car.car_category_name;
            o.seats = car.seats;
            o.total_fee = car.charter_price;
            store.orders.add(o);
            return result(o);
        });
    }

    /** A line with its stations and, for each of the coming days, its departures and the seats left on each. */
    private static JsonObject lineInfo(Store store, StubServer.Call call, String type) throws StubServer.Refusal {
        Store.BusLine line = line(store, call, type);
        JsonObject data = new JsonObject();
        data.add("line", line(line));
        JsonArray ticket = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
            JsonArray times = new JsonArray();
            int total = 0;
            for (String time : line.departures) {
                String batch = batch(line, date + " " + time);
                int left = line.seats - sold(store, batch);
                total += left;
                JsonObject t = new JsonObject();
                t.addProperty("bus_line_batch_id", batch);
                t.addProperty("time", time);
                t.addProperty("count", left);
                times.add(t);
            }
            JsonObject d = new JsonObject();
            d.addProperty("date", date);
            d.addProperty("total_ticket", total);
            d.add("arr_ticket", times);
            ticket.add(d);
        }
        data.add("ticket", ticket);
        data.add("up", GSON.toJsonTree(stations(line, "1")));
        data.add("down", GSON.toJsonTree(stations(line, "2")));
        return data;
    }

    /**
     * A pick-ride (type "0") or special-line ("2") order: the rider boards at start_place and leaves at end_place,
     * which comes after it; start_time is the departure plus the boarding station's minutes (a roll line sends the
     * day alone). The fare is the stations' difference, for each passenger.
     */
    private static Object createSeatOrder(Store store, StubServer.Call call, String type) throws StubServer.Refusal {
        Store.BusLine line = line(store, call, type);
        Store.Station up = station(line, call.require("start_place"), "1");
        Store.Station down = station(line, call.require("end_place"), "2");
        if (down.seq <= up.seq) throw new StubServer.Refusal("下车点须在上车点之后");
        String startTime = call.require("start_time");
        String batch;
        if (startTime.length() == 10) {
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_MONTH, -1);
            if (!day(startTime).after(today.getTime())) throw new StubServer.Refusal("不能选择过去的日期");
            batch = batch(line, startTime);
        } else {
            Date departure = new Date(time(startTime).getTime() - up.time * 60_000L);
            String at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(departure);
            if (!java.util.Arrays.asList(line.departures).contains(at.substring(11))) throw new StubServer.Refusal("没有该班次");
            if (departure.getTime() < System.currentTimeMillis()) throw new StubServer.Refusal("该班次已发车");
            batch = batch(line, at);
        }
        List<Store.Passenger> riders = riders(store, call);
        if (riders.size() > line.seats - sold(store, batch)) throw new StubServer.Refusal("余票不足");
        Store.LineOrder o = order(store, call, line, "3", riders);
        o.bus_line_batch_id = batch;
        o.start_place = up.place;
        o.end_place = down.place;
        o.start_time = o.use_time = startTime;
        double fare = down.price - up.price;
        for (Store.Passenger p : o.order_bus_passengers) p.premium = fare;
        o.total_fee = String.valueOf(fare * riders.size());
        store.orders.add(o);
        return result(o);
    }

    /** The departures of the special lines between start_area_id and end_area_id on start_date, as the app's BusLine. */
    private static List<JsonObject> departures(Store store, StubServer.Call call) throws StubServer.Refusal {
        String date = call.require("start_date");
        day(date);
        List<JsonObject> out = new ArrayList<>();
        for (Store.BusLine l : store.busLines) {
            if (!l.type.equals("2") || !l.start_area_id.equals(call.get("start_area_id")) || !l.end_area_id.equals(call.get("end_area_id"))) continue;
            JsonArray points = new JsonArray();
            for (Store.Station st : l.stations) {
                JsonObject p = new JsonObject();
                p.addProperty("type", st.type);
                p.addProperty("seq", st.seq == 1 ? "1" : st.seq == l.stations.size() ? "99" : String.valueOf(st.seq));
                p.addProperty("place", st.place);
                p.addProperty("time", String.valueOf(st.time));
                p.addProperty("price", String.valueOf(st.price));
                points.add(p);
            }
            boolean rolling = l.departures.length == 0;
            for (String time : rolling ? new String[]{""} : l.departures) {
                String batch = batch(l, rolling ? date : date + " " + time);
                JsonObject row = new JsonObject();
                row.addProperty("id", batch);
                row.addProperty("bus_line_id", String.valueOf(l.id));
                row.addProperty("type", rolling ? "3" : "1");
                row.addProperty("batch_name", l.name);
                row.addProperty("start_time", rolling ? "" : date + " " + time + ":00");
                row.addProperty("start_plan", rolling ? "全天滚动发车" : time);
                row.addProperty("seats", String.valueOf(l.seats));
                row.addProperty("left_seats", String.valueOf(l.seats - sold(store, batch)));
                row.addProperty("miles", String.valueOf(l.miles));
                row.add("points", points);
                out.add(row);
            }
        }
        return out;
    }

    /** Whether a departure has a point of this type at the place asked for (any, unasked). */
    private static boolean matches(JsonObject row, String place, String type) {
        if (place.isEmpty()) return true;
        for (com.google.gson.JsonElement p : row.getAsJsonArray("points")) {
            if (p.getAsJsonObject().get("place").getAsString().equals(place) && p.getAsJsonObject().get("type").getAsString().equals(type)) return true;
        }
        return false;
    }

    private static Store.LineOrder order(Store store, StubServer.Call call, Store.BusLine line, String type, List<Store.Passenger> riders) {
        Store.LineOrder o = store.newLineOrder();
        o.user_id = call.userId;
        o.type = type;
        o.status = "normal";
        o.bus_line_id = line.id;
        o.bus_line_name = line.name;
        o.miles = String.valueOf(line.miles);
        o.start_area_id = line.start_area_id;
        o.end_area_id = line.end_area_id;
        o.start_area = store.area(line.start_area_id).short_name;
        o.end_area = store.area(line.end_area_id).short_name;
        o.is_need_ticket = "1".equals(call.get("is_need_ticket")) ? 1 : 0;
        o.remark = call.get("remark");
        for (Store.Passenger p : riders) {
            Store.Passenger copy = GSON.fromJson(GSON.toJson(p), Store.Passenger.class);
            copy.order_bus_id = o.id;
            o.order_bus_passengers.add(copy);
        }
        return o;
    }

    private static JsonObject result(Store.Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("result", o.id);
        return r;
    }

    private static Store.BusLine line(Store store, StubServer.Call call, String type) throws StubServer.Refusal {
        Store.BusLine line = store.busLine(call.require("bus_line_id"));
        if (line == null || !line.type.equals(type)) throw new StubServer.Refusal("线路不存在");
        return line;
    }

    private static JsonObject line(Store.BusLine l) {
        JsonObject line = new JsonObject();
        line.addProperty("id", l.id);
        line.addProperty("name", l.name);
        line.addProperty("start_area_id", Integer.parseInt(l.start_area_id));
        line.addProperty("end_area_id", Integer.parseInt(l.end_area_id));
        line.addProperty("miles", l.miles);
        line.addProperty("seats", l.seats);
        line.addProperty("point_type", 0);
        line.addProperty("status", 1);
        line.addProperty("start_plan", l.departures[0]);
        return line;
    }

    /** The stations where riders may board ("1") or leave ("2"). */
    private static List<Store.Station> stations(Store.BusLine line, String type) {
        List<Store.Station> out = new ArrayList<>();
        for (Store.Station s : line.stations) if (s.type.equals(type) || s.type.equals("both")) out.add(s);
        return out;
    }

    private static Store.Station station(Store.BusLine line, String place, String type) throws StubServer.Refusal {
        for (Store.Station s : stations(line, type)) if (s.place.equals(place)) return s;
        throw new StubServer.Refusal(type.equals("1") ? "上车点不在线路上" : "下车点不在线路上");
    }

    /** The rider's passengers named in "passengers" (ids joined by commas). */
    private static List<Store.Passenger> riders(Store store, StubServer.Call call) throws StubServer.Refusal {
        List<Store.Passenger> out = new ArrayList<>();
        for (String id : call.require("passengers").split(",")) {
            Store.Passenger found = null;
            for (Store.Linkman p : store.linkmen) if (p.id.equals(id) && p.user_id.equals(call.userId)) found = GSON.fromJson(GSON.toJson(p), Store.Passenger.class);
            if (found == null) throw new StubServer.Refusal("乘车人不存在");
            out.add(found);
        }
        return out;
    }

    /** One departure of a line: the line's id and its day and time. */
    private static String batch(Store.BusLine line, String at) {
        return line.id + "-" + at.replaceAll("[^0-9]", "");
    }

    /** Seats taken on a departure by orders not cancelled. */
    private static int sold(Store store, String batch) {
        int n = 0;
        for (Store.Order o : store.orders) {
            if (o instanceof Store.LineOrder && batch.equals(((Store.LineOrder) o).bus_line_batch_id) && !HomeApi.CANCELLED.contains(o.status)) {
                n += ((Store.LineOrder) o).order_bus_passengers.size();
            }
        }
        return n;
    }

    private static Date time(String text) throws StubServer.Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new StubServer.Refusal("时间格式有误");
        }
    }

    private static Date day(String text) throws StubServer.Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new StubServer.Refusal("日期格式有误");
        }
    }
}
