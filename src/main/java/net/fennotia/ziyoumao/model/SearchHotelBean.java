/*
 * Wraps a search result as a list of hotel entries, each a static nested HotelsBean made of String
 * fields plus one list of String labels. SearchHotelBean adds only the Hotels list to JsonBean.
 * Its getter returns the stored list itself and its setter keeps the caller's reference, so the
 * bean and the caller share one list. Every field, Hotels included, stays null until set, and no
 * accessor converts, validates or derives a value.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class SearchHotelBean extends JsonBean {

    /**
     * Null until set, not an empty list, so callers must check it before iterating or reading its
     * size.
     */
    private List<HotelsBean> Hotels;

    public List<HotelsBean> getHotels() {
        return Hotels;
    }

    public void setHotels(List<HotelsBean> Hotels) {
        this.Hotels = Hotels;
    }

    /**
     * Static nested, so hotel entries can be built on their own and collected into a list before
     * setHotels is called.
     */
    public static class HotelsBean {
        /**
         * Id : 酒店ID
         * HotelName : 酒店名称
         * HotelAddressDetails : 详细地址
         * HotelAddress : 省市区
         * Price : xx元/xx日
         * FenShu : 评分
         * XiaoFei : 消费分
         * HaoPing : 好评分
         * PingLun : 评论分
         * Phone : 酒店电话地址
         */

        private String Id;
        private String HotelName;
        private String HotelAddressDetails;
        private String HotelAddress;
        /**
         * Latitude and Longitude are strings, so any distance or map math needs a parse by the
         * caller, which must handle null and malformed text.
         */
        private String Latitude;
        private String Longitude;
        private String OpeningTime;
        /**
         * RoomCount, LayerCount, MinOrderCount and TeamRoomCount are all strings with no relation
         * enforced, so a TeamRoomCount above RoomCount is stored as given.
         */
        private String RoomCount;
        private String LayerCount;
        private String UserId;
        private String Star;
        private String HotelType;
        /**
         * RoomIds and ImageUrls are single strings. This class does no splitting, so any
         * separation into individual ids or urls is up to the caller.
         */
        private String RoomIds;
        /**
         * Brand_Id keeps its underscore in both the field and accessor names, unlike every other
         * field here.
         */
        private String Brand_Id;
        private String ImageUrls;
        /**
         * Label and LabelList are kept separately; setting one does not update the other, so they
         * can disagree.
         */
        private String Label;
        /**
         * Status and Audit are separate strings, and setting one leaves the other unchanged.
         */
        private String Status;
        private String Comment;
        private String Zambia;
        private String Scan;
        private String Power;
        private String CreateTime;
        private String Audit;
        /**
         * Distance is a stored value, not computed here from Latitude and Longitude, so it changes
         * only through setDistance.
         */
        private String Distance;
        private String Price;
        /**
         * FenShu, XiaoFei, HaoPing and PingLun are separate stored strings. None is derived from
         * another here, so changing one leaves the rest as they were.
         */
        private String FenShu;
        private String XiaoFei;
        private String HaoPing;
        private String PingLun;
        private String MinOrderCount;
        private String TeamRoomCount;
        private String SaleContext;
        private String Memo;
        private String Phone;
        private List<String> LabelList;

        public String getPhone() {
            return Phone;
        }

        /**
         * This setter and those for Memo, MinOrderCount, TeamRoomCount and SaleContext assign
         * without this., because the lowercase parameter differs from the capitalised field.
         * Renaming the parameter to match the field would turn the line into a self-assignment and
         * leave the field null.
         */
        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public String getMinOrderCount() {
            return MinOrderCount;
        }

        public void setMinOrderCount(String minOrderCount) {
            MinOrderCount = minOrderCount;
        }

        public String getTeamRoomCount() {
            return TeamRoomCount;
        }

        public void setTeamRoomCount(String teamRoomCount) {
            TeamRoomCount = teamRoomCount;
        }

        public String getSaleContext() {
            return SaleContext;
        }

        public void setSaleContext(String saleContext) {
            SaleContext = saleContext;
        }

        public String getId() {
            return Id;
        }

        /**
         * From here on each parameter has the field's exact name, so this. is required. Dropping
         * it would assign the parameter to itself and never write the field.
         */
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

        /**
         * Returns the stored list itself, so edits made by the caller change this entry's labels.
         * It stays null until setLabelList runs.
         */
        public List<String> getLabelList() {
            return LabelList;
        }

        public void setLabelList(List<String> LabelList) {
            this.LabelList = LabelList;
        }

    }
}
