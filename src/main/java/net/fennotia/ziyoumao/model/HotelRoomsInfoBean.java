/*
 * Carries one hotel record with its list of rooms, plus the status and message inherited from
 * JsonBean. HotelBean holds the hotel's text fields, and RoomsBean holds each room's fields and a
 * list of per-date prices in DatePricesBean, so data runs from the outer bean to the hotel, to
 * each room, to each dated price. Every accessor only stores or returns a field; nothing is
 * validated or derived, and prices, coordinates and counts stay strings. All four types are
 * Serializable, but the inherited _Status and _Message are not written, because JsonBean itself is
 * not Serializable.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class HotelRoomsInfoBean extends JsonBean implements Serializable {

    /**
     * Null until setHotel is called; getHotel returns this same object, so edits made through it
     * change this bean.
     */
    private HotelBean Hotel;
    /**
     * Id : 
     * RoomName : 大床房
     * Type : 大床房
     */

    private List<RoomsBean> Rooms;

    public HotelBean getHotel() {
        return Hotel;
    }

    public void setHotel(HotelBean Hotel) {
        this.Hotel = Hotel;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setRooms was never called.
     */
    public List<RoomsBean> getRooms() {
        return Rooms;
    }

    public void setRooms(List<RoomsBean> Rooms) {
        this.Rooms = Rooms;
    }

    /**
     * Serializable like the outer class, so the hotel is written along with it; LabelList must
     * hold a serializable list for that to succeed.
     */
    public static class HotelBean implements Serializable {
        private String Id;
        private String HotelName;
        private String HotelAddressDetails;
        private String HotelAddress;
        /**
         * Latitude and Longitude are plain strings; any distance or map use must parse them and
         * cope with null or non-numeric text.
         */
        private String Latitude;
        private String Longitude;
        private String OpeningTime;
        private String RoomCount;
        private String LayerCount;

        /**
         * These HeadImgUrl accessors sit above the field's declaration; Java resolves the field
         * regardless of order, so moving them changes nothing.
         */
        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            HeadImgUrl = headImgUrl;
        }

        private String HeadImgUrl;
        private String NickName;
        private String UserId;
        private String Star;
        private String Brand_Id;
        /**
         * ImageUrls is a single string, while Label and LabelList, like the other paired fields,
         * are stored separately and never kept in step by this class.
         */
        private String ImageUrls;
        private String Label;
        private String Status;
        private String Comment;
        private String Zambia;
        private String Scan;
        private String Power;
        private String CreateTime;
        private String Audit;
        private String HotelType;
        /**
         * RoomIds is one string, not a list, and nothing here ties it to the entries in the outer
         * Rooms list.
         */
        private String RoomIds;
        /**
         * One declaration creates two fields, Distance and Price, both String and both null until
         * set.
         */
        private String Distance, Price;
        /**
         * ShowPrice is a field of its own, separate from Price; setting one leaves the other
         * unchanged.
         */
        private String ShowPrice;
        private List<String> LabelList;
        private String Phone;
        private String Memo;
        private String MinOrderCount;
        private String TeamRoomCount;
        private String SaleContext;
        private String FenShu;
        private String XiaoFei;
        private String HaoPing;
        private String PingLun;

        /**
         * Setter parameters here are lower-camel while the fields are capitalised, so the bare
         * assignment needs no this prefix.
         */
        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getShowPrice() {
            return ShowPrice;
        }

        public void setShowPrice(String showPrice) {
            ShowPrice = showPrice;
        }

        /**
         * Id is stored as given; nothing here checks that it matches the HotelId carried by each
         * room in the outer list.
         */
        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public String getHotelAddressDetails() {
            return HotelAddressDetails;
        }

        public void setHotelAddressDetails(String HotelAddressDetails) {
            this.HotelAddressDetails = HotelAddressDetails;
        }

        public String getHotelAddress() {
            return HotelAddress;
        }

        public void setHotelAddress(String HotelAddress) {
            this.HotelAddress = HotelAddress;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getOpeningTime() {
            return OpeningTime;
        }

        public void setOpeningTime(String OpeningTime) {
            this.OpeningTime = OpeningTime;
        }

        public String getRoomCount() {
            return RoomCount;
        }

        public void setRoomCount(String RoomCount) {
            this.RoomCount = RoomCount;
        }

        public String getLayerCount() {
            return LayerCount;
        }

        public void setLayerCount(String LayerCount) {
            this.LayerCount = LayerCount;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getStar() {
            return Star;
        }

        public void setStar(String Star) {
            this.Star = Star;
        }

        public String getHotelType() {
            return HotelType;
        }

        public void setHotelType(String HotelType) {
            this.HotelType = HotelType;
        }

        public String getRoomIds() {
            return RoomIds;
        }

        public void setRoomIds(String RoomIds) {
            this.RoomIds = RoomIds;
        }

        public String getBrand_Id() {
            return Brand_Id;
        }

        public void setBrand_Id(String Brand_Id) {
            this.Brand_Id = Brand_Id;
        }

        public String getImageUrls() {
            return ImageUrls;
        }

        public void setImageUrls(String ImageUrls) {
            this.ImageUrls = ImageUrls;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getZambia() {
            return Zambia;
        }

        public void setZambia(String Zambia) {
            this.Zambia = Zambia;
        }

        public String getScan() {
            return Scan;
        }

        public void setScan(String Scan) {
            this.Scan = Scan;
        }

        public String getPower() {
            return Power;
        }

        public void setPower(String Power) {
            this.Power = Power;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getAudit() {
            return Audit;
        }

        public void setAudit(String Audit) {
            this.Audit = Audit;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public List<String> getLabelList() {
            return LabelList;
        }

        public void setLabelList(List<String> LabelList) {
            this.LabelList = LabelList;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getMinOrderCount() {
            return MinOrderCount;
        }

        public void setMinOrderCount(String MinOrderCount) {
            this.MinOrderCount = MinOrderCount;
        }

        public String getTeamRoomCount() {
            return TeamRoomCount;
        }

        public void setTeamRoomCount(String TeamRoomCount) {
            this.TeamRoomCount = TeamRoomCount;
        }

        public String getSaleContext() {
            return SaleContext;
        }

        public void setSaleContext(String SaleContext) {
            this.SaleContext = SaleContext;
        }

        public String getFenShu() {
            return FenShu;
        }

        public void setFenShu(String FenShu) {
            this.FenShu = FenShu;
        }

        public String getXiaoFei() {
            return XiaoFei;
        }

        public void setXiaoFei(String XiaoFei) {
            this.XiaoFei = XiaoFei;
        }

        public String getHaoPing() {
            return HaoPing;
        }

        public void setHaoPing(String HaoPing) {
            this.HaoPing = HaoPing;
        }

        public String getPingLun() {
            return PingLun;
        }

        public void setPingLun(String PingLun) {
            this.PingLun = PingLun;
        }
    }

    /**
     * Room record for this response; besides the fields HotelRoomListBean.RoomsBean also has, it
     * carries count, Return, TeamPrice and per-date prices.
     */
    public static class RoomsBean implements Serializable {
        /**
         * Public with no accessors, and 0 on creation; it is separate from the RoomCount text
         * field, so changing one does not affect the other, and as a non-transient field it is
         * serialized with the room.
         */
        public int count;
        private String Id;
        private String RoomName;
        private String Type;
        private String RoomPhotos;
        private String HasWindow;
        /**
         * Price, RoomCount and TeamPrice are text; the bean never converts them, so callers parse
         * them and must handle null.
         */
        private String Price;
        private String RoomCount;
        private String HotelId;
        private String HasBath;
        private String HasBreakfast;
        private String BeReturn;
        private String UserId;
        private List<String> RoomPhotoList;
        /**
         * Return and BeReturn are distinct fields with their own accessors; neither is set from
         * the other.
         */
        private String Return;
        private String TeamPrice;
        /**
         * Null until setDatePrices is called; each entry pairs a date string with a price string,
         * and no order or uniqueness of dates is enforced here.
         */
        private List<DatePricesBean> DatePrices;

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

        /**
         * RoomPhotos and RoomPhotoList are set independently; neither setter updates the other.
         */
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

        public String getReturn() {
            return Return;
        }

        public void setReturn(String Return) {
            this.Return = Return;
        }

        public String getTeamPrice() {
            return TeamPrice;
        }

        public void setTeamPrice(String TeamPrice) {
            this.TeamPrice = TeamPrice;
        }

        /**
         * Returns the stored list, not a copy, so adding or removing entries through it changes
         * this room's dated prices.
         */
        public List<DatePricesBean> getDatePrices() {
            return DatePrices;
        }

        public void setDatePrices(List<DatePricesBean> DatePrices) {
            this.DatePrices = DatePrices;
        }

        /**
         * Serializable so a room's dated prices go with it when the room is serialized; both
         * fields are text and null until set.
         */
        public static class DatePricesBean implements Serializable {
            private String Date;
            private String Price;

            public String getDate() {
                return Date;
            }

            public void setDate(String Date) {
                this.Date = Date;
            }

            /**
             * This per-date Price is independent of the room's own Price field, and nothing here
             * chooses between them.
             */
            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }
        }
    }
}
