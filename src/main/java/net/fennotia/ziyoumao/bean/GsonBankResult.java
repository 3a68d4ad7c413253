/*
 * Parses a status, message and id reply into this bean with Gson, from the whole JSON text or from
 * the string stored under one key of an outer object, as one object or as a list. The keyed forms
 * catch JSONException from the outer parse or a missing key: the object form then returns null,
 * and the list form returns an empty ArrayList. Fields absent from the JSON keep their Java
 * defaults, 0 or null.
 */
package net.fennotia.ziyoumao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonBankResult {

    private int status;
    private String message;
    private int id;

    public static GsonBankResult objectFromData(String str) {

        // This form has no catch, so malformed text reaches the caller as Gson's own exception.
        return new Gson().fromJson(str, GsonBankResult.class);
    }

    public static GsonBankResult objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString takes the value under key as text, which Gson then parses again as a
            // separate JSON document.
            return new Gson().fromJson(jsonObject.getString(key), GsonBankResult.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<GsonBankResult> arrayGsonBankResultFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type that erasure would
        // drop, so Gson builds GsonBankResult elements.
        Type listType = new TypeToken<ArrayList<GsonBankResult>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }


    public static List<GsonBankResult> arrayGsonBankResultFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<GsonBankResult>>() {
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
