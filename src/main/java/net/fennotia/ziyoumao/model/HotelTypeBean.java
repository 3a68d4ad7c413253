/*
 * Groups five lists of id-and-name entries, Star, Type, Brand, Room and Label, all of the nested
 * typeBean type, on top of JsonBean's status and message. Each getter returns its stored list
 * itself, which is null until set.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class HotelTypeBean extends JsonBean {
    /**
     * Id :
     * Name : 四星级
     */

    private List<typeBean> Star;
    private List<typeBean> Type;
    private List<typeBean> Brand;
    private List<typeBean> Room;
    private List<typeBean> Label;



    public List<typeBean> getStar() {
        return Star;
    }

    public void setStar(List<typeBean> star) {
        Star = star;
    }

    public static class typeBean{


        /**
         * Id :
         * Name : 五星级
         */


        private String Id;
        /**
         * Public and false on creation; no accessor touches it, and it is separate from Id and
         * Name, so toggling it changes only this entry.
         */
        public  boolean isSelected=false;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
    public List<typeBean> getType() {
        return Type;
    }

    public void setType(List<typeBean> type) {
        Type = type;
    }

    public List<typeBean> getBrand() {
        return Brand;
    }

    public void setBrand(List<typeBean> brand) {
        Brand = brand;
    }

    public List<typeBean> getRoom() {
        return Room;
    }

    public void setRoom(List<typeBean> room) {
        Room = room;
    }

    public List<typeBean> getLabel() {
        return Label;
    }

    public void setLabel(List<typeBean> label) {
        Label = label;
    }

}
