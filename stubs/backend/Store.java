/*
 * Stand-in for the app's API server, written from the app's calls; keeps records in memory.
 * The records: lists of JSON-like maps by kind (users, tours, hotels, ...). Each record has an
 * "Id" (a number, counted per kind) and a "CreateTime". What a fresh platform already holds comes
 * from stubs/backend/seed.json (data, read once at start). Not the real server's code.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<Map<String, Object>>> kinds = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Platform settings from the seed's "settings" object (fees, texts). */
    final Map<String, Object> settings = new HashMap<>();

    Store() {
        load();
    }

    /** Every record of a kind, oldest first (the live list: hold the store's lock to walk it). */
    public synchronized List<Map<String, Object>> all(String kind) {
        List<Map<String, Object>> list = kinds.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            kinds.put(kind, list);
        }
        return list;
    }

    /** Adds a record, giving it an Id (unless it has one) and a CreateTime. */
    public synchronized Map<String, Object> add(String kind, Map<String, Object> record) {
        int next = counters.containsKey(kind) ? counters.get(kind) : 0;
        Object id = record.get("Id");
        if (id == null || id.toString().isEmpty() || id.toString().equals("0")) {
            next++;
            record.put("Id", String.valueOf(next));
        } else if (id.toString().matches("\\d+")) {
            next = Math.max(next, Integer.parseInt(id.toString()));
        }
        counters.put(kind, next);
        if (!record.containsKey("CreateTime")) {
            record.put("CreateTime", now());
        }
        all(kind).add(record);
        return record;
    }

    /** Records of a kind whose fields equal the given values: find("users", "Phone", p). */
    public synchronized List<Map<String, Object>> find(String kind, String... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : all(kind)) {
            boolean match = true;
            for (int i = 0; i + 1 < fieldValues.length; i += 2) {
                match &= fieldValues[i + 1].equals(str(r.get(fieldValues[i])));
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> first(String kind, String... fieldValues) {
        List<Map<String, Object>> list = find(kind, fieldValues);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized Map<String, Object> byId(String kind, String id) {
        return id == null || id.isEmpty() ? null : first(kind, "Id", id);
    }

    public synchronized boolean remove(String kind, Map<String, Object> record) {
        return all(kind).remove(record);
    }

    /** The user's wallet, made empty on first use. */
    public synchronized Map<String, Object> wallet(String userId) {
        Map<String, Object> w = first("wallets", "UserId", userId);
        if (w == null) {
            w = new LinkedHashMap<>();
            w.put("UserId", userId);
            w.put("Balance", "0.00");
            w.put("Integral", "0");
            w.put("Password", "");
            w.put("Locked", "0");
            w.put("LockedReason", "");
            add("wallets", w);
        }
        return w;
    }

    /**
     * Moves money into (positive) or out of (negative) the user's wallet and writes a wallet
     * record. Tests raise a balance with credit(userId, "100", "充值", "").
     */
    public synchronized Map<String, Object> credit(String userId, String amount, String explain, String refOrder) {
        Map<String, Object> w = wallet(userId);
        BigDecimal fee = new BigDecimal(amount);
        w.put("Balance", new BigDecimal(str(w.get("Balance"))).add(fee).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("UserId", userId);
        r.put("RecordNo", "W" + System.currentTimeMillis() + (all("walletRecords").size() + 1));
        r.put("PayType", "0");
        r.put("Explain", explain);
        r.put("RefOrder", refOrder == null ? "" : refOrder);
        r.put("IOType", fee.signum() >= 0 ? "0" : "1");
        r.put("Fee", fee.abs().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        r.put("Integral", "0");
        r.put("Status", "1");
        r.put("FinishTime", now());
        return add("walletRecords", r);
    }

    synchronized void putCode(String phone, String code) {
        codes.put(phone, code);
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return o.toString();
    }

    private void load() {
        String text = null;
        try {
            File file = new File("stubs/backend/seed.json");
            if (file.isFile()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = Store.class.getResourceAsStream("seed.json");
                if (in != null) {
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        StringBuilder sb = new StringBuilder();
                        char[] buf = new char[4096];
                        for (int n; (n = reader.read(buf)) > 0; ) {
                            sb.append(buf, 0, n);
                        }
                        text = sb.toString();
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (text == null) {
            throw new IllegalStateException("stubs/backend/seed.json not found (run from the project folder)");
        }
        Map<String, Object> seed = new Gson().fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue;
            }
            if (e.getKey().equals("settings")) {
                settings.putAll((Map<String, Object>) e.getValue());
                continue;
            }
            for (Object o : (List<Object>) e.getValue()) {
                add(e.getKey(), (Map<String, Object>) o);
            }
        }
    }
}
