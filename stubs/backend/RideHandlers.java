/*
 * Stand-in for the app's backend server: the ride paths - product categories, drivers near a point,
 * hot cities, adverts, fare estimates, order numbers, orders (create, detail, status, cancel,
 * driver position, lists, route points, review), paying for a trip, alarms, and the fare, rule and
 * activity pages the app opens in its web view.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer.ApiError;
import backend.BackendServer.Handler;
import backend.BackendServer.Page;
import backend.BackendServer.Req;
import backend.Store.Driver;
import backend.Store.Member;
import backend.Store.Order;
import backend.Store.Product;

import static backend.Store.obj;

class RideHandlers {

    private static final String[] PASSENGER_PHONE = {"passengerPhone", "phone"};
    private static final String[] PASSENGER_ID = {"passengerId", "memberId"};

    private final Store store;

    RideHandlers(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/mobile-passager/access/product/getproductcategory", this::categories);
        routes.put("/mobile-passager/access/driver/queryneardrivers", this::nearDrivers);
        routes.put("/mobile-passager/access/driver/driversite", this::driverSite);
        routes.put("/gpspoint/driver/getDriverPlace", this::driverPlace);
        routes.put("/mobile-passager/passenger/config/getHotCity", this::hotCities);
        routes.put("/mobile-passager/passenger/config/getAdvert", this::adverts);
        routes.put("/mobile-passager/access/price/estimateprice", this::estimate);
        routes.put("/wx/api/zhuanche/getNewPrice", this::newPriceOrReview);
        routes.put("/mobile-passager/access/order/getorderno", this::orderNo);
        routes.put("/mobile-passager/access/order/createorder", this::createOrder);
        routes.put("/mobile-passager/access/order/findonebyorderid", req -> store.orderJson(store.order(req), req.baseUrl));
        routes.put("/wx/api/zhuanche/findOne", req -> store.orderJson(store.order(Store.signed(req)), req.baseUrl));
        routes.put("/mobile-passager/access/order/findorderstatus", req -> obj("status", store.order(req).status));
        routes.put("/mobile-passager/access/order/cancelorder", this::cancel);
        routes.put("/mobile-passager/member/order/cancelOrder", this::cancel);
        routes.put("/mobile-passager/access/order/findpagebycondition", this::ordersByCondition);
        routes.put("/wx/api/zhuanche/findOrders", this::findOrders);
        routes.put("/mobile-passager/gps/seachOrderLocus", this::locus);
        routes.put("/mobile-passager/access/order/review",
                req -> review(store.order(req), req.integer("degree"), req.text("content", "commentContent")));
        routes.put("/mobile-passager/pay/wechat/payorderwxpre", this::wxPrepay);
        routes.put("/mobile-passager/pay/alipay/payorderalipre", this::aliPrepay);
        routes.put("/wx/api/zhuanche/clientPayData", this::clientPayData);
        routes.put("/api/zhuanche/v4/checkAccount", this::checkAccount);
        routes.put("/wx/api/zhuanche/finishTask", this::payByBalance);
        routes.put("/member/api/rest/v3/alarmHelp", this::alarm);
        routes.put("/member/api/rest/v3/alarmHelpNoOrder", this::alarm);
        routes.put("/member/api/rest/v3/safely", this::safely);
        routes.put("/mobile-passager/web/fare", this::farePage);
        routes.put("/mobile-passager/web/rules", this::rulesPage);
        routes.put("/mobile-passager/web/activity", this::activityPage);
    }

    // ---- home ----

    /**
     * The categories, each with its notice and its products' prices.
     */
    private Object categories(Req req) {
        JSONArray list = new JSONArray();
        for (String[] category : store.categories) {
            JSONArray products = new JSONArray();
            for (Product p : store.products.values()) {
                if (p.category.equals(category[0])) {
                    products.add(obj("productId", p.id, "productName", p.name, "startPrice", p.startPrice,
                            "startKm", p.startKm, "pricePerKm", p.perKm, "pricePerMinute", p.perMinute));
                }
            }
            list.add(obj("categoryId", category[0], "categoryName", category[1], "noticeContent", category[2],
                    "noticeUrl", category[2].isEmpty() ? "" : req.baseUrl + "mobile-passager/web/rules?productId=" + category[0],
                    "products", products));
        }
        return list;
    }

    private Object nearDrivers(Req req) throws ApiError {
        double lat = req.dbl("latitude");
        double lng = req.dbl("longitude");
        JSONArray list = new JSONArray();
        for (Driver d : store.driversNear(lat, lng, req.need("productCategoryId", "请选择服务类型"))) {
            if (list.size() < 10) {
                list.add(driverJson(d, d.lat, d.lng, lat, lng));
            }
        }
        return list;
    }

    /**
     * A driver as QueryNearDriver reads it, with the distance and time to the point given.
     */
    private static JSONObject driverJson(Driver d, double lat, double lng, double toLat, double toLng) {
        double km = Store.distanceKm(lat, lng, toLat, toLng);
        return obj("driverId", d.id, "driverName", d.name, "driverUserName", d.phone, "driverHead", "",
                "driverStar", (int) Math.round(d.star), "driverLat", lat, "driverLng", lng, "carName", d.carType,
                "carPhoto", "", "driverMeter", Math.round(km * 1000), "driverDistance", String.format("%.1f公里", km),
                "driverTimes", (long) Store.minutesFor(km), "driverStatus", d.orderId == 0 ? 0 : 1, "driverJialing", 5);
    }

    /**
     * Where the order's driver is now, and how far from where he is heading (the start, then the
     * end).
     */
    private Object driverSite(Req req) throws ApiError {
        Order o = store.order(req);
        Driver d = store.driver(o.driverId);
        if (d == null) {
            throw new ApiError(1, "暂无司机接单");
        }
        if (req.longValue("driverId") != 0 && req.longValue("driverId") != d.id) {
            throw new ApiError(1, "司机与订单不符");
        }
        double[] place = o.status < 60 ? store.driverPlace(o, System.currentTimeMillis()) : new double[]{d.lat, d.lng};
        boolean toStart = o.status < 40;
        return driverJson(d, place[0], place[1], toStart ? o.startLat : o.endLat, toStart ? o.startLng : o.endLng);
    }

    private Object driverPlace(Req req) throws ApiError {
        Store.checkSha1(req, req.need("driverId", "缺少司机"));
        Driver d = store.driver(req.longValue("driverId"));
        if (d == null) {
            throw new ApiError(1, "司机不存在");
        }
        Order o = store.orders.get(d.orderId);
        double[] place = o != null ? store.driverPlace(o, System.currentTimeMillis()) : new double[]{d.lat, d.lng};
        return obj("driverId", d.id, "latitude", place[0], "longitude", place[1]);
    }

    /**
     * The cities under the first letter of their pinyin, and the hot ones under "HOT".
     */
    private Object hotCities(Req req) {
        Map<String, JSONArray> byLetter = new TreeMap<>();
        JSONArray hot = new JSONArray();
        List<Store.City> sorted = new ArrayList<>(store.cities);
        sorted.sort((a, b) -> a.pinyin.compareTo(b.pinyin));
        for (Store.City c : sorted) {
            JSONObject j = obj("name", c.name, "pinyin", c.pinyin, "code", c.code);
            byLetter.computeIfAbsent(c.pinyin.substring(0, 1).toUpperCase(), k -> new JSONArray()).add(j);
            if (c.hot) {
                hot.add(j);
            }
        }
        JSONObject data = obj("HOT", hot);
        data.putAll(byLetter);
        return data;
    }

    private Object adverts(Req req) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < store.adverts.size(); i++) {
            String[] a = store.adverts.get(i);
            if (req.text("type").isEmpty() || a[0].equals(req.text("type"))) {
                list.add(obj("title", a[1], "image", a[2], "url", req.baseUrl + "mobile-passager/web/activity?advert=" + i));
            }
        }
        return list;
    }

    // ---- fares ----

    /**
     * The fare of each product of the category for the route (straight distance, time at road
     * speed) and for the number of people, less the passenger's best coupon; products ordered by
     * phone carry their text and phone number instead.
     */
    private Object estimate(Req req) throws ApiError {
        String category = req.need("productCategoryId", "请选择服务类型");
        int people = Math.max(1, req.integer("people"));
        long memberId = req.longValue("passengerId");
        if (memberId != 0) {
            store.member(req, Store.NONE, PASSENGER_ID);
        }
        double km = Store.distanceKm(req.dbl("startLat"), req.dbl("startLng"), req.dbl("endLat"), req.dbl("endLng"));
        JSONArray list = new JSONArray();
        for (Product p : store.products.values()) {
            if (p.id.startsWith(category) && people >= p.minPeople && people <= p.maxPeople) {
                double money = p.createType == 20 ? 0 : Store.fare(p, km, Store.minutesFor(km));
                Store.Coupon coupon = memberId == 0 ? null : store.bestCoupon(memberId, p, money, System.currentTimeMillis());
                double saving = coupon == null ? 0 : Store.couponSaving(coupon, p, money);
                list.add(obj("productId", p.id, "productName", p.name, "proId", String.valueOf(p.proId),
                        "createType", p.createType, "textTitle", p.textTitle, "text", p.text,
                        "telephone", p.createType == 20 ? Store.SERVICE_PHONE : "",
                        "url", req.baseUrl + "mobile-passager/web/rules?productId=" + p.id,
                        "money", money, "actualMoney", Store.round2(money - saving), "discount", saving > 0,
                        "preferentialText", saving > 0 ? String.format("%s抵扣%.2f元", coupon.title, saving) : ""));
            }
        }
        return list;
    }

    /**
     * getNewPrice (areaId, mileage in km, time in minutes) on the hailing car's prices. The app's
     * orderReview is sent to this same path, and is told apart by its order id.
     */
    private Object newPriceOrReview(Req req) throws ApiError {
        Store.signed(req);
        if (!req.text("orderId").isEmpty()) {
            int score = req.integer("score");
            return review(store.order(req), score >= 5 ? 30 : score >= 3 ? 20 : 10, req.text("content"));
        }
        Product p = store.products.get("J1Q1P2");
        double km = req.dbl("mileage");
        int minutes = req.integer("time");
        return obj("startPrice", p.startPrice, "mileage", km,
                "mileagePrice", Store.round2(Math.max(0, km - p.startKm) * p.perKm), "travelTime", minutes,
                "travelTimePrice", Store.round2(minutes * p.perMinute), "money", Store.fare(p, km, minutes),
                "pay_detail", String.format("起步价%.2f元(含%.0f公里)，里程费%.2f元/公里，时长费%.2f元/分钟",
                        p.startPrice, p.startKm, p.perKm, p.perMinute));
    }

    // ---- orders ----

    private Object orderNo(Req req) throws ApiError {
        store.member(req, PASSENGER_PHONE, PASSENGER_ID);
        String no = newOrderNo();
        store.issuedOrderNos.add(no);
        return no;
    }

    private String newOrderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId();
    }

    /**
     * A new order of the passenger, held by the server until a driver takes it. An order number
     * the server gave out is used once; any other is replaced by a new one.
     */
    private Object createOrder(Req req) throws ApiError {
        Member m = store.member(req, PASSENGER_PHONE, PASSENGER_ID);
        JSONArray requested = req.json.getJSONArray("products");
        List<String> products = new ArrayList<>();
        for (int i = 0; requested != null && i < requested.size(); i++) {
            Product p = store.products.get(requested.getJSONObject(i).getString("productId"));
            if (p == null) {
                throw new ApiError(1, "暂不支持该服务");
            }
            if (p.createType != 10) {
                throw new ApiError(1, p.text);
            }
            products.add(p.id);
        }
        if (products.isEmpty()) {
            throw new ApiError(1, "请选择至少一种服务");
        }
        if (req.dbl("startLat") == 0 && req.dbl("startLng") == 0) {
            throw new ApiError(1, "请选择出发地");
        }
        long now = System.currentTimeMillis();
        if (req.longValue("appointmentTime") != 0 && req.longValue("appointmentTime") < now - 60_000) {
            throw new ApiError(1, "预约时间已过，请重新选择");
        }
        Order o = new Order();
        o.id = store.nextId();
        o.orderNo = store.issuedOrderNos.remove(req.text("orderNo")) ? req.text("orderNo") : newOrderNo();
        o.memberId = m.id;
        o.passengerName = req.text("passengerName");
        o.passengerPhone = m.phone;
        o.userPhone = req.text("userPhone").isEmpty() ? m.phone : req.text("userPhone");
        o.startAddress = req.text("startAddress");
        o.startLat = req.dbl("startLat");
        o.startLng = req.dbl("startLng");
        o.endAddress = req.text("endAddress");
        o.endLat = req.dbl("endLat");
        o.endLng = req.dbl("endLng");
        o.products = products;
        o.productId = products.get(0);
        o.people = Math.max(1, req.integer("people"));
        o.channel = req.integer("channel");
        o.appointmentTime = req.longValue("appointmentTime");
        double km = Store.distanceKm(o.startLat, o.startLng, o.endLat, o.endLng);
        o.budget = Store.fare(store.products.get(o.productId), km, Store.minutesFor(km));
        o.created = now;
        o.statusAt = now;
        o.nextAt = now + store.stepMillis;
        store.orders.put(o.id, o);
        return obj("orderId", o.id, "orderNo", o.orderNo, "budgetPay", o.budget, "overdraw", false, "prePay", false);
    }

    /**
     * Cancels an order that is not yet under way; its driver is free again.
     */
    private Object cancel(Req req) throws ApiError {
        Order o = store.order(req);
        if (o.status == 99) {
            throw new ApiError(1, "订单已取消");
        }
        if (o.status >= 50) {
            throw new ApiError(1, "行程已开始，不能取消订单");
        }
        String cause = req.text("cancelCause");
        store.cancel(o, cause.isEmpty() ? "乘客取消" : cause, System.currentTimeMillis());
        return null;
    }

    /**
     * The member's orders, newest first: all (pend 0), not finished (1: not ended or not paid), or
     * finished (2: paid or cancelled).
     */
    private List<Order> ordersOf(Member m, int pend) {
        List<Order> list = new ArrayList<>();
        for (Order o : store.orders.values()) {
            boolean pending = o.status < 60 || (o.status == 60 && o.payStatus != 1);
            if (o.memberId == m.id && (pend == 0 || (pend == 1) == pending)) {
                list.add(0, o);
            }
        }
        return list;
    }

    /**
     * The passenger's orders by condition (queryPend), paged from page 1.
     */
    private Object ordersByCondition(Req req) throws ApiError {
        List<Order> all = ordersOf(store.member(req, PASSENGER_PHONE, PASSENGER_ID), req.integer("queryPend"));
        int pageNum = Math.max(1, req.integer("pageNum"));
        int pageSize = req.integer("pageSize") > 0 ? req.integer("pageSize") : 10;
        JSONArray list = new JSONArray();
        for (Order o : Store.page(all, pageNum, pageSize, 1)) {
            list.add(store.orderJson(o, req.baseUrl));
        }
        int pages = (all.size() + pageSize - 1) / pageSize;
        return obj("list", list, "total", all.size(), "pageNum", pageNum, "pageSize", pageSize, "pages", pages,
                "hasNextPage", pageNum < pages);
    }

    /**
     * The signed order list (by passenger id), paged from page 1.
     */
    private Object findOrders(Req req) throws ApiError {
        List<Order> all = ordersOf(store.member(Store.signed(req), Store.NONE, PASSENGER_ID), 0);
        JSONArray rows = new JSONArray();
        for (Order o : Store.page(all, req.integer("page"), req.integer("rows"), 1)) {
            rows.add(store.orderJson(o, req.baseUrl));
        }
        return obj("rows", rows, "total", all.size());
    }

    /**
     * The points driven with the passenger so far (every tenth of the way), in BD-09 as the app's
     * track reader takes them: x latitude, y longitude.
     */
    private Object locus(Req req) throws ApiError {
        Order o = store.order(req);
        Store.checkSha1(req, req.text("orderId"));
        JSONArray points = new JSONArray();
        double done = o.status == 50 ? Math.min(1, (System.currentTimeMillis() - o.statusAt) / (double) Math.max(1, store.stepMillis))
                : o.status == 60 ? 1 : -1;
        for (int i = 0; i <= done * 10; i++) {
            double lat = o.startLat + (o.endLat - o.startLat) * i / 10;
            double lng = o.startLng + (o.endLng - o.startLng) * i / 10;
            // GCJ-02 to BD-09
            double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
            points.add(obj("x", z * Math.sin(theta) + 0.006, "y", z * Math.cos(theta) + 0.0065));
        }
        return points;
    }

    /**
     * A review of an ended, paid trip (degree 30 very satisfied, 20 satisfied, 10 not); it counts
     * into the driver's stars.
     */
    private Object review(Order o, int degree, String content) throws ApiError {
        if (o.status != 60 || o.payStatus != 1) {
            throw new ApiError(1, "行程结束并支付后才能评价");
        }
        if (o.comment) {
            throw new ApiError(1, "该订单已评价");
        }
        if (degree != 10 && degree != 20 && degree != 30) {
            throw new ApiError(1, "请选择评价");
        }
        o.comment = true;
        o.degree = degree;
        o.commentContent = content;
        Driver d = store.driver(o.driverId);
        d.star = Store.round2((d.star * d.reviews + (degree == 30 ? 5 : degree == 20 ? 4 : 2)) / (d.reviews + 1));
        d.reviews++;
        return null;
    }

    // ---- paying for a trip ----

    private static Order unpaid(Order o) throws ApiError {
        if (o.status != 60) {
            throw new ApiError(1, "行程尚未结束");
        }
        if (o.payStatus == 1) {
            throw new ApiError(1, "订单已支付");
        }
        return o;
    }

    /**
     * WeChat pre-pay parameters for the trip's fare; the trade is paid when the provider says so.
     */
    private Object wxPrepay(Req req) throws ApiError {
        Order o = unpaid(store.order(req));
        Map<String, String> params = WalletHandlers.wxPayParams(store, store.prepay("wx", store.memberById(o.memberId), o.id, o.actualMoney));
        return obj("appid", params.get("appid"), "partnerid", params.get("partnerid"), "prepayid", params.get("prepayid"),
                "noncestr", params.get("noncestr"), "timestamp", params.get("timestamp"),
                "packagevalue", params.get("package"), "sign", params.get("sign"));
    }

    private Object aliPrepay(Req req) throws ApiError {
        Order o = unpaid(store.order(req));
        Store.Payment p = store.prepay("ali", store.memberById(o.memberId), o.id, o.actualMoney);
        return obj("url", WalletHandlers.alipayOrder(p, "行程支付-" + o.orderNo));
    }

    /**
     * The parts of the trip's fare, for the passenger's receipt.
     */
    private Object clientPayData(Req req) throws ApiError {
        Order o = store.order(Store.signed(req));
        Product p = store.products.get(o.productId);
        return obj("startPrice", o.status == 60 ? p.startPrice : 0, "mileage", o.km,
                "mileagePrice", Store.round2(Math.max(0, o.km - p.startKm) * p.perKm), "runTime", (long) o.minutes,
                "runTimePrice", Store.round2(o.minutes * p.perMinute), "waitPrice", 0, "midwayWait", 0, "guoluMoney", 0,
                "yuanchengMoney", 0, "otherMoney", 0, "preyMoney", 0, "unionPay", 0, "couponMoney", o.couponMoney,
                "realCash", o.actualMoney, "payMoney", o.payStatus == 1 ? 0 : o.actualMoney, "weixinPay", true,
                "aliPay", true, "overdraw", store.memberById(o.memberId).balance < o.actualMoney);
    }

    private Object checkAccount(Req req) throws ApiError {
        Order o = store.order(Store.signed(req));
        double balance = store.memberById(o.memberId).balance;
        return obj("balance", balance, "money", o.actualMoney, "enough", balance >= o.actualMoney);
    }

    /**
     * Pays the trip from the passenger's balance.
     */
    private Object payByBalance(Req req) throws ApiError {
        Order o = unpaid(store.order(Store.signed(req)));
        Member m = store.memberById(o.memberId);
        if (!"balance".equals(req.text("payType"))) {
            throw new ApiError(1, "不支持的支付方式");
        }
        if (m.balance < o.actualMoney) {
            throw new ApiError(1, "余额不足，请先充值");
        }
        m.balance = Store.round2(m.balance - o.actualMoney);
        store.orderPaid(o, m, "余额支付", "", System.currentTimeMillis());
        return null;
    }

    // ---- safety ----

    /**
     * A call for help (about a trip, or about an order and car), kept open for the service staff
     * until the passenger reports being safe.
     */
    private Object alarm(Req req) throws ApiError {
        Store.signed(req);
        if (req.path.endsWith("NoOrder")) {
            store.order(req);
        } else {
            req.need("passengerPhone", "缺少乘客电话");
        }
        Store.Record r = store.record(store.alarms);
        r.fields.putAll(req.params);
        r.fields.put("state", "open");
        return null;
    }

    private Object safely(Req req) throws ApiError {
        String phone = Store.signed(req).need("passengerPhone", "缺少乘客电话");
        for (Store.Record r : store.alarms) {
            if (phone.equals(r.fields.get("passengerPhone")) && req.text("carNumber").equals(r.fields.get("carNumber"))) {
                r.fields.put("state", "safe");
            }
        }
        Store.Record r = store.record(store.alarms);
        r.fields.putAll(req.params);
        r.fields.put("state", "safe");
        return null;
    }

    // ---- pages for the app's web view ----

    private Object farePage(Req req) throws ApiError {
        Order o = store.orders.get(req.longValue("orderId"));
        if (o == null) {
            throw new ApiError(1, "订单不存在");
        }
        Product p = store.products.get(o.productId);
        return html("费用详情", String.format("<p>%s</p><p>里程 %.2f 公里，时长 %.0f 分钟</p><p>起步价 %.2f 元</p>"
                        + "<p>里程费 %.2f 元</p><p>时长费 %.2f 元</p><p>优惠 -%.2f 元</p><p>合计 %.2f 元</p>",
                p.name, o.km, o.minutes, o.status == 60 ? p.startPrice : 0, Math.max(0, o.km - p.startKm) * p.perKm,
                o.minutes * p.perMinute, o.couponMoney, o.status == 60 ? o.actualMoney : o.budget));
    }

    private Object rulesPage(Req req) {
        StringBuilder body = new StringBuilder();
        for (Product p : store.products.values()) {
            if (p.id.startsWith(req.text("productId"))) {
                body.append(p.createType == 20 ? String.format("<p>%s：%s，电话 %s</p>", p.name, p.text, Store.SERVICE_PHONE)
                        : String.format("<p>%s：起步价 %.2f 元（含 %.0f 公里），%.2f 元/公里，%.2f 元/分钟%s</p>", p.name,
                        p.startPrice, p.startKm, p.perKm, p.perMinute, p.roundTo > 0 ? "，一口价" : ""));
            }
        }
        return html("计费规则", body.toString());
    }

    private Object activityPage(Req req) throws ApiError {
        int advert = req.text("advert").isEmpty() ? -1 : req.integer("advert");
        if (advert >= 0 && advert < store.adverts.size()) {
            return html(store.adverts.get(advert)[1], "");
        }
        for (Store.Record r : store.activities) {
            if (r.id == req.longValue("id")) {
                return html(r.fields.get("title"), "<p>" + r.fields.get("content") + "</p>");
            }
        }
        throw new ApiError(1, "活动不存在");
    }

    private static Page html(String title, String body) {
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }
}
