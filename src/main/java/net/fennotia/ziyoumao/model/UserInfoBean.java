/*
 * Holds the signed-in user's reply: Id, Token, NickName, images, Phone, Password, Sex, Type, Busy,
 * the Fans and Follow counts and ResourceEditPower, all strings. There are only getters, so
 * nothing here changes a value once it is set.
 */
package net.fennotia.ziyoumao.model;

/**
 * The signed-in user. SharedPreferencesManager keeps the whole reply as Gson JSON.
 */
public class UserInfoBean extends JsonBean {
    private String Id;
    private String Token;
    private String NickName;
    private String HeadImgUrl;
    private String HomeImg;
    private String Phone;
    private String Password;
    private String Sex;
    private String Type;
    private String Busy;
    /**
     * Fans and Follow are counts kept as strings, so parse them before doing arithmetic.
     */
    private String Fans;
    private String Follow;
    /**
     * Holds a string whose values are not interpreted in this type.
     */
    private String ResourceEditPower;

    public String getId() {
        return Id;
    }

    public String getToken() {
        return Token;
    }

    public String getNickName() {
        return NickName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public String getHomeImg() {
        return HomeImg;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPassword() {
        return Password;
    }

    public String getSex() {
        return Sex;
    }

    public String getType() {
        return Type;
    }

    public String getBusy() {
        return Busy;
    }

    public String getFans() {
        return Fans;
    }

    public String getFollow() {
        return Follow;
    }

    public String getResourceEditPower() {
        return ResourceEditPower;
    }
}
