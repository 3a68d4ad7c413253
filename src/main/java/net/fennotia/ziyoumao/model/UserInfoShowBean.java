/*
 * Holds the profile reply shown for one user: basic fields as strings, lists of Photos and
 * FotoPlace URLs, and lists of labels, circles and dynamics, each a small nested type. Every
 * nested type is Serializable, because Java serialization of the whole object walks into each of
 * them when ACache stores it.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because UserInfoShowActivity keeps the last reply in ACache.
 */
public class UserInfoShowBean extends JsonBean implements Serializable {
    private String Id;
    private String NickName;
    private String HeadImgUrl;
    private String HomeImg;
    private String Sex;
    private String Age;
    private String Type;
    private String Follow;
    private String Fans;
    /**
     * IsFollow is a string, not a boolean, and its values are not converted here.
     */
    private String IsFollow;
    private String LastLoginTime;
    /**
     * Distance arrives as a string, and no unit conversion or parsing is done here.
     */
    private String Distance;
    private String RegisterTime;
    private String HomeTown;
    private String Emotion;
    private String Introduce;
    /**
     * The List fields serialize only when the runtime list objects are Serializable, as ArrayList
     * is. Otherwise the whole cache write fails.
     */
    private List<String> Photos;
    private List<String> FotoPlace;
    /**
     * Labels and Circle are lists of Id and Name pairs here, where UserDetailInfoBean keeps them
     * as single strings.
     */
    private List<LabelsBean> Labels;
    private List<CircleBean> Circle;
    private List<DynamicsBean> Dynamics;

    public String getId() {
        return Id;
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

    public String getSex() {
        return Sex;
    }

    public String getAge() {
        return Age;
    }

    public String getType() {
        return Type;
    }

    public String getFollow() {
        return Follow;
    }

    public String getFans() {
        return Fans;
    }

    public String getIsFollow() {
        return IsFollow;
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public String getDistance() {
        return Distance;
    }

    public String getRegisterTime() {
        return RegisterTime;
    }

    public String getHomeTown() {
        return HomeTown;
    }

    public String getEmotion() {
        return Emotion;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public List<String> getPhotos() {
        return Photos;
    }

    public List<String> getFotoPlace() {
        return FotoPlace;
    }

    public List<LabelsBean> getLabels() {
        return Labels;
    }

    public List<CircleBean> getCircle() {
        return Circle;
    }

    public List<DynamicsBean> getDynamics() {
        return Dynamics;
    }

    /**
     * Removing Serializable from LabelsBean, CircleBean or DynamicsBean would make ACache's write
     * throw NotSerializableException, but only once that list holds an item. An empty list still
     * serializes fine.
     */
    public static class LabelsBean implements Serializable {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }

    public static class CircleBean implements Serializable {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }

    /**
     * Each dynamic carries only an image URL.
     */
    public static class DynamicsBean implements Serializable {
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
