/*
 * Central key-value store reaching four preference files through the BaseApplication instance.
 * "CityListInfo" holds city-list JSON per country id, "CityInfo" maps a city name to its id,
 * "userInfo" keeps the logged-in user as one JSON string, and "UserData" holds everything else.
 * The key constants are either whole keys or suffixes that callers append to a user or group id.
 * Writes use commit, so they finish before returning.
 */
package net.fennotia.ziyoumao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.model.UserInfoBean;

/**
 *UserData基础数据存储SharedPreferences
 */

public  class SharedPreferencesManager {

    /**
     * Suffixes appended to a group or user id to form one UserData key per entity; e.g. group "g1"
     * stores its avatar under "g1_group_head".
     */
    public static String groupNick = "_group_nick";// 群昵称
    public static  String groupHead = "_group_head";// 群头像
    public static String CONTACT_INTRO = "_contact_intro";// 联系人简介
    public static String CONTACT_STATUS = "_contact_status";//用户在线状态

    /**
     * Whole keys for the logged-in user's fields, filled by saveUserInfo.
     */
    public static String USERINFO_TOKEN="token";
    public static String USERINFO_USER_ID="id";
    public static String USERINFO_NICK_NAME="nicename";
    public static String USERINFO_HEAD_IMG = "headimgUrl";
    /**
     * A suffix after a user id, written by setNickName and read back by HxUserUtil's name lookups.
     */
    public static String USER_NICK_NAME = "_nickname";
    public static  String GROUP_NOTICE = "_group_notice";
    public static  String USER_MEMO = "user_memo";
    /**
     * HxUserUtil.getGroupMemo appends this after the group id plus username.
     */
    public static String GROUP_CARD = "groupCard";
    public static  String UPLOAD_COUNT="upload_count";//上传个数
    public static  String UPLOAD_INFO="upload_info";//上传地址以及名称

    //市级列表
    public static String getCityList(String CountryId){
       // Returns "" when no list has been saved for that country.
       return BaseApplication.getInstance().getSharedPreferences("CityListInfo", Context.MODE_PRIVATE).getString(CountryId,"");
    }
    public static boolean saveCityList(int CountryId, String  json){
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("CityListInfo", Context.MODE_PRIVATE);
        // The int id becomes a string key, so saveCityList(86, json) is read back with
        // getCityList("86").
        return preferences.edit().putString(CountryId+"",json).commit();
    }

    //市级id
    public static String getCityIdByName(String cityName){
        return BaseApplication.getInstance().getSharedPreferences("CityInfo", Context.MODE_PRIVATE).getString(cityName,"");
    }
    public static boolean saveCityIdByName(String cityName,String cityId){
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("CityInfo", Context.MODE_PRIVATE);
        return preferences.edit().putString(cityName,cityId).commit();
    }

    //获取个人信息
    public static UserInfoBean getUserInfo(){
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("json","");
        // Parses the JSON that saveUserInfo last stored, so later setInfo changes to the UserData
        // copies are not reflected here.
        return Instance.gson.fromJson(json, UserInfoBean.class);
    }

    public static void saveUserInfo(UserInfoBean bean){
        String json = Instance.gson.toJson(bean);
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The JSON is written first. Token, id, nickname, avatar and phone are then copied into
        // UserData as separate keys so they can be read without parsing, e.g. HxUserUtil reads "id"
        // and "headimgUrl", the certification screens "phone" (no phone: the key is removed).
        preferences.edit().putString("json",json).commit();

        //其他缓存信息
        setInfo(USERINFO_TOKEN,bean.getToken());
        setInfo(USERINFO_USER_ID,bean.getId());
        setInfo(USERINFO_NICK_NAME,bean.getNickName());
        setInfo(USERINFO_HEAD_IMG,bean.getHeadImgUrl());
        setInfo("phone",bean.getPhone());

    }

    public static String getInfo(String k){
        return BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE).getString(k,"");
    }

    public static boolean setInfo(String k,String v){
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return preferences.edit().putString(k,v).commit();
    }

    public static boolean setNickName(String userId, String nickName) {
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return preferences.edit().putString(userId + USER_NICK_NAME, nickName).commit();
    }

    /**
     * Typed overloads share the UserData file, so a key must be read with the type it was written
     * with; SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static void setInfo(String k,boolean v){
        SharedPreferences sharedPreferences=BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
        editor.putBoolean(k,v);
        editor.commit();
    }

    /**
     * The second argument is returned when the key is absent.
     */
    public static boolean getInfo(String k,boolean v){
        SharedPreferences sharedPreferences=BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(k,v);
    }

    public static void setInfo(String k,int v){
        SharedPreferences sharedPreferences=BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
        editor.putInt(k,v);
        editor.commit();
    }

    public static int getInfo(String k,int v){
        SharedPreferences sharedPreferences=BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(k,v);
    }


}
