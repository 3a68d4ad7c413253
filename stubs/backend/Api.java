/*
 * Stand-in for the app's API server, written from the app's calls; keeps records in memory.
 * The endpoint table: each path the app calls maps to a kind of record, an operation (list, one,
 * save, set, delete, link, upload, ...) and the reply field the app's bean reads. Accounts,
 * payments, day prices and day statuses have small handlers of their own (Special). Views add
 * what a record does not hold itself (the author's name, counts, the viewer's like or follow).
 * Not the real server's code.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;

class Api {
    interface H {
        Object run(Req r);
    }

    /** A filter of a list call. */
    interface Q {
        boolean test(Map<String, Object> rec, Req r);
    }

    /** Adds derived fields to a record's view. */
    interface V {
        void fill(Map<String, Object> view, Map<String, Object> rec, Req r);
    }

    final Backend backend;
    final Store store;
    private final Shape shape = new Shape();
    private final Map<String, H> table = new HashMap<>();
    private final Map<String, V> views = new HashMap<>();
    private final Special special;

    Api(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
        this.special = new Special(this);
        special.register();
        table();
        views();
    }

    void on(String path, H h) {
        table.put(path, h);
    }

    void view(String kind, V v) {
        views.put(kind, v);
    }

    Object handle(Req r) {
        Shape.Route route = shape.route(r.path, r.params);
        H h = route == null ? null : table.get(route.template);
        if (h == null) {
            return null;
        }
        Object reply;
        synchronized (store) {
            reply = authenticate(r) ? h.run(r) : status("-1", "登录已失效，请重新登录");
        }
        if (route.types.get(0) instanceof java.lang.reflect.ParameterizedType && !(reply instanceof List)) {
            reply = Collections.singletonList(reply);
        }
        return shape.write(route, reply);
    }

    /** A Token sent must be a logged-in user's, and UserId (if sent) that user. */
    private boolean authenticate(Req r) {
        String token = r.params.get("Token");
        if (token == null) {
            r.me = store.byId("users", r.p("UserId"));
            return true;
        }
        r.me = token.isEmpty() ? null : store.first("users", "Token", token);
        return r.me != null && (r.p("UserId").isEmpty() || r.p("UserId").equals(id(r.me)));
    }

    // ---------------------------------------------------------------- replies and helpers

    static Map<String, Object> status(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_Status", status);
        m.put("_Message", message == null ? "" : message);
        return m;
    }

    static Map<String, Object> ok() {
        return status("1", "");
    }

    static Map<String, Object> ok(String message) {
        return status("1", message);
    }

    /** A success reply that carries the record's fields at its top. */
    static Map<String, Object> ok(Map<String, Object> fields) {
        return with(fields, "_Status", "1", "_Message", "");
    }

    static Map<String, Object> fail(String message) {
        return status("0", message);
    }

    static Map<String, Object> with(Map<String, Object> reply, Object... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            reply.put((String) keyValues[i], keyValues[i + 1]);
        }
        return reply;
    }

    static Map<String, Object> rec(Object... keyValues) {
        return with(new LinkedHashMap<String, Object>(), keyValues);
    }

    static String id(Map<String, Object> rec) {
        return rec == null ? "" : Store.str(rec.get("Id"));
    }

    static String s(Map<String, Object> rec, String field) {
        return rec == null ? "" : Store.str(rec.get(field));
    }

    /** Adds one to a counter of the record. */
    static void bump(Map<String, Object> rec, String counter) {
        rec.put(counter, String.valueOf(num(s(rec, counter)) + 1));
    }

    /** The user id behind a chat user name ("zym" + id). */
    static String fromChat(String name) {
        return name.replaceFirst("^zym", "");
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty() || v.equals("-1");
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String s : (commaList == null ? "" : commaList).split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** A record's view: a copy with the kind's derived fields. */
    Map<String, Object> view(String kind, Map<String, Object> rec, Req r) {
        Map<String, Object> v = new LinkedHashMap<>(rec);
        V filler = views.get(kind);
        if (filler != null) {
            filler.fill(v, rec, r);
        }
        return v;
    }

    List<Object> views(String kind, List<Map<String, Object>> recs, Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rec : recs) {
            out.add(view(kind, rec, r));
        }
        return out;
    }

    /** Page "Index" (from 0) of "Size" records; all of them when no size is sent. */
    static <T> List<T> page(List<T> list, Req r) {
        int size = num(r.p("Size"));
        if (size <= 0) {
            return list;
        }
        int from = Math.max(0, num(r.p("Index"))) * size;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dec(Object o) {
        try {
            return Double.parseDouble(Store.str(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Records of a kind passing every filter, newest first. */
    List<Map<String, Object>> select(String kind, Req r, Q... qs) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = store.all(kind);
        for (int i = all.size() - 1; i >= 0; i--) {
            boolean pass = true;
            for (Q q : qs) {
                pass &= q.test(all.get(i), r);
            }
            if (pass) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    int count(String kind, String... fieldValues) {
        return store.find(kind, fieldValues).size();
    }

    /** The first record of a kind with these field values, added when there is none. */
    Map<String, Object> ensure(String kind, String... fieldValues) {
        Map<String, Object> rec = store.first(kind, fieldValues);
        return rec != null ? rec : store.add(kind, rec((Object[]) fieldValues));
    }

    /** The hotel the caller runs, or null. */
    Map<String, Object> myHotel(Req r) {
        return store.first("hotels", "UserId", id(r.me));
    }

    Map<String, Object> user(Object userId) {
        return store.byId("users", Store.str(userId));
    }

    /** Fills the usual author fields of a view from the user, where the record lacks them. */
    void author(Map<String, Object> v, Object userId) {
        Map<String, Object> u = user(userId);
        if (u == null) {
            return;
        }
        String head = s(u, "HeadImgUrl");
        String[][] fields = {{"NickName", s(u, "NickName")}, {"HeadImgUrl", head}, {"HeadImg", head},
                {"HeadUrl", head}, {"HeadImage", head}, {"Photo", head}, {"UserPhoto", head},
                {"Sex", s(u, "Sex")}, {"Introduce", s(u, "Introduce")}};
        for (String[] f : fields) {
            if (!v.containsKey(f[0]) || Store.str(v.get(f[0])).isEmpty()) {
                v.put(f[0], f[1]);
            }
        }
    }

    /** The first image of a value that may be a URL list or JSON holding "Images". */
    static String firstImage(Object value) {
        String text = Store.str(value);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(https?://[^\",\\]\\s]+)").matcher(text);
        return m.find() ? m.group(1) : "";
    }

    // ---------------------------------------------------------------- filters

    /** Record field equals the sent parameter (no filter when it is empty or "-1"). */
    static Q eq(final String field, final String param) {
        return (rec, r) -> empty(r.p(param)) || r.p(param).equals(Store.str(rec.get(field)));
    }

    static Q eq(String field) {
        return eq(field, field);
    }

    /** Record field equals the parameter, even when the parameter is empty. */
    static Q must(final String field, final String param) {
        return (rec, r) -> r.p(param).equals(Store.str(rec.get(field)));
    }

    static Q is(final String field, final String value) {
        return (rec, r) -> value.equals(Store.str(rec.get(field)));
    }

    static Q isNot(final String field, final String value) {
        return (rec, r) -> !value.equals(Store.str(rec.get(field)));
    }

    /** Any of the fields holds the sent keyword. */
    static Q like(final String param, final String... fields) {
        return (rec, r) -> {
            if (r.p(param).isEmpty()) {
                return true;
            }
            for (String f : fields) {
                if (Store.str(rec.get(f)).contains(r.p(param))) {
                    return true;
                }
            }
            return false;
        };
    }

    /** The record belongs to the caller. */
    static Q mine(final String field) {
        return (rec, r) -> r.me != null && id(r.me).equals(Store.str(rec.get(field)));
    }

    /** A resource or voice filed under a class of the circle sent as "Type" (any when none is sent). */
    Q inCircle() {
        return (rec, r) -> empty(r.p("Type")) || r.p("Type").equals(circleOfClass(rec.get("Type")));
    }

    /**
     * An order the caller placed, or, when the parameter is the seller's value, an order for an
     * item (itemKind by the order's itemField) that the caller owns (the item's ownerField).
     */
    Q buyerOrSeller(final String param, final String seller, final String itemKind, final String itemField, final String ownerField) {
        return (rec, r) -> r.p(param).equals(seller) ? s(store.byId(itemKind, s(rec, itemField)), ownerField).equals(id(r.me))
                : s(rec, "UserId").equals(id(r.me));
    }

    // ---------------------------------------------------------------- generic operations

    /** Lists a kind, filtered and paged, under the reply field. */
    H list(final String kind, final String field, final Q... qs) {
        return r -> with(ok(), field, views(kind, page(select(kind, r, qs), r), r));
    }

    /** Lists data that the platform holds (seed), in file order. */
    H seed(final String kind, final String field, final Q... qs) {
        return r -> {
            List<Map<String, Object>> l = select(kind, r, qs);
            Collections.reverse(l);
            return with(ok(), field, views(kind, page(l, r), r));
        };
    }

    /** key: "Field" (parameter of the same name) or "Field=Param". */
    Map<String, Object> find(String kind, String key, Req r) {
        String[] kp = key.split("=");
        String value = r.p(kp.length > 1 ? kp[1] : kp[0]);
        return value.isEmpty() ? null : store.first(kind, kp[0], value);
    }

    /** One record: its fields at the top (field null) or as a one-item list under field. */
    H one(final String kind, final String key, final String field) {
        return r -> {
            Map<String, Object> rec = find(kind, key, r);
            if (rec == null) {
                return fail("记录不存在");
            }
            Map<String, Object> v = view(kind, rec, r);
            return field == null ? ok(v) : with(ok(), field, Collections.singletonList(v));
        };
    }

    /**
     * Creates a record from what was sent, or updates the one the key names. New records get the
     * defaults ("Field=Value") and the caller as UserId. The reply's message is the record's Id.
     */
    H save(final String kind, final String key, final String... defaults) {
        return r -> with(ok(id(saveRecord(kind, key, r, defaults))));
    }

    Map<String, Object> saveRecord(String kind, String key, Req r, String... defaults) {
        Map<String, Object> rec = find(kind, key, r);
        boolean isNew = rec == null;
        if (isNew) {
            rec = new LinkedHashMap<>();
            assign(rec, r, defaults);
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if (!k.equals("Token") && !k.equals("Time") && !k.equals("skey") && !(k.equals("Id") && isNew)) {
                rec.put(k, e.getValue());
            }
        }
        if (isNew) {
            String[] kp = key.split("=");
            if (!kp[0].equals("Id") && kp.length > 1) {
                rec.put(kp[0], r.p(kp[1]));
            }
            if (!rec.containsKey("UserId") && r.me != null) {
                rec.put("UserId", id(r.me));
            }
            store.add(kind, rec);
        }
        return rec;
    }

    /** Changes the named record: "Field=Value", or "Field=@Param" for a value sent. */
    H set(final String kind, final String key, final String... assignments) {
        return r -> {
            Map<String, Object> rec = find(kind, key, r);
            if (rec == null) {
                return fail("记录不存在");
            }
            assign(rec, r, assignments);
            return ok();
        };
    }

    static void assign(Map<String, Object> rec, Req r, String... assignments) {
        for (String a : assignments) {
            String f = a.substring(0, a.indexOf('='));
            String v = a.substring(a.indexOf('=') + 1);
            rec.put(f, v.equals("@now") ? Store.now() : v.startsWith("@") ? r.p(v.substring(1)) : v);
        }
    }

    /** Deletes the records the key names (a comma list of values is allowed). */
    H del(final String kind, final String key) {
        return r -> {
            String[] kp = key.split("=");
            for (String v : ids(r.p(kp.length > 1 ? kp[1] : kp[0]))) {
                for (Map<String, Object> rec : store.find(kind, kp[0], v)) {
                    store.remove(kind, rec);
                }
            }
            return ok();
        };
    }

    /** Adds one to a counter of the record. */
    H inc(final String kind, final String key, final String counter) {
        return r -> {
            Map<String, Object> rec = find(kind, key, r);
            if (rec != null) {
                bump(rec, counter);
            }
            return ok();
        };
    }

    /**
     * A relation record (like, collect, follow): on adds it (once), off removes it, toggle does
     * whichever applies. pairs: "Field=Param".
     */
    H link(final String kind, final Boolean on, final String... pairs) {
        return r -> {
            String[] fv = new String[pairs.length * 2];
            for (int i = 0; i < pairs.length; i++) {
                fv[2 * i] = pairs[i].split("=")[0];
                fv[2 * i + 1] = r.p(pairs[i].split("=")[1]);
            }
            List<Map<String, Object>> found = store.find(kind, fv);
            boolean add = on == null ? found.isEmpty() : on;
            if (add && found.isEmpty()) {
                Map<String, Object> rec = rec((Object[]) fv);
                store.add(kind, rec);
                linked(kind, rec, r);
            } else if (!add) {
                for (Map<String, Object> rec : found) {
                    store.remove(kind, rec);
                }
            }
            return ok();
        };
    }

    /**
     * After a follow or a like of a travel note: a message for the one followed or the note's
     * author (the notification centre opens travel notes; ContentType "0" is a like).
     */
    void linked(String kind, Map<String, Object> rec, Req r) {
        if (kind.equals("follows")) {
            message(s(rec, "UserId"), s(rec, "FollowUserId"), "关注了你", "2", "", "");
        } else if (kind.equals("likes") && s(rec, "ZanType").equals("1")) {
            Map<String, Object> target = store.byId("travels", s(rec, "ContentId"));
            if (target != null) {
                message(s(target, "UserId"), s(rec, "UserId"), "赞了你", "0", firstImage(target), id(target));
            }
        }
    }

    /** A notification for a user (none to oneself). */
    void message(String to, String from, String content, String type, String image, String contentId) {
        if (!to.isEmpty() && !to.equals(from)) {
            store.add("messages", rec("ToUserId", to, "UserId", from, "Content", content, "ContentType", type,
                    "ContentTime", Store.now(), "CircleImg", image, "CircleId", contentId, "Read", "0"));
        }
    }

    /** Keeps the sent file ("aFile", or the first file part) and answers its URL. */
    String keepFile(Req r) {
        Req.Part part = r.files.get("aFile");
        if (part == null && !r.files.isEmpty()) {
            part = r.files.values().iterator().next();
        }
        return part == null ? null : backend.keep(part.bytes, part.name, part.type);
    }

    interface AfterUpload {
        void done(Req r, String url);
    }

    H upload(final AfterUpload after) {
        return r -> {
            String url = keepFile(r);
            if (url == null) {
                return fail("没有文件");
            }
            if (after != null) {
                after.done(r, url);
            }
            return ok(url);
        };
    }

    /** Several files (parts Image1, Image2, ...): one reply per file, in part order. */
    H uploads() {
        return r -> {
            List<String> names = new ArrayList<>(r.files.keySet());
            Collections.sort(names, (a, b) -> num(a.replaceAll("\\D", "")) - num(b.replaceAll("\\D", "")));
            List<Object> out = new ArrayList<>();
            for (String n : names) {
                Req.Part p = r.files.get(n);
                out.add(ok(backend.keep(p.bytes, p.name, p.type)));
            }
            return out.isEmpty() ? Collections.singletonList(fail("没有文件")) : out;
        };
    }

    static H done() {
        return r -> ok();
    }

    /** The handler's reply, whose message on success is the plain text of what was done. */
    @SuppressWarnings("unchecked")
    static H told(final String message, final H h) {
        return r -> {
            Object reply = h.run(r);
            if (reply instanceof Map && "1".equals(((Map<String, Object>) reply).get("_Status"))) {
                ((Map<String, Object>) reply).put("_Message", message);
            }
            return reply;
        };
    }

    Map<String, Object> bodyMap(Req r) {
        return r.body == null || !r.body.isJsonObject() ? new HashMap<String, Object>()
                : new Gson().<Map<String, Object>>fromJson(r.body, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
    }

    static List<Object> items(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // ---------------------------------------------------------------- the table

    private void table() {
        // people
        on("ApiUser/GetById/{userId}", one("users", "Id=userId", null));
        on("ApiUser/GetUserDetailsInfo", r -> ok(view("users", r.me, r)));
        // The first of the profile photos is the head image.
        on("ApiUser/UpdateUserInfo", r -> {
            Object reply = set("users", "Id", "NickName=@NickName", "Introduce=@Introduce", "Sex=@Sex",
                    "Phone=@Phone", "Province=@Province", "City=@City", "Area=@Area", "Birthday=@Birthday", "Age=@Age",
                    "Emotion=@Emotion", "Photos=@Photos").run(r);
            Map<String, Object> u = store.byId("users", r.p("Id"));
            if (!ids(r.p("Photos")).isEmpty() && u != null) {
                u.put("HeadImgUrl", ids(r.p("Photos")).get(0));
            }
            return reply;
        });
        on("ApiUser/SetUserStatus", set("users", "Id=UserId", "Busy=@Busy"));
        on("ApiUser/UpdateUserImg", upload((r, url) -> {
            if (r.p("imgType").equals("0")) {
                r.me.put("HomeImg", url);
            } else if (r.p("imgType").equals("1")) {
                r.me.put("HeadImgUrl", url);
            }
        }));
        on("ApiUser/GetUserInfoById", one("users", "Id=UserId", null));
        on("ApiUser/GetSearchUser", list("users", "users", like("StrCon", "NickName", "Phone", "Id")));
        on("ApiUser/GetHxFriendsList", r -> with(ok(), "users", views("users", usersOf(r.p("ContactUserIds")), r)));
        on("ApiUser/GetUserPhotoInfo", r -> with(ok(), "Users", views("users", usersOf(r.p("ContactUserIds")), r)));
        on("ApiUser/MergeFriend", r -> {
            ensure("friends", "UserId", r.p("UserId"), "FriendUserId", fromChat(r.p("FriendUserId"))).put("Memo", r.p("Memo"));
            return ok();
        });
        on("ApiFollow/SureFollow", told("关注成功", link("follows", true, "UserId=UserId", "FollowUserId=FollowUserId")));
        on("ApiFollow/CancelFollow", told("已取消关注", link("follows", false, "UserId=UserId", "FollowUserId=FollowUserId")));
        on("ApiUser/RemoveFans", told("已移除粉丝", link("follows", false, "UserId=UserId", "FollowUserId=FollowUserId")));
        on("ApiCollect/SureCollect", told("收藏成功", link("collects", true, "UserId=UserId", "CollectId=CollectId", "CollectType=CollectType")));
        on("ApiCollect/CancelCollect", told("已取消收藏", link("collects", false, "UserId=UserId", "CollectId=CollectId", "CollectType=CollectType")));
        on("ApiUser/GetConversationTops", r -> {
            List<Object> tops = new ArrayList<>();
            for (Map<String, Object> t : store.find("tops", "UserId", r.p("UserId"))) {
                tops.add(s(t, "ConversationId"));
            }
            return with(ok(), "Tops", tops);
        });
        on("ApiUser/SetConversationTop", r -> {
            H h = link("tops", r.p("Type").equals("1"), "UserId=UserId", "ConversationId=ConversationId");
            return h.run(r);
        });
        on("Share/Report", told("举报成功", save("reports", "Id")));

        // labels and circles
        on("ApiLabel/AddLabel", r -> {
            Map<String, Object> label = store.add("labels", rec("Label", r.p("Label"), "Pid", "3", "Own", "1", "UserId", id(r.me)));
            return with(ok(id(label)), "UserLabels", items(label));
        });
        on("ApiLabel/DelLabel/{Id}", del("labels", "Id"));
        on("ApiLabel/SaveSelectedLabel", set("users", "Id=UserId", "Labels=@Labels"));
        on("ApiBasic/GetBasicInfo", seed("basics", "BasicItems", eq("Pid")));
        on("ApiBasic/SaveCircles", set("users", "Id=UserId", "Circles=@CircleIds"));

        // banners, functions, platform data
        on("ApiBanner/GetBanners", seed("banners", "Banners", eq("Type")));
        on("ApiFunction/GetFunctions", seed("functions", "Items"));
        on("ApiService/GetServiceTypeByRoleId", seed("serviceTypes", "Types", eq("RoleId")));
        on("ApiTour/GetInsurance", seed("insurances", "Items"));
        on("ApiPhoto/GetMusics", seed("musics", "Musics", like("strCon", "MusicName")));
        on("ApiHotel/GetHotelRoomType", seed("roomTypes", "TypeList"));
        on("ApiCity/GetAllCitys", r -> store.all("cities"));
        on("ApiCommonCity/GetSimpleCitys", seed("cityIndex", "Items"));
        on("ApiYue/GetStore", seed("stores", "Items", eq("Type"), like("strCon", "StoreName", "Address")));
        on("ApiYue/GetStoreById", r -> with(ok(), "Items", views("stores", store.find("stores", "Id", r.p("Id")), r)));
        on("Version/GetLastVersion", r -> {
            List<Map<String, Object>> v = select("versions", r, eq("ClientType"));
            return v.isEmpty() ? fail("没有版本信息") : ok(view("versions", v.get(0), r));
        });

        // services and their orders
        on("ApiService/UpLoadServiceImage", upload(null));
        on("ApiService/GetUserServicesList", list("services", "Services", eq("UserId")));
        on("ApiService/GetServiceById/{id}", one("services", "Id=id", null));
        on("ApiService/GetShareToLink", r -> {
            Map<String, Object> sv = store.byId("services", r.p("ShareId"));
            return sv == null ? fail("记录不存在") : with(ok(), "Title", s(sv, "Title"), "Introduce", s(sv, "ServiceIntroduce1"),
                    "Url", backend.url() + "ApiService/GetServiceById/" + id(sv));
        });
        on("ApiOrders/GetOrders", r -> with(ok(), "_Type", r.p("Type"), "OrdersList", views("orders", page(select("orders", r,
                eq("Status"), buyerOrSeller("Type", "2", "services", "ServiceId", "UserId")), r), r)));
        on("ApiOrders/C_DeleteOrder", del("orders", "Id=OrderId"));
        on("ApiOrders/C_SureService", r -> {
            Map<String, Object> o = store.byId("orders", r.p("OrderId"));
            if (o == null) {
                return fail("记录不存在");
            }
            assign(o, r, "Status=2", "SubStatus=6", "FinishTime=@now", "CommonTime=@now");
            store.add("serviceComments", rec("ServiceId", s(o, "ServiceId"), "UserId", id(r.me), "Star", r.p("Star"), "Comment", r.p("Comment")));
            return ok();
        });
        on("ApiOrders/C_CancelOrder", set("orders", "Id=OrderId", "Status=2", "SubStatus=7", "CancelTime=@now"));
        on("ApiOrders/B_CancelOrder", set("orders", "Id=OrderId", "Status=2", "SubStatus=7", "CancelTime=@now"));
        on("ApiOrders/B_SureOrder", set("orders", "Id=OrderId", "Status=1", "SubStatus=3", "SureTime=@now"));
        on("ApiOrders/C_ComplaintService", set("orders", "Id=OrderId", "Status=1", "SubStatus=4", "Reason=@Comment", "ComplainTime=@now"));

        // contacts (travellers)
        on("ApiContact/GetContactsByUserId", list("contacts", "Contacts", mine("UserId")));
        on("ApiContact/DelContact", del("contacts", "Id=DelId"));
        on("ApiContact/MergeContact", save("contacts", "Id"));

        // authentication
        on("ApiAuth/GetCertificationFee", r -> ok(Store.str(store.settings.get("CertificationFee"))));
        on("ApiAuth/UpdateAuthImage", upload((r, url) -> {
            Map<String, Object> auth = special.auth(id(r.me), r.p("authType"));
            auth.put(r.p("imgType").equals("0") ? "SfzPhoto" : "OtherPhoto" + r.p("imgType"), url);
        }));

        // resources (places collected in circles)
        on("ApiResource/Merge", save("resources", "Id", "Status=1", "Scan=0"));
        on("ApiResource/GetResources", list("resources", "Items", eq("Type"), like("strCon", "Name", "Address")));
        on("ApiResource/GetOwnResourcesByCircleId", list("resources", "Items", mine("UserId"), inCircle(), like("strCon", "Name")));
        on("ApiResource/GetResourcesById/{Id}", r -> {
            Map<String, Object> res = store.byId("resources", r.p("Id"));
            if (res == null) {
                return fail("记录不存在");
            }
            bump(res, "Scan");
            return with(ok(), "Items", items(view("resources", res, r)));
        });
        on("ApiResource/DeleteResourcesById/{Id}", del("resources", "Id"));

        // voices
        on("ApiVoice/UploadVoice", upload(null));
        on("ApiVoice/MergeVoice", r -> {
            r.params.put("UserId", r.p("PublishUser"));
            return save("voices", "Id", "ListenCount=0", "PublishTime=@now").run(r);
        });
        on("ApiVoice/GetVoices", list("voices", "voiceItems", eq("Type"), like("Title", "Title")));
        on("ApiVoice/GetOwnVoicesByCircleId", list("voices", "voiceItems", mine("UserId"), inCircle(), like("Title", "Title")));
        on("ApiVoice/DelVoice/{Id}", del("voices", "Id"));
        on("ApiVoice/AddListenCount", inc("voices", "Id=VoiceId", "ListenCount"));

        // photo albums
        on("ApiPhoto/UploadCoverMap", upload(null));
        on("ApiPhoto/MergePhotoAlbum", r -> {
            r.params.put("UserId", r.p("Author"));
            Map<String, Object> album = saveRecord("albums", "Id", r, "ScanCount=0");
            return with(ok(id(album)), "Items", items(view("albums", album, r)));
        });
        // Everyone's list: public and password albums (shown locked), friends' albums to a friend
        // (both follow each other); "3" stays the author's own.
        on("ApiPhoto/GetAlbums", list("albums", "Items", like("strCon", "Name", "Introduce"),
                (rec, r) -> r.p("AuthorId").isEmpty() || r.p("AuthorId").equals("0")
                        ? s(rec, "Power").equals("0") || s(rec, "Power").isEmpty() || s(rec, "Power").equals("2")
                        || (s(rec, "Power").equals("1") && count("follows", "UserId", s(rec, "UserId"), "FollowUserId", r.p("UserId")) > 0
                        && count("follows", "UserId", r.p("UserId"), "FollowUserId", s(rec, "UserId")) > 0)
                        : r.p("AuthorId").equals(s(rec, "UserId"))));
        on("ApiPhoto/GetAlbumNames", list("albums", "Items", mine("UserId")));
        on("ApiPhoto/GetAlbumInfo", r -> {
            Map<String, Object> album = store.byId("albums", r.p("AlbumId"));
            if (album == null) {
                return fail("记录不存在");
            }
            bump(album, "ScanCount");
            return with(ok(), "Items", items(view("albums", album, r)));
        });
        on("ApiPhoto/DeleteAlbumById", del("albums", "Id=AlbumId"));
        on("ApiPhoto/ClonAlbum", r -> {
            Map<String, Object> album = store.byId("albums", r.p("AlbumId"));
            if (album == null) {
                return fail("记录不存在");
            }
            Map<String, Object> copy = new LinkedHashMap<>(album);
            copy.remove("Id");
            copy.remove("CreateTime");
            copy.put("UserId", id(r.me));
            copy.put("Author", id(r.me));
            store.add("albums", copy);
            for (Map<String, Object> p : store.find("photos", "AlbumId", id(album))) {
                Map<String, Object> pc = new LinkedHashMap<>(p);
                pc.remove("Id");
                pc.put("AlbumId", id(copy));
                pc.put("UserId", id(r.me));
                store.add("photos", pc);
            }
            return ok(id(copy));
        });
        on("ApiPhoto/MergePhotoTitleOut", r -> ok(id(store.add("subAlbums",
                rec("AlbumId", r.p("AlbumId"), "Title", r.p("Title"), "Date", r.p("date"), "UserId", id(r.me))))));
        on("ApiPhoto/UploadImg", upload((r, url) -> {
            Map<String, Object> sub = store.byId("subAlbums", r.p("SubAlbumId"));
            store.add("photos", rec("AlbumId", r.p("AlbumId"), "SubAlbumId", r.p("SubAlbumId"), "PhotoUrl", url,
                    "UserId", r.p("UserId"), "Title", s(sub, "Title"), "Date", s(sub, "Date")));
        }));
        on("ApiPhoto/GetAlbumPhotos", r -> {
            List<Map<String, Object>> photos = select("photos", r, must("AlbumId", "AlbumId"));
            Collections.reverse(photos);
            Collections.sort(photos, (a, b) -> num(s(b, "SubAlbumId")) - num(s(a, "SubAlbumId")));
            return with(ok(), "Items", views("photos", page(photos, r), r));
        });
        on("ApiPhoto/DelPhotoByIds", del("photos", "Id=Ids"));
        on("ApiPhoto/GetAlbumPhotoById", r -> with(ok(), "Items", views("photos", store.find("photos", "Id", r.p("PhotoId")), r)));
        on("ApiPhoto/AddPhotoZan", link("likes", null, "ContentId=ContentId", "ZanType=ZanType", "UserId=UserId"));
        on("ApiPhoto/AddSysComment", told("评论成功", r -> special.comment(r, "photos", r.p("ContentId"))));
        on("ApiPhoto/GetPhotoComments", list("comments", "Comments", is("Target", "photos"), must("ContentId", "ContentId"), is("ParentId", "")));
        on("ApiPhoto/GetSubPhotoComments", r -> special.subComments(r));

        // travel notes, signs and circles
        on("ApiTravel/UploadMultTravelImage", uploads());
        on("ApiTravel/Add", told("发布成功", save("travels", "Id", "Scan=0", "Share=0", "PublishTime=@now")));
        on("ApiTravel/GetPublicTravels", list("travels", "TravelList", isNot("IsOwn", "1")));
        on("ApiTravel/GetFriendsTravels", list("travels", "TravelList", isNot("IsOwn", "1"),
                (rec, r) -> s(rec, "UserId").equals(r.p("VisitorUserId"))
                        || count("follows", "UserId", s(rec, "UserId"), "FollowUserId", r.p("VisitorUserId")) > 0));
        on("ApiTravel/GetPowerTravels", r -> {
            List<Map<String, Object>> notes = select("travels", r, isNot("IsOwn", "1"));
            Collections.sort(notes, (a, b) -> special.heat(b) - special.heat(a));
            return with(ok(), "TravelList", views("travels", page(notes, r), r));
        });
        on("ApiTravel/GetTravels", list("travels", "TravelList", must("UserId", "UserId"),
                (rec, r) -> !s(rec, "IsOwn").equals("1") || s(rec, "UserId").equals(r.p("VisitorUserId"))));
        on("ApiTravel/DelTravelById", told("删除成功", del("travels", "Id=TravelId")));
        on("ApiTravel/AddTravelComment", told("评论成功", r -> special.comment(r, "travels", r.p("TravelId"))));
        on("ApiTravel/AddTravelZan", link("likes", null, "ContentId=ContentId", "ZanType=ZanType", "UserId=UserId"));
        on("ApiTravel/TravelShare", inc("travels", "Id=TravelId", "Share"));
        on("ApiCircle/GetCircleDynamicDetails", r -> {
            Map<String, Object> note = store.byId("travels", r.p("DetailsId"));
            if (note == null) {
                return fail("记录不存在");
            }
            bump(note, "Scan");
            return with(ok(), "TravelList", items(view("travels", note, r)));
        });
        on("ApiCircle/GetDynamicComments", list("comments", "Comments", is("Target", "travels"), must("ContentId", "TravelId"), is("ParentId", "")));
        on("ApiCircle/GetDynamicSubComments", r -> special.subComments(r));
        on("ApiCircle/GetCircleDynamic", r -> special.circleDynamic(r));
        on("ApiCircle/GetCircleHead", r -> special.circleHead(r));
        on("ApiCircle/MergeSign", r -> {
            Map<String, Object> sign = store.byId("signs", r.p("SignId"));
            if (sign == null) {
                sign = store.add("signs", rec("UserId", id(r.me)));
            }
            sign.put("Name", r.p("SignTitle"));
            return ok(id(sign));
        });
        on("ApiCircle/GetCircleSign", list("signs", "Items", mine("UserId")));
        on("ApiCircle/DeleteSign", del("signs", "Id=SignId"));
        on("ApiCircle/GetTravelAlbum", r -> {
            Map<String, Object> sign = store.byId("signs", r.p("SignId"));
            return with(ok(), "TravelList", views("travels", page(select("travels", r, must("SignId", "SignId")), r), r),
                    "Introduct", s(sign, "Name"), "SignShare", backend.url() + "ApiCircle/GetTravelAlbum?SignId=" + r.p("SignId"));
        });

        // chat groups and friends
        on("ApiGroup/UploadTravelImage", upload(null));
        on("ApiGroup/MergeGroup", r -> {
            r.params.put("UserId", r.p("Id"));
            Map<String, Object> g = saveRecord("groups", "GroupId", r, "GroupJoin=0");
            ensure("groupMembers", "GroupId", r.p("GroupId"), "UserId", r.p("Id"));
            return ok(s(g, "GroupId"));
        });
        on("ApiGroup/GetGroups", list("groups", "GroupItems", like("GroupCon", "GroupName", "GroupId")));
        on("ApiGroup/GetGroupByIds", r -> {
            List<Object> groups = new ArrayList<>();
            for (String id : ids(r.p("GroupIds"))) {
                Map<String, Object> g = store.first("groups", "GroupId", id);
                if (g != null) {
                    groups.add(rec("GroupId", id, "GroupName", s(g, "GroupName"), "GroupPhoto", s(g, "GroupPhoto")));
                }
            }
            return with(ok(), "Groups", groups);
        });
        on("ApiUser/GetGroupDetails", one("groups", "GroupId", null));
        on("ApiGroup/ApplyJoinGroup", r -> {
            if (store.first("groups", "GroupId", r.p("GroupId")) == null) {
                return fail("群不存在");
            }
            for (String name : ids(r.p("UserNames"))) {
                String uid = fromChat(name);
                ensure("groupMembers", "GroupId", r.p("GroupId"), "UserId", uid);
                com.hyphenate.chat.ChatServer.addUsersToGroup(r.p("GroupId"), "zym" + uid);
            }
            return ok();
        });
        on("ApiGroup/DeleteGroup", del("groups", "GroupId"));
        on("ApiUser/GetGroupoNotice", r -> ok(s(store.first("groups", "GroupId", r.p("GroupId")), "GroupNotice")));
        on("ApiUser/MergeGroupNotice", set("groups", "GroupId", "GroupNotice=@Notice"));
        on("ApiUser/MergeGroupJoinPower", set("groups", "GroupId", "GroupJoin=@Power"));
        on("ApiUser/MergeGroupUserMemo", r -> {
            ensure("groupMembers", "GroupId", r.p("GroupId"), "UserId", r.p("UserId")).put("Memo", r.p("Memo"));
            return ok();
        });
        on("ApiUser/GetGroupUserPhotoInfo", r -> ok(s(store.first("groupMembers", "GroupId", r.p("GroupId"),
                "UserId", fromChat(r.p("ContactUserIds"))), "Memo")));
        on("ApiUser/GetChatCard", r -> ok(r.p("Type").equals("1")
                ? s(store.first("groupMembers", "GroupId", r.p("GroupId"), "UserId", id(r.me)), "Memo")
                : s(store.first("friends", "UserId", id(r.me), "FriendUserId", r.p("GroupId")), "Memo")));
        on("ApiGroup/UploadGroupFile", upload(null));
        on("ApiGroup/MergeGroupFile", save("groupFiles", "Id"));
        on("ApiGroup/GetGroupFile", list("groupFiles", "Files", must("GroupId", "GroupId"), like("SearchKey", "FileName")));
        on("ApiGroup/DeleteGroupFile", del("groupFiles", "Id=FileId"));

        // notifications
        on("ApiMessage/GetMsgs", r -> {
            List<Map<String, Object>> all = select("messages", r, mine("ToUserId"));
            int skip = Math.min(all.size(), Math.max(0, num(r.p("SkipCount"))));
            return with(ok(), "UnReadCount", String.valueOf(unread(r).size()), "Msgs",
                    views("messages", page(all.subList(skip, all.size()), r), r));
        });
        on("ApiMessage/GetUnReadMsg", r -> {
            List<Map<String, Object>> unread = unread(r);
            for (Map<String, Object> m : unread) {
                m.put("Read", "1");
            }
            return with(ok(), "UnReadCount", String.valueOf(unread.size()), "Msgs", views("messages", unread, r));
        });
        on("ApiMessage/GetUnreadMsgCount", r -> {
            List<Map<String, Object>> unread = unread(r);
            return with(ok(String.valueOf(unread.size())), "HeadImgUrl",
                    unread.isEmpty() ? "" : s(user(unread.get(0).get("UserId")), "HeadImgUrl"));
        });

        // restaurant bookings
        on("ApiYue/MergeYue", r -> {
            String slot = r.p("YuYueId").replaceAll(".*_", "");
            if (num(s(store.byId("storeTimes", slot), "Count")) <= count("yues", "YuYueId", r.p("YuYueId"), "Status", "0")) {
                return fail("该时段已约满");
            }
            Map<String, Object> yue = saveRecord("yues", "Id", r, "Status=0");
            return ok(id(yue));
        });
        on("ApiYue/GetYues", list("yues", "Items", mine("UserId"), (rec, r) -> r.p("strCon").isEmpty()
                || s(store.byId("stores", s(rec, "RestaurantId")), "StoreName").contains(r.p("strCon"))));
        on("ApiYue/GetYueById", r -> with(ok(), "Items", views("yues", store.find("yues", "Id", r.p("Id")), r)));
        on("ApiYue/CancelYue", set("yues", "Id", "Status=1"));
        on("ApiYue/GetRestaurantSetting/{Id}", r -> special.restaurantTimes(r));

        // tours
        on("ApiTour/UploadTourImage", upload(null));
        on("ApiTour/MergeTour", r -> {
            r.params.put("UserId", r.p("CreateUser"));
            return save("tours", "Id", "Status=0").run(r);
        });
        on("ApiTour/GetOwnTours", list("tours", "Items", mine("CreateUser"), eq("Status")));
        on("ApiTour/OnShelf", set("tours", "Id", "Status=1"));
        on("ApiTour/OffShelf", set("tours", "Id", "Status=2"));
        on("ApiTour/GetTourById/{Id}", one("tours", "Id", "Items"));
        on("ApiTour/GetTours", list("tours", "Items", is("Status", "1"), like("City", "From", "To"),
                like("strCon", "Title", "SubTitle", "From", "To"), eq("Cycle")));
        on("ApiTour/GetHotTour", r -> {
            List<Map<String, Object>> tours = select("tours", r, is("Status", "1"));
            Collections.sort(tours, (a, b) -> count("tourOrders", "TourId", id(b)) - count("tourOrders", "TourId", id(a)));
            return with(ok(), "Items", views("tours", page(tours, r), r));
        });
        on("ApiTour/GetTourPriceList", list("tours", "TourList", mine("CreateUser")));
        on("ApiTour/UploadCommentImage", upload(null));
        on("ApiTour/GoForTourComment", r -> {
            Map<String, Object> o = store.byId("tourOrders", r.p("OrderId"));
            if (o == null) {
                return fail("记录不存在");
            }
            o.put("Commented", "1");
            store.add("tourComments", rec("TourId", s(o, "TourId"), "OrderId", id(o), "UserId", id(r.me), "Star", r.p("Star"),
                    "Content", r.p("Comment"), "CommentImages", r.p("Images"), "PublishTime", Store.now()));
            return ok();
        });
        on("ApiTour/GetTourComments", list("tourComments", "Items", must("TourId", "TourId"), (rec, r) -> {
            int star = num(s(rec, "Star"));
            String st = r.p("Status");
            return empty(st) || (st.equals("0") && star >= 4) || (st.equals("1") && star == 3) || (st.equals("2") && star <= 2);
        }));
        on("ApiTour/GetTourCommentHead", r -> {
            List<Map<String, Object>> all = store.find("tourComments", "TourId", r.p("TourId"));
            int good = 0, mid = 0, bad = 0;
            double sum = 0;
            for (Map<String, Object> c : all) {
                int star = num(s(c, "Star"));
                sum += star;
                if (star >= 4) {
                    good++;
                } else if (star == 3) {
                    mid++;
                } else {
                    bad++;
                }
            }
            return with(ok(), "TotalStar", all.isEmpty() ? "0" : String.valueOf(Math.round(sum / all.size())), "GoodCount", String.valueOf(good),
                    "MideleCount", String.valueOf(mid), "BadCount", String.valueOf(bad), "AllCount", String.valueOf(all.size()));
        });
        on("ApiTour/AddTourOrder", r -> {
            Map<String, Object> o = saveRecord("tourOrders", "Id", r, "OrderNo=" + special.orderNo("T"));
            o.put("State", "0");
            return ok(s(o, "OrderNo"));
        });
        on("ApiTour/GetSimpleTourOrder", list("tourOrders", "Items", special.tab("Status"),
                buyerOrSeller("UserType", "1", "tours", "TourId", "CreateUser")));
        on("ApiTour/GetTourOrderDetails", one("tourOrders", "Id=OrderId", null));
        on("ApiTour/CancelTourOrder", special.step("tourOrders", "0,1", "4"));
        on("ApiTour/RefuseTourOrder", special.step("tourOrders", "1", "5"));
        on("ApiTour/ReceiveTourOrder", special.step("tourOrders", "1", "2"));
        on("ApiTour/FinishTourOrder", special.step("tourOrders", "2", "3"));

        // hotels
        on("ApiHotel/UploadMultHotelImage", uploads());
        on("ApiHotel/MergeHotel", told("保存成功", r -> {
            Map<String, Object> mine = myHotel(r);
            if (mine != null && r.p("Id").isEmpty()) {
                r.params.put("Id", id(mine));
            }
            return save("hotels", "Id", "Audit=0", "Status=1", "Scan=0").run(r);
        }));
        on("ApiHotel/GetHotelByUserId", r -> {
            Map<String, Object> h = myHotel(r);
            return h == null ? fail("还没有发布酒店") : ok(view("hotels", h, r));
        });
        on("ApiHotel/GetHotelPropertys", r -> {
            Map<String, Object> reply = ok();
            for (String group : new String[]{"Star", "Type", "Brand", "Room", "Label"}) {
                List<Map<String, Object>> l = store.find("hotelPropertys", "Group", group);
                reply.put(group, l);
            }
            return reply;
        });
        on("ApiHotel/MergeHotelRoom", r -> {
            Map<String, Object> h = myHotel(r);
            if (h == null) {
                return fail("请先发布酒店");
            }
            r.params.put("HotelId", id(h));
            return save("rooms", "Id", "Status=1").run(r);
        });
        on("ApiHotel/GetHotelRooms", list("rooms", "Rooms", mine("UserId")));
        on("ApiHotel/GetHotelRoomText", list("rooms", "Rooms", mine("UserId")));
        on("ApiHotel/MergeHotelRoomImages", r -> {
            Map<String, Object> target = store.byId(r.p("ImageType").equals("1") ? "rooms" : "hotels", r.p("Id"));
            if (target == null) {
                return fail("记录不存在");
            }
            target.put(r.p("ImageType").equals("1") ? "RoomPhotos" : "ImageUrls", r.p("Urls"));
            return ok();
        });
        on("ApiHotel/GetHotelImages", r -> {
            Map<String, Object> h = myHotel(r);
            if (h == null) {
                return fail("还没有发布酒店");
            }
            List<Object> rooms = new ArrayList<>();
            // Only rooms that have photos: the app shows each room by its first photo.
            for (Map<String, Object> room : store.find("rooms", "HotelId", id(h))) {
                if (!s(room, "RoomPhotos").isEmpty()) {
                    rooms.add(rec("RoomId", id(room), "RoomName", s(room, "RoomName"), "RoomImages", s(room, "RoomPhotos")));
                }
            }
            return with(ok(), "HotelImages", rec("HotelId", id(h), "HotelName", s(h, "HotelName"), "Images", s(h, "ImageUrls")),
                    "RoomImages", rooms);
        });
        on("ApiHotel/GetHotels", r -> special.hotels(r));
        on("ApiHotel/GetHotelRoomsInfo", r -> special.hotelRooms(r));
        on("ApiHotel/SetRoomPrice", told("保存成功", r -> special.setPrices("roomPrices", "RoomId", r, "Price=Price,WeekPrice")));
        on("ApiHotel/GetHotelRoomPrice", r -> special.roomCalendar(r));
        on("ApiHotel/SetHotelRoomStatus", r -> special.setDay("roomDays", "RoomId", r.p("RoomId"), r.p("RoomDate"), r.p("Status")));
        on("ApiHotel/GetHotelRoomDayStatus", r -> special.roomDays(r));
        on("ApiTeamRoom/GetTeamRoomInfo", r -> special.teamRoom(r));
        on("ApiTeamRoom/MergeTeamRoom", told("保存成功", r -> special.mergeTeamRoom(r)));
        on("ApiHotel/PreHotelOrder", r -> special.preHotelOrder(r));
        on("ApiHotel/GetHotelOrders", list("hotelOrders", "orders", special.tab("Status"),
                buyerOrSeller("IsOwn", "1", "hotels", "HotelId", "UserId")));
        on("ApiHotel/GetHotelOrderDetails", r -> {
            Map<String, Object> o = store.byId("hotelOrders", r.p("OrderId"));
            if (o == null) {
                return fail("记录不存在");
            }
            return with(ok(), "MainOrder", view("hotelOrders", o, r), "Comment", store.find("hotelComments", "OrderId", id(o)),
                    "Details", views("hotelOrderDetails", store.find("hotelOrderDetails", "OrderId", id(o)), r));
        });
        on("ApiHotel/QuXiaoOrder", special.step("hotelOrders", "0,1", "4"));
        on("ApiHotel/JieShouOrder", special.step("hotelOrders", "1", "2"));
        on("ApiHotel/JuJueOrder", special.step("hotelOrders", "1", "5"));
        on("ApiHotel/RuZhuOrder", told("已确认入住", special.step("hotelOrders", "2", "3")));
        on("ApiHotel/ChaoShiRuZhuOrder", special.step("hotelOrders", "2", "6"));
        on("ApiHotel/PingLunOrder", r -> {
            Map<String, Object> o = store.byId("hotelOrders", r.p("OrderId"));
            if (o == null) {
                return fail("记录不存在");
            }
            o.put("Commented", "1");
            store.add("hotelComments", rec("HotelId", s(o, "HotelId"), "OrderId", id(o), "UserId", id(r.me),
                    "Star", r.p("Star"), "Comment", r.p("Comment"), "CommentTime", Store.now(), "InDate", s(o, "InDate")));
            return ok();
        });
        on("ApiHotel/ReplyComment", told("回复成功", set("hotelComments", "Id", "ReplyUserId=@UserId", "ReplyComment=@Comment", "ReplyTime=@now")));
        on("ApiHotel/GetHotelComments", r -> special.hotelComments(r, id(myHotel(r))));
        on("ApiHotel/GetAllHotelComments", r -> special.hotelComments(r, r.p("HotelId")));
    }

    List<Map<String, Object>> usersOf(String names) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String n : ids(names)) {
            Map<String, Object> u = user(fromChat(n));
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    List<Map<String, Object>> unread(Req r) {
        return select("messages", r, mine("ToUserId"), is("Read", "0"));
    }

    /** The circle of a circle class (resources and voices are filed by class). */
    String circleOfClass(Object classId) {
        return s(store.byId("circleClasses", Store.str(classId)), "CircleId");
    }

    /** Names of the records whose ids the list holds, as [{Id, Name}]. */
    List<Object> named(String kind, Object idList, String nameField) {
        List<Object> out = new ArrayList<>();
        for (String i : ids(Store.str(idList))) {
            Map<String, Object> rec = store.byId(kind, i);
            if (rec != null) {
                out.add(rec("Id", i, "Name", s(rec, nameField)));
            }
        }
        return out;
    }

    /** The names of the rooms a hotel order books, each once. */
    List<String> roomNames(String orderId) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> d : store.find("hotelOrderDetails", "OrderId", orderId)) {
            String name = s(store.byId("rooms", s(d, "RoomId")), "RoomName");
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    static List<Object> images(Map<String, Object> rec, String prefix, int max) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            if (!s(rec, prefix + i).isEmpty()) {
                out.add(s(rec, prefix + i));
            }
        }
        return out;
    }

    String yes(boolean b) {
        return b ? "1" : "0";
    }

    // ---------------------------------------------------------------- views

    private void views() {
        view("users", (v, u, r) -> {
            String uid = id(u);
            String viewer = r.params.containsKey("CurUserId") ? r.p("CurUserId") : r.p("VisitorUserId");
            v.put("UserId", uid);
            v.put("Fans", String.valueOf(count("follows", "UserId", uid)));
            v.put("Follow", String.valueOf(count("follows", "FollowUserId", uid)));
            v.put("IsFollow", yes(count("follows", "UserId", uid, "FollowUserId", viewer) > 0));
            v.put("Relationship", v.get("IsFollow"));
            v.put("UserHxId", "zym" + uid);
            v.put("UserPhone", s(u, "Phone"));
            v.put("RegisterTime", s(u, "CreateTime"));
            v.put("HomeTown", s(u, "Province") + s(u, "City"));
            v.put("OnLine", yes(!s(u, "Token").isEmpty()));
            v.put("Status", s(u, "Busy"));
            v.put("Labels", named("labels", u.get("Labels"), "Label"));
            v.put("LabelList", v.get("Labels"));
            v.put("Circle", named("circles", u.get("Circles"), "Name"));
            v.put("CircleList", v.get("Circle"));
            Map<String, Object> friend = r.me == null ? null : store.first("friends", "UserId", id(r.me), "FriendUserId", uid);
            v.put("Memo", friend != null ? s(friend, "Memo") : s(u, "NickName"));
            List<Object> dynamics = new ArrayList<>();
            for (Map<String, Object> t : store.find("travels", "UserId", uid)) {
                for (Object img : images(t, "Image", 9)) {
                    dynamics.add(rec("ImageUrl", img));
                }
            }
            v.put("Dynamics", dynamics);
            author(v, uid);
            if (!r.params.containsKey("Token") || !uid.equals(id(r.me))) {
                v.remove("Token");
                v.remove("Password");
            }
        });
        view("follows", (v, f, r) -> {
            boolean following = r.path.equals("ApiUser/GetFans") ? r.p("Type").equals("0") : r.p("Type").equals("1");
            String other = following ? s(f, "UserId") : s(f, "FollowUserId");
            Map<String, Object> u = user(other);
            if (u != null) {
                v.putAll(view("users", u, r));
            }
            v.put("UserId", other);
            v.put("FollowTime", s(f, "CreateTime"));
        });
        view("labels", (v, l, r) -> v.put("Own", s(l, "UserId").isEmpty() ? "0" : "1"));
        view("services", (v, sv, r) -> {
            author(v, sv.get("UserId"));
            v.put("Name", s(user(sv.get("UserId")), "NickName"));
            v.put("ImageUrl", s(sv, "MainImage"));
            v.put("Address", s(sv, "Place"));
            v.put("Zambia", String.valueOf(count("collects", "CollectId", id(sv), "CollectType", "0")));
        });
        view("orders", (v, o, r) -> {
            Map<String, Object> sv = store.byId("services", s(o, "ServiceId"));
            v.put("ServiceImage", s(sv, "MainImage"));
            v.put("ServiceTitle", s(sv, "Title"));
            v.put("ServicePrice", s(sv, "Price"));
            v.put("ServicePublishUserId", s(sv, "UserId"));
            v.put("ServicePhone", s(user(sv == null ? "" : sv.get("UserId")), "Phone"));
            Map<String, Object> c = store.first("serviceComments", "ServiceId", s(o, "ServiceId"), "UserId", s(o, "UserId"));
            v.put("ServiceStar", s(c, "Star"));
            v.put("ServiceComment", s(c, "Comment"));
        });
        view("resources", (v, res, r) -> {
            v.put("CircleId", circleOfClass(res.get("Type")));
            v.put("CircleName", s(store.byId("circles", circleOfClass(res.get("Type"))), "Name"));
            v.put("Collect", String.valueOf(count("collects", "CollectId", id(res), "CollectType", "3")));
            v.put("IsCollect", yes(count("collects", "CollectId", id(res), "CollectType", "3", "UserId", r.p("UserId")) > 0));
            v.put("Distance", special.distance(res, r.p("Lat"), r.p("Lon")));
        });
        view("voices", (v, vo, r) -> {
            author(v, vo.get("UserId"));
            v.put("TimeLength", s(vo, "TotalLength"));
            v.put("PayCount", String.valueOf(count("voiceOrders", "VoiceId", id(vo), "Paid", "1")));
            v.put("IsPay", yes(count("voiceOrders", "VoiceId", id(vo), "ListenUser", r.p("UserId"), "Paid", "1") > 0));
            v.put("IsInputPassword", yes(count("voiceOrders", "VoiceId", id(vo), "ListenUser", r.p("UserId"), "Password", "1") > 0));
            v.put("IsCollect", yes(count("collects", "CollectId", id(vo), "CollectType", "2", "UserId", r.p("UserId")) > 0));
            v.put("ZanCount", String.valueOf(count("likes", "ContentId", id(vo), "ZanType", "2")));
        });
        view("albums", (v, a, r) -> {
            author(v, a.get("UserId"));
            Map<String, Object> music = store.byId("musics", s(a, "Music"));
            v.put("MusicName", s(music, "MusicName"));
            v.put("MusicUrl", s(music, "MusicUrl"));
            List<Map<String, Object>> photos = store.find("photos", "AlbumId", id(a));
            v.put("PhotoCount", String.valueOf(photos.size()));
            v.put("NewUpload", photos.isEmpty() ? "" : s(photos.get(photos.size() - 1), "PhotoUrl"));
            int zans = 0, comments = 0;
            for (Map<String, Object> p : photos) {
                zans += count("likes", "ContentId", id(p), "ZanType", "3");
                comments += count("comments", "Target", "photos", "ContentId", id(p));
            }
            v.put("ZanCount", String.valueOf(zans));
            v.put("CommentCount", String.valueOf(comments));
        });
        view("photos", (v, p, r) -> {
            author(v, p.get("UserId"));
            String viewer = r.p("UserId");
            List<Object> zans = new ArrayList<>();
            for (Map<String, Object> z : store.find("likes", "ContentId", id(p), "ZanType", "3")) {
                zans.add(rec("UserId", s(z, "UserId"), "NickName", s(user(z.get("UserId")), "NickName"),
                        "HeadImgUrl", s(user(z.get("UserId")), "HeadImgUrl")));
            }
            v.put("ZanItem", zans);
            v.put("ZanCount", String.valueOf(zans.size()));
            v.put("IsLike", yes(count("likes", "ContentId", id(p), "ZanType", "3", "UserId", viewer) > 0));
            v.put("CommentCount", String.valueOf(count("comments", "Target", "photos", "ContentId", id(p))));
        });
        view("travels", (v, t, r) -> {
            String viewer = r.params.containsKey("VisitorUserId") ? r.p("VisitorUserId") : r.p("UserId");
            author(v, t.get("UserId"));
            List<Object> imgs = images(t, "Image", 9);
            v.put("ImageList", imgs);
            v.put("TravelImages", imgs);
            v.put("CircleId", s(t, "Circle"));
            v.put("Circle", s(store.byId("circles", s(t, "Circle")), "Name"));
            v.put("SignName", s(store.byId("signs", s(t, "SignId")), "Name"));
            v.put("Comment", String.valueOf(count("comments", "Target", "travels", "ContentId", id(t))));
            List<Object> zans = new ArrayList<>();
            for (Map<String, Object> z : store.find("likes", "ContentId", id(t), "ZanType", "1")) {
                zans.add(rec("UserId", s(z, "UserId"), "NickName", s(user(z.get("UserId")), "NickName")));
            }
            v.put("Zans", zans);
            v.put("Zambia", String.valueOf(zans.size()));
            v.put("IsZan", yes(count("likes", "ContentId", id(t), "ZanType", "1", "UserId", viewer) > 0));
            v.put("IsCollect", yes(count("collects", "CollectId", id(t), "CollectType", "1", "UserId", viewer) > 0));
            v.put("Relationship", yes(count("follows", "UserId", s(t, "UserId"), "FollowUserId", viewer) > 0));
        });
        view("comments", (v, c, r) -> {
            author(v, c.get("UserId"));
            v.put("UpperNickName", s(user(c.get("UpperUserId")), "NickName"));
            List<Map<String, Object>> replies = store.find("comments", "ParentId", id(c));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> reply : replies.subList(0, Math.min(3, replies.size()))) {
                items.add(view("comments", reply, r));
            }
            v.put("UpperComment", rec("TotalCommentCount", String.valueOf(replies.size()), "CommentItem", items));
        });
        view("messages", (v, m, r) -> author(v, m.get("UserId")));
        view("groups", (v, g, r) -> {
            List<Map<String, Object>> members = store.find("groupMembers", "GroupId", s(g, "GroupId"));
            List<Object> photos = new ArrayList<>();
            for (Map<String, Object> m : members) {
                photos.add(s(user(m.get("UserId")), "HeadImgUrl"));
            }
            v.put("GroupMemberPhotos", photos);
            List<String> inChat = com.hyphenate.chat.ChatServer.groupMembers(s(g, "GroupId"));
            v.put("GroupMemberCount", String.valueOf(inChat != null ? inChat.size() : members.size()));
            v.put("IsManager", yes(s(g, "UserId").equals(r.p("UserId"))));
            v.put("GroupCard", s(store.first("groupMembers", "GroupId", s(g, "GroupId"), "UserId", r.p("UserId")), "Memo"));
        });
        view("groupFiles", (v, f, r) -> {
            author(v, f.get("UserId"));
            v.put("FileId", id(f));
            v.put("UploadTime", s(f, "CreateTime"));
            String name = s(f, "FileName");
            v.put("FileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            // "4" marks a picture, whose local copy the file screens show as its thumbnail.
            v.put("FileCode", s(v, "FileType").toLowerCase().matches("jpe?g|png|gif|bmp|webp") ? "4" : "0");
        });
        view("yues", (v, y, r) -> {
            v.put("YueId", id(y));
            v.put("RestarantName", s(store.byId("stores", s(y, "RestaurantId")), "StoreName"));
            v.put("TravelAgency", s(store.byId("stores", s(y, "AgencyId")), "StoreName"));
            v.put("YuYueShiJian", s(y, "YuYueTime"));
            v.put("CanCancel", yes(s(y, "Status").equals("0")));
        });
        // Platform music without a file of its own plays the backend's short silent track.
        view("musics", (v, m, r) -> {
            if (s(m, "MusicUrl").isEmpty()) {
                v.put("MusicUrl", backend.silence());
            }
        });
        view("tours", (v, t, r) -> {
            author(v, t.get("CreateUser"));
            v.put("Phone", s(user(t.get("CreateUser")), "Phone"));
            v.put("TourId", id(t));
            v.put("Img", firstImage(t.get("BannerJsons")));
            v.put("Image", v.get("Img"));
            v.put("Labels", named("basics", t.get("Label"), "Name"));
            List<Map<String, Object>> comments = store.find("tourComments", "TourId", id(t));
            double sum = 0;
            for (Map<String, Object> c : comments) {
                sum += num(s(c, "Star"));
            }
            v.put("Star", comments.isEmpty() ? "0" : String.valueOf(Math.round(sum * 2 / comments.size())));
            v.put("CommentCount", String.valueOf(comments.size()));
            v.put("TripCount", String.valueOf(count("tourOrders", "TourId", id(t))));
            v.put("CollectCount", String.valueOf(count("collects", "CollectId", id(t), "CollectType", "4")));
            // The tour page opens a chat with the creator under this name (the chat user name).
            v.put("CreateUser", "zym" + s(t, "CreateUser"));
            List<Map<String, Object>> insurances = store.all("insurances");
            v.put("InsuranceDetails", insurances.isEmpty() ? null : insurances.get(0));
        });
        view("tourComments", (v, c, r) -> author(v, c.get("UserId")));
        view("tourOrders", (v, o, r) -> {
            Map<String, Object> tour = store.byId("tours", s(o, "TourId"));
            v.put("OrderId", id(o));
            v.put("Title", s(tour, "Title"));
            v.put("Img", firstImage(tour == null ? "" : tour.get("BannerJsons")));
            v.put("Cycle", s(tour, "Cycle"));
            v.put("Status", Special.STATES.get(s(o, "State")));
            Map<String, Object> ins = store.byId("insurances", s(o, "InsuranceId"));
            v.put("InsuranceName", s(ins, "Name"));
            List<Object> contacts = new ArrayList<>();
            for (String cid : ids(s(o, "TourUserIds"))) {
                Map<String, Object> c = store.byId("contacts", cid);
                contacts.add(rec("ContactName", s(c, "RealName"), "PersonalNo", s(c, "SfzNo")));
            }
            v.put("Contacts", contacts);
            boolean seller = r.p("UserType").equals("1");
            String state = s(o, "State");
            String op = "-1";
            if (seller) {
                op = state.equals("1") ? "3" : "-1";
            } else if (state.equals("0") || state.equals("1") || state.equals("2")) {
                op = String.valueOf(num(state));
            } else if (state.equals("3") && !s(o, "Commented").equals("1")) {
                op = "4";
            }
            v.put("OperatorId", op);
        });
        view("hotels", (v, h, r) -> {
            author(v, h.get("UserId"));
            v.put("LabelList", named("hotelPropertys", h.get("Label"), "Name"));
            List<Map<String, Object>> rooms = store.find("rooms", "HotelId", id(h));
            double min = 0;
            int count = 0;
            for (Map<String, Object> room : rooms) {
                double p = dec(room.get("Price"));
                min = min == 0 || (p > 0 && p < min) ? p : min;
                count += num(s(room, "RoomCount"));
            }
            v.put("Price", Store.str(min));
            v.put("RoomCount", String.valueOf(count));
            List<Map<String, Object>> comments = store.find("hotelComments", "HotelId", id(h));
            double sum = 0;
            int good = 0;
            for (Map<String, Object> c : comments) {
                sum += num(s(c, "Star"));
                good += num(s(c, "Star")) >= 4 ? 1 : 0;
            }
            v.put("FenShu", comments.isEmpty() ? "0" : String.format("%.1f", sum / comments.size()));
            v.put("PingLun", String.valueOf(comments.size()));
            v.put("Comment", String.valueOf(comments.size()));
            v.put("HaoPing", comments.isEmpty() ? "0" : String.valueOf(good * 100 / comments.size()));
            v.put("XiaoFei", String.valueOf(count("hotelOrders", "HotelId", id(h))));
            Map<String, Object> team = store.first("teamRooms", "HotelId", id(h));
            v.put("MinOrderCount", s(team, "MinCount"));
            v.put("ShowPrice", s(team, "ShowPrice"));
            v.put("TeamRoomCount", String.valueOf(count("teamRoomItems", "HotelId", id(h))));
            v.put("HotelStatus", "1");
        });
        view("rooms", (v, room, r) -> {
            v.put("RoomPhotoList", s(room, "RoomPhotos"));
            v.put("Return", s(room, "BeReturn"));
            Map<String, Object> item = store.first("teamRoomItems", "RoomId", id(room));
            v.put("TeamPrice", s(item, "TeamPrice"));
        });
        view("hotelOrders", (v, o, r) -> special.hotelOrderView(v, o, r));
        view("hotelOrderDetails", (v, d, r) -> v.put("RoomName", s(store.byId("rooms", s(d, "RoomId")), "RoomName")));
        view("hotelComments", (v, c, r) -> {
            author(v, c.get("UserId"));
            v.put("CommentId", id(c));
            v.put("isReply", yes(!s(c, "ReplyComment").isEmpty()));
            v.put("ReplyUserName", s(user(c.get("ReplyUserId")), "NickName"));
            v.put("RoomName", roomNames(s(c, "OrderId")));
            v.put("InDate", s(store.byId("hotelOrders", s(c, "OrderId")), "InDate"));
        });
        view("stores", (v, st, r) -> v.put("StoreId", id(st)));
    }
}
