package net.fennotia.ziyoumao.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads a server answer such as {"status":1,"message":"..."}.
 */
public class JsonResult {

    /**
     * The top-level keys and values of the JSON object, as the one map of the list; an empty list
     * when the text is no JSON object.
     */
    public static List<Map<String, Object>> JsonData(String json) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            list.add(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
