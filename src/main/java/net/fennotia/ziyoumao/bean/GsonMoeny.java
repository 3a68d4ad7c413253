/*
 * Uses the same parsing scheme as the bank result bean, but with an order_id string in place of a
 * numeric id. Gson fills status, message and order_id from the whole text or from the string under
 * one key of an outer object, singly or as a list. On a JSONException the keyed object form
 * returns null, and the keyed list form returns an empty ArrayList.
 */
package net.fennotia.ziyoumao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonMoeny {

    private int status;
    private String message;
    /**
     * Held as text, and filled by Gson from the JSON key with the same name.
     */
    private String order_id;

    public static GsonMoeny objectFromData(String str) {

        return new Gson().fromJson(str, GsonMoeny.class);
    }

    public static GsonMoeny objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Parses the string value under key as its own JSON document, so the outer object only
            // serves as an envelope.
            return new Gson().fromJson(jsonObject.getString(key), GsonMoeny.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<GsonMoeny> arrayGsonMoenyFromData(String str) {

        Type listType = new TypeToken<ArrayList<GsonMoeny>>() {
        }.getType();

        // Unlike the keyed form, this one has no catch, so malformed text reaches the caller as
        // Gson's exception.
        return new Gson().fromJson(str, listType);
    }


    public static List<GsonMoeny> arrayGsonMoenyFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<GsonMoeny>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

}
