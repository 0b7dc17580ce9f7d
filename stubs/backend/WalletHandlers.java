/*
 * Stand-in for the app's backend server: the wallet paths - recharge amounts and balance, recharge
 * pre-pay, bills, coupons and coupon codes - and the shared accounts (accounts a member opens for
 * others, which then pay those others' trips from the member's balance).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer.ApiError;
import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.Store.Coupon;
import backend.Store.Member;
import backend.Store.Order;
import backend.Store.SharedAccount;

import static backend.Store.NONE;
import static backend.Store.obj;

class WalletHandlers {

    private static final String[] PHONE = {"phone"};

    private final Store store;

    WalletHandlers(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/member/api/rest/v3/sizeMoney", this::sizeMoney);
        routes.put("/member/api/rest/v3/pay/alipay/prepay", this::recharge);
        routes.put("/member/api/rest/v3/pay/wx/prepay", this::recharge);
        routes.put("/member/api/rest/v3/pagePaymentsByMember", this::bills);
        routes.put("/member/api/rest/v3/queryCoupons", this::coupons);
        routes.put("/member/api/rest/v3/exchangeCouponByCode", this::exchangeCoupon);
        routes.put("/api/zhuanche/listValidCouponsByPassenger", this::validCoupons);
        routes.put("/member/api/rest/v3/findClientPhone", this::accountsSharedWithMe);
        routes.put("/member/api/rest/v3/findEnterpriseId", this::accountsIShare);
        routes.put("/member/api/rest/v3/createEnterpriseMember", this::createAccount);
        routes.put("/member/api/rest/v3/updateEnterpriseMember", this::updateAccount);
        routes.put("/member/api/rest/v3/suspendEnterpriseMemberById", this::suspendAccount);
        routes.put("/member/api/rest/v3/deleteEnterpriseMemberById", this::deleteAccount);
        routes.put("/member/api/rest/v3/findOrderEnterpriseMemberById", this::tripsOfAccount);
        routes.put("/member/api/rest/v3/findOrderByEnterpriseId", this::tripsOfMyAccounts);
        routes.put("/member/api/rest/v3/finishHelpTask", this::payBySharedAccount);
        routes.put("/api/zhuanche/v4/finishHelpTask", this::payBySharedAccount);
    }

    // ---- wallet ----

    /**
     * The recharge amounts; with a member named, also the member's balance and coupon count.
     */
    private Object sizeMoney(Req req) throws ApiError {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < store.rechargeAmounts.length; i++) {
            j.put("rechargeAmount" + (i + 1), store.rechargeAmounts[i]);
        }
        j.put("amountDescribe", "充值金额可用于支付行程费用，也可由您开通的共享账户使用");
        if (!req.text("phone").isEmpty()) {
            Member m = store.member(req, PHONE, NONE);
            j.put("memberBalance", m.balance);
            j.put("totalCoupons", store.usableCoupons(m.id, System.currentTimeMillis()).size());
        }
        return j;
    }

    /**
     * A recharge pre-pay: Alipay's order string, or WeChat's pay parameters as JSON text. The
     * balance grows when the provider says the trade was paid.
     */
    private Object recharge(Req req) throws ApiError {
        Member m = store.member(req, PHONE, NONE);
        double money = req.dbl("money");
        if (money <= 0 || money > 5000) {
            throw new ApiError(1, "充值金额错误");
        }
        if (req.path.contains("/alipay/")) {
            return alipayOrder(store.prepay("ali", m, 0, money), "账户充值");
        }
        JSONObject j = new JSONObject(true);
        j.putAll(wxPayParams(store, store.prepay("wx", m, 0, money)));
        return j.toJSONString();
    }

    /**
     * WeChat's app pay parameters for a trade, signed.
     */
    static Map<String, String> wxPayParams(Store store, Store.Payment p) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", "backend-wx-app");
        params.put("partnerid", "backend-partner");
        params.put("prepayid", p.tradeNo);
        params.put("noncestr", store.newToken());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("package", "Sign=WXPay");
        params.put("sign", Store.paySign(params));
        return params;
    }

    /**
     * Alipay's app pay order string for a trade, signed.
     */
    static String alipayOrder(Store.Payment p, String subject) {
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", "backend-alipay-app");
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("sign_type", "MD5");
        params.put("version", "1.0");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("biz_content", obj("out_trade_no", p.tradeNo, "total_amount", String.format("%.2f", p.money),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY").toJSONString());
        params.put("sign", Store.paySign(params));
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * A page of a list, in the form the app's lists read ("content").
     */
    private static JSONObject pageJson(List<JSONObject> all, int page, int size, int first) {
        return obj("content", Store.page(all, page, size, first), "totalElements", all.size(), "number", page, "size", size);
    }

    /**
     * The member's statement, newest first, paged from page 1.
     */
    private Object bills(Req req) throws ApiError {
        Member m = store.member(req, PHONE, NONE);
        List<JSONObject> all = new ArrayList<>();
        for (int i = store.bills.size() - 1; i >= 0; i--) {
            Store.Bill b = store.bills.get(i);
            if (b.memberId == m.id) {
                all.add(obj("recordId", b.id, "recordCreatedStr", String.valueOf(b.created), "recordMoney", b.money,
                        "recordBalance", String.format("%.2f", b.balance), "recordType", b.type, "recordMemo", b.memo,
                        "recordPayType", b.payType, "recordLabel", b.type == 1 ? "收入" : "支出",
                        "recirdOrderNo", b.orderNo, "recordFollowNo", b.tradeNo));
            }
        }
        return pageJson(all, req.integer("page"), req.integer("limit"), 1);
    }

    /**
     * All the member's coupons (status 1 usable, 2 used, 3 expired), newest first, paged from
     * page 0.
     */
    private Object coupons(Req req) throws ApiError {
        Member m = store.member(req, PHONE, NONE);
        List<JSONObject> all = new ArrayList<>();
        for (int i = store.coupons.size() - 1; i >= 0; i--) {
            Coupon c = store.coupons.get(i);
            if (c.memberId == m.id) {
                all.add(obj("id", c.id, "title", c.title, "status", Store.couponStatus(c, System.currentTimeMillis()),
                        "meetMoney", c.meetMoney, "discountMoney", c.discountMoney,
                        "couponRule", obj("type", c.type, "money", c.money, "discount", c.discount, "start", c.start,
                                "end", c.end, "couponType", c.couponType)));
            }
        }
        return pageJson(all, req.integer("page"), req.integer("limit"), 0);
    }

    /**
     * A code the server knows gives the member its coupon, once; any other is refused.
     */
    private Object exchangeCoupon(Req req) throws ApiError {
        Member m = store.member(req, PHONE, NONE);
        Coupon c = store.couponOfCode(req.text("code"), m.id, System.currentTimeMillis());
        if (c == null) {
            throw new ApiError(1, "优惠码无效");
        }
        for (Coupon each : store.coupons) {
            if (each.memberId == m.id && c.code.equals(each.code)) {
                throw new ApiError(1, "您已兑换过该优惠码");
            }
        }
        store.coupons.add(c);
        return new BackendServer.Reply(null, "兑换成功，获得" + c.title);
    }

    /**
     * The passenger's usable coupons, for the car type named (出租车, 代驾, else the hailing car)
     * when one is.
     */
    private Object validCoupons(Req req) throws ApiError {
        Member m = store.member(req, NONE, new String[]{"passengerId"});
        String carType = req.text("times");
        String couponType = carType.isEmpty() ? "" : carType.contains("出租") ? "chuzu" : carType.contains("代驾") ? "daijia" : "zhuanche";
        JSONArray list = new JSONArray();
        for (Coupon c : store.usableCoupons(m.id, System.currentTimeMillis())) {
            if (couponType.isEmpty() || couponType.equals(c.couponType)) {
                list.add(obj("couponTitle", c.title, "startTime", c.start, "endTime", c.end, "couponType", c.type,
                        "couponMoney", c.type == 1 ? c.money : c.discountMoney, "couponDiscount", c.discount));
            }
        }
        return list;
    }

    // ---- shared accounts ----

    /**
     * A shared account with what it has paid: trips, all told, and this month.
     */
    private JSONObject accountJson(SharedAccount a) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        int trips = 0;
        double total = 0;
        double thisMonth = 0;
        for (Order o : store.orders.values()) {
            if (o.sharedAccountId == a.id) {
                trips++;
                total += o.actualMoney;
                thisMonth += o.finishTime >= month.getTimeInMillis() ? o.actualMoney : 0;
            }
        }
        return obj("id", a.id, "enterpriseId", a.enterpriseId, "enterpriseNickname", a.enterpriseNickname,
                "clientName", a.clientName, "clientPhone", a.clientPhone, "minimumcharge", a.minimumcharge,
                "orderNum", trips, "usecharge", Store.round2(total), "userMoney", Store.round2(thisMonth),
                "suspendTypes", a.suspended, "canPay", !a.suspended && (a.minimumcharge == 0 || thisMonth < a.minimumcharge),
                "select", false);
    }

    /**
     * The accounts of the member's (as client, or as owner), paged from page 0.
     */
    private Object accountList(Member m, boolean asClient, Req req) throws ApiError {
        List<JSONObject> all = new ArrayList<>();
        for (SharedAccount a : store.sharedAccounts) {
            if (asClient ? a.clientPhone.equals(m.phone) : a.ownerId == m.id) {
                all.add(accountJson(a));
            }
        }
        return pageJson(all, req.integer("page"), req.integer("rows"), 0);
    }

    private Object accountsSharedWithMe(Req req) throws ApiError {
        return accountList(store.member(req, new String[]{"clientPhone"}, NONE), true, req);
    }

    private Object accountsIShare(Req req) throws ApiError {
        return accountList(owner(req), false, req);
    }

    /**
     * The member of the enterprise id asked about (the one who opens shared accounts), else the
     * token's member.
     */
    private Member owner(Req req) throws ApiError {
        long enterpriseId = req.longValue("enterpriseId");
        if (enterpriseId == 0) {
            return store.caller(req);
        }
        for (Member m : store.members.values()) {
            if (m.enterpriseId == enterpriseId) {
                if (Store.hasToken(req) && !req.token.equals(m.token)) {
                    store.caller(req);
                    throw new ApiError(1, "无权查看该企业账户");
                }
                return m;
            }
        }
        throw new ApiError(1, "企业账户不存在");
    }

    private SharedAccount account(Req req) throws ApiError {
        for (SharedAccount a : store.sharedAccounts) {
            if (a.id == req.longValue("id")) {
                return a;
            }
        }
        throw new ApiError(1, "共享账户不存在");
    }

    /**
     * A shared account the caller opened.
     */
    private SharedAccount ownAccount(Req req) throws ApiError {
        SharedAccount a = account(req);
        if (Store.hasToken(req) && !req.token.equals(store.memberById(a.ownerId).token)) {
            store.caller(req);
            throw new ApiError(1, "无权操作该共享账户");
        }
        return a;
    }

    /**
     * The monthly limit asked for, 0 for none.
     */
    private static double limit(Req req) throws ApiError {
        double limit = req.dbl("minimumcharge");
        if (limit < 0) {
            throw new ApiError(1, "额度错误");
        }
        return limit;
    }

    /**
     * Opens an account for someone; the member gets an enterprise id with the first one. A refusal
     * is answered in the data (success false), where the app reads it.
     */
    private Object createAccount(Req req) throws ApiError {
        Member m = store.member(req, new String[]{"myPhone"}, NONE);
        String clientPhone = req.text("clientPhone").replace(" ", "");
        String refusal = null;
        if (req.text("enterpriseNickname").isEmpty() || req.text("clientName").isEmpty()) {
            refusal = "请输入姓名";
        } else if (!clientPhone.matches("1[3-9]\\d{9}")) {
            refusal = "手机号格式错误";
        } else if (clientPhone.equals(m.phone)) {
            refusal = "不能为自己开通共享账户";
        }
        for (SharedAccount a : store.sharedAccounts) {
            if (refusal == null && a.ownerId == m.id && a.clientPhone.equals(clientPhone)) {
                refusal = "已为该手机号开通共享账户";
            }
        }
        if (refusal != null) {
            return obj("success", false, "message", refusal);
        }
        m.enterpriseId = m.enterpriseId == 0 ? store.nextId() : m.enterpriseId;
        SharedAccount a = new SharedAccount();
        a.id = store.nextId();
        a.enterpriseId = m.enterpriseId;
        a.ownerId = m.id;
        a.enterpriseNickname = req.text("enterpriseNickname");
        a.clientName = req.text("clientName");
        a.clientPhone = clientPhone;
        a.minimumcharge = limit(req);
        store.sharedAccounts.add(a);
        return obj("success", true, "message", "共享账户已开通", "result", obj("enterpriseId", m.enterpriseId, "id", a.id));
    }

    private Object updateAccount(Req req) throws ApiError {
        SharedAccount a = ownAccount(req);
        if (req.text("clientName").isEmpty() || req.text("enterpriseNickname").isEmpty()) {
            throw new ApiError(1, "请输入姓名");
        }
        a.minimumcharge = limit(req);
        a.clientName = req.text("clientName");
        a.enterpriseNickname = req.text("enterpriseNickname");
        return null;
    }

    /**
     * suspendType "1" pauses the account, "0" resumes it (as the app's share list sends it).
     */
    private Object suspendAccount(Req req) throws ApiError {
        SharedAccount a = ownAccount(req);
        if (!req.text("suspendType").matches("[01]")) {
            throw new ApiError(1, "参数错误: suspendType");
        }
        a.suspended = req.text("suspendType").equals("1");
        return null;
    }

    private Object deleteAccount(Req req) throws ApiError {
        store.sharedAccounts.remove(ownAccount(req));
        return null;
    }

    /**
     * The trips an account paid, for its owner or the one it was opened for; newest first, from
     * page 1.
     */
    private Object tripsOfAccount(Req req) throws ApiError {
        SharedAccount a = account(req);
        if (Store.hasToken(req)) {
            Member caller = store.caller(req);
            if (caller.id != a.ownerId && !caller.phone.equals(a.clientPhone)) {
                throw new ApiError(1, "无权查看该共享账户");
            }
        }
        return trips(a.ownerId, a.id, req);
    }

    private Object tripsOfMyAccounts(Req req) throws ApiError {
        return trips(owner(req).id, 0, req);
    }

    /**
     * The trips paid by the owner's accounts (or by one of them), newest first, from page 1.
     */
    private Object trips(long ownerId, long accountId, Req req) throws ApiError {
        List<JSONObject> all = new ArrayList<>();
        List<Order> list = new ArrayList<>(store.orders.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            for (SharedAccount a : store.sharedAccounts) {
                Order o = list.get(i);
                if (o.sharedAccountId == a.id && a.ownerId == ownerId && (accountId == 0 || a.id == accountId)) {
                    all.add(store.orderJson(o, req.baseUrl));
                }
            }
        }
        return pageJson(all, req.integer("page"), req.integer("rows"), 1);
    }

    /**
     * Pays an ended trip from an account opened for its passenger: the account must be active and
     * within its monthly limit (else -74), and the owner's balance must cover it (else -75). The
     * signed v4 path names no account: the first that can pay is used.
     */
    private Object payBySharedAccount(Req req) throws ApiError {
        Order o = store.order(Store.signed(req));
        if (o.status != 60) {
            throw new ApiError(1, "行程尚未结束");
        }
        if (o.payStatus == 1) {
            throw new ApiError(1, "订单已支付");
        }
        String passengerPhone = store.memberById(o.memberId).phone;
        ApiError refusal = new ApiError(1, "共享账户不存在");
        for (SharedAccount a : store.sharedAccounts) {
            if (!a.clientPhone.equals(passengerPhone) || (req.longValue("id") != 0 && a.id != req.longValue("id"))) {
                continue;
            }
            Member owner = store.memberById(a.ownerId);
            if (a.suspended) {
                refusal = new ApiError(1, "该共享账户已暂停共享");
            } else if (a.minimumcharge > 0 && accountJson(a).getDoubleValue("userMoney") + o.actualMoney > a.minimumcharge) {
                refusal = new ApiError(-74, "共享账户本月额度不足");
            } else if (owner.balance < o.actualMoney) {
                refusal = new ApiError(-75, "共享账户余额不足");
            } else {
                owner.balance = Store.round2(owner.balance - o.actualMoney);
                o.sharedAccountId = a.id;
                o.enterprisePhone = owner.phone;
                store.orderPaid(o, owner, "共享账户支付", "", System.currentTimeMillis());
                return "支付成功";
            }
        }
        throw refusal;
    }
}
