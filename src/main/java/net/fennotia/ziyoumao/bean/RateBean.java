/*
 * Value holder whose six fields are set only by the constructor. It has no setters, so the id,
 * star level, creation time, text, avatar and nickname stay as constructed. The accessors are
 * named after the fields without a get prefix.
 */
package net.fennotia.ziyoumao.bean;

public class RateBean {
    private int _id;
    private int _star_level;
    private int _create_time;
    private String _info;
    private String  _headimgurl;
    private String _nickname;
    public RateBean(int id, int star_level, int create_time, String info, String headimgurl, String nickname) {
        this._id = id;
        this._star_level = star_level;
        this._create_time = create_time;
        this._info = info;
        this._headimgurl = headimgurl;
        this._nickname = nickname;
    }

    public int id() {
        return _id;
    }
    public int star_level() {
        return _star_level;
    }
    public int create_time() {
        return _create_time;
    }
    public String info() {
        return _info;
    }
    public String headimgurl() {
        return _headimgurl;
    }
    public String nickname() {
        return _nickname;
    }
}
