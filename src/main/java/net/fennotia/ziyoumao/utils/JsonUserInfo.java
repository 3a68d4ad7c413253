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
            JSONObject j1 = new JSONObject(str);
            list = new ArrayList<Map<String, Object>>();
            Map<String, Object> map = new HashMap<String, Object>();
            String status = j1.getString("status");
            if (status.equals("1")) {
                map.put("status", status);
                String message=j1.getString("message");
                map.put("message",message);
                String id = j1.getString("id");
                map.put("id", id);
                String nickName = j1.getString("nickname");
                map.put("nickname", nickName);
                String headimghurl = j1.getString("headimgurl");
                map.put("headimgurl", headimghurl);
                String sex = j1.getString("sex");
                map.put("sex", sex);
                String province = j1.getString("province");
                map.put("province", province);
                String city = j1.getString("city");
                map.put("city", city);
                String birthday = j1.getString("birthday");
                map.put("birthday", birthday);
                String type = j1.getString("type");
                map.put("type", type);
                String home_img = j1.getString("home_img");
                map.put("home_img", home_img);
                String phone=j1.getString("phone");
                map.put("phone",phone);

                list.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
