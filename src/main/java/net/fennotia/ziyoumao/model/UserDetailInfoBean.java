/*
 * Holds one user's detailed profile: names, images, sex, age, birthday, introduction, province,
 * city and area, phone, Emotion, Labels, Circle, Type and a list of photo URLs. Every field is a
 * string except Photos, and nothing here parses or checks the values.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because UserInfoEditActivity keeps the last reply in ACache.
 */
public class UserDetailInfoBean extends JsonBean implements Serializable {
    private String NickName;
    private String HeadImgUrl;
    private String HomeImg;
    private String Sex;
    private String Age;
    private String Birthday;
    private String Introduce;
    private String Province;
    private String City;
    private String Area;
    private String Phone;
    private String Emotion;
    /**
     * Labels and Circle are single strings here, whereas UserInfoShowBean returns them as lists of
     * Id and Name pairs.
     */
    private String Labels;
    private String Circle;
    private String Type;
    /**
     * For ACache to serialize this object, the runtime list must be Serializable. JsonBean's
     * fields are saved only if JsonBean itself is Serializable; otherwise they come back with the
     * values its no-arg constructor sets.
     */
    private List<String> Photos;

    public String getNickName() {
        return NickName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public String getHomeImg() {
        return HomeImg;
    }

    public String getSex() {
        return Sex;
    }

    public String getAge() {
        return Age;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public String getProvince() {
        return Province;
    }

    public String getCity() {
        return City;
    }

    public String getArea() {
        return Area;
    }

    public String getPhone() {
        return Phone;
    }

    public String getEmotion() {
        return Emotion;
    }

    public String getLabels() {
        return Labels;
    }

    public String getCircle() {
        return Circle;
    }

    public String getType() {
        return Type;
    }

    public List<String> getPhotos() {
        return Photos;
    }
}
