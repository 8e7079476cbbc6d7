// Stand-in for the app's server: charter cars, the intercity charter-bus order's cancel and rating,
// rental orders, the airport shuttle and the per-type order lists, over the Store's data.
//
// Data shapes (Store.Booking, an Order with more fields), as the screens read them:
// - charter order (type "6"): car_category_id, car_category_name, start_place, end_place,
//   passenger_num, use_time, phone (the rider's), remark; status "normal" when placed, then
//   "confirm" (priced: pay now, or later for a company's rider) -> "paid" -> "evaluted".
// - charter-bus order (type "4", placed on a line by the bus-line screens), read through
//   busline/order/info/piece as PieceCharterBean: start_area, end_area, start_place, end_place,
//   start_time, total_fee, is_need_ticket ("0" or "1", required), remark, car_name, car_model,
//   seats, miles, staff_name, staff_phone, car_num, evaluate_stars, evaluate_text; cancel:
//   unpay -> cancel, paid -> cancelWithRefund; rating only once arrived (-> evaluted).
// - rental order (type "2"): fetch_place, return_place, fetch_time, return_time
//   ("yyyy-MM-dd HH:mm:ss") and the days between them.
// - airport order (type "8"): bus_line_id, bus_line_batch_id, passenger_num, start_time, miles;
//   total_fee is the stop's price times the riders; status "unpay" when placed.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class CharterApi {
    private static final Gson GSON = new Gson();
    /** The airport shuttle's departures each day. */
    static final String[] DEPARTURES = {"08:00", "10:30", "14:00"};

    static void register(final StubServer server) {
        final Store store = server.store;
        // The charter screen asks for the area tree without a token; with one, the path is the city list.
        server.route("tokenless:user/user/area", call -> {
            JsonObject data = new JsonObject();
            data.add("rows", GSON.toJsonTree(store.areaTree));
            return data;
        });
        server.route("user/car/charter/survey_new", call -> store.carTypes);
        // The car type's screen reads the reply's data.data.
        server.route("tokenless:user/car/charter/detail", call -> {
            JsonObject data = new JsonObject();
            data.add("data", GSON.toJsonTree(carType(store, call.require("id"))));
            return data;
        });
        server.route("user/charter/order/create_new", call -> {
            Store.CarType car = carType(store, call.require("car_category_id"));
            int riders = count(call.require("passenger_num"));
            if (riders > Integer.parseInt(car.seats)) throw new StubServer.Refusal("乘车人数超过车型座位数");
            Store.Booking b = store.addBooking(call.userId, "6", "normal", call.require("start_place"), call.require("end_place"),
                    call.require("use_time"), "");
            b.car_category_id = car.id;
            b.car_category_name = car.name;
            b.passenger_num = riders;
            b.phone = call.require("phone");
            b.remark = call.get("remark");
            JsonObject data = new JsonObject();
            data.addProperty("id", b.id);
            return data;
        });
        server.route("user/busline/order/cancel/charter", call -> cancel(order(store, call, call.require("id"), "4")));
        server.route("user/busline/order/evaluate/charter", call -> {
            Store.Order o = order(store, call, call.require("order_id"), "4");
            if (!o.status.equals("arrived")) throw new StubServer.Refusal("行程结束后才能评价");
            rate(store, o, call);
            return null;
        });
        server.route("user/rent/order/info", call -> {
            Store.Order o = order(store, call, call.require("id"), "2");
            JsonObject detail = GSON.toJsonTree(o).getAsJsonObject();
            if (!(o instanceof Store.Booking) || ((Store.Booking) o).fetch_time.isEmpty()) {
                // An order with no rental times: the car is fetched at its use time and returned a day later.
                String from = o.use_time.length() == 16 ? o.use_time + ":00" : o.use_time;
                Calendar c = Calendar.getInstance();
                c.setTime(parse(from));
                c.add(Calendar.DAY_OF_MONTH, 1);
                detail.addProperty("fetch_time", from);
                detail.addProperty("return_time", format(c));
            }
            long days = days(detail.get("fetch_time").getAsString(), detail.get("return_time").getAsString());
            detail.addProperty("days", String.valueOf(days));
            // A car rented through the app: the car, and the fees of its days.
            Store.FleetCar car = o instanceof Store.Booking ? store.fleetCar(((Store.Booking) o).car_id) : null;
            if (car != null) {
                detail.add("car", GSON.toJsonTree(car));
                detail.addProperty("deposit_fee", car.deposit_fee);
                JsonArray fees = new JsonArray();
                String[][] rows = {{"租金", car.rent_fee}, {"基本保险费", car.insurance_fee}, {"不计免赔", car.deductible_fee}};
                for (int i = 0; i < (((Store.Booking) o).is_deductible.equals("1") ? 3 : 2); i++) {
                    JsonObject fee = new JsonObject();
                    fee.addProperty("fee_name", rows[i][0]);
                    fee.addProperty("total_fee", Double.parseDouble(rows[i][1]) * days);
                    fees.add(fee);
                }
                detail.add("order_fee_details", fees);
            }
            return new StubServer.Flat(detail);
        });
        // The older charter booking and the self-drive rental: the types of the city's charter or rental cars, and
        // their cars.
        for (final String rent : new String[]{"0", "1"}) {
            server.route(rent.equals("1") ? "user/car/rent/survey" : "user/car/charter/survey", call -> {
                String area = city(store, call);
                JsonArray out = new JsonArray();
                for (Store.CarType t : store.carTypes) {
                    int n = cars(store, area, String.valueOf(t.id), rent).size();
                    if (n == 0) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("car_category_id", String.valueOf(t.id));
                    o.addProperty("car_category_name", t.name);
                    o.addProperty("count", String.valueOf(n));
                    out.add(o);
                }
                return out;
            });
            server.route(rent.equals("1") ? "user/car/rent/list" : "user/car/charter/price",
                    call -> HomeApi.page(cars(store, city(store, call), call.require("car_category_id"), rent), call));
        }
        server.route("user/charter/order/create", call -> {
            Store.FleetCar car = car(store, call.require("car_id"), "0");
            parse(call.require("use_time"));
            Store.Booking b = store.addBooking(call.userId, "6", "normal", call.require("start_place"), "", call.require("use_time"), "");
            b.car_category_id = Integer.parseInt(car.car_category_id);
            b.car_category_name = car.car_category;
            b.car_id = car.id;
            JsonObject data = new JsonObject();
            data.addProperty("id", b.id);
            return data;
        });
        // A rental is priced by the server: its days come from the two times, each day at the car's rent and
        // insurance, and the deductible waiver when chosen.
        server.route("user/rent/order/create", call -> {
            Store.FleetCar car = car(store, call.require("car_id"), "1");
            String from = call.require("fetch_time"), to = call.require("return_time");
            long days = days(from, to);
            boolean deductible = call.get("is_deductible").equals("1");
            double day = Double.parseDouble(car.rent_fee) + Double.parseDouble(car.insurance_fee) + (deductible ? Double.parseDouble(car.deductible_fee) : 0);
            Store.Booking b = store.addBooking(call.userId, "2", "unpay", call.require("fetch_place"), call.require("return_place"), from,
                    String.valueOf(day * days));
            b.fetch_time = from;
            b.return_time = to;
            b.fetch_place = b.start_place;
            b.return_place = b.end_place;
            b.days = String.valueOf(days);
            b.car_id = car.id;
            b.is_deductible = deductible ? "1" : "0";
            JsonObject created = new JsonObject();
            created.addProperty("result", b.id);
            return new StubServer.Flat(created);
        });
        server.route("user/rent/order/cancel", call -> cancel(order(store, call, call.require("id"), "2")));
        server.route("user/busline/info/airport", call -> {
            Store.AirLine line = airLine(store, call.require("bus_line_id"));
            JsonObject info = new JsonObject();
            info.add("line", GSON.toJsonTree(line));
            List<Store.AirportStop> up = new ArrayList<>(), down = new ArrayList<>();
            for (Store.AirportStop s : store.stops) if (s.bus_line_id == line.id) (s.type.equals("up") ? up : down).add(s);
            info.add("up", GSON.toJsonTree(up));
            info.add("down", GSON.toJsonTree(down));
            String date = tomorrow();
            JsonArray batchs = new JsonArray();
            for (int i = 0; i < DEPARTURES.length; i++) {
                JsonObject b = new JsonObject();
                b.addProperty("bus_line_batch_id", line.id + "-" + date + "-" + i);
                b.addProperty("time", DEPARTURES[i]);
                b.addProperty("left_seats", line.seats - booked(store, line.id + "-" + date + "-" + i));
                batchs.add(b);
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.add("batchs", batchs);
            JsonArray ticket = new JsonArray();
            ticket.add(day);
            info.add("ticket", ticket);
            return new StubServer.Flat(info);
        });
        server.route("user/airport/order/create", call -> {
            Store.AirLine line = airLine(store, call.require("bus_line_id"));
            String batch = call.require("bus_line_batch_id");
            String[] parts = batch.split("-", 2);
            int departure;
            try {
                departure = Integer.parseInt(batch.substring(batch.lastIndexOf('-') + 1));
            } catch (NumberFormatException e) {
                departure = -1;
            }
            if (!parts[0].equals(String.valueOf(line.id)) || departure < 0 || departure >= DEPARTURES.length) {
                throw new StubServer.Refusal("班次不存在");
            }
            String date = parts[1].substring(0, parts[1].lastIndexOf('-'));
            int riders = count(call.require("passenger_num"));
            if (riders > line.seats - booked(store, batch)) throw new StubServer.Refusal("余座不足");
            double price = -1;
            for (Store.AirportStop s : store.stops) {
                if (s.bus_line_id == line.id && (s.place.equals(call.get("start_place")) || s.place.equals(call.get("end_place")))) {
                    price = Math.max(price, s.price);
                }
            }
            if (price < 0) throw new StubServer.Refusal("站点不存在");
            Store.Booking b = store.addBooking(call.userId, "8", "unpay", call.require("start_place"), call.require("end_place"),
                    date + " " + DEPARTURES[departure] + ":00", String.valueOf(price * riders));
            b.bus_line_id = line.id;
            b.bus_line_batch_id = batch;
            b.passenger_num = riders;
            b.miles = 30;
            JsonObject created = new JsonObject();
            created.addProperty("result", b.id);
            return new StubServer.Flat(created);
        });
        server.route("user/airport/order/cancel", call -> cancel(order(store, call, call.require("id"), "8")));
        // The per-type order lists: the rider's orders of one type under a tab of the order list, newest first.
        String[][] lists = {{"special/order/mines", "1"}, {"rent/order/mines", "2"}, {"busline/order/list/charter", "4"},
                {"charter/order/mines", "6"}};
        for (final String[] l : lists) {
            server.route("user/" + l[0], call -> {
                String tab = call.get("mobile_status").isEmpty() ? "all" : call.get("mobile_status");
                if (!Arrays.asList("all", "processing", "complete", "cancel").contains(tab)) throw new StubServer.Refusal("订单状态有误");
                List<Store.Order> mine = new ArrayList<>();
                for (Store.Order o : store.orders) {
                    if (o.user_id.equals(call.userId) && o.type.equals(l[1]) && (tab.equals("all") || tab.equals(HomeApi.tab(o.status)))) mine.add(0, o);
                }
                return HomeApi.page(mine, call);
            });
        }
        // The charter order as its older detail screen reads it: the driver, the rating and the fees as objects.
        server.route("user/charter/order/info", call -> {
            Store.Order o = order(store, call, call.require("id"), "6");
            JsonObject detail = GSON.toJsonTree(o).getAsJsonObject();
            // Times to the second, as the screen reads them.
            for (String k : new String[]{"use_time", "start_time"}) {
                if (detail.get(k).getAsString().length() == 16) detail.addProperty(k, detail.get(k).getAsString() + ":00");
            }
            JsonObject driver = new JsonObject();
            driver.addProperty("name", o.name);
            driver.addProperty("phone", o.staff_id.isEmpty() ? "" : o.phone);
            detail.add("driver", driver);
            JsonObject evaluate = new JsonObject();
            if (o instanceof Store.Booking) {
                evaluate.addProperty("stars", ((Store.Booking) o).evaluate_stars);
                evaluate.addProperty("text", ((Store.Booking) o).evaluate_text);
            }
            detail.add("evaluate", evaluate);
            JsonObject fee = new JsonObject();
            fee.addProperty("fee_name", "包车费");
            fee.addProperty("total_fee", o.total_fee.isEmpty() ? 0 : Double.parseDouble(o.total_fee));
            JsonArray fees = new JsonArray();
            fees.add(fee);
            detail.add("order_fee_details", fees);
            return new StubServer.Flat(detail);
        });
        server.route("user/charter/order/cancel", call -> cancel(order(store, call, call.require("id"), "6")));
        // Pay later: only a company's rider may, and only an order that waits for payment.
        server.route("user/account/order/onaccount", call -> {
            Store.Order o = order(store, call, call.require("order_id"), call.require("type"));
            if (store.companies.get(call.userId) == null) throw new StubServer.Refusal("仅企业用户可以挂账");
            if (HomeApi.CANCELLED.contains(o.status)) throw new StubServer.Refusal("订单已取消，不能支付");
            if (!o.status.equals("confirm")) throw new StubServer.Refusal("订单当前状态不能支付");
            o.status = "paid";
            return null;
        });
        server.route("user/charter/order/evaluate", call -> {
            Store.Order o = order(store, call, call.require("order_id"), "6");
            if (!o.status.equals("paid")) throw new StubServer.Refusal("行程结束后才能评价");
            rate(store, o, call);
            return null;
        });
    }

    /** Keeps the rider's stars (1 to 5) and words on the order, which is then rated. */
    static void rate(Store store, Store.Order o, StubServer.Call call) throws StubServer.Refusal {
        float stars;
        try {
            stars = Float.parseFloat(call.require("stars"));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) throw new StubServer.Refusal("请选择1到5星");
        Store.Booking b = o instanceof Store.Booking ? (Store.Booking) o : GSON.fromJson(GSON.toJson(o), Store.Booking.class);
        store.orders.set(store.orders.indexOf(o), b);
        b.evaluate_stars = String.valueOf(stars);
        b.evaluate_text = call.get("text");
        b.status = "evaluted";
    }

    /** The signed-in user's order of that type. */
    static Store.Order order(Store store, StubServer.Call call, String id, String type) throws StubServer.Refusal {
        for (Store.Order o : store.orders) {
            if (o.id.equals(id) && o.user_id.equals(call.userId) && o.type.equals(type)) return o;
        }
        throw new StubServer.Refusal("订单不存在");
    }

    /** An unpaid order is cancelled, a paid one cancelled with a refund; later ones can't be. */
    static Object cancel(Store.Order o) throws StubServer.Refusal {
        if (Arrays.asList("unpay", "normal", "deal").contains(o.status)) o.status = "cancel";
        else if (Arrays.asList("paid", "assigned").contains(o.status)) o.status = "cancelWithRefund";
        else throw new StubServer.Refusal("订单当前状态不能取消");
        return null;
    }

    static Store.CarType carType(Store store, String id) throws StubServer.Refusal {
        for (Store.CarType c : store.carTypes) if (String.valueOf(c.id).equals(id)) return c;
        throw new StubServer.Refusal("车型不存在");
    }

    /** The city asked for: its area id, or else its name. */
    static String city(Store store, StubServer.Call call) throws StubServer.Refusal {
        for (Store.Area a : store.areas) {
            if (call.get("area_id").isEmpty() ? a.name.equals(call.get("city")) || a.short_name.equals(call.get("city")) : a.id.equals(call.get("area_id"))) return a.id;
        }
        throw new StubServer.Refusal("该城市暂未开通");
    }

    /** The city's cars of a type, for a charter ("0") or for rent ("1"). */
    static List<Store.FleetCar> cars(Store store, String area, String type, String rent) {
        List<Store.FleetCar> out = new ArrayList<>();
        for (Store.FleetCar c : store.fleet) if (c.area_id.equals(area) && c.car_category_id.equals(type) && c.is_rent.equals(rent)) out.add(c);
        return out;
    }

    static Store.FleetCar car(Store store, String id, String rent) throws StubServer.Refusal {
        Store.FleetCar c = store.fleetCar(id);
        if (c == null || !c.is_rent.equals(rent)) throw new StubServer.Refusal("车辆不存在");
        return c;
    }

    static Store.AirLine airLine(Store store, String id) throws StubServer.Refusal {
        for (Store.AirLine l : store.airLines) if (String.valueOf(l.id).equals(id) && l.status == 1) return l;
        throw new StubServer.Refusal("线路不存在");
    }

    /** A count of riders or stars: a whole number from 1. */
    static int count(String s) throws StubServer.Refusal {
        try {
            int n = Integer.parseInt(s.trim());
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new StubServer.Refusal("人数有误");
    }

    /** Riders on an airport departure, in orders that still stand. */
    static int booked(Store store, String batch) {
        int n = 0;
        for (Store.Order o : store.orders) {
            if (o instanceof Store.Booking && batch.equals(((Store.Booking) o).bus_line_batch_id) && !HomeApi.CANCELLED.contains(o.status)) {
                n += ((Store.Booking) o).passenger_num;
            }
        }
        return n;
    }

    /** Whole days from one time to the other, a day begun counting as one (at least one). */
    static long days(String from, String to) throws StubServer.Refusal {
        long ms = parse(to).getTime() - parse(from).getTime();
        if (ms <= 0) throw new StubServer.Refusal("还车时间须晚于取车时间");
        return (ms + 86_400_000L - 1) / 86_400_000L;
    }

    static java.util.Date parse(String time) throws StubServer.Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            throw new StubServer.Refusal("时间格式有误");
        }
    }

    static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
    }

    static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
