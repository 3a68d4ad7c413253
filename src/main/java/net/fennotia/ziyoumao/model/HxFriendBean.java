/*
 * Holds a list of user records alongside JsonBean's status and message. Each UsersBean stores
 * profile values as text, age, sex, distance and online state among them, with plain getters and
 * setters that neither parse nor validate. Labels and Circle are single strings while LabelList
 * and CircleList are lists, and the bean does not derive one form from the other.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class HxFriendBean extends JsonBean {
    /**
     * HeadImgUrl :
     * Sex : 0
     * Status : 100
     * NickName : 测试
     * Distance : 0
     * Age : 20
     * Introduce : dsfds
     * LastLoginTime : 2016.03.15 17:21
     * OnLine : 0
     * Labels : 8024902BA18F3E1C9EFBBBA29AF563AE,8032A7180DC03777FD6EC6FBDC45A49D
     * Circle : 81FA4C4AF6AB6089A20D55019ACE058B,81FA4C4AF6AB6089A20D55019ACE058F
     * LabelList : ["机车控","宅男"]
     * CircleList : ["成都","石家庄"]
     * Id : 80075428670B0ACF31D939589AEBA645
     */

    private List<UsersBean> users;

    /**
     * Returns the stored list itself, or null if setUsers was never called.
     */
    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Not Serializable, so it cannot be passed where Java serialization requires a Serializable
     * object.
     */
    public static class UsersBean {
        private String HeadImgUrl;
        private String Sex;
        private String Status;
        private String NickName;
        private String Distance;
        /**
         * Age, Distance and OnLine are strings even when they hold numbers, as the sample shows,
         * so a caller comparing or sorting must parse them and handle null.
         */
        private String Age;
        private String Introduce;
        private String LastLoginTime;
        private String OnLine;
        /**
         * In the sample above, Labels and Circle hold comma-separated tokens while LabelList and
         * CircleList hold separate names; setting one form never updates the other, so a caller
         * must set both to keep them consistent.
         */
        private String Labels;
        private String Circle;
        private String Id;
        private List<String> LabelList;
        private List<String> CircleList;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }

        public String getOnLine() {
            return OnLine;
        }

        public void setOnLine(String OnLine) {
            this.OnLine = OnLine;
        }

        public String getLabels() {
            return Labels;
        }

        public void setLabels(String Labels) {
            this.Labels = Labels;
        }

        public String getCircle() {
            return Circle;
        }

        public void setCircle(String Circle) {
            this.Circle = Circle;
        }

        public List<String> getLabelList() {
            return LabelList;
        }

        public void setLabelList(List<String> LabelList) {
            this.LabelList = LabelList;
        }

        public List<String> getCircleList() {
            return CircleList;
        }

        public void setCircleList(List<String> CircleList) {
            this.CircleList = CircleList;
        }
    }
}
