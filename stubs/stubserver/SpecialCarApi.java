// Stand-in for the app's server: the special car. The rider's side: car types and fares,
// the unfinished order, create, the driver's position and the fee so far, can-cancel and cancel (free
// until three minutes after the booked time, the car type's base price after), evaluate, a city's
// service area and the places near a point. The driver's side (take, start and end a trip) is
// offered to the tests and the start command as the driver's app would do it. The order's detail is
// OrderInfoApi's special/order/info.
package stubserver;

import com.baidu.mapapi.search.core.Places;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpecialCarApi {
    /** Free cancellation ends this long after the booked time. */
    static final long FREE_CANCEL_MS = 3 * 60 * 1000;

    static void register(final StubServer server) {
        final Store store = server.store;

        server.route("user/car/special/price", call -> {
            List<Store.SpecialCarType> types = new java.util.ArrayList<>();
            String areaId = areaId(store, call);
            for (Store.SpecialCarType t : store.specialCarTypes) if (t.area_id.equals(areaId)) types.add(t);
            return types;
        });

        server.route("user/special/order/unfinished", call -> {
            Store.SpecialOrder o = unfinished(store, call.userId);
            JsonObject data = new JsonObject();
            data.addProperty("isUnfinished", o != null);
            if (o != null) {
                data.addProperty("status", o.status);
                data.addProperty("order_id", o.id);
            }
            return data;
        });

        server.route("user/special/order/create", call -> {
            if (unfinished(store, call.userId) != null) throw new StubServer.Refusal("您有未完成的订单");
            String areaId = areaId(store, call);
            Store.SpecialCarType type = carType(store, areaId, call.require("car_category_id"));
            if (type == null) throw new StubServer.Refusal("当前城市没有该车型");
            String orderType = call.require("order_type");
            if (!java.util.Arrays.asList("now", "ordered", "flight_pick", "flight_sent").contains(orderType)) throw new StubServer.Refusal("订单类型不正确");
            time(call.require("use_time"));
            Store.SpecialOrder o = store.addSpecialOrder(call.userId);
            o.linkman = call.require("linkman");
            o.linkphone = call.require("linkphone");
            o.is_other = call.get("is_other").isEmpty() ? "0" : call.get("is_other");
            o.text = call.get("text");
            o.start_place = call.require("start_place");
            o.dest_place = o.end_place = call.require("dest_place");
            o.start_address = call.get("start_address");
            o.dest_address = call.get("dest_address");
            o.start_lat = Double.parseDouble(call.require("start_lat"));
            o.start_lng = Double.parseDouble(call.require("start_lng"));
            o.dest_lat = Double.parseDouble(call.require("dest_lat"));
            o.dest_lng = Double.parseDouble(call.require("dest_lng"));
            o.use_time = call.require("use_time");
            o.order_type = orderType;
            o.car_category_id = type.car_category_id;
            o.area_id = areaId;
            o.flight_number = call.get("flight_number");
            JsonObject data = new JsonObject();
            data.addProperty("result", o.id);
            return data;
        });

        server.route("user/special/order/staffPosition", call -> {
            Store.SpecialOrder o = order(store, call.userId, call.require("id"));
            if (o.driver == null) throw new StubServer.Refusal("还没有司机接单");
            double[] at = driverAt(o, System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("lat", at[0]);
            data.addProperty("lng", at[1]);
            return new StubServer.Flat(data);
        });

        server.route("user/special/order/staffPositionAndFee", call -> {
            Store.SpecialOrder o = order(store, call.userId, call.require("order_id"));
            if (o.driver == null) throw new StubServer.Refusal("还没有司机接单");
            long now = System.currentTimeMillis();
            double[] at = driverAt(o, now);
            JsonObject position = new JsonObject();
            position.addProperty("id", o.driver.id);
            position.addProperty("lat", at[0]);
            position.addProperty("lng", at[1]);
            position.addProperty("loc_time", now / 1000);
            double[] sofar = soFar(o, now);
            JsonObject data = new JsonObject();
            data.add("staff_position", position);
            data.addProperty("start_time", o.start_time);
            data.addProperty("distance", sofar[0]);
            data.addProperty("fee", fare(store, o, sofar[0], sofar[1])[0]);
            data.addProperty("status", 0);
            data.addProperty("message", "");
            return new StubServer.Flat(data);
        });

        server.route("user/special/order/isCanCancel", call -> {
            Store.SpecialOrder o = order(store, call.userId, call.require("id"));
            double fee = cancelFee(store, o);
            JsonObject data = new JsonObject();
            data.addProperty("is_cancel", fee == 0);
            data.addProperty("need_pay", fee == 0 ? "0" : money(fee));
            data.addProperty("time_limit", format(time(o.use_time) + FREE_CANCEL_MS));
            return new StubServer.Flat(data);
        });

        server.route("user/special/order/cancel", call -> {
            Store.SpecialOrder o = order(store, call.userId, call.require("id"));
            double fee = cancelFee(store, o);
            o.reason = call.get("reason");
            o.status = "cancel";
            o.status_date = format(System.currentTimeMillis());
            if (fee > 0) {
                o.total_fee = money(fee);
                o.order_fee_details.add(detail("取消费", fee));
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return new StubServer.Flat(data);
        });

        server.route("user/special/order/evaluate", call -> {
            Store.SpecialOrder o = order(store, call.userId, call.require("order_id"));
            if (!o.status.equals("charged")) throw new StubServer.Refusal("订单支付后才能评价");
            double stars = Double.parseDouble(call.require("stars"));
            if (stars < 1 || stars > 5) throw new StubServer.Refusal("请给司机打1到5星");
            o.evaluate = new Store.Evaluate();
            o.evaluate.stars = String.valueOf(stars);
            o.evaluate.text = call.get("text");
            o.evaluate.create_date = format(System.currentTimeMillis());
            o.status = "evaluted";
            return null;
        });

        server.route("user/area_restriction", call -> {
            String areaId = call.require("area_id");
            double[][] corners = store.serviceAreas.get(areaId);
            if (corners == null) throw new StubServer.Refusal("该城市没有划定服务区域");
            JsonArray data = new JsonArray();
            for (double[] c : corners) {
                JsonObject p = new JsonObject();
                p.addProperty("area_id", Integer.parseInt(areaId));
                p.addProperty("lat", c[0]);
                p.addProperty("lng", c[1]);
                data.add(p);
            }
            return data;
        });

        // The places near "lat,lng", nearest first: those within 50 km, ten at most.
        server.route("common/location/reverse", call -> {
            String[] at = call.require("location").split(",");
            double lat = Double.parseDouble(at[0].trim()), lng = Double.parseDouble(at[1].trim());
            JsonArray data = new JsonArray();
            for (Places.Place p : Places.nearest(lat, lng)) {
                if (data.size() == 10 || Places.metres(lat, lng, p.lat, p.lng) > 50_000) break;
                JsonObject o = new JsonObject();
                o.addProperty("name", p.name);
                o.addProperty("address", p.address);
                o.addProperty("lat", p.lat);
                o.addProperty("lng", p.lng);
                o.addProperty("province", p.province);
                o.addProperty("city", p.city);
                o.addProperty("district", p.district);
                data.add(o);
            }
            if (data.size() == 0) throw new StubServer.Refusal("周边无地点信息");
            return data;
        });
    }

    /** The driver's app: a free driver with a car of the order's type takes it. */
    public static void take(Store store, String orderId) throws StubServer.Refusal {
        Store.SpecialOrder o = order(store, null, orderId);
        if (!o.status.equals("normal")) throw new StubServer.Refusal("订单已被接走或已取消");
        Store.Driver driver = null;
        for (Store.Driver d : store.drivers) {
            if (d.car.car_category_id == o.car_category_id && busy(store, d) == null) driver = d;
        }
        if (driver == null) throw new StubServer.Refusal("附近没有空闲的车辆");
        o.driver = driver;
        o.car = driver.car;
        o.staff_id = driver.id;
        o.car_id = driver.car.id;
        o.name = driver.name;
        o.phone = driver.phone;
        o.dealAt = System.currentTimeMillis();
        o.deal_time = o.status_date = format(o.dealAt);
        o.status = "deal";
    }

    /** The driver's app: the rider is aboard. */
    public static void start(Store store, String orderId) throws StubServer.Refusal {
        Store.SpecialOrder o = order(store, null, orderId);
        if (!o.status.equals("deal")) throw new StubServer.Refusal("订单不在待上车状态");
        o.startedAt = System.currentTimeMillis();
        o.start_time = o.status_date = format(o.startedAt);
        o.status = "trip";
    }

    /** The driver's app: arrived. The fare is the car type's for the route's distance and time; the rider pays it (arrived). */
    public static void end(Store store, String orderId) throws StubServer.Refusal {
        Store.SpecialOrder o = order(store, null, orderId);
        if (!o.status.equals("trip")) throw new StubServer.Refusal("行程还没有开始");
        int metres = Places.roadMetres(o.start_lat, o.start_lng, o.dest_lat, o.dest_lng);
        double[] fare = fare(store, o, metres, Places.driveSeconds(metres));
        o.mileage = metres / 1000.0;
        o.order_fee_details.clear();
        String[] names = {"起步价", "时长费", "里程费", "远途费"};
        for (int i = 0; i < names.length; i++) if (fare[i + 1] > 0) o.order_fee_details.add(detail(names[i], fare[i + 1]));
        o.total_fee = money(fare[0]);
        o.complete_time = o.status_date = format(System.currentTimeMillis());
        o.status = "arrived";
    }

    /** The rider's newest special-car order, or any rider's when userId is null. */
    public static Store.SpecialOrder newest(Store store, String userId) {
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Store.Order o = store.orders.get(i);
            if (o instanceof Store.SpecialOrder && (userId == null || o.user_id.equals(userId))) return (Store.SpecialOrder) o;
        }
        return null;
    }

    private static Store.SpecialOrder unfinished(Store store, String userId) {
        for (Store.Order o : store.orders) {
            if (o instanceof Store.SpecialOrder && o.user_id.equals(userId)
                    && java.util.Arrays.asList("normal", "deal", "trip", "arrived").contains(o.status)) return (Store.SpecialOrder) o;
        }
        return null;
    }

    /** The city of the call: its area_id, else its city's name, else the city of the place nearest to its start. */
    private static String areaId(Store store, StubServer.Call call) throws StubServer.Refusal {
        if (!call.get("area_id").isEmpty()) return call.get("area_id");
        String city = call.get("city");
        if (city.isEmpty() && !call.get("start_lat").isEmpty()) {
            city = Places.nearest(Double.parseDouble(call.get("start_lat")), Double.parseDouble(call.get("start_lng"))).get(0).city;
        }
        for (Store.Area a : store.areas) if (!city.isEmpty() && (a.name.startsWith(city) || city.startsWith(a.short_name))) return a.id;
        throw new StubServer.Refusal("当前城市暂未开通专车服务");
    }

    private static Store.Order busy(Store store, Store.Driver d) {
        for (Store.Order o : store.orders) {
            if (o instanceof Store.SpecialOrder && ((Store.SpecialOrder) o).driver == d && (o.status.equals("deal") || o.status.equals("trip"))) return o;
        }
        return null;
    }

    private static Store.SpecialOrder order(Store store, String userId, String id) throws StubServer.Refusal {
        for (Store.Order o : store.orders) {
            if (o.id.equals(id) && o instanceof Store.SpecialOrder && (userId == null || o.user_id.equals(userId))) return (Store.SpecialOrder) o;
        }
        throw new StubServer.Refusal("订单不存在");
    }

    private static Store.SpecialCarType carType(Store store, String areaId, String id) {
        for (Store.SpecialCarType t : store.specialCarTypes) if (t.area_id.equals(areaId) && String.valueOf(t.car_category_id).equals(id)) return t;
        return null;
    }

    /** Nothing before three minutes after the booked time or before a driver took it; the car type's base price after. */
    private static double cancelFee(Store store, Store.SpecialOrder o) throws StubServer.Refusal {
        if (!o.status.equals("normal") && !o.status.equals("deal")) throw new StubServer.Refusal("该订单已不能取消");
        if (o.status.equals("normal") || System.currentTimeMillis() <= time(o.use_time) + FREE_CANCEL_MS) return 0;
        return price(store, o).base_price;
    }

    private static Store.SpecialCarPrice price(Store store, Store.SpecialOrder o) {
        return carType(store, o.area_id, String.valueOf(o.car_category_id)).prices.get(0);
    }

    /**
     * The fare for metres driven in seconds, whole yuan, as the app estimates it: the base price and
     * the minutes, each km past base_mile, and past long_mile the long price for each km over plus
     * one. Returns {total, base, minutes, km, long}.
     */
    static double[] fare(Store store, Store.SpecialOrder o, double metres, double seconds) {
        Store.SpecialCarPrice p = price(store, o);
        double minutes = seconds / 60 * p.minutes_price;
        double km = metres < p.base_mile * 1000 ? 0 : (metres / 1000 - p.base_mile) * p.mile_price;
        double far = metres > p.long_mile * 1000 ? p.long_price * ((metres - p.long_mile * 1000) / 1000 + 1) : 0;
        return new double[]{Math.floor(p.base_price + minutes + km + far), p.base_price, round(minutes), round(km), round(far)};
    }

    /** Where the driver is: coming from 2 km north of the start at city speed, then along the route. */
    private static double[] driverAt(Store.SpecialOrder o, long now) {
        if (o.status.equals("deal")) {
            double fromLat = o.start_lat + 0.018;
            double f = progress(fromLat, o.start_lng, o.start_lat, o.start_lng, now - o.dealAt);
            return new double[]{fromLat + (o.start_lat - fromLat) * f, o.start_lng};
        }
        double f = o.status.equals("trip") ? progress(o.start_lat, o.start_lng, o.dest_lat, o.dest_lng, now - o.startedAt) : 1;
        return new double[]{o.start_lat + (o.dest_lat - o.start_lat) * f, o.start_lng + (o.dest_lng - o.start_lng) * f};
    }

    /** {metres, seconds} of the trip so far. */
    private static double[] soFar(Store.SpecialOrder o, long now) {
        if (!o.status.equals("trip")) return new double[]{0, 0};
        int metres = Places.roadMetres(o.start_lat, o.start_lng, o.dest_lat, o.dest_lng);
        return new double[]{metres * progress(o.start_lat, o.start_lng, o.dest_lat, o.dest_lng, now - o.startedAt), (now - o.startedAt) / 1000.0};
    }

    /** The share of the way from one point to another driven in so many ms. */
    private static double progress(double lat1, double lng1, double lat2, double lng2, long ms) {
        int seconds = Places.driveSeconds(Places.roadMetres(lat1, lng1, lat2, lng2));
        return seconds == 0 ? 1 : Math.min(1, ms / 1000.0 / seconds);
    }

    private static Store.FeeDetail detail(String name, double fee) {
        Store.FeeDetail d = new Store.FeeDetail();
        d.fee_name = name;
        d.total_fee = fee;
        return d;
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    private static long time(String text) throws StubServer.Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw new StubServer.Refusal("时间格式不正确");
        }
    }
}
