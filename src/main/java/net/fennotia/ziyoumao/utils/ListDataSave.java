package net.fennotia.ziyoumao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import net.fennotia.ziyoumao.configs.Instance;

import java.util.ArrayList;
import java.util.List;

/**
 * 把列表以JSON保存在指定名字的SharedPreferences里
 */
public class ListDataSave {
    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Stores the list as a JSON array under tag; an empty list is stored as "[]".
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        preferences.edit().putString(tag, Instance.gson.toJson(datalist)).apply();
    }

    /**
     * The list of strings stored under tag; empty when nothing is stored.
     */
    public List<String> getDataList(String tag) {
        String json = preferences.getString(tag, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<String>();
        }
        return Instance.gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
