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

    // invoices, fuel card, driving school (issue 14)

    /** A rider's default invoice details (one per rider). */
    public static class InvoiceInfo {
        public String id, user_id, invoice_title = "", name = "", phone = "", address = "", create_date;
    }

    /** An invoice that a rider requested for some finished trips; "in_hand" until it is sent. */
    public static class Invoice {
        public String id, user_id, invoice_title, total_fee, address, name, phone, status = "in_hand", invoice_type = "", create_date;
        public transient java.util.List<String> order_ids;
    }

    /** A top-up of a rider's fuel card ("unpay" until it is paid). */
    public static class FuelOrder {
        public String id, user_id, fuel_card, fee, status = "unpay", status_date = "", create_date;
    }

    /** A rider's driving-school sign-up. */
    public static class DrivingTraining {
        public String username, phone, id_card, school_name;
    }

    /** user id -> default invoice details. */
    public final Map<String, InvoiceInfo> invoiceInfos = new ConcurrentHashMap<>();
    /** Newest last. */
    public final java.util.List<Invoice> invoices = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** user id -> the rider's fuel card number. */
    public final Map<String, String> fuelCards = new ConcurrentHashMap<>();
    /** Newest last. */
    public final java.util.List<FuelOrder> fuelOrders = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** user id -> sign-up. */
    public final Map<String, DrivingTraining> drivingTrainings = new ConcurrentHashMap<>();

    /** The order of the user that an invoice may still cover: finished and in no invoice yet; else null. */
    public Order invoiceable(String userId, String orderId) {
        for (Order o : orders) {
            if (o.id.equals(orderId) && o.user_id.equals(userId) && HomeApi.COMPLETE.contains(o.status)) {
                for (Invoice i : invoices) if (i.order_ids.contains(orderId)) return null;
                return o;
            }
        }
        return null;
    }

    public InvoiceInfo invoiceInfo(String userId) {
        return invoiceInfos.computeIfAbsent(userId, u -> {
            InvoiceInfo info = new InvoiceInfo();
            info.id = String.valueOf(nextId.getAndIncrement());
            info.user_id = u;
            info.create_date = now();
            return info;
        });
    }

    public Invoice addInvoice(String userId, java.util.List<String> orderIds, String totalFee) {
        Invoice i = new Invoice();
        i.id = String.valueOf(nextId.getAndIncrement());
        i.user_id = userId;
        i.order_ids = orderIds;
        i.total_fee = totalFee;
        i.create_date = now();
        invoices.add(i);
        return i;
    }

    public String fuelCard(String userId) {
        return fuelCards.computeIfAbsent(userId, u -> String.format("1000113%09d", Integer.parseInt(u)));
    }

    public FuelOrder addFuelOrder(String userId, String card, String fee) {
        FuelOrder f = new FuelOrder();
        f.id = String.valueOf(nextId.getAndIncrement());
        f.user_id = userId;
        f.fuel_card = card;
        f.fee = fee;
        f.create_date = now();
        fuelOrders.add(f);
        return f;
    }
}
