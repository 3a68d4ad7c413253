/*
 * Turns a user-info JSON reply into a list of at most one map whose values are all strings read
 * with getString. Status "1" yields one map with the status, the message and the profile fields.
 * Any other status yields an empty list, while a parse failure or any missing key yields null, so
 * callers must tell null apart from empty.
 */
package net.fennotia.ziyoumao.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUserInfo {
    //解析用户信息的jison
    public static List<Map<String, Object>> JsonUser(String str) {
        List<Map<String, Object>> list = null;
        try {
            JSONObject json = new JSONObject(str);
            list = new ArrayList<Map<String, Object>>();
            Map<String, Object> map = new HashMap<String, Object>();
            String status = json.getString("status");
            // Compared as text, so a status of "0" or "2" skips the block and returns the empty
            // list created above.
            if (status.equals("1")) {
                map.put("status", status);
                String message=json.getString("message");
                map.put("message",message);
                String id = json.getString("id");
                map.put("id", id);
                String nickName = json.getString("nickname");
                map.put("nickname", nickName);
                String headimghurl = json.getString("headimgurl");
                map.put("headimgurl", headimghurl);
                String sex = json.getString("sex");
                map.put("sex", sex);
                String province = json.getString("province");
                map.put("province", province);
                String city = json.getString("city");
                map.put("city", city);
                String birthday = json.getString("birthday");
                map.put("birthday", birthday);
                String type = json.getString("type");
                map.put("type", type);
                String home_img = json.getString("home_img");
                map.put("home_img", home_img);
                String phone=json.getString("phone");
                map.put("phone",phone);

                // Added only after every key has been read, so a JSONException partway through
                // never leaves a partial map in the result. The catch then replaces the list with
                // null.
                list.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
