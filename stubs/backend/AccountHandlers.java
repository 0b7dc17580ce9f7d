/*
 * Stand-in for the app's backend server: the account paths - SMS code and login, member info and
 * profile, push device, emergency contacts, feedback, share reports, activities (messages), app
 * settings.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Handler;
import backend.BackendServer.Part;
import backend.BackendServer.Req;
import backend.Store.Member;

import static backend.Store.obj;

class AccountHandlers {

    static final String[] PHONE = {"phone", "passengerPhone", "memberAccount"};
    static final String[] ID = {"passengerId", "memberId"};

    private final Store store;

    AccountHandlers(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/mobile-passager/passenger/api/rest/getCode", this::getCode);
        routes.put("/member/api/rest/v3/getCode", this::getCode);
        routes.put("/mobile-passager/passenger/api/rest/login", this::login);
        routes.put("/member/api/rest/v3/login", this::login);
        routes.put("/mobile-passager/passenger/api/rest/memberInfo", this::memberInfo);
        routes.put("/member/api/rest/v3/memberInfo", this::memberInfo);
        routes.put("/mobile-passager/passenger/api/rest/updateNameGender", this::updateNameGender);
        routes.put("/member/api/rest/v3/updateNameGender", this::updateNameGender);
        routes.put("/mobile-passager/passenger/api/rest/uploadPhoto", this::uploadPhoto);
        routes.put("/photos/", this::photo);
        routes.put("/member/api/rest/v4/bindDevice", this::bindDevice);
        routes.put("/mobile-passager/access/emergency/findall", this::emergencyContacts);
        routes.put("/mobile-passager/access/emergency/modify", this::modifyEmergencyContacts);
        routes.put("/member/api/rest/v3/updateEcnEcp", this::modifyEmergencyContacts);
        routes.put("/mobile-passager/access/order/feedback", this::feedback);
        routes.put("/member/api/rest/v3/shareSuccess", this::shareSuccess);
        routes.put("/wx/api/sales/queryActivity", this::activities);
        routes.put("/member/api/rest/v3/getAppSetting", this::appSetting);
        routes.put("/member/api/rest/v3/getCompanyIdAndName", this::companyIdAndName);
    }

    /**
     * Makes a code for the phone. Sending the text message is the phone network's work, so it is
     * printed here; tests read it with BackendServer.lastSmsCode.
     */
    private Object getCode(Req req) throws ApiError {
        String phone = req.text("phone").replace(" ", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new ApiError(1, "手机号格式错误");
        }
        Store.Sms sms = new Store.Sms();
        sms.code = String.format("%04d", store.random.nextInt(10000));
        sms.created = System.currentTimeMillis();
        store.sms.put(phone, sms);
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是" + sms.code + "，5分钟内有效");
        return "验证码已发送";
    }

    /**
     * A right, unused and fresh code logs the phone in: a new number becomes a member, and the new
     * token ends the member's earlier session. A new number that comes with the token of a member's
     * current session is that member's new number: it keeps its id and data, and the accounts shared
     * with its old number follow it.
     */
    private Object login(Req req) throws ApiError {
        String phone = req.text("phone").replace(" ", "");
        Store.Sms sms = store.sms.get(phone);
        long now = System.currentTimeMillis();
        if (sms == null || !sms.code.equals(req.text("code"))) {
            throw new ApiError(-6, "验证码错误");
        }
        if (sms.used || now - sms.created > Store.SMS_VALID_MILLIS) {
            throw new ApiError(-6, "验证码已失效，请重新获取");
        }
        sms.used = true;
        Member m = store.memberByPhone(phone);
        Member signedIn = store.memberByToken(req.text("token"));
        if (m == null && signedIn != null) {
            for (Store.SharedAccount a : store.sharedAccounts) {
                a.clientPhone = a.clientPhone.equals(signedIn.phone) ? phone : a.clientPhone;
            }
            signedIn.phone = phone;
            m = signedIn;
        } else if (m == null) {
            m = new Member();
            m.id = store.nextId();
            m.phone = phone;
            store.members.put(m.id, m);
        }
        if (!m.token.isEmpty() && !m.pushCid.isEmpty() && !m.pushCid.equals(req.text("cId"))) {
            store.push(m, "APPVERSION_EXISTS", null, "账号在其他设备登录", "您的账号已在其他设备登录");
        }
        m.token = store.newToken();
        m.pushCid = req.text("cId");
        return store.memberJson(m, now);
    }

    private Object memberInfo(Req req) throws ApiError {
        return store.memberJson(store.member(req, PHONE, ID), System.currentTimeMillis());
    }

    private Object updateNameGender(Req req) throws ApiError {
        Member m = store.member(req, PHONE, ID);
        String name = req.text("showName", "memberName", "name");
        String gender = req.text("sex", "memberGender", "gender");
        if (name.isEmpty() && gender.isEmpty()) {
            throw new ApiError(1, "请输入姓名或性别");
        }
        m.name = name.isEmpty() ? m.name : name;
        m.gender = gender.isEmpty() ? m.gender : gender;
        return store.memberJson(m, System.currentTimeMillis());
    }

    /**
     * The photo becomes the member's head: it is kept and served at the address answered.
     */
    private Object uploadPhoto(Req req) throws ApiError {
        Member m = store.member(req, PHONE, ID);
        List<Part> files = req.files.get("file");
        if (files == null || files.get(0).bytes.length == 0) {
            throw new ApiError(1, "请选择头像图片");
        }
        String path = "photos/" + m.id + "/" + store.nextId() + "-" + files.get(0).fileName;
        store.photos.put("/" + path, files.get(0));
        m.head = req.baseUrl + path;
        return m.head;
    }

    /** A head photo that uploadPhoto kept, at its address. */
    private Object photo(Req req) throws ApiError {
        Part photo = store.photos.get(URI.create(req.path).getPath());
        if (photo == null) {
            throw new ApiError(404, "no such photo");
        }
        return photo;
    }

    private Object bindDevice(Req req) throws ApiError {
        Member m = store.member(req, PHONE, ID);
        m.pushCid = req.need("cid", "缺少设备号");
        return null;
    }

    private Object emergencyContacts(Req req) throws ApiError {
        Member m = store.member(req, PHONE, ID);
        JSONArray list = new JSONArray();
        String[] names = m.ecn.split(",", -1);
        String[] phones = m.ecp.split(",", -1);
        for (int i = 0; i < names.length; i++) {
            String phone = i < phones.length ? phones[i] : "";
            if (!names[i].isEmpty() || !phone.isEmpty()) {
                list.add(obj("emergencyName", names[i], "emergencyPhone", phone));
            }
        }
        return list;
    }

    /**
     * Sets the contacts (names and phones each joined with ","); blank values delete them.
     */
    private Object modifyEmergencyContacts(Req req) throws ApiError {
        Member m = store.member(req, PHONE, ID);
        String names = req.text("emergencyName");
        String phones = req.text("emergencyPhone");
        for (String phone : phones.split(",")) {
            if (!phone.isEmpty() && !phone.matches("\\+?\\d{3,20}")) {
                throw new ApiError(1, "紧急联系人手机号格式错误");
            }
        }
        if (names.split(",", -1).length != phones.split(",", -1).length) {
            throw new ApiError(1, "紧急联系人姓名与手机号不匹配");
        }
        m.ecn = names;
        m.ecp = phones;
        return null;
    }

    /**
     * Feedback (text, type, order, photos) or a report about a trip, kept for the service staff.
     */
    private Object feedback(Req req) throws ApiError {
        if (req.text("content").isEmpty()) {
            throw new ApiError(1, "请输入反馈内容");
        }
        if (!req.text("passengerId").isEmpty()) {
            store.member(req, PHONE, ID);
        }
        if (req.longValue("orderId") != 0) {
            store.order(req);
        }
        Store.Record r = store.record(store.feedback);
        r.fields.putAll(req.params);
        for (Map.Entry<String, List<Part>> entry : req.files.entrySet()) {
            for (Part part : entry.getValue()) {
                r.files.add(entry.getKey() + ":" + part.fileName + ":" + part.bytes.length);
            }
        }
        return r.id;
    }

    private Object shareSuccess(Req req) throws ApiError {
        Member m = store.member(req, PHONE, ID);
        Store.Record r = store.record(store.shares);
        r.fields.put("memberId", String.valueOf(m.id));
        r.fields.put("sharePlatform", req.need("sharePlatform", "缺少分享平台"));
        r.fields.put("deviceType", req.text("deviceType"));
        return null;
    }

    /**
     * The activities of the area around the point (within 50 km) and of every area, newest first,
     * paged from page 0.
     */
    private Object activities(Req req) throws ApiError {
        Store.signed(req);
        List<JSONObject> list = new ArrayList<>();
        for (int i = store.activities.size() - 1; i >= 0; i--) {
            Store.Record r = store.activities.get(i);
            double lat = Double.parseDouble(r.fields.get("latitude"));
            double lng = Double.parseDouble(r.fields.get("longitude"));
            if ((lat == 0 && lng == 0) || Store.distanceKm(req.dbl("latitude"), req.dbl("longitude"), lat, lng) <= 50) {
                list.add(obj("id", r.id, "title", r.fields.get("title"), "content", r.fields.get("content"),
                        "created", r.created, "url", req.baseUrl + "mobile-passager/web/activity?id=" + r.id));
            }
        }
        return obj("content", Store.page(list, req.integer("page"), req.integer("limit"), 0), "total", list.size());
    }

    /**
     * The services, car types, service phone and about/share texts of the area around the point.
     */
    private Object appSetting(Req req) throws ApiError {
        Store.City city = store.nearestCity(req.dbl("latitude"), req.dbl("longitude"));
        boolean hailing = false;
        boolean designated = false;
        JSONArray carTypes = new JSONArray();
        for (Store.Product p : store.products.values()) {
            hailing |= p.category.equals("J1");
            designated |= p.category.equals("J2");
            if (p.createType == 10) {
                carTypes.add(obj("carTypeId", p.proId, "areaId", Integer.parseInt(city.code), "name", p.name,
                        "carTypeCompanyId", 1, "carTypeCompanyName", Store.COMPANY_NAME, "picture", ""));
            }
        }
        JSONArray tels = new JSONArray();
        tels.add(obj("city", city.name, "companyId", 1, "isMain", 1, "tel", city.tel));
        return obj("serviceType", obj("zhuanche", hailing, "daijia", designated, "paotui", false, "partner", false,
                        "freight", false, "zuche", false),
                "prePay", false, "errandFixPrice", false, "carTypes", carTypes,
                "about", obj("image", "", "tel", city.tel, "web", req.baseUrl),
                "share", obj("title", "送你一份出行礼包", "content", "注册即可使用优惠码兑换出行优惠券", "image", "",
                        "shareURL", req.baseUrl + "share"),
                "tels", tels, "customTitle", Store.COMPANY_NAME, "customContent", city.name);
    }

    private Object companyIdAndName(Req req) throws ApiError {
        Store.City city = store.nearestCity(req.dbl("latitude"), req.dbl("longitude"));
        return obj("companyId", 1, "companyName", Store.COMPANY_NAME, "city", city.name);
    }
}
