/*
 * Serializable holder for one note record: author avatar and nickname, text, image list, counters,
 * creation time, coordinates, place name and city. Every accessor reads or writes its private
 * field directly, with no checks or derived values, so the bean carries exactly what its caller
 * stored.
 */
package net.fennotia.ziyoumao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets a Note be written with Java serialization, for example into an Android Bundle.
 * Every field is a primitive, a String or an ArrayList of String, and all of these serialize.
 */
public class Note implements Serializable {
    private int _id;
    private String _headimgurl;
    private String _nickname;
    private String _info;
    private int _like_num;
    private int _createTime;
    /**
     * Null until set_imgList runs. The getter hands back this same list object, so a caller that
     * adds or removes entries changes the note itself.
     */
    private ArrayList<String> _imgList;
    private int _publish_id;
    private int _click;
    /**
     * An int rather than a boolean, so whatever number is stored is kept as is, and callers
     * compare it themselves.
     */
    private int is_collected;
    private int _comment_count;
    /**
     * Both coordinates read 0.0 until set, the same value an explicit zero would give.
     */
    private double lat;
    private double lon;
    private String location_name;
    private int _estimate_num;
    private int _city_id;

    private String _user_type;
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String get_user_type() {
        return _user_type;
    }

    public void set_user_type(String _user_type) {
        this._user_type = _user_type;
    }

    public int get_city_id() {
        return _city_id;
    }

    public void set_city_id(int _city_id) {
        this._city_id = _city_id;
    }

    public int get_estimate_num() {
        return _estimate_num;
    }

    public void set_estimate_num(int _estimate_num) {
        this._estimate_num = _estimate_num;
    }

    public int get_comment_count() {
        return _comment_count;
    }

    public void set_comment_count(int _comment_count) {
        this._comment_count = _comment_count;

    }

    public int get_click() {
        return _click;
    }

    public void set_click(int _click) {
        this._click = _click;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }


    public int get_publish_id() {
        return _publish_id;
    }

    public void set_publish_id(int _publish_id) {
        this._publish_id = _publish_id;
    }

    public ArrayList<String> get_imgList() {
        return _imgList;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void set_imgList(ArrayList<String> _imgList) {
        this._imgList = _imgList;
    }

    public int get_createTime() {
        return _createTime;
    }

    public void set_createTime(int _createTime) {
        this._createTime = _createTime;
    }

    public int get_like_num() {
        return _like_num;
    }

    public void set_like_num(int _like_num) {
        this._like_num = _like_num;
    }

    public String get_info() {
        return _info;
    }

    public void set_info(String _info) {
        this._info = _info;
    }

    public String get_nickname() {
        return _nickname;
    }

    public void set_nickname(String _nickname) {
        this._nickname = _nickname;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_headimgurl() {
        return _headimgurl;
    }

    public void set_headimgurl(String _headimgurl) {
        this._headimgurl = _headimgurl;
    }
}
