/*
 * Holds a hotel's room list for pricing, where each RoomsBean is one room with its price, count,
 * other values and photos as text. Nothing is parsed or derived; the getters hand back what was
 * set. Only RoomsBean implements Serializable, so single rooms can go through Java serialization
 * apart from the outer bean.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class HotelPriceBean extends JsonBean {

    private List<RoomsBean> Rooms;

    public List<RoomsBean> getRooms() {
        return Rooms;
    }

    public void setRooms(List<RoomsBean> Rooms) {
        this.Rooms = Rooms;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and rooms serialized earlier then fail to
     * read with InvalidClassException.
     */
    public static class RoomsBean implements Serializable {
        private String Id;
        private String RoomName;
        private String Type;
        /**
         * RoomPhotos (one string) and RoomPhotoList (a list) are set separately; neither setter
         * fills or updates the other.
         */
        private String RoomPhotos;
        private String HasWindow;
        /**
         * Price is text; parse it with BigDecimal to keep decimals exact before doing any
         * arithmetic.
         */
        private String Price;
        private String RoomCount;
        private String HotelId;
        private String HasBath;
        private String HasBreakfast;
        private String BeReturn;
        private String UserId;
        private String Return;
        /**
         * The declared type List is not Serializable, so serialization works only if the runtime
         * list is, e.g. an ArrayList, and throws NotSerializableException otherwise.
         */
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

        public String getReturn() {
            return Return;
        }

        public void setReturn(String Return) {
            this.Return = Return;
        }

        public List<String> getRoomPhotoList() {
            return RoomPhotoList;
        }

        public void setRoomPhotoList(List<String> RoomPhotoList) {
            this.RoomPhotoList = RoomPhotoList;
        }
    }
}
