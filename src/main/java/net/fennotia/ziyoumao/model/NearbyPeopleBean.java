/*
 * Holds a list of nearby users, each a flat record of strings plus two string lists, with a getter
 * and setter per field. Nothing here derives one field from another: Labels and LabelList, and
 * Circle and CircleList, are stored separately, so a caller that updates one of a pair must update
 * the other itself. Distance, Age and the status flags stay text for callers to parse.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class NearbyPeopleBean extends JsonBean {

    /**
     * Null until set, so callers must check for null before iterating, as well as for an empty
     * list.
     */
    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Static nested, so instances need no enclosing NearbyPeopleBean and can be created on their
     * own.
     */
    public static class UsersBean {

        private String Id;
        private String NickName;
        private String HeadImgUrl;
        private String Distance;
        private String Labels;
        private String LastLoginTime;
        private String Sex;
        private String Busy;
        private String Status;

        public String getBusy() {
            return Busy;
        }

        /**
         * Assigns without this. because the parameter busy differs from the field Busy in case; a
         * parameter spelled exactly like the field would make the assignment write the field to
         * itself.
         */
        public void setBusy(String busy) {
            Busy = busy;
        }

        /**
         * Age sits between accessors but is an ordinary instance field; where a field is declared
         * has no effect on how it is read or written.
         */
        private String Age;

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

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        private String Introduce;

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

        private String OnLine;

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

        private String Circle;

        public String getCircle() {
            return Circle;
        }

        public void setCircle(String Circle) {
            this.Circle = Circle;
        }

        /**
         * Both lists are stored by reference in their setters, not copied, so edits to a passed
         * list show through the getters.
         */
        private List<String> LabelList;
        private List<String> CircleList;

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
