/*
 * Stand-in for the app's API server, written from the app's calls; keeps records in memory.
 * Reply shapes: the routes and reply types are read from the app's HttpService (verb, path,
 * Call<Bean>), and a reply map is written as the bean's JSON: its private fields, by name, with
 * the bean's value types (strings where the bean has String, arrays where it has List, nested
 * objects where it has a class). A key the reply lacks is sent empty ("", "0" for counts and
 * prices, [] for lists), as the app reads many of them without a null check. Not the real
 * server's code.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import net.fennotia.ziyoumao.http.HttpService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.http.GET;
import retrofit2.http.POST;

class Shape {
    /** One path of HttpService with the reply types of the methods that use it. */
    static class Route {
        final String template;
        final Pattern pattern;
        final List<String> vars = new ArrayList<>();
        final List<Type> types = new ArrayList<>();

        Route(String template) {
            this.template = template;
            Matcher m = Pattern.compile("\\{([^}]+)}").matcher(template);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                vars.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    private static final Pattern NUMERIC = Pattern.compile(".*(Count|Star|Price|Prce|Amount|Total|Fee|Balance|Integral|Scan|Zambia|Fans|Follow)$");
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    Shape() {
        for (Method m : HttpService.class.getMethods()) {
            String path = m.isAnnotationPresent(GET.class) ? m.getAnnotation(GET.class).value()
                    : m.isAnnotationPresent(POST.class) ? m.getAnnotation(POST.class).value() : "";
            if (path.isEmpty()) {
                continue;
            }
            path = path.replaceAll("\\?.*", "");
            Route route = routes.get(path);
            if (route == null) {
                route = new Route(path);
                routes.put(path, route);
            }
            Type reply = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
            if (!route.types.contains(reply)) {
                route.types.add(reply);
            }
        }
    }

    /** The route for a request path below api/; its path values go into params. */
    Route route(String path, Map<String, String> params) {
        Route exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        for (Route r : routes.values()) {
            Matcher m = r.pattern.matcher(path);
            if (!r.vars.isEmpty() && m.matches()) {
                for (int i = 0; i < r.vars.size(); i++) {
                    params.put(r.vars.get(i), m.group(i + 1));
                }
                return r;
            }
        }
        return null;
    }

    /** The reply as the route's bean(s) read it; raw JSON for ResponseBody, an array for List. */
    String write(Route route, Object reply) {
        Type first = route.types.get(0);
        if (first == okhttp3.ResponseBody.class) {
            return gson.toJson(reply);
        }
        if (reply instanceof List) {
            return shape(reply, first).toString();
        }
        JsonObject out = new JsonObject();
        for (Type t : route.types) {
            JsonElement e = shape(reply, t);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                    if (!out.has(entry.getKey())) {
                        out.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return out.toString();
    }

    JsonElement shape(Object value, Type type) {
        if (type instanceof ParameterizedType) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            JsonArray array = new JsonArray();
            for (Object o : asList(value)) {
                array.add(shape(o, item));
            }
            return array;
        }
        Class<?> c = (Class<?>) type;
        if (c == String.class) {
            return new JsonPrimitive(text(value));
        }
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class) {
            String s = text(value);
            return new JsonPrimitive(s.matches("-?\\d+") ? Long.parseLong(s) : 0L);
        }
        if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
            String s = text(value);
            return new JsonPrimitive(s.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(s) : 0d);
        }
        if (c == boolean.class || c == Boolean.class) {
            return new JsonPrimitive("1".equals(text(value)) || "true".equals(text(value)));
        }
        if (c.getName().startsWith("java.")) {
            return value == null ? JsonNull.INSTANCE : gson.toJsonTree(value);
        }
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
        JsonObject out = new JsonObject();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isPrivate(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                    continue;
                }
                SerializedName sn = f.getAnnotation(SerializedName.class);
                String name = sn != null ? sn.value() : f.getName();
                if (out.has(name)) {
                    continue;
                }
                Object v = map.get(name);
                if (v == null && f.getType() == String.class) {
                    v = NUMERIC.matcher(name).matches() ? "0" : "";
                }
                out.add(name, shape(v, f.getGenericType()));
            }
        }
        return out;
    }

    private static List<?> asList(Object value) {
        if (value instanceof List) {
            return (List<?>) value;
        }
        List<Object> out = new ArrayList<>();
        if (value instanceof String) {
            for (String s : ((String) value).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        } else if (value != null) {
            out.add(value);
        }
        return out;
    }

    /** A value as a bean's String reads it: a record's "Name", a list joined with commas. */
    private String text(Object value) {
        if (value instanceof Map) {
            Object name = ((Map<?, ?>) value).get("Name");
            return name != null ? Store.str(name) : gson.toJson(value);
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (List<?>) value) {
                sb.append(sb.length() == 0 ? "" : ",").append(text(o));
            }
            return sb.toString();
        }
        return Store.str(value);
    }
}
