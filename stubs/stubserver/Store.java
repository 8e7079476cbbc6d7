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

    // home, cities, messages, orders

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

    // pay, top-up

    /** order id -> a rider's top-up of the balance (type 99), as the pay pages read it. */
    public final Map<String, Order> recharges = new ConcurrentHashMap<>();

    public Order addRecharge(String userId, String fee) {
        Order o = new Order();
        o.id = String.valueOf(nextId.getAndIncrement());
        o.user_id = userId;
        o.type = "99";
        o.status = "unpay";
        o.total_fee = fee;
        o.create_date = now();
        recharges.put(o.id, o);
        return o;
    }

    // intercity express: the seats, departures, stops and orders of the intercity lines
    // (type "0", less the bus lines); IntercityApi serves them.

    /** A stop of an intercity line: up (boarding) or down (drop-off); price is what the stop costs a seat. */
    public static class Stop {
        public int id, bus_line_id, seq, time = 0, status = 1;
        public double lat, lng, price;
        public String place, type, create_date = "", status_date = "";
    }

    /** What an intercity line (id: its place among the store's lines, from 1) sells: seat price, departures each day, stops, point_type (1 both stops, 2 boarding, 3 drop-off from the list; 0 any). */
    public static class PieceLine {
        public int id, point_type = 1, miles = 340, seats = 6;
        public double price = 100, hours = 4;
        public java.util.List<String> times = new java.util.ArrayList<>(java.util.Arrays.asList("07:30", "09:00", "11:30", "14:00", "16:30", "19:00"));
        public final java.util.List<Stop> up = new java.util.ArrayList<>(), down = new java.util.ArrayList<>();
        public transient Line line;
    }

    /** A rider's saved passenger (user_linkman). */
    public static class Linkman {
        public String id, name, phone, id_card_type, id_card, user_id, creare_date;
    }

    /** What an intercity order holds beyond its Order: line, departure, seats, passengers, stops' coordinates. */
    public static class PieceOrder {
        public int bus_line_id;
        public String bus_line_batch_id, remark = "", total_premium = "0";
        public double start_lat, start_lng, end_lat, end_lng;
        public int is_need_ticket;
        public java.util.List<Integer> seats = new java.util.ArrayList<>();
        public java.util.List<Linkman> passengers = new java.util.ArrayList<>();
        public java.util.List<Double> premiums = new java.util.ArrayList<>();
    }

    private final Map<Line, PieceLine> pieceLines = new java.util.IdentityHashMap<>();
    /** departure (bus_line_batch_id) -> seat number -> id of the order that holds it. */
    public final Map<String, Map<Integer, String>> soldSeats = new ConcurrentHashMap<>();
    /** order id -> its intercity part. */
    public final Map<String, PieceOrder> pieceOrders = new ConcurrentHashMap<>();
    public final java.util.List<Linkman> linkmen = new java.util.concurrent.CopyOnWriteArrayList<>();

    {
        // 昆明->丽江 takes both stops from the map (point_type 0).
        pieceLine(lines.get(1)).point_type = 0;
    }

    /** The intercity part of a line of type "0", made with its stops when first asked for. */
    public synchronized PieceLine pieceLine(Line l) {
        PieceLine p = pieceLines.get(l);
        if (p == null) {
            p = new PieceLine();
            p.id = lines.indexOf(l) + 1;
            p.line = l;
            String from = area(l.start_area_id).short_name, to = area(l.end_area_id).short_name;
            addStop(p, "1", from + "客运站", 0);
            addStop(p, "1", from + "火车站", 0);
            addStop(p, "0", to + "客运站", p.price);
            addStop(p, "0", to + "古城", p.price);
            pieceLines.put(l, p);
        }
        return p;
    }

    private void addStop(PieceLine p, String type, String place, double price) {
        Stop s = new Stop();
        s.id = nextId.getAndIncrement();
        s.bus_line_id = p.id;
        s.type = type;
        s.place = place;
        s.price = price;
        s.lat = 25.0 + s.id / 100.0;
        s.lng = 102.7 + s.id / 100.0;
        (type.equals("1") ? p.up : p.down).add(s);
        s.seq = (type.equals("1") ? p.up : p.down).size();
    }

    public java.util.List<PieceLine> pieceLines() {
        java.util.List<PieceLine> out = new java.util.ArrayList<>();
        for (Line l : lines) if (l.type.equals("0") && !(l instanceof BusLine)) out.add(pieceLine(l));
        return out;
    }

    public PieceLine pieceLine(int id) {
        for (PieceLine p : pieceLines()) if (p.id == id) return p;
        return null;
    }

    public Linkman addLinkman(String userId, String name, String phone, String idType, String idCard) {
        Linkman m = new Linkman();
        m.id = String.valueOf(nextId.getAndIncrement());
        m.user_id = userId;
        m.name = name;
        m.phone = phone;
        m.id_card_type = idType;
        m.id_card = idCard;
        m.creare_date = now();
        linkmen.add(m);
        return m;
    }

    // bus lines: pick-ride, charter and special lines, their orders

    /** A station of a bus line: its fare and minutes from the line's start; type "1" boards riders, "2" lets them off. */
    public static class Station {
        public int id, bus_line_id, seq, time, status = 1;
        public String place, type;
        public double price, lat, lng;
    }

    /** A car type that a charter line offers, at its price for the whole line. */
    public static class CarPrice {
        public String id, car_category_name, seats, charter_price;
    }

    /** A bus line (type "0" pick-ride, "1" charter, "2" special line; id: its place among the store's lines, as an intercity line's): stations in riding order, daily departures (none: it rolls all day), car prices. */
    public static class BusLine extends Line {
        public int id, miles, seats = 30;
        public String name;
        public final java.util.List<Station> stations = new java.util.ArrayList<>();
        public final java.util.List<CarPrice> prices = new java.util.ArrayList<>();
        public String[] departures = {"07:30", "12:00", "17:30"};
    }

    /** A passenger that a rider keeps for their orders. */
    public static class Passenger {
        public String id, user_id, name, phone, id_card_type, id_card, creare_date, order_bus_id;
        public double premium;
    }

    /** An order on a bus line, with what the order list and the intercity and charter detail screens read. */
    public static class LineOrder extends Order {
        public int bus_line_id, is_need_ticket;
        public String bus_line_batch_id = "", bus_line_name, miles, start_area_id, end_area_id, start_area, end_area,
                remark, seat_nums = "", bus_line_price_id = "", car_name = "", seats = "";
        public java.util.List<Passenger> order_bus_passengers = new java.util.ArrayList<>();
    }

    public final java.util.List<BusLine> busLines = new java.util.concurrent.CopyOnWriteArrayList<>();

    {
        addBusLine("0", "530100", "532900", 330, "昆明南客运站/0/0/1", "昆明西客运站/20/10/1", "楚雄客运站/120/60/both", "大理客运站/240/110/2", "大理古城/270/120/2");
        addBusLine("0", "530100", "530700", 500, "昆明西客运站/0/0/1", "大理客运站/240/110/both", "丽江客运站/400/160/2", "丽江古城/420/170/2");
        addBusLine("2", "530100", "530400", 90, "昆明南客运站/0/0/1", "呈贡大学城/30/15/1", "玉溪客运站/90/40/2", "玉溪高铁站/100/45/2");
        addBusLine("2", "530100", "530400", 90, "昆明西客运站/0/0/1", "晋宁客运站/40/20/1", "玉溪客运站/90/45/2").departures = new String[0];
        BusLine charter = addBusLine("1", "530100", "532900", 330, "昆明/0/0/1", "大理/240/0/2");
        addCarPrice(charter, "7座商务车", "7", "1200");
        addCarPrice(charter, "19座中巴", "19", "2600");
        addCarPrice(charter, "45座大巴", "45", "4200");
    }

    /** A line with its stations in riding order, each "place/minutes/fare/type" (type "1" boarding, "2" alighting, "both"). */
    public BusLine addBusLine(String type, String startAreaId, String endAreaId, int miles, String... stations) {
        BusLine l = new BusLine();
        l.id = lines.size() + 1;
        l.type = type;
        l.start_area_id = startAreaId;
        l.end_area_id = endAreaId;
        l.miles = miles;
        l.name = area(startAreaId).short_name + "-" + area(endAreaId).short_name;
        for (String s : stations) {
            String[] f = s.split("/");
            Station st = new Station();
            st.id = nextId.getAndIncrement();
            st.bus_line_id = l.id;
            st.seq = l.stations.size() + 1;
            st.place = f[0];
            st.time = Integer.parseInt(f[1]);
            st.price = Double.parseDouble(f[2]);
            st.type = f[3];
            l.stations.add(st);
        }
        busLines.add(l);
        lines.add(l);
        return l;
    }

    public CarPrice addCarPrice(BusLine line, String name, String seats, String price) {
        CarPrice p = new CarPrice();
        p.id = String.valueOf(nextId.getAndIncrement());
        p.car_category_name = name;
        p.seats = seats;
        p.charter_price = price;
        line.prices.add(p);
        return p;
    }

    public BusLine busLine(String id) {
        for (BusLine l : busLines) if (String.valueOf(l.id).equals(id)) return l;
        return null;
    }

    /** A new order on a bus line, not yet among the orders. */
    public LineOrder newLineOrder() {
        LineOrder o = new LineOrder();
        o.id = String.valueOf(nextId.getAndIncrement());
        o.create_date = now();
        return o;
    }

    // charter, rental and airport

    /** An order with what the charter, rental and airport screens read beside an Order's fields. */
    public static class Booking extends Order {
        public int car_category_id, passenger_num, miles, bus_line_id;
        public String car_category_name = "", remark = "", bus_line_batch_id = "", fetch_time = "", return_time = "", days = "",
                fetch_place = "", return_place = "", car_id = "", is_deductible = "0",
                evaluate_stars = "", evaluate_text = "", is_need_ticket = "0";
    }

    /** A charter car type with its prices (yuan: the start price, then per kilometre beyond it). */
    public static class CarType {
        public int id, charter_status = 1;
        public String name, img = "", seats, fee_desc, other_desc = "含司机食宿、过路过桥费";
        public double fir_start_price, fir_kilometre_price, sec_start_price, sec_kilometre_price;
    }

    /** A stop of an airport line: "up" where riders board, "down" where they get off; price per rider. */
    public static class AirportStop {
        public int id, bus_line_id, seq, status = 1;
        public String place, type, time = "", status_date = "";
        public double price, lat, lng;
    }

    /** The area tree of the charter destination picker: provinces (level 1), cities (2), districts (3). */
    public final java.util.List<Area> areaTree = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<CarType> carTypes = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<AirportStop> stops = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** user id -> the company whose account the rider may charge (pay later). */
    public final Map<String, String> companies = new ConcurrentHashMap<>();

    {
        String[][] tree = {{"530000", "0", "1", "云南"}, {"530100", "530000", "2", "昆明"}, {"530102", "530100", "3", "五华"},
                {"530103", "530100", "3", "盘龙"}, {"530111", "530100", "3", "官渡"}, {"532900", "530000", "2", "大理"},
                {"532901", "532900", "3", "大理市"}, {"510000", "0", "1", "四川"}, {"510100", "510000", "2", "成都"},
                {"510104", "510100", "3", "锦江"}};
        for (String[] t : tree) {
            Area a = new Area();
            a.id = t[0];
            a.pid = t[1];
            a.level = t[2];
            a.name = a.short_name = t[3];
            areaTree.add(a);
        }
        addCarType("经济型5座", "5", 300, 3.5);
        addCarType("商务型7座", "7", 500, 4.5);
        addCarType("中巴19座", "19", 900, 6);
        for (AirLine l : airLines) {
            String[] city = {"昆明火车站", "东风广场", "世纪城"};
            for (int i = 0; i < city.length; i++) addStop(l.id, city[i], l.toAirport ? "up" : "down", 20 + 5 * i);
            addStop(l.id, "长水机场", l.toAirport ? "down" : "up", 0);
        }
    }

    public CarType addCarType(String name, String seats, double startPrice, double kilometrePrice) {
        CarType c = new CarType();
        c.id = nextId.getAndIncrement();
        c.name = name;
        c.seats = seats;
        c.fir_start_price = c.sec_start_price = startPrice;
        c.fir_kilometre_price = c.sec_kilometre_price = kilometrePrice;
        c.fee_desc = startPrice + "元含100公里";
        carTypes.add(c);
        return c;
    }

    public AirportStop addStop(int lineId, String place, String type, double price) {
        AirportStop s = new AirportStop();
        s.id = nextId.getAndIncrement();
        s.bus_line_id = lineId;
        s.place = place;
        s.type = type;
        s.price = price;
        s.seq = stops.size();
        stops.add(s);
        return s;
    }

    /** An order, as addOrder makes it, that also keeps the fields of a Booking. */
    public Booking addBooking(String userId, String type, String status, String from, String to, String useTime, String totalFee) {
        Order o = addOrder(userId, type, status, from, to, useTime, totalFee);
        Booking b = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(o), Booking.class);
        orders.set(orders.indexOf(o), b);
        return b;
    }

    /**
     * A car of a city's fleet, of one of the car types: with a driver for a charter ("0": its day price covers
     * base_mile kilometres, then mile_price each), or self-drive for rent ("1": rent, insurance and the
     * deductible waiver a day, and a deposit).
     */
    public static class FleetCar {
        public String id, car_category_id, car_category, area_id, is_rent, model, car_num, text = "自动挡", volume = "1.6L", seat,
                avatar = "", day_price = "", base_mile = "", mile_price = "", rent_fee = "", insurance_fee = "",
                deductible_fee = "", deposit_fee = "";
        public java.util.List<Remark> remark = new java.util.ArrayList<>();
    }

    /** A line of a car's charter terms. */
    public static class Remark {
        public String content;
    }

    public final java.util.List<FleetCar> fleet = new java.util.concurrent.CopyOnWriteArrayList<>();

    {
        addCar(carTypes.get(0), "0", "大众 朗逸", "云A·C1001", "", "", "");
        addCar(carTypes.get(1), "0", "别克 GL8", "云A·C1002", "", "", "");
        addCar(carTypes.get(0), "1", "丰田 卡罗拉", "云A·R2001", "200", "50", "30");
        addCar(carTypes.get(1), "1", "本田 奥德赛", "云A·R2002", "400", "80", "50");
    }

    /** A car in Kunming; a charter car takes its type's prices and terms. */
    public FleetCar addCar(CarType type, String isRent, String model, String carNum, String rent, String insurance, String deductible) {
        FleetCar c = new FleetCar();
        c.id = String.valueOf(nextId.getAndIncrement());
        c.car_category_id = String.valueOf(type.id);
        c.car_category = type.name;
        c.area_id = "530100";
        c.is_rent = isRent;
        c.model = model;
        c.car_num = carNum;
        c.seat = type.seats;
        if (isRent.equals("0")) {
            c.day_price = String.valueOf((int) type.fir_start_price);
            c.base_mile = "100";
            c.mile_price = String.valueOf(type.fir_kilometre_price);
            for (String t : new String[]{type.fee_desc, type.other_desc}) {
                Remark r = new Remark();
                r.content = t;
                c.remark.add(r);
            }
        }
        c.rent_fee = rent;
        c.insurance_fee = insurance;
        c.deductible_fee = deductible;
        c.deposit_fee = isRent.equals("1") ? "3000" : "";
        fleet.add(c);
        return c;
    }

    public FleetCar fleetCar(String id) {
        for (FleetCar c : fleet) if (c.id.equals(id)) return c;
        return null;
    }

    // invoices, fuel card, driving school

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

    // special car: car types and prices, drivers, service areas, orders, passengers, balances

    /** The fare of a car type in a time range ("HH:mm-HH:mm"): a base price for base_mile km, then per km and per minute, and more past long_mile km. */
    public static class SpecialCarPrice {
        public String time_range = "00:00-24:00";
        public double base_price, base_mile, mile_price, base_minutes, minutes_price, long_mile, long_price;
    }

    /** A car type that a city's special-car service offers. */
    public static class SpecialCarType {
        public int car_category_id;
        public String car_category_name, fakeImg = "";
        public java.util.List<SpecialCarPrice> prices = new java.util.ArrayList<>();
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

    public final java.util.List<SpecialCarType> specialCarTypes = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Driver> drivers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** area id -> the corners of its service area, {lat, lng} each. */
    public final Map<String, double[][]> serviceAreas = new ConcurrentHashMap<>();
    /** user id -> the money in the rider's account, in yuan. */
    public final Map<String, Double> balances = new ConcurrentHashMap<>();

    {
        addSpecialCarType("530100", 1, "舒适型", 10, 3, 2, 10, 0.5, 10, 1);
        addSpecialCarType("530100", 2, "商务型", 15, 3, 3, 10, 0.6, 15, 1.5);
        addSpecialCarType("530100", 5, "出租车", 8, 3, 1.8, 0, 0.3, 10, 0.9);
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

    public SpecialCarType addSpecialCarType(String areaId, int id, String name, double base, double baseMile, double milePrice, double baseMinutes,
                              double minutesPrice, double longMile, double longPrice) {
        SpecialCarType t = new SpecialCarType();
        t.area_id = areaId;
        t.car_category_id = id;
        t.car_category_name = name;
        SpecialCarPrice p = new SpecialCarPrice();
        p.base_price = base;
        p.base_mile = baseMile;
        p.mile_price = milePrice;
        p.base_minutes = baseMinutes;
        p.minutes_price = minutesPrice;
        p.long_mile = longMile;
        p.long_price = longPrice;
        t.prices.add(p);
        specialCarTypes.add(t);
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
}
