/*
 * Stand-in for the app's backend server: the data it holds in memory (members, SMS codes, drivers,
 * products, orders, coupons, bills, payments, shared accounts, feedback, alarms) with its seed
 * data, and the work the handlers share: finding and checking the member or order of a request,
 * signatures, distances and fares, moving orders on as their drivers would, payments, and the JSON
 * of a member and of an order.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

/**
 * Coordinates are GCJ-02 (the app's map), distances straight-line (as the map search stand-in
 * routes them).
 */
public class Store {

    /** An SMS code stays good for this long, and only once. */
    static final long SMS_VALID_MILLIS = 5 * 60 * 1000L;
    /** Drivers within this distance of a point are within reach of it. */
    static final double REACH_KM = 5;
    /** Average speed on the road, for trip and pickup times. */
    static final double SPEED_KMH = 30;
    static final String SERVICE_PHONE = "4000000000";
    static final String COMPANY_NAME = "腾飞出行";
    /** The app's key for its signed calls (URLConstant.wxJKSignKey). */
    static final String SIGN_KEY = "YOUR_WXJK_SIGN_KEY";
    static final String[] NONE = {};

    static class Sms {
        String code;
        long created;
        boolean used;
    }

    static class Member {
        long id, enterpriseId;
        String phone, name = "", gender = "", head = "", token = "", pushCid = "";
        /** Emergency contacts, names and phones each joined with "," as the app keeps them. */
        String ecn = "", ecp = "";
        double balance;
    }

    static class Product {
        String id, name, category, couponType, textTitle = "", text = "";
        long proId;
        /** 10 ordered in the app, 20 ordered by phone. */
        int createType = 10, minPeople = 1, maxPeople = 4;
        double startPrice, startKm, perKm, perMinute;
        /** Fixed-price products round the fare up to this step (0: no rounding). */
        double roundTo;
    }

    static class Driver {
        long id, orderId;
        String name, phone, plate, carType, carColor;
        double star, lat, lng;
        int reviews = 10;
        String[] products;
    }

    static class City {
        String name, pinyin, code, tel = SERVICE_PHONE;
        double lat, lng;
        boolean hot;
    }

    static class Order {
        long id, memberId, driverId, appointmentTime, created, statusAt, nextAt, finishTime, couponId, sharedAccountId;
        String orderNo, passengerName, passengerPhone, userPhone, startAddress, endAddress, productId;
        String payType = "", commentContent = "", cancelCause = "", enterprisePhone = "";
        double startLat, startLng, endLat, endLng, takeLat, takeLng;
        double budget, km, minutes, fare, couponMoney, actualMoney;
        List<String> products = new ArrayList<>();
        int people, channel, status, payStatus, degree;
        boolean comment;
    }

    static class Coupon {
        long id, memberId, start, end;
        String title, couponType, code;
        /** 1 money off (when the fare reaches meetMoney), 2 a discount (at most discountMoney). */
        int type;
        double money, discount, meetMoney, discountMoney;
        boolean used;
    }

    static class Bill {
        long id, memberId, created;
        double money, balance;
        /** 1 income, 2 payment. */
        int type;
        String memo, payType, orderNo, tradeNo;
    }

    static class Payment {
        String tradeNo, channel;
        long memberId, orderId;
        double money;
        boolean paid;
    }

    static class SharedAccount {
        long id, enterpriseId, ownerId;
        String enterpriseNickname, clientName, clientPhone;
        /** The monthly limit, 0 for none. */
        double minimumcharge;
        boolean suspended;
    }

    /** Something kept for the service staff (feedback, alarms, shares) or shown (activities). */
    static class Record {
        long id, created = System.currentTimeMillis();
        Map<String, String> fields = new LinkedHashMap<>();
        List<String> files = new ArrayList<>();
    }

    long stepMillis;
    long lastId = 1000;
    String lastTradeNo;
    final SecureRandom random = new SecureRandom();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    /** Category id, name, notice. */
    final List<String[]> categories = new ArrayList<>();
    final List<Driver> drivers = new ArrayList<>();
    final List<City> cities = new ArrayList<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<String> issuedOrderNos = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<SharedAccount> sharedAccounts = new ArrayList<>();
    final List<Record> feedback = new ArrayList<>();
    final List<Record> alarms = new ArrayList<>();
    final List<Record> shares = new ArrayList<>();
    final List<Record> activities = new ArrayList<>();
    /** Uploaded head photos by their path. */
    final Map<String, BackendServer.Part> photos = new HashMap<>();
    /** Push messages handed to the push service: the device's client id and the JSON payload. */
    final List<String[]> pushes = new ArrayList<>();
    /** Advert type, title, image address. */
    final List<String[]> adverts = new ArrayList<>();
    final int[] rechargeAmounts = {50, 100, 200, 300, 400, 500, 800, 1000};

    Store(long stepMillis) {
        this.stepMillis = stepMillis;
        seed();
    }

    // ---- seed data ----

    /** Categories: id, name, notice. */
    private static final String[] CATEGORIES = {"J1|用车|", "J2|代驾|", "J3|专线|专线包车一口价，按里程计费"};
    /**
     * Products: id, name, proId, start price, km in it, per km, per minute, fare rounded up to,
     * coupon type, people from, to, 10 ordered in the app / 20 by phone, title, text.
     */
    private static final String[] PRODUCTS = {
            "J1Q1P1|出租车|11|10|3|2.0|0.5|0|chuzu|1|4|10||",
            "J1Q1P2|网约车|12|12|3|2.4|0.6|0|zhuanche|1|4|10||",
            "J1Q2P1|出租车|13|10|3|2.0|0.5|0|chuzu|1|4|10||",
            "J1Q2P2|网约车|14|12|3|2.4|0.6|0|zhuanche|1|4|10||",
            "J2Q1P1|同城代驾|21|39|10|3.0|0.5|0|daijia|1|1|10||",
            "J2Q2P1|跨城代驾|22|0|0|0|0|0|daijia|2|99|20|跨城代驾|跨城代驾请致电客服预约，客服将为您安排司机",
            "J3Q1P1|专线|31|30|0|1.5|0|5|zhuanche|1|10|10||一口价"};
    /** Drivers: name, phone, plate, car, colour, stars, latitude, longitude, products. */
    private static final String[] DRIVERS = {
            "王师傅|13500000001|浙A12345|大众帕萨特|黑|4.9|30.2741|120.1551|J1Q1P2,J1Q2P2",
            "李师傅|13500000002|浙A23456|丰田凯美瑞|白|4.8|30.2801|120.1612|J1Q1P2,J1Q2P2",
            "张师傅|13500000003|浙AT3456|现代索纳塔|绿|4.7|30.2689|120.1498|J1Q1P1,J1Q2P1",
            "赵师傅|13500000004||||4.9|30.2762|120.1703|J2Q1P1",
            "钱师傅|13500000005|浙A56789|别克GL8|银|5.0|30.2655|120.1632|J3Q1P1",
            "孙师傅|13500000006|沪A10086|大众帕萨特|黑|4.8|31.2304|121.4737|J1Q1P2,J1Q2P2",
            "周师傅|13500000007|沪AT2233|大众朗逸|蓝|4.6|31.2243|121.4692|J1Q1P1,J1Q2P1"};
    /** Cities: name, pinyin, code, latitude, longitude, hot. */
    private static final String[] CITIES = {
            "北京市|beijing|110000|39.9042|116.4074|1", "上海市|shanghai|310000|31.2304|121.4737|1",
            "广州市|guangzhou|440100|23.1291|113.2644|1", "深圳市|shenzhen|440300|22.5431|114.0579|1",
            "杭州市|hangzhou|330100|30.2741|120.1551|1", "南京市|nanjing|320100|32.0603|118.7969|0",
            "苏州市|suzhou|320500|31.2990|120.5853|0", "宁波市|ningbo|330200|29.8683|121.5440|0",
            "成都市|chengdu|510100|30.5728|104.0668|0", "武汉市|wuhan|420100|30.5928|114.3055|0",
            "西安市|xian|610100|34.3416|108.9398|0", "重庆市|chongqing|500000|29.5630|106.5516|0"};
    /** Coupon codes: code, title, coupon type, type, money, discount, meet money, most off, days valid. */
    private static final String[] COUPON_CODES = {
            "NEW10|新用户立减券|zhuanche|1|10|0|20|0|30", "TAXI5|出租车立减券|chuzu|1|5|0|10|0|15",
            "DAIJIA88|代驾八八折券|daijia|2|0|8.8|0|20|30"};
    /** Adverts: type, title, image address (none here). */
    private static final String[] ADVERTS = {"homepage|新用户专享|", "homepage|代驾服务上线|", "normal|充值有礼|"};
    /** Activities: title, content, latitude, longitude of their area (0, 0: every area). */
    private static final String[] ACTIVITIES = {
            "周末出行立减|周末乘坐网约车，使用优惠码 NEW10 立减10元|0|0",
            "杭州专线开通|杭州专线包车一口价，欢迎预约|30.2741|120.1551",
            "上海出租车优惠|上海出租车使用优惠码 TAXI5 立减5元|31.2304|121.4737"};

    private static String[] cells(String row) {
        return row.split("\\|", -1);
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private void seed() {
        for (String row : CATEGORIES) {
            categories.add(cells(row));
        }
        for (String row : PRODUCTS) {
            String[] c = cells(row);
            Product p = new Product();
            p.id = c[0];
            p.name = c[1];
            p.category = p.id.substring(0, 2);
            p.proId = Long.parseLong(c[2]);
            p.startPrice = num(c[3]);
            p.startKm = num(c[4]);
            p.perKm = num(c[5]);
            p.perMinute = num(c[6]);
            p.roundTo = num(c[7]);
            p.couponType = c[8];
            p.minPeople = Integer.parseInt(c[9]);
            p.maxPeople = Integer.parseInt(c[10]);
            p.createType = Integer.parseInt(c[11]);
            p.textTitle = c[12];
            p.text = c[13];
            products.put(p.id, p);
        }
        for (String row : DRIVERS) {
            String[] c = cells(row);
            driver(c[0], c[1], c[2], c[3], c[4], num(c[5]), num(c[6]), num(c[7]), c[8].split(","));
        }
        for (String row : CITIES) {
            String[] c = cells(row);
            City city = new City();
            city.name = c[0];
            city.pinyin = c[1];
            city.code = c[2];
            city.lat = num(c[3]);
            city.lng = num(c[4]);
            city.hot = c[5].equals("1");
            cities.add(city);
        }
        for (String row : ADVERTS) {
            adverts.add(cells(row));
        }
        for (String row : ACTIVITIES) {
            publishActivity(cells(row));
        }
    }

    /** An activity shown from now on: title, content, latitude, longitude of its area (0, 0: every area). */
    void publishActivity(String... values) {
        String[] activityFields = {"title", "content", "latitude", "longitude"};
        Record r = record(activities);
        for (int i = 0; i < values.length; i++) {
            r.fields.put(activityFields[i], values[i]);
        }
    }

    /** The coupon a code gives a member from now on, or null for a code the server does not know. */
    Coupon couponOfCode(String code, long memberId, long now) {
        for (String row : COUPON_CODES) {
            String[] c = cells(row);
            if (c[0].equalsIgnoreCase(code)) {
                Coupon coupon = new Coupon();
                coupon.id = nextId();
                coupon.memberId = memberId;
                coupon.code = c[0];
                coupon.title = c[1];
                coupon.couponType = c[2];
                coupon.type = Integer.parseInt(c[3]);
                coupon.money = num(c[4]);
                coupon.discount = num(c[5]);
                coupon.meetMoney = num(c[6]);
                coupon.discountMoney = num(c[7]);
                coupon.start = now;
                coupon.end = now + Long.parseLong(c[8]) * 24 * 3600 * 1000;
                return coupon;
            }
        }
        return null;
    }

    private Driver driver(String name, String phone, String plate, String carType, String color, double star,
                          double lat, double lng, String... serves) {
        Driver d = new Driver();
        d.id = drivers.size() + 1;
        d.name = name;
        d.phone = phone;
        d.plate = plate;
        d.carType = carType;
        d.carColor = color;
        d.star = star;
        d.lat = lat;
        d.lng = lng;
        d.products = serves;
        drivers.add(d);
        return d;
    }

    long nextId() {
        return ++lastId;
    }

    Record record(List<Record> into) {
        Record r = new Record();
        r.id = nextId();
        into.add(r);
        return r;
    }

    /** An ordered JSON object of the names and values given in turn. */
    static JSONObject obj(Object... namesAndValues) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            j.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return j;
    }

    // ---- members and sessions ----

    Member memberByPhone(String phone) {
        for (Member m : members.values()) {
            if (m.phone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    /** The member whose current session the token is, or null. */
    Member memberByToken(String token) {
        for (Member m : members.values()) {
            if (!token.isEmpty() && token.equals(m.token)) {
                return m;
            }
        }
        return null;
    }

    Member memberById(long id) {
        return members.get(id);
    }

    static boolean hasToken(Req req) {
        return req.token != null && !req.token.isEmpty();
    }

    /**
     * The member a request is about: the first phone or id it names, else the one whose token it
     * carries. A token that is not that member's current one means the session ended.
     */
    Member member(Req req, String[] phoneKeys, String[] idKeys) throws ApiError {
        Member m = null;
        if (!req.text(phoneKeys).isEmpty()) {
            m = memberByPhone(req.text(phoneKeys).replace(" ", ""));
        } else if (!req.text(idKeys).isEmpty()) {
            m = memberById(req.longValue(idKeys));
        } else if (hasToken(req)) {
            m = memberByToken(req.token);
            if (m == null) {
                throw expired();
            }
        }
        if (m == null) {
            throw new ApiError(1, "用户不存在");
        }
        if (hasToken(req) && !req.token.equals(m.token)) {
            throw expired();
        }
        return m;
    }

    /** The member whose token the request carries. */
    Member caller(Req req) throws ApiError {
        return member(req, NONE, NONE);
    }

    static ApiError expired() {
        return new ApiError(99, 99, "登录信息已过期，请重新登录");
    }

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    /**
     * The order the request names, if the caller may see it: its passenger, or the owner of the
     * shared account that paid it.
     */
    Order order(Req req) throws ApiError {
        Order o = orders.get(req.longValue("orderId", "id"));
        if (o == null) {
            throw new ApiError(1, "订单不存在");
        }
        if (hasToken(req) && !req.token.equals(memberById(o.memberId).token)) {
            Member caller = caller(req);
            for (SharedAccount a : sharedAccounts) {
                if (a.id == o.sharedAccountId && a.ownerId == caller.id) {
                    return o;
                }
            }
            throw new ApiError(1, "无权查看该订单");
        }
        return o;
    }

    // ---- signatures ----

    /**
     * A request that carries a sign must match it: HMAC-SHA256 with the app's sign key over its
     * other parameters sorted as "k=v&k=v", leaving out blank ones, the app id and the app secret
     * ("key"), as the app's SecurityUtils.getMapKV signs them.
     */
    static Req signed(Req req) throws ApiError {
        String sign = req.text("sign");
        if (sign.isEmpty()) {
            return req;
        }
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            String k = e.getKey();
            if (!e.getValue().chars().allMatch(Character::isWhitespace)
                    && !k.equalsIgnoreCase("sign") && !k.equalsIgnoreCase("appId") && !k.equals("key")) {
                message.append(message.length() > 0 ? "&" : "").append(k).append('=').append(e.getValue());
            }
        }
        if (!sign.equalsIgnoreCase(digest("HmacSHA256", SIGN_KEY, message.toString()))) {
            throw new ApiError(1, "签名错误");
        }
        return req;
    }

    /** The SHA-1 sign of an id (route points, driver place). */
    static void checkSha1(Req req, String id) throws ApiError {
        if (!digest("SHA-1", null, id).equalsIgnoreCase(req.text("sign"))) {
            throw new ApiError(1, "签名错误");
        }
    }

    /** A digest (MD5, SHA-1) or, with a key, an HMAC of the text, in hex. */
    static String digest(String algorithm, String key, String text) {
        try {
            byte[] bytes = text.getBytes("UTF-8");
            if (key == null) {
                return hex(MessageDigest.getInstance(algorithm).digest(bytes));
            }
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
            return hex(mac.doFinal(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- coupons and bills ----

    List<Coupon> usableCoupons(long memberId, long now) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.memberId == memberId && couponStatus(c, now) == 1) {
                list.add(c);
            }
        }
        return list;
    }

    /** 1 usable, 2 used, 3 expired. */
    static int couponStatus(Coupon c, long now) {
        return c.used ? 2 : now >= c.start && (c.end == 0 || now <= c.end) ? 1 : 3;
    }

    /** What the coupon takes off the product's fare, 0 when it does not apply. */
    static double couponSaving(Coupon c, Product p, double fare) {
        if (!c.couponType.equals(p.couponType) || fare < c.meetMoney) {
            return 0;
        }
        double saving = c.type == 1 ? c.money : fare * (1 - c.discount / 10);
        if (c.type == 2 && c.discountMoney > 0) {
            saving = Math.min(saving, c.discountMoney);
        }
        return round2(Math.min(saving, fare));
    }

    /** The member's usable coupon that saves most on this fare, or null. */
    Coupon bestCoupon(long memberId, Product p, double fare, long now) {
        Coupon best = null;
        for (Coupon c : usableCoupons(memberId, now)) {
            if (couponSaving(c, p, fare) > (best == null ? 0 : couponSaving(best, p, fare))) {
                best = c;
            }
        }
        return best;
    }

    void bill(Member m, long now, double money, int type, String memo, String payType, String orderNo, String tradeNo) {
        Bill b = new Bill();
        b.id = nextId();
        b.memberId = m.id;
        b.created = now;
        b.money = money;
        b.balance = m.balance;
        b.type = type;
        b.memo = memo;
        b.payType = payType;
        b.orderNo = orderNo;
        b.tradeNo = tradeNo;
        bills.add(b);
    }

    // ---- distances, fares, drivers ----

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    static double minutesFor(double km) {
        return Math.ceil(km / SPEED_KMH * 60);
    }

    static double fare(Product p, double km, double minutes) {
        double fare = p.startPrice + Math.max(0, km - p.startKm) * p.perKm + minutes * p.perMinute;
        return round2(p.roundTo > 0 ? Math.ceil(fare / p.roundTo) * p.roundTo : fare);
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    City nearestCity(double lat, double lng) {
        City best = cities.get(0);
        for (City c : cities) {
            best = distanceKm(lat, lng, c.lat, c.lng) < distanceKm(lat, lng, best.lat, best.lng) ? c : best;
        }
        return best;
    }

    Driver driver(long id) {
        return id > 0 && id <= drivers.size() ? drivers.get((int) id - 1) : null;
    }

    /**
     * The free drivers of the products (ids starting so) within reach of the point, nearest first.
     * Where fewer than three are on the road there, drivers come online around the point, serving
     * those products in turn.
     */
    List<Driver> driversNear(double lat, double lng, String productPrefix) {
        List<Driver> near = new ArrayList<>();
        for (Driver d : drivers) {
            for (String p : d.products) {
                if (d.orderId == 0 && p.startsWith(productPrefix) && distanceKm(lat, lng, d.lat, d.lng) <= REACH_KM && !near.contains(d)) {
                    near.add(d);
                }
            }
        }
        List<Product> kinds = new ArrayList<>();
        for (Product p : products.values()) {
            if (p.id.startsWith(productPrefix) && p.createType == 10) {
                kinds.add(p);
            }
        }
        // When fewer than three free drivers are within reach, this stub makes up new drivers
        // around the point, serving the matching products in turn. The real server can list only
        // drivers who are actually online.
        for (int i = near.size(); i < 3 && !kinds.isEmpty() && (lat != 0 || lng != 0); i++) {
            // 0.4 to 1.2 km away, each at another angle
            Product p = kinds.get(i % kinds.size());
            double angle = Math.toRadians(drivers.size() * 137.5);
            double km = 0.4 + 0.4 * i;
            int n = drivers.size() + 1;
            boolean car = !p.id.startsWith("J2");
            near.add(driver("师傅" + n, String.format("1350000%04d", n), car ? String.format("浙A8%04d", n) : "",
                    car ? "大众朗逸" : "", car ? "白" : "", 4.8, lat + km / 111.0 * Math.cos(angle),
                    lng + km / (111.0 * Math.cos(Math.toRadians(lat))) * Math.sin(angle), p.id));
        }
        near.sort(Comparator.comparingDouble(d -> distanceKm(lat, lng, d.lat, d.lng)));
        return near;
    }

    // ---- orders moving on ----

    /** Moves every live order on to where its driver has got by now, one state per step. */
    void advance(long now) {
        for (Order o : orders.values()) {
            while (o.status < 60 && o.nextAt <= now) {
                step(o, o.nextAt);
            }
        }
    }

    /**
     * One state on: 0 waiting, 10 dispatching, 20 taken by the nearest free driver, 30 on the way
     * to the start, 40 at the start, 50 under way, 60 ended. A booked trip's driver sets off one
     * step before the booked time.
     */
    private void step(Order o, long at) {
        long next = at + stepMillis;
        if (o.status == 10) {
            Driver d = null;
            for (String product : o.products) {
                List<Driver> near = driversNear(o.startLat, o.startLng, product);
                if (!near.isEmpty() && (d == null || distanceKm(o.startLat, o.startLng, near.get(0).lat, near.get(0).lng)
                        < distanceKm(o.startLat, o.startLng, d.lat, d.lng))) {
                    d = near.get(0);
                    o.productId = product;
                }
            }
            if (d != null) {
                d.orderId = o.id;
                o.driverId = d.id;
                o.takeLat = d.lat;
                o.takeLng = d.lng;
                o.status = 20;
                double km = distanceKm(o.startLat, o.startLng, o.endLat, o.endLng);
                o.budget = fare(products.get(o.productId), km, minutesFor(km));
                next = Math.max(next, o.appointmentTime - stepMillis);
            }
        } else if (o.status == 50) {
            finish(o, at);
        } else {
            o.status += 10;
        }
        o.statusAt = at;
        o.nextAt = next;
        Driver d = driver(o.driverId);
        if (d != null) {
            double[] place = driverPlace(o, at);
            d.lat = place[0];
            d.lng = place[1];
        }
        // the state just reached (a step always leaves 20, 40 and 50)
        Member m = memberById(o.memberId);
        if (o.status == 20) {
            push(m, "ORDER_ACCEPT", o, "司机已接单", d.name + "已接单，车牌" + d.plate + "，正在赶来");
        } else if (o.status == 40) {
            push(m, "ARRIVE_PLACE", o, "司机已到达", "司机已到达上车点，请尽快上车");
        } else if (o.status == 50) {
            push(m, "ORDER_START", o, "行程开始", "行程已开始，祝您旅途愉快");
        } else if (o.status == 60) {
            push(m, "ORDER_CONFIRM", o, "行程结束", String.format("本次行程费用%.2f元，请及时支付", o.actualMoney));
        }
    }

    /** Hands a push message (the payload the app's push receiver reads) for the member's device. */
    void push(Member m, String type, Order o, String title, String content) {
        if (!m.pushCid.isEmpty()) {
            pushes.add(new String[]{m.pushCid, obj("type", type, "orderId", o == null ? "" : String.valueOf(o.id),
                    "status", o == null ? 0 : o.status, "money", o == null ? "" : String.format("%.2f", o.status == 60 ? o.actualMoney : o.budget),
                    "title", title, "content", content).toJSONString()});
        }
    }

    /**
     * The trip has ended: its fare from the distance driven, less the passenger's best coupon
     * (then used); the driver is free again.
     */
    private void finish(Order o, long at) {
        Product p = products.get(o.productId);
        double km = distanceKm(o.startLat, o.startLng, o.endLat, o.endLng);
        o.km = round2(km);
        o.minutes = minutesFor(km);
        o.fare = fare(p, km, o.minutes);
        Coupon c = bestCoupon(o.memberId, p, o.fare, at);
        if (c != null) {
            o.couponMoney = couponSaving(c, p, o.fare);
            o.couponId = c.id;
            c.used = true;
        }
        o.actualMoney = round2(o.fare - o.couponMoney);
        o.payStatus = o.actualMoney == 0 ? 1 : 0;
        o.status = 60;
        o.finishTime = at;
        driver(o.driverId).orderId = 0;
    }

    /**
     * Where the order's driver is at the time: where the order was taken, on the way to the start,
     * at the start, on the way to the end, at the end.
     */
    double[] driverPlace(Order o, long at) {
        double f = Math.min(1, Math.max(0, (at - o.statusAt) / (double) Math.max(1, stepMillis)));
        switch (o.status) {
            case 20:
                return new double[]{o.takeLat, o.takeLng};
            case 30:
                return new double[]{o.takeLat + (o.startLat - o.takeLat) * f, o.takeLng + (o.startLng - o.takeLng) * f};
            case 40:
                return new double[]{o.startLat, o.startLng};
            case 50:
                return new double[]{o.startLat + (o.endLat - o.startLat) * f, o.startLng + (o.endLng - o.startLng) * f};
            default:
                return new double[]{o.endLat, o.endLng};
        }
    }

    void cancel(Order o, String cause, long now) {
        o.status = 99;
        o.statusAt = now;
        o.cancelCause = cause;
        Driver d = driver(o.driverId);
        if (d != null && d.orderId == o.id) {
            d.orderId = 0;
        }
    }

    // ---- payments ----

    /** Marks an order paid and writes the payer's bill. */
    void orderPaid(Order o, Member payer, String payType, String tradeNo, long now) {
        o.payStatus = 1;
        o.payType = payType;
        bill(payer, now, -o.actualMoney, 2, "行程支付", payType, o.orderNo, tradeNo);
    }

    /** A trade waiting for the pay provider's word that it was paid. */
    Payment prepay(String channel, Member m, long orderId, double money) {
        Payment p = new Payment();
        p.tradeNo = String.format("T%d%04d", System.currentTimeMillis(), nextId() % 10000);
        p.channel = channel;
        p.memberId = m.id;
        p.orderId = orderId;
        p.money = money;
        payments.put(p.tradeNo, p);
        lastTradeNo = p.tradeNo;
        return p;
    }

    /** The trade was paid: its order is paid, or its recharge credited. */
    boolean confirmPayment(String tradeNo, long now) {
        Payment p = payments.get(tradeNo);
        if (p == null || p.paid || (p.orderId != 0 && orders.get(p.orderId).payStatus == 1)) {
            return false;
        }
        p.paid = true;
        Member m = members.get(p.memberId);
        String payType = "wx".equals(p.channel) ? "微信支付" : "支付宝支付";
        if (p.orderId != 0) {
            orderPaid(orders.get(p.orderId), m, payType, tradeNo, now);
        } else {
            m.balance = round2(m.balance + p.money);
            bill(m, now, p.money, 1, "充值", payType, "", tradeNo);
        }
        return true;
    }

    /** The pay request's signature: MD5 over the sorted parameters and the server's pay key. */
    static String paySign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return digest("MD5", null, sb.append("key=backend-pay-key").toString()).toUpperCase();
    }

    // ---- replies ----

    private static final String[] STATUS_TEXTS = {"等待应答", "正在派单", "司机已接单", "司机正在赶来", "司机已到达", "行程中"};

    static String statusText(Order o) {
        if (o.status == 60) {
            return o.payStatus != 1 ? "待支付" : o.comment ? "已完成" : "待评价";
        }
        return o.status < 60 ? STATUS_TEXTS[o.status / 10] : "已取消";
    }

    /**
     * An order as the app reads it (GetOrdersData): its field names (Gson), and the names of its
     * setters where they differ (fastjson).
     */
    JSONObject orderJson(Order o, String baseUrl) {
        Product p = products.get(o.productId);
        double money = o.status == 60 ? o.actualMoney : o.budget;
        JSONObject j = obj("orderId", o.id, "id", o.id, "orderNo", o.orderNo, "status", o.status,
                "statusDes", statusText(o), "statueDes", statusText(o), "productId", o.productId,
                "productCategoryId", o.productId, "productName", p.name, "vehicleTypeStr", p.name, "people", o.people,
                "created", o.created, "serverTime", o.created, "appointmentTime", o.appointmentTime,
                "startAddress", o.startAddress, "startLat", o.startLat, "startLng", o.startLng,
                "endAddress", o.endAddress, "endLat", o.endLat, "endLng", o.endLng,
                "userPhone", o.userPhone, "passengerPhone", o.userPhone, "appointmentMoney", o.budget, "budgetPay", o.budget,
                "orderFee", o.fare, "actualMoney", money, "proLong", String.valueOf(o.km),
                "text", String.format("%.2f元", money),
                "content", o.couponMoney > 0 ? String.format("优惠券已抵扣%.2f元", o.couponMoney) : "",
                "url", baseUrl + "mobile-passager/web/fare?orderId=" + o.id, "payModel", 0,
                "payStatus", o.payStatus, "treatment", o.payStatus, "payType", o.payType, "preAndAfterPayType", o.payType,
                "enterprisePhone", o.enterprisePhone, "finishTime", o.finishTime, "isComment", o.comment,
                "degree", o.degree, "commentContent", o.commentContent);
        Driver d = driver(o.driverId);
        if (d != null) {
            j.putAll(obj("driverId", d.id, "employId", d.id, "driverName", d.name, "employName", d.name,
                    "driverPhone", d.phone, "employPhone", d.phone, "driverUrl", "", "employPhoto", "",
                    "vehicleNo", d.plate, "carNumber", d.plate, "vehicleType", d.carType, "vehicleColor", d.carColor,
                    "starLevel", d.star));
        }
        return j;
    }

    /** A member as LoginBean reads it. */
    JSONObject memberJson(Member m, long now) {
        double mileage = 0;
        for (Order o : orders.values()) {
            mileage += o.memberId == m.id && o.status == 60 ? o.km : 0;
        }
        int coupons = usableCoupons(m.id, now).size();
        return obj("memberId", String.valueOf(m.id), "memberAccount", m.phone, "memberName", m.name,
                "memberGender", m.gender, "memberHead", m.head, "memberBalance", m.balance, "memberCoupon", coupons,
                "totalCoupons", coupons, "memberCompanyId", 1, "memberCompanyName", COMPANY_NAME, "memberType", "1",
                "memberCarId", "", "memberUsual", "", "memberCanSign", false,
                "memberMileage", String.valueOf(round2(mileage)), "memberEcn", m.ecn, "memberEcp", m.ecp,
                "enterpriseId", m.enterpriseId, "token", m.token);
    }

    /** A page of a list; 'first' is the number the client gives its first page. */
    static <T> List<T> page(List<T> all, int page, int size, int first) {
        if (size <= 0) {
            return page <= first ? all : new ArrayList<>();
        }
        int from = Math.max(0, page - first) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
