/*
 * Holds a list of room records, each a set of text fields with getters and setters, on top of the
 * status and message that JsonBean carries. No method checks, copies or derives anything, so
 * numbers and flags stay the text they were set to, and any field never set stays null.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class HotelRoomListBean extends JsonBean {


    /**
     * Null until setRooms is called; getRooms hands back this same list, so changes made through
     * it show up in the bean.
     */
    private List<RoomsBean> Rooms;

    public List<RoomsBean> getRooms() {
        return Rooms;
    }

    public void setRooms(List<RoomsBean> Rooms) {
        this.Rooms = Rooms;
    }

    /**
     * Declared Serializable while the outer class is not, so a single room can be serialized on
     * its own; its list field serializes only if the list set into it is itself serializable.
     */
    public static class RoomsBean implements Serializable {

        private String Id;
        private String RoomName;
        private String Type;

        /**
         * RoomPhotos and RoomPhotoList are set separately, and neither setter updates the other,
         * so a caller that fills one must fill the other too.
         */
        private String RoomPhotos;


        private String HasWindow;
        /**
         * Price and RoomCount are text, so a caller doing arithmetic must parse them and handle
         * null or non-numeric values itself.
         */
        private String Price;
        private String RoomCount;
        private String HotelId;
        private String HasBath;
        private String HasBreakfast;
        private String BeReturn;
        private String UserId;
        private List<String> RoomPhotoList;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getRoomPhotos() {
            return RoomPhotos;
        }

        public void setRoomPhotos(String RoomPhotos) {
            this.RoomPhotos = RoomPhotos;
        }

        public String getHasWindow() {
            return HasWindow;
        }

        public void setHasWindow(String HasWindow) {
            this.HasWindow = HasWindow;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getRoomCount() {
            return RoomCount;
        }

        public void setRoomCount(String RoomCount) {
            this.RoomCount = RoomCount;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String HotelId) {
            this.HotelId = HotelId;
        }

        public String getHasBath() {
            return HasBath;
        }

        public void setHasBath(String HasBath) {
            this.HasBath = HasBath;
        }

        public String getHasBreakfast() {
            return HasBreakfast;
        }

        public void setHasBreakfast(String HasBreakfast) {
            this.HasBreakfast = HasBreakfast;
        }

        public String getBeReturn() {
            return BeReturn;
        }

        public void setBeReturn(String BeReturn) {
            this.BeReturn = BeReturn;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public List<String> getRoomPhotoList() {
            return RoomPhotoList;
        }

        public void setRoomPhotoList(List<String> RoomPhotoList) {
            this.RoomPhotoList = RoomPhotoList;
        }
    }
}
