/*
 * Stand-in for the app's API server, written from the app's calls; keeps records in memory.
 * The endpoints with logic of their own: accounts (codes, register, login, tokens, skey), the
 * wallet (no WeChat prepay: refused; wallet pay from the balance with the pay password),
 * certification, order states, prices and open/closed status by day, hotel search and booking,
 * comments and a few composite replies. Not the real server's code.
 */
package backend;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import backend.Backend.Req;

import static backend.Api.dec;
import static backend.Api.empty;
import static backend.Api.fail;
import static backend.Api.id;
import static backend.Api.ids;
import static backend.Api.items;
import static backend.Api.num;
import static backend.Api.ok;
import static backend.Api.page;
import static backend.Api.rec;
import static backend.Api.s;
import static backend.Api.with;

/**
 * Answers the requests whose replies need logic of their own, keeping every record in the
 * in-memory Store that it reaches through api; register binds each group of routes with api.on,
 * and the other package-level methods (setPrices, roomCalendar, hotels, hotelOrderView, comment
 * and the rest) build a reply from a Req. Order states are the digit strings "0" to "6" named in
 * STATES, and a wallet payment moves an order of any of the four kinds to its paid state. Per-day
 * prices and open status are kept as separate records keyed by the id field and Ymd. A
 * verification code is printed to standard output rather than delivered to the phone.
 */
class Special {
    /** Order states of tour and hotel orders, as the app shows them. */
    static final Map<String, String> STATES = new HashMap<>();

    static {
        String[] names = {"待支付", "待确认", "进行中", "已完成", "已取消", "已拒绝", "超时未入住"};
        for (int i = 0; i < names.length; i++) {
            STATES.put(String.valueOf(i), names[i]);
        }
    }

    private final Api api;
    private final Store store;
    private final Random random = new Random();
    private int orders;

    Special(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void register() {
        accounts();
        wallet();
        certification();
        people();
        services();
        tours();
        voices();
    }

    // ---------------------------------------------------------------- accounts

    /** skey as utils/GetSKeyMD5Code makes it, for this minute or the one before. */
    static boolean skey(Req r, String module, String fun) {
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (int back = 0; back < 2; back++) {
            if (md5(module + now.minusMinutes(back).format(f) + "#$@%!*" + fun).equals(r.p("skey"))) {
                return true;
            }
        }
        return false;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user as a login reply: the view with the user's own Token and Password. */
    private Map<String, Object> loggedIn(Map<String, Object> u, Req r) {
        u.put("Token", UUID.randomUUID().toString().replace("-", ""));
        u.put("LastLoginTime", Store.now());
        r.me = u;
        r.params.put("Token", s(u, "Token"));
        return with(api.view("users", u, r), "_Status", "1", "_Message", "登录成功");
    }

    private Map<String, Object> newUser(String phone, String nick) {
        return store.add("users", rec("Phone", phone, "Password", "", "Token", "", "NickName", nick, "HeadImgUrl", api.backend.defaultHead(),
                "HomeImg", "", "Sex", "0", "Age", "", "Birthday", "", "Introduce", "", "Province", "", "City", "", "Area", "",
                "Emotion", "", "Photos", "", "Type", "0", "Busy", "0", "ResourceEditPower", "0", "Circles", "", "Labels", "",
                "OpenId", "", "LastLoginTime", ""));
    }

    private void accounts() {
        api.on("ApiUser/GetVerificationCode", r -> {
            if (r.p("Phone").isEmpty()) {
                return fail("请输入手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            store.putCode(r.p("Phone"), code);
            System.out.println("[backend] verification code for " + r.p("Phone") + ": " + code);
            return ok();
        });
        api.on("ApiUser/CheckVerificationCode", r -> codeOk(r) ? ok() : fail("验证码错误"));
        api.on("ApiUser/PhoneRegister", r -> {
            if (r.p("Phone").isEmpty() || r.p("Password").isEmpty()) {
                return fail("手机号和密码不能为空");
            }
            if (store.first("users", "Phone", r.p("Phone")) != null) {
                return fail("该手机号已注册");
            }
            Map<String, Object> u = newUser(r.p("Phone"), "用户" + r.p("Phone").substring(Math.max(0, r.p("Phone").length() - 4)));
            u.put("Password", r.p("Password"));
            return ok(id(u));
        });
        api.on("ApiUser/PhoneLogin", r -> {
            Map<String, Object> u = r.p("Phone").isEmpty() ? null : store.first("users", "Phone", r.p("Phone"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            return s(u, "Password").equals(r.p("Password")) ? loggedIn(u, r) : fail("密码错误");
        });
        api.on("ApiUser/Login", r -> {
            if (r.p("OpenId").isEmpty()) {
                return fail("登录失败");
            }
            Map<String, Object> u = store.first("users", "OpenId", r.p("OpenId"));
            if (u == null) {
                u = newUser("", r.p("NickName"));
                u.put("OpenId", r.p("OpenId"));
                u.put("HeadImgUrl", r.p("HeadImgUrl"));
                u.put("Password", md5(UUID.randomUUID().toString()));
            }
            return loggedIn(u, r);
        });
        api.on("ApiUser/LoginOut", r -> {
            r.me.put("Token", "");
            return ok();
        });
        api.on("ApiUser/ResetPassword", r -> {
            if (!skey(r, "User", "changeusercode")) {
                return fail("签名错误");
            }
            Map<String, Object> u = store.first("users", "Phone", r.p("Phone"));
            if (u == null || r.p("Password").isEmpty()) {
                return fail("该手机号未注册");
            }
            u.put("Password", r.p("Password"));
            // The chat server knows the user by the MD5 of the stored password (as the app logs in).
            com.hyphenate.chat.ChatServer.setPassword("zym" + id(u), md5(r.p("Password")));
            return ok();
        });
        api.on("ApiUser/BindPhone", r -> {
            if (!skey(r, "User", "checkCode")) {
                return fail("签名错误");
            }
            if (!codeOk(r)) {
                return fail("验证码错误");
            }
            Map<String, Object> other = store.first("users", "Phone", r.p("Phone"));
            if (other != null && other != r.me) {
                return fail("该手机号已被绑定");
            }
            r.me.put("Phone", r.p("Phone"));
            return ok();
        });
    }

    private boolean codeOk(Req r) {
        String code = store.lastCode(r.p("Phone"));
        return code != null && code.equals(r.p("Code"));
    }

    // ---------------------------------------------------------------- wallet

    private void wallet() {
        api.on("ApiWallet/GetWalletInfo", r -> ok(new LinkedHashMap<>(store.wallet(id(r.me)))));
        api.on("ApiWallet/CheckOldPayPassword", r ->
                s(store.wallet(id(r.me)), "Password").equals(r.p("Password")) ? ok() : fail("原支付密码错误"));
        api.on("ApiWallet/ResetPayPassword", r -> {
            if (r.p("Password").isEmpty()) {
                return fail("密码不能为空");
            }
            store.wallet(id(r.me)).put("Password", r.p("Password"));
            return ok();
        });
        // WeChat pay is a billing service: refused, nothing is ever paid through it.
        api.on("ApiWallet/TenPrePay", r -> rec("_Status", "0", "message", "微信支付不可用，请使用钱包支付"));
        api.on("ApiWallet/WalletPay", r -> {
            if (!skey(r, "User", "wallet_password")) {
                return fail("签名错误");
            }
            Map<String, Object> w = store.wallet(id(r.me));
            if (s(w, "Password").isEmpty()) {
                return fail("请先设置支付密码");
            }
            if (!s(w, "Password").equals(r.p("Password"))) {
                return fail("支付密码错误");
            }
            String kind = r.p("refOrder").isEmpty() ? null : orderKind(r.p("refOrder"));
            Map<String, Object> order = kind == null ? null : store.first(kind, "OrderNo", r.p("refOrder"));
            if (!r.p("refOrder").isEmpty() && order == null) {
                return fail("订单不存在");
            }
            if (order != null && !unpaid(kind, order)) {
                return fail("订单已支付");
            }
            String amount = order != null ? amount(order) : r.p("fee");
            if (dec(amount) <= 0) {
                return fail("金额错误");
            }
            if (dec(w.get("Balance")) < dec(amount)) {
                return fail("余额不足");
            }
            store.credit(id(r.me), "-" + new BigDecimal(amount).toPlainString(), r.p("Explain"), r.p("refOrder"));
            if (order != null) {
                paid(kind, order);
            } else if (r.p("Purpose").equals("5")) {
                // The certification fee: there is no reviewer here, so a paid submission passes.
                for (Map<String, Object> auth : store.find("auths", "UserId", id(r.me), "Status", "1")) {
                    auth.put("Status", "4");
                    auth.put("AuditTime", Store.now());
                    r.me.put("Type", s(auth, "AuthType"));
                }
            }
            return ok();
        });
        api.on("WalletWithdrawals/ApplyWithDrawals", r -> {
            if (!skey(r, "Order", "wx_prePay")) {
                return fail("签名错误");
            }
            Map<String, Object> w = store.wallet(id(r.me));
            if (s(w, "Password").isEmpty() || !s(w, "Password").equals(r.p("Password"))) {
                return fail("支付密码错误");
            }
            if (dec(r.p("Money")) <= 0 || dec(r.p("Money")) > dec(w.get("Balance"))) {
                return fail("提现金额超出余额");
            }
            store.credit(id(r.me), "-" + new BigDecimal(r.p("Money")).toPlainString(), "提现到" + r.p("Account"), "");
            return ok();
        });
        api.on("ApiWallet/GetWalletRecords", api.list("walletRecords", "Citys", Api.mine("UserId")));
    }

    private static final String[] ORDER_KINDS = {"orders", "tourOrders", "hotelOrders", "voiceOrders"};

    /** The kind of the order with this number, or null. */
    private String orderKind(String orderNo) {
        for (String kind : ORDER_KINDS) {
            if (store.first(kind, "OrderNo", orderNo) != null) {
                return kind;
            }
        }
        return null;
    }

    private static String amount(Map<String, Object> o) {
        for (String f : new String[]{"TotalAmount", "OrderAccount", "OrderAmount"}) {
            if (!s(o, f).isEmpty()) {
                return s(o, f);
            }
        }
        return "0";
    }

    private static boolean unpaid(String kind, Map<String, Object> o) {
        return kind.equals("orders") ? s(o, "Status").equals("0") && s(o, "SubStatus").equals("0")
                : kind.equals("voiceOrders") ? !s(o, "Paid").equals("1") : s(o, "State").equals("0");
    }

    private static void paid(String kind, Map<String, Object> o) {
        o.put("PayTime", Store.now());
        if (kind.equals("orders")) {
            o.put("SubStatus", "1");
        } else if (kind.equals("voiceOrders")) {
            o.put("Paid", "1");
        } else {
            o.put("State", "1");
        }
    }

    String orderNo(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++orders % 1000);
    }

    /** List filter for the order tabs: "0" waiting, "1" under way, "2" ended, else all. */
    Api.Q tab(final String param) {
        return (rec, r) -> {
            String tab = r.p(param);
            String state = s(rec, "State");
            return tab.equals("0") ? state.equals("0") || state.equals("1") : tab.equals("1") ? state.equals("2")
                    : !tab.equals("2") || num(state) >= 3;
        };
    }

    /** An order action: allowed in the states listed, it moves the order to the new state. */
    Api.H step(final String kind, final String from, final String to) {
        return r -> {
            Map<String, Object> o = store.byId(kind, r.p("OrderId"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (!ids(from).contains(s(o, "State"))) {
                return fail("订单状态已改变");
            }
            o.put("State", to);
            o.put(to.equals("2") ? "SureTime" : to.equals("3") ? "FinishTime" : "CancelTime", Store.now());
            return ok();
        };
    }

    // ---------------------------------------------------------------- certification

    /** The user's certification of a type, made empty on first use. */
    Map<String, Object> auth(String userId, String authType) {
        Map<String, Object> a = store.first("auths", "UserId", userId, "AuthType", authType);
        return a != null ? a : store.add("auths", blankAuth(userId, authType));
    }

    private static Map<String, Object> blankAuth(String userId, String authType) {
        Map<String, Object> a = rec("UserId", userId, "AuthType", authType, "Status", "0", "Reason", "", "RealName", "",
                "Years", "", "RecCode", "", "OnlyCode", userId);
        for (String f : new String[]{"SfzPhoto", "OtherPhoto1", "OtherPhoto2", "OtherPhoto3", "OtherPhoto4", "OtherPhoto5",
                "OtherPhoto6", "OtherPhoto7"}) {
            a.put(f, "");
        }
        return a;
    }

    private List<Map<String, Object>> layer(String userId, int depth) {
        List<String> codes = Collections.singletonList(userId);
        List<Map<String, Object>> found = new ArrayList<>();
        for (int d = 1; d <= depth; d++) {
            found = new ArrayList<>();
            List<String> next = new ArrayList<>();
            for (Map<String, Object> a : store.all("auths")) {
                if (codes.contains(s(a, "RecCode")) && !s(a, "Status").isEmpty()) {
                    found.add(a);
                    next.add(s(a, "UserId"));
                }
            }
            codes = next;
        }
        return found;
    }

    private void certification() {
        api.on("ApiAuth/GetAuthById", r -> {
            Map<String, Object> a = store.first("auths", "UserId", id(r.me), "AuthType", r.p("AuthType"));
            return ok(new LinkedHashMap<>(a != null ? a : blankAuth(id(r.me), r.p("AuthType"))));
        });
        api.on("ApiAuth/SubmitAuthInfo", r -> {
            Map<String, Object> a = auth(id(r.me), r.p("authType"));
            Api.assign(a, r, "RealName=@RealName", "RecCode=@RecommendCode", "Years=@Years", "Status=1", "Reason=", "ApplyTime=@now");
            return ok(Store.str(store.settings.get("CertificationFee")));
        });
        api.on("ApiAuth/SubmitAuthInfoAutoPass", r -> {
            Map<String, Object> a = auth(id(r.me), r.p("authType"));
            Api.assign(a, r, "RealName=@RealName", "RecCode=@RecommendCode", "Years=@Years", "Status=4", "Reason=",
                    "ApplyTime=@now", "AuditTime=@now");
            r.me.put("Type", r.p("authType"));
            return ok();
        });
        api.on("ApiAuth/GetThreeLayers", r -> with(ok(), "HotelStatus", api.yes(api.myHotel(r) != null),
                "Layer1", String.valueOf(layer(id(r.me), 1).size()), "Layer2", String.valueOf(layer(id(r.me), 2).size()),
                "Layer3", String.valueOf(layer(id(r.me), 3).size())));
        api.on("ApiAuth/GetLayerFriends", r -> with(ok(), "Friends", layer(id(r.me), Math.max(1, num(r.p("Layer"))))));
    }

    // ---------------------------------------------------------------- people, labels, circles

    private void people() {
        // Each caller's last position is kept as sent; only others whose position is known are listed, nearest first.
        api.on("ApiUser/GetNearByUser", r -> {
            Map<String, Object> caller = api.user(r.p("UserId"));
            if (caller != null) {
                caller.put("Latitude", r.p("lat"));
                caller.put("Longitude", r.p("lon"));
            }
            List<Map<String, Object>> users = api.select("users", r, (u, q) -> !id(u).equals(r.p("UserId")),
                    (u, q) -> dec(u.get("Latitude")) != 0 || dec(u.get("Longitude")) != 0,
                    Api.eq("Sex"), Api.eq("Busy", "Status"), (u, q) -> {
                        int age = num(s(u, "Age"));
                        return s(u, "Age").isEmpty() || (age >= num(r.p("AgeLower")) && (r.p("AgeUpper").isEmpty() || age <= num(r.p("AgeUpper"))));
                    }, (u, q) -> r.p("SearchType").equals("1") ? ids(s(u, "Labels")).contains(r.p("SearchId"))
                            : !r.p("SearchType").equals("2") || ids(s(u, "Circles")).contains(r.p("SearchId")));
            users.sort(Comparator.comparingDouble(u -> dec(distance(u, r.p("lat"), r.p("lon")))));
            List<Object> near = api.views("users", page(users, r), r);
            for (Object v : near) {
                ((Map<String, Object>) v).put("Distance", distance((Map<String, Object>) v, r.p("lat"), r.p("lon")));
            }
            return with(ok(), "users", near);
        });
        api.on("ApiUser/GetFans", api.list("follows", "FanList",
                (f, r) -> (r.p("Type").equals("0") ? s(f, "FollowUserId") : s(f, "UserId")).equals(id(r.me))));
        api.on("AttentionAndFans/GetAttentionAndFans", api.list("follows", "Items",
                (f, r) -> (r.p("Type").equals("1") ? s(f, "FollowUserId") : s(f, "UserId")).equals(r.p("UserId"))));
        api.on("ApiLabel/GetUserLabels", r -> {
            List<Object> groups = new ArrayList<>();
            groups.add(rec("Items", api.views("labels", store.find("labels", "Pid", "1"), r)));
            groups.add(rec("Items", api.views("labels", store.find("labels", "Pid", "2"), r)));
            groups.add(rec("Items", api.views("labels", store.find("labels", "UserId", r.p("UserId")), r)));
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (String l : ids(s(api.user(r.p("UserId")), "Labels"))) {
                Map<String, Object> label = store.byId("labels", l);
                if (label != null) {
                    chosen.add(label);
                }
            }
            groups.add(rec("Items", api.views("labels", chosen, r)));
            return with(ok(), "UserLabels", groups);
        });
        api.on("ApiBasic/GetCircleInfo", r -> {
            List<Map<String, Object>> classes = api.select("circleClasses", r, Api.must("CircleId", "CircleId"), Api.eq("Type"));
            Collections.reverse(classes);
            return with(ok(), "BasicItems", classes, "Circles", items(
                    rec("Own", "1", "CircleList", api.named("circles", r.me == null ? "" : r.me.get("Circles"), "Name")),
                    rec("Own", "0", "CircleList", store.all("circles"))));
        });
        api.on("ApiBasic/SearchCircleInfo", r -> with(ok(), "Circles", items(rec("Own", "0", "CircleList",
                page(api.select("circles", r, Api.like("SearchCon", "Name")), r)))));
    }

    // ---------------------------------------------------------------- services

    private void services() {
        api.on("ApiService/SubmitServiceInfo", r -> {
            if (!skey(r, "User", "uploadHeadImg")) {
                return fail("签名错误");
            }
            return ok(id(api.saveRecord("services", "Id", r, "Status=1", "Scan=0", "SubmitTime=@now")));
        });
        api.on("ApiService/GetServiceDetailsById", r -> {
            Map<String, Object> sv = store.byId("services", r.p("ServiceId"));
            if (sv == null) {
                return fail("记录不存在");
            }
            Api.bump(sv, "Scan");
            Map<String, Object> owner = api.user(sv.get("UserId"));
            List<Object> comments = new ArrayList<>();
            double sum = 0;
            for (Map<String, Object> c : store.find("serviceComments", "ServiceId", id(sv))) {
                Map<String, Object> u = api.user(c.get("UserId"));
                sum += num(s(c, "Star"));
                comments.add(rec("Comment_User_Id", s(c, "UserId"), "Comment_User_Name", s(u, "NickName"),
                        "Comment_User_HeadImg", s(u, "HeadImgUrl"), "Comment_Time", s(c, "CreateTime"),
                        "Comments", s(c, "Comment"), "Comment_Star", s(c, "Star")));
            }
            return with(ok(), "UserId", s(sv, "UserId"), "HeadImage", s(owner, "HeadImgUrl"), "NickName", s(owner, "NickName"),
                    "Address", s(owner, "City"), "Type", s(owner, "Type"), "Phone", s(owner, "Phone"),
                    "UserStar", comments.isEmpty() ? "100" : String.valueOf(Math.round(sum * 20 / comments.size())),
                    "CollectStatus", api.yes(api.count("collects", "CollectId", id(sv), "CollectType", "0", "UserId", r.p("UserId")) > 0),
                    "Service", api.view("services", sv, r), "Comment", comments);
        });
        api.on("ApiService/GetAllClass", r -> with(ok(), "ServerType", store.find("classes", "Group", "ServerType"),
                "OtherType", store.find("classes", "Group", "OtherType")));
        api.on("ApiService/GetAllManagerClass", r -> with(ok(), "ServerType", store.find("managerClasses", "Group", "ServerType"),
                "OtherType", store.find("managerClasses", "Group", "OtherType")));
        api.on("ApiOrders/PreOrder", r -> {
            if (store.byId("services", r.p("ServiceId")) == null) {
                return fail("服务不存在");
            }
            Map<String, Object> o = api.saveRecord("orders", "Id", r, "Status=0", "SubStatus=0", "OrderTime=@now", "OrderNo=" + orderNo("S"));
            return ok(s(o, "OrderNo"));
        });
    }

    // ---------------------------------------------------------------- days: prices and status

    static LocalDate date(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?").matcher(text == null ? "" : text);
        if (!m.find()) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate dateOr(String text, LocalDate dflt) {
        LocalDate d = date(text);
        return d != null ? d : dflt;
    }

    /** Months (at least one) from the month of first: {YearMonth, field: a record for each day}. */
    private static List<Object> months(LocalDate first, int count, String field, Function<LocalDate, Map<String, Object>> day) {
        List<Object> months = new ArrayList<>();
        for (int m = 0; m < Math.max(1, count); m++) {
            LocalDate month = first.withDayOfMonth(1).plusMonths(m);
            List<Object> days = new ArrayList<>();
            for (LocalDate d = month; d.getMonth() == month.getMonth(); d = d.plusDays(1)) {
                days.add(day.apply(d));
            }
            months.add(rec("YearMonth", month.toString().substring(0, 7), field, days));
        }
        return months;
    }

    static String week(LocalDate d) {
        return "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
    }

    private Map<String, Object> day(String kind, String idField, String id, LocalDate d, boolean make) {
        return make ? api.ensure(kind, idField, id, "Ymd", d.toString()) : store.first(kind, idField, id, "Ymd", d.toString());
    }

    /** A day's value, else the default. */
    private String dayValue(String kind, String idField, String id, LocalDate d, String field, String dflt) {
        Map<String, Object> rec = day(kind, idField, id, d, false);
        return rec == null || s(rec, field).isEmpty() ? dflt : s(rec, field);
    }

    /**
     * Sets prices from dtStart to dtEnd. spec: "Field=Param,WeekendParam;..." (weekend values
     * apply on Saturday and Sunday when isWeekSet is "1").
     */
    Object setPrices(String kind, String idParam, Req r, String spec) {
        LocalDate start = date(r.p("dtStart"));
        LocalDate end = date(r.p("dtEnd"));
        if (start == null || end == null || end.isBefore(start) || r.p(idParam).isEmpty()) {
            return fail("日期错误");
        }
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            boolean weekend = r.p("isWeekSet").equals("1") && d.getDayOfWeek().getValue() >= 6;
            Map<String, Object> rec = day(kind, idParam, r.p(idParam), d, true);
            for (String part : spec.split(";")) {
                String[] fp = part.split("=");
                String[] params = fp[1].split(",");
                rec.put(fp[0], r.p(weekend ? params[1] : params[0]));
            }
        }
        return ok();
    }

    Object setDay(String kind, String idField, String id, String ymd, String status) {
        LocalDate d = date(ymd);
        if (d == null || id.isEmpty()) {
            return fail("日期错误");
        }
        day(kind, idField, id, d, true).put("Status", status);
        return ok();
    }

    private void tours() {
        api.on("ApiTour/SetTourPrice", r -> setPrices("tourPrices", "TourId", r,
                "AdultPrice=AdultPrice,AdultWeekPrice;ChildrenPrice=ChildrenPrice,ChildrenWeekPrice"));
        api.on("ApiTour/SetTourStatus", r -> setDay("tourDays", "TourId", r.p("TourId"), r.p("Ymd"), r.p("Status")));
        api.on("ApiTour/GetTourPrice", r -> {
            Map<String, Object> t = store.byId("tours", r.p("TourId"));
            LocalDate first = date(r.p("YearMonth"));
            if (t == null || first == null) {
                return fail("记录不存在");
            }
            List<Object> months = months(first, num(r.p("Count")), "DayPriceInfo", d -> rec(
                    "AdultPrice", dayValue("tourPrices", "TourId", id(t), d, "AdultPrice", s(t, "Price")),
                    "ChildrenPrce", dayValue("tourPrices", "TourId", id(t), d, "ChildrenPrice", s(t, "Price")),
                    "Status", dayValue("tourDays", "TourId", id(t), d, "Status", "1"),
                    "Day", String.valueOf(d.getDayOfMonth()), "Week", week(d)));
            return with(ok(), "TourId", id(t), "Title", s(t, "Title"), "SubTitle", s(t, "SubTitle"), "From", s(t, "From"),
                    "To", s(t, "To"), "MonthPriceInfo", months);
        });
        api.on("ApiTour/GetSimpleTourPrice", r -> {
            Map<String, Object> t = store.byId("tours", r.p("TourId"));
            List<Object> items = new ArrayList<>();
            for (LocalDate d = LocalDate.now(); t != null && items.size() < 3 && d.isBefore(LocalDate.now().plusDays(90)); d = d.plusDays(1)) {
                if (dayValue("tourDays", "TourId", id(t), d, "Status", "1").equals("1")) {
                    items.add(rec("Ymd", d.toString(), "Week", week(d),
                            "Price", dayValue("tourPrices", "TourId", id(t), d, "AdultPrice", s(t, "Price"))));
                }
            }
            return with(ok(), "Items", items);
        });
        api.on("ApiTour/GetTourDateStatus", r -> {
            List<Map<String, Object>> tours = api.select("tours", r, Api.must("CreateUser", "UserId"));
            Collections.reverse(tours);
            List<Object> items = new ArrayList<>();
            LocalDate from = dateOr(r.p("Ymd"), LocalDate.now());
            for (int i = 0; i < Math.max(1, num(r.p("Size"))); i++) {
                LocalDate d = from.plusDays(i);
                List<Object> status = new ArrayList<>();
                for (Map<String, Object> t : tours) {
                    status.add(rec("TourId", id(t), "Status", dayValue("tourDays", "TourId", id(t), d, "Status", "1")));
                }
                items.add(rec("Ymd", d.toString(), "Week", week(d), "StatusItem", status));
            }
            return with(ok(), "TourItems", api.views("tours", tours, r), "TourDateStatusItems", items);
        });
    }

    // ---------------------------------------------------------------- voices

    private void voices() {
        api.on("ApiVoice/PreVoiceOrder", r -> {
            if (store.byId("voices", r.p("VoiceId")) == null) {
                return fail("记录不存在");
            }
            Map<String, Object> o = store.add("voiceOrders", rec("VoiceId", r.p("VoiceId"), "OrderAmount", r.p("OrderAmount"),
                    "ListenUser", r.p("ListenUser"), "UserId", r.p("ListenUser"), "OrderNo", orderNo("V"), "Paid", "0"));
            return ok(s(o, "OrderNo"));
        });
        api.on("ApiVoice/PwdVoiceOrder", r -> {
            Map<String, Object> v = store.byId("voices", r.p("VoiceId"));
            if (v == null || !s(v, "Password").equals(r.p("Password"))) {
                return fail("密码错误");
            }
            store.add("voiceOrders", rec("VoiceId", r.p("VoiceId"), "ListenUser", r.p("ListenUser"), "Password", "1"));
            return ok();
        });
    }

    // ---------------------------------------------------------------- hotels

    Object roomCalendar(Req r) {
        Map<String, Object> room = store.byId("rooms", r.p("RoomId"));
        LocalDate first = date(r.p("YearMonth"));
        if (room == null || first == null) {
            return fail("记录不存在");
        }
        List<Object> months = months(first, num(r.p("Count")), "roomPrice", d -> rec(
                "Price", dayValue("roomPrices", "RoomId", id(room), d, "Price", s(room, "Price")),
                "Day", String.valueOf(d.getDayOfMonth()), "Week", week(d)));
        return with(ok(), "RoomId", id(room), "HotelId", s(room, "HotelId"), "RoomName", s(room, "RoomName"), "monthRoomInfo", months);
    }

    Object roomDays(Req r) {
        Map<String, Object> h = store.first("hotels", "UserId", r.p("UserId"));
        if (h == null) {
            return fail("还没有发布酒店");
        }
        List<Map<String, Object>> rooms = store.find("rooms", "HotelId", id(h));
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> room : rooms) {
            names.add(rec("Name", s(room, "RoomName")));
        }
        List<Object> days = new ArrayList<>();
        LocalDate from = dateOr(r.p("Date"), LocalDate.now());
        for (int i = 0; i < Math.max(1, num(r.p("Size"))); i++) {
            LocalDate d = from.plusDays(i);
            List<Object> status = new ArrayList<>();
            for (Map<String, Object> room : rooms) {
                status.add(rec("RoomId", id(room), "Status", dayValue("roomDays", "RoomId", id(room), d, "Status", "1")));
            }
            days.add(rec("Date", d.toString(), "Week", week(d), "RoomStatus", status));
        }
        return with(ok(), "HotelId", id(h), "Room", names, "RoomStatus", days);
    }

    Object teamRoom(Req r) {
        Map<String, Object> h = api.myHotel(r);
        if (h == null) {
            return fail("还没有发布酒店");
        }
        Map<String, Object> main = store.first("teamRooms", "HotelId", id(h));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> room : store.find("rooms", "HotelId", id(h))) {
            Map<String, Object> item = store.first("teamRoomItems", "RoomId", id(room));
            items.add(item != null ? with(new LinkedHashMap<>(item), "RoomName", s(room, "RoomName"))
                    : rec("Id", "", "RoomId", id(room), "RoomName", s(room, "RoomName"), "TeamCount", "0", "TeamPrice", "0",
                    "Status", "0", "HotelId", id(h)));
        }
        return with(ok(), "Main", main != null ? main : rec("HotelId", id(h), "UserId", s(h, "UserId"), "Status", "0"), "Items", items);
    }

    Object mergeTeamRoom(Req r) {
        Map<String, Object> body = api.bodyMap(r);
        Map<String, Object> main = body.get("Main") instanceof Map ? (Map<String, Object>) body.get("Main") : new HashMap<String, Object>();
        Map<String, Object> h = store.byId("hotels", s(main, "HotelId"));
        if (h == null) {
            h = store.first("hotels", "UserId", s(main, "UserId"));
        }
        if (h == null) {
            return fail("还没有发布酒店");
        }
        fill(api.ensure("teamRooms", "HotelId", id(h)), main).put("HotelId", id(h));
        Object items = body.get("Items");
        for (Object o : items instanceof List ? (List<Object>) items : new ArrayList<>()) {
            Map<String, Object> in = (Map<String, Object>) o;
            fill(api.ensure("teamRoomItems", "RoomId", s(in, "RoomId")), in).put("HotelId", id(h));
        }
        return ok();
    }

    /** Copies the fields of a sent JSON object into the record as strings; a sent Id is not taken. */
    private static Map<String, Object> fill(Map<String, Object> rec, Object sent) {
        for (Map.Entry<String, Object> e : ((Map<String, Object>) sent).entrySet()) {
            if (!e.getKey().equals("Id")) {
                rec.put(e.getKey(), Store.str(e.getValue()));
            }
        }
        return rec;
    }

    String distance(Map<String, Object> rec, String lat, String lon) {
        double la1 = dec(lat), lo1 = dec(lon), la2 = dec(rec.get("Latitude")), lo2 = dec(rec.get("Longitude"));
        if ((la1 == 0 && lo1 == 0) || (la2 == 0 && lo2 == 0)) {
            return "";
        }
        double p = Math.PI / 180;
        double a = 0.5 - Math.cos((la2 - la1) * p) / 2 + Math.cos(la1 * p) * Math.cos(la2 * p) * (1 - Math.cos((lo2 - lo1) * p)) / 2;
        return String.format("%.2f", 12742 * Math.asin(Math.sqrt(a)));
    }

    Object hotels(Req r) {
        List<Map<String, Object>> found = api.select("hotels", r, Api.is("Status", "1"), Api.like("hotelName", "HotelName", "HotelAddress"),
                Api.eq("Star", "hotelStar"), Api.eq("HotelType", "hotelType"), Api.eq("Brand_Id", "brandId"),
                (h, q) -> !r.p("searchType").equals("1") || !store.find("teamRoomItems", "HotelId", id(h)).isEmpty());
        List<Object> out = new ArrayList<>();
        for (Object o : api.views("hotels", found, r)) {
            Map<String, Object> v = (Map<String, Object>) o;
            double price = dec(v.get("Price"));
            if (price < dec(r.p("priceLower")) || (dec(r.p("priceHeiger")) > 0 && price > dec(r.p("priceHeiger")))) {
                continue;
            }
            v.put("Distance", distance(v, r.p("lat"), r.p("lon")));
            out.add(v);
        }
        return with(ok(), "Hotels", page(out, r));
    }

    Object hotelRooms(Req r) {
        Map<String, Object> h = store.byId("hotels", r.p("HotelId"));
        if (h == null) {
            return fail("记录不存在");
        }
        Api.bump(h, "Scan");
        LocalDate in = dateOr(r.p("InDate"), LocalDate.now());
        LocalDate out = date(r.p("OutDate")) == null || !date(r.p("OutDate")).isAfter(in) ? in.plusDays(1) : date(r.p("OutDate"));
        List<Object> rooms = new ArrayList<>();
        for (Map<String, Object> room : store.find("rooms", "HotelId", id(h))) {
            List<Object> prices = new ArrayList<>();
            boolean open = true;
            for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
                open &= dayValue("roomDays", "RoomId", id(room), d, "Status", "1").equals("1");
                prices.add(rec("Date", d.toString(), "Price", dayValue("roomPrices", "RoomId", id(room), d, "Price", s(room, "Price"))));
            }
            if (open && (!r.p("searchType").equals("1") || store.first("teamRoomItems", "RoomId", id(room)) != null)) {
                rooms.add(with(api.view("rooms", room, r), "DatePrices", prices,
                        "HasBreakfast", s(room, "HasBreakfast").equals("1") ? "含早" : "不含早",
                        "HasBath", s(room, "HasBath").equals("1") ? "有浴室" : "无浴室",
                        "HasWindow", s(room, "HasWindow").equals("1") ? "有窗" : s(room, "HasWindow").equals("0") ? "无窗" : "部分有窗",
                        "BeReturn", s(room, "BeReturn").equals("1") ? "可退" : "不可退"));
            }
        }
        return with(ok(), "Hotel", api.view("hotels", h, r), "Rooms", rooms);
    }

    Object preHotelOrder(Req r) {
        Map<String, Object> body = api.bodyMap(r);
        Map<String, Object> in = body.get("orders") instanceof Map ? (Map<String, Object>) body.get("orders") : new HashMap<String, Object>();
        if (store.byId("hotels", s(in, "HotelId")) == null) {
            return fail("酒店不存在");
        }
        Map<String, Object> o = fill(new LinkedHashMap<String, Object>(), in);
        o.put("UserId", id(r.me));
        o.put("OrderNo", orderNo("H"));
        o.put("State", "0");
        o.put("OrderTime", Store.now());
        store.add("hotelOrders", o);
        Object details = body.get("details");
        for (Object d : details instanceof List ? (List<Object>) details : new ArrayList<>()) {
            Map<String, Object> detail = fill(new LinkedHashMap<String, Object>(), d);
            detail.put("OrderId", id(o));
            store.add("hotelOrderDetails", detail);
        }
        return ok(s(o, "OrderNo"));
    }

    void hotelOrderView(Map<String, Object> v, Map<String, Object> o, Req r) {
        Map<String, Object> h = store.byId("hotels", s(o, "HotelId"));
        boolean owner = r.params.containsKey("IsOwn") ? r.p("IsOwn").equals("1") : s(h, "UserId").equals(id(r.me));
        String state = s(o, "State");
        List<String> dates = new ArrayList<>();
        int count = 0;
        for (Map<String, Object> d : store.find("hotelOrderDetails", "OrderId", id(o))) {
            if (!dates.contains(s(d, "Date"))) {
                dates.add(s(d, "Date"));
            }
            count += num(s(d, "OrderCount"));
        }
        v.put("Status", state);
        v.put("StatusContext", STATES.get(state));
        v.put("SubStatusContext", state.equals("0") ? "请尽快支付" : state.equals("1") ? "等待酒店确认" : state.equals("2") ? "请按时入住" : "");
        v.put("HotelName", s(h, "HotelName"));
        v.put("RoomName", String.join(",", api.roomNames(id(o))));
        v.put("RoomCount", String.valueOf(dates.isEmpty() ? 0 : count / dates.size()));
        v.put("NickName", s(api.user(o.get("UserId")), "NickName"));
        v.put("Phone", owner ? s(o, "SmsPhone") : s(h, "Phone"));
        v.put("RuleContext", s(o, "SaleRule").equals("1") || s(o, "SaleRule").equals("可退") ? "可退" : "不可退");
        // "1" asks the guest to pay, "0" marks an order paid; an unpaid order that can no longer be paid gets neither.
        v.put("QuZhiFu", !owner && state.equals("0") ? "1" : s(o, "PayTime").isEmpty() ? "-1" : "0");
        v.put("QuXiaoDingDan", api.yes(!owner && (state.equals("0") || state.equals("1"))));
        v.put("PingLun", api.yes(!owner && state.equals("3") && !s(o, "Commented").equals("1")));
        v.put("JieShou", api.yes(owner && state.equals("1")));
        v.put("JuJue", api.yes(owner && state.equals("1")));
        v.put("RuZhu", api.yes(state.equals("2")));
        v.put("ChaoShiWeiRuZhu", api.yes(owner && state.equals("2")));
        v.put("CanIn", api.yes(state.equals("2")));
        v.put("KeRuZhu", v.get("CanIn"));
        v.put("CanOverTime", api.yes(state.equals("2")));
    }

    Object hotelComments(Req r, String hotelId) {
        List<Map<String, Object>> all = api.select("hotelComments", r, (c, q) -> s(c, "HotelId").equals(hotelId));
        int noReply = 0, good = 0, bad = 0;
        double sum = 0;
        List<Map<String, Object>> shown = new ArrayList<>();
        String st = r.p("Status");
        for (Map<String, Object> c : all) {
            int star = num(s(c, "Star"));
            boolean replied = !s(c, "ReplyComment").isEmpty();
            sum += star;
            noReply += replied ? 0 : 1;
            good += star >= 4 ? 1 : 0;
            bad += star <= 2 ? 1 : 0;
            if (empty(st) || st.equals("0") || (st.equals("1") && !replied) || (st.equals("2") && star >= 4) || (st.equals("3") && star <= 2)) {
                shown.add(c);
            }
        }
        return with(ok(), "HotelStar", all.isEmpty() ? "0" : String.valueOf(Math.round(sum / all.size())), "Total", String.valueOf(all.size()),
                "NoReplyTotal", String.valueOf(noReply), "GoodCommentTotal", String.valueOf(good), "BadCommentTotal", String.valueOf(bad),
                "CommentItem", api.views("hotelComments", page(shown, r), r));
    }

    // ---------------------------------------------------------------- circles, comments, restaurants

    /**
     * A comment on a note or photo, or (Type "1") a reply in the thread of a top comment: a reply
     * to a reply joins the same thread, answering ReceiveUserId. The note's author and the one
     * answered get a message.
     */
    Object comment(Req r, String target, String contentId) {
        Map<String, Object> parent = r.p("Type").equals("1") ? store.byId("comments", contentId) : null;
        if (parent != null && !s(parent, "ParentId").isEmpty()) {
            parent = store.byId("comments", s(parent, "ParentId"));
        }
        String content = parent != null ? s(parent, "ContentId") : contentId;
        Map<String, Object> item = store.byId(target, content);
        if (item == null || r.p("Comment").isEmpty()) {
            return fail(item == null ? "记录不存在" : "评论不能为空");
        }
        String by = r.p("UserId");
        store.add("comments", rec("Target", target, "ContentId", content, "ParentId", parent == null ? "" : id(parent),
                "UserId", by, "Comment", r.p("Comment"), "CommentTime", r.p("CommentTime").isEmpty() ? Store.now() : r.p("CommentTime"),
                "UpperUserId", parent == null ? "" : r.p("ReceiveUserId")));
        if (target.equals("travels")) {
            api.message(s(item, "UserId"), by, r.p("Comment"), "1", Api.firstImage(item), content);
            if (parent != null && !r.p("ReceiveUserId").equals(s(item, "UserId"))) {
                api.message(r.p("ReceiveUserId"), by, r.p("Comment"), "1", Api.firstImage(item), content);
            }
        }
        return ok();
    }

    Object subComments(Req r) {
        List<Map<String, Object>> replies = api.select("comments", r, Api.must("ParentId", "CommentId"));
        Collections.reverse(replies);
        return with(ok(), "Comments", items(rec("UpperComment", rec("CommentItem", api.views("comments", page(replies, r), r)))));
    }

    Object circleDynamic(Req r) {
        List<Map<String, Object>> notes = api.select("travels", r, Api.must("Circle", "CircleId"), Api.isNot("IsOwn", "1"),
                (t, q) -> !r.p("Type").equals("3") || api.count("follows", "UserId", s(t, "UserId"), "FollowUserId", r.p("UserId")) > 0);
        if (r.p("Type").equals("1")) {
            Collections.sort(notes, (a, b) -> heat(b) - heat(a));
        } else if (r.p("Type").equals("0")) {
            Collections.sort(notes, (a, b) -> Double.compare(far(a, r), far(b, r)));
        }
        return with(ok(), "TravelList", api.views("travels", page(notes, r), r));
    }

    int heat(Map<String, Object> t) {
        return api.count("likes", "ContentId", id(t), "ZanType", "1") + api.count("comments", "Target", "travels", "ContentId", id(t));
    }

    private double far(Map<String, Object> t, Req r) {
        String d = distance(t, r.p("Lat"), r.p("Lon"));
        return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
    }

    Object circleHead(Req r) {
        List<Map<String, Object>> notes = api.select("travels", r, Api.must("Circle", "CircleId"), Api.isNot("IsOwn", "1"));
        List<Object> banners = new ArrayList<>();
        Map<String, Object> circle = store.byId("circles", r.p("CircleId"));
        if (circle != null && !s(circle, "Image").isEmpty()) {
            banners.add(rec("Url", s(circle, "Image")));
        }
        List<String> authors = new ArrayList<>();
        for (Map<String, Object> t : notes) {
            List<Object> imgs = Api.images(t, "Image", 9);
            if (!imgs.isEmpty() && banners.size() < 5) {
                banners.add(rec("Url", imgs.get(0)));
            }
            if (!authors.contains(s(t, "UserId"))) {
                authors.add(s(t, "UserId"));
            }
        }
        List<Object> tops = new ArrayList<>();
        for (String a : page(authors, r)) {
            Map<String, Object> u = api.user(a);
            if (u != null) {
                tops.add(rec("Id", a, "NickName", s(u, "NickName"), "Photo", s(u, "HeadImgUrl"), "Sex", s(u, "Sex"),
                        "Relationship", api.yes(api.count("follows", "UserId", a, "FollowUserId", r.p("UserId")) > 0)));
            }
        }
        return with(ok(), "Banners", banners, "Tops", tops);
    }

    Object restaurantTimes(Req r) {
        List<Map<String, Object>> slots = store.find("storeTimes", "StoreId", r.p("Id"));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7 && !slots.isEmpty(); i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            List<Object> times = new ArrayList<>();
            for (Map<String, Object> slot : slots) {
                String timeId = d + "_" + id(slot);
                int left = num(s(slot, "Count")) - api.count("yues", "YuYueId", timeId, "Status", "0");
                times.add(rec("TimeId", timeId, "Time", s(slot, "Time"), "LeftCount", String.valueOf(Math.max(0, left)),
                        "IsEnable", left > 0 ? "1" : "0"));
            }
            days.add(rec("Date", d.toString(), "Times", times));
        }
        return with(ok(), "Items", days);
    }
}
