// Stand-in for the app's server: its in-memory data.
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    /** A rider's account; the password is kept as the MD5 that the app sends. */
    public static class User {
        public String user_id;
        public String phone = "";
        public String name = "";
        public String password = "";
    }

    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    /** user id -> user. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** token -> user id of the signed-in user. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    public User addUser(String phone, String name, String passwordMd5) {
        User u = new User();
        u.user_id = String.valueOf(nextUserId.getAndIncrement());
        u.phone = phone;
        u.name = name;
        u.password = passwordMd5;
        users.put(u.user_id, u);
        return u;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** Signs the user in: a new token that user/ paths accept. */
    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    // home, cities, messages, orders (issue 4)

    /** A city the service runs in (the app's City); hot ones head the city picker. */
    public static class Area {
        public String id, pid = "", name, short_name, level = "2", sort = "", status = "1", lat = "", lng = "";
        public transient boolean hot;
    }

    /** A service module of the home grid of one city; status "1" shows it. */
    public static class Module {
        public int id;
        public String area_id, model_name, status, type = "", code = "", url = "", seq = "", create_date = "";
    }

    /** A bus line's service type ("0" intercity, "1" charter, "2" airport) and the cities it joins. */
    public static class Line {
        public String type, start_area_id, end_area_id;
    }

    /** A message pushed to a rider about one of their orders. */
    public static class Message {
        public String id, type = "order", busi_type, obj_id = "", staff_id = "", user_id, msg, create_date;
    }

    /** A rider's order, as the programs that place and move orders keep it; name/phone are the driver's. */
    public static class Order {
        public String id, user_id, type, status, start_place = "", end_place = "", use_time = "", start_time = "",
                total_fee = "", create_date, staff_id = "", name = "", phone = "";
    }

    private final AtomicInteger nextId = new AtomicInteger(1);
    public final java.util.List<Area> areas = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Module> modules = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Line> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Newest last. */
    public final java.util.List<Message> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Newest last. */
    public final java.util.List<Order> orders = new java.util.concurrent.CopyOnWriteArrayList<>();

    {
        String[][] cities = {{"530100", "昆明市", "昆明", "1"}, {"532900", "大理白族自治州", "大理", "1"}, {"530700", "丽江市", "丽江", "1"},
                {"530300", "曲靖市", "曲靖", "0"}, {"530400", "玉溪市", "玉溪", "0"}, {"530500", "保山市", "保山", "0"},
                {"532300", "楚雄彝族自治州", "楚雄", "0"}, {"532500", "红河哈尼族彝族自治州", "红河", "0"}, {"530800", "普洱市", "普洱", "0"}};
        for (String[] c : cities) {
            Area a = new Area();
            a.id = c[0];
            a.name = c[1];
            a.short_name = c[2];
            a.hot = c[3].equals("1");
            areas.add(a);
        }
        addModule("530100", 1, "包车", "1");
        addModule("530100", 2, "城际快客", "1");
        addModule("530100", 3, "机场专线", "1");
        addModule("530100", 4, "专车", "1");
        addModule("532900", 1, "包车", "0");
        addModule("532900", 2, "城际快客", "1");
        addModule("532900", 4, "专车", "1");
        addLine("0", "530100", "532900");
        addLine("0", "530100", "530700");
        addLine("0", "532900", "530100");
        addLine("0", "530100", "530300");
        addLine("1", "530100", "530400");
    }

    public Module addModule(String areaId, int id, String name, String status) {
        Module m = new Module();
        m.area_id = areaId;
        m.id = id;
        m.model_name = name;
        m.status = status;
        m.seq = String.valueOf(id);
        modules.add(m);
        return m;
    }

    public Line addLine(String type, String startAreaId, String endAreaId) {
        Line l = new Line();
        l.type = type;
        l.start_area_id = startAreaId;
        l.end_area_id = endAreaId;
        lines.add(l);
        return l;
    }

    public Area area(String id) {
        for (Area a : areas) if (a.id.equals(id)) return a;
        return null;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** A push about an order of the user (busi_type is the order type). */
    public Message addMessage(String userId, String busiType, String text) {
        Message m = new Message();
        m.id = String.valueOf(nextId.getAndIncrement());
        m.user_id = userId;
        m.busi_type = busiType;
        m.msg = text;
        m.create_date = now();
        messages.add(m);
        return m;
    }

    /** An order that the user placed (type: 1 special car, 2 rental, 3 intercity, 4 intercity charter, 6 charter, 8 airport). */
    public Order addOrder(String userId, String type, String status, String from, String to, String useTime, String totalFee) {
        Order o = new Order();
        o.id = String.valueOf(nextId.getAndIncrement());
        o.user_id = userId;
        o.type = type;
        o.status = status;
        o.start_place = from;
        o.end_place = to;
        o.use_time = useTime;
        o.start_time = useTime;
        o.total_fee = totalFee;
        o.create_date = now();
        orders.add(o);
        return o;
    }

    /** An airport bus line (the app's AirLineBatch); toAirport tells its direction. */
    public static class AirLine {
        public int id, start_area_id, end_area_id, seats = 40, status = 1, type;
        public String name, description = "", start_area_name, end_area_name, start_plan = "", company_id = "", create_date = "", status_date = "";
        public transient boolean toAirport;
    }

    public final java.util.List<AirLine> airLines = new java.util.concurrent.CopyOnWriteArrayList<>();

    {
        addAirLine("市区-长水机场", "昆明市区", "长水机场", true);
        addAirLine("长水机场-市区", "长水机场", "昆明市区", false);
    }

    public AirLine addAirLine(String name, String from, String to, boolean toAirport) {
        AirLine l = new AirLine();
        l.id = nextId.getAndIncrement();
        l.name = name;
        l.start_area_id = l.end_area_id = 530100;
        l.start_area_name = from;
        l.end_area_name = to;
        l.toAirport = toAirport;
        airLines.add(l);
        return l;
    }

    // special car: car types and prices, drivers, service areas, orders, passengers, balances (issue 7)

    /** The fare of a car type in a time range ("HH:mm-HH:mm"): a base price for base_mile km, then per km and per minute, and more past long_mile km. */
    public static class CarPrice {
        public String time_range = "00:00-24:00";
        public double base_price, base_mile, mile_price, base_minutes, minutes_price, long_mile, long_price;
    }

    /** A car type that a city's special-car service offers. */
    public static class CarType {
        public int car_category_id;
        public String car_category_name, fakeImg = "";
        public java.util.List<CarPrice> prices = new java.util.ArrayList<>();
        public transient String area_id;
    }

    public static class Car {
        public String id, car_num, color, model, avatar = "";
        public int car_category_id;
    }

    /** A driver of the special-car service and the car they drive. */
    public static class Driver {
        public String id, name, phone, avatar = "";
        public double stars = 5;
        public transient Car car;
    }

    public static class FeeDetail {
        public String fee_name;
        public double total_fee;
    }

    public static class Evaluate {
        public String stars, text = "", create_date;
    }

    /** A special-car order (type "1"): normal, deal (a driver took it), trip, arrived (to pay) or charged, evaluted; or cancel. */
    public static class SpecialOrder extends Order {
        public String linkman = "", linkphone = "", is_other = "0", text = "", dest_place = "", start_address = "", dest_address = "",
                order_type = "now", area_id = "", flight_number = "", reason = "", deal_time = "", complete_time = "", status_date = "", car_id = "";
        public double start_lat, start_lng, dest_lat, dest_lng, mileage;
        public int car_category_id;
        public Car car;
        public Driver driver;
        public Evaluate evaluate;
        public java.util.List<FeeDetail> order_fee_details = new java.util.ArrayList<>();
        /** When the driver took the order, started and ended the trip (ms): the driver's position and the fee so far follow from them. */
        public transient long dealAt, startedAt;
    }

    /** A passenger that a rider keeps for their bookings. */
    public static class Linkman {
        public String id, user_id, name, phone, id_card_type, id_card, creare_date;
    }

    public final java.util.List<CarType> carTypes = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Driver> drivers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** area id -> the corners of its service area, {lat, lng} each. */
    public final Map<String, double[][]> serviceAreas = new ConcurrentHashMap<>();
    public final java.util.List<Linkman> linkmen = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** user id -> the money in the rider's account, in yuan. */
    public final Map<String, Double> balances = new ConcurrentHashMap<>();

    {
        addCarType("530100", 1, "舒适型", 10, 3, 2, 10, 0.5, 10, 1);
        addCarType("530100", 2, "商务型", 15, 3, 3, 10, 0.6, 15, 1.5);
        addCarType("530100", 5, "出租车", 8, 3, 1.8, 0, 0.3, 10, 0.9);
        addDriver("张师傅", "13700000001", 1, "云A·D1234", "白色", "大众帕萨特");
        addDriver("李师傅", "13700000002", 2, "云A·D5678", "黑色", "别克GL8");
        addDriver("王师傅", "13700000005", 5, "云A·T0001", "蓝色", "比亚迪e5");
        serviceAreas.put("530100", new double[][]{{25.09, 102.64}, {25.09, 102.80}, {24.95, 102.80}, {24.95, 102.64}});
        // The centres of the cities, where the place picker's map opens for a city.
        String[][] centres = {{"530100", "25.0418", "102.7135"}, {"532900", "25.6065", "100.2676"}, {"530700", "26.8721", "100.2299"}};
        for (String[] c : centres) {
            area(c[0]).lat = c[1];
            area(c[0]).lng = c[2];
        }
    }

    public CarType addCarType(String areaId, int id, String name, double base, double baseMile, double milePrice, double baseMinutes,
                              double minutesPrice, double longMile, double longPrice) {
        CarType t = new CarType();
        t.area_id = areaId;
        t.car_category_id = id;
        t.car_category_name = name;
        CarPrice p = new CarPrice();
        p.base_price = base;
        p.base_mile = baseMile;
        p.mile_price = milePrice;
        p.base_minutes = baseMinutes;
        p.minutes_price = minutesPrice;
        p.long_mile = longMile;
        p.long_price = longPrice;
        t.prices.add(p);
        carTypes.add(t);
        return t;
    }

    public Driver addDriver(String name, String phone, int carTypeId, String carNum, String color, String model) {
        Driver d = new Driver();
        d.id = String.valueOf(nextId.getAndIncrement());
        d.name = name;
        d.phone = phone;
        d.car = new Car();
        d.car.id = String.valueOf(nextId.getAndIncrement());
        d.car.car_num = carNum;
        d.car.color = color;
        d.car.model = model;
        d.car.car_category_id = carTypeId;
        drivers.add(d);
        return d;
    }

    /** A new special-car order of the user, waiting for a driver. */
    public SpecialOrder addSpecialOrder(String userId) {
        SpecialOrder o = new SpecialOrder();
        o.id = String.valueOf(nextId.getAndIncrement());
        o.user_id = userId;
        o.type = "1";
        o.status = "normal";
        o.create_date = o.status_date = now();
        orders.add(o);
        return o;
    }

    public Linkman addLinkman(String userId, String name, String phone, String idCardType, String idCard) {
        Linkman l = new Linkman();
        l.id = String.valueOf(nextId.getAndIncrement());
        l.user_id = userId;
        l.name = name;
        l.phone = phone;
        l.id_card_type = idCardType;
        l.id_card = idCard;
        l.creare_date = now();
        linkmen.add(l);
        return l;
    }
}
