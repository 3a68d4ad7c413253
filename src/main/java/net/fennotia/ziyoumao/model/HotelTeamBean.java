/*
 * Holds one Main record plus a list of Items, along with the status and message from JsonBean.
 * MainBean carries fields such as ShowPrice, MinCount and BeReturn, and each ItemsBean carries one
 * room's TeamCount and TeamPrice, all as text. Beyond plain accessors, ItemsBean has three public
 * fields, count, price and isChecked, that start as "-1" and have no getters or setters, so any
 * use of them is through direct field access. None of these types is Serializable.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class HotelTeamBean extends JsonBean {

    /**
     * Id :
     * ShowPrice : 1
     * Status : 1
     * MinCount : 2
     * BeReturn : true
     * OpeningTime : 0001.01.01 00:00
     * UserId :
     */

    private MainBean Main;
    /**
     * Id :
     * RoomId :
     * RoomName : 大床房
     * TeamCount : 1
     * TeamPrice : 1
     * Status : 1
     */

    private List<ItemsBean> Items;

    /**
     * Returns the stored MainBean, or null if setMain was never called.
     */
    public MainBean getMain() {
        return Main;
    }

    public void setMain(MainBean Main) {
        this.Main = Main;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Values such as ShowPrice, MinCount and BeReturn are held as text, as the sample above the
     * field shows, so a caller must parse them; BeReturn is not a boolean.
     */
    public static class MainBean {
        private String Id;
        private String ShowPrice;
        private String Status;
        private String MinCount;
        private String BeReturn;
        private String OpeningTime;
        private String UserId;
        private String HasWindow;
        private String HasBath;
        private String HasBreakfast;
        /**
         * HotelId, HasWindow, HasBath and HasBreakfast are missing from the sample above the Main
         * field but are held the same way and stay null until set.
         */
        private String HotelId;

        public String getHasWindow() {
            return HasWindow;
        }

        public void setHasWindow(String hasWindow) {
            HasWindow = hasWindow;
        }

        public String getHasBath() {
            return HasBath;
        }

        public void setHasBath(String hasBath) {
            HasBath = hasBath;
        }

        public String getHasBreakfast() {
            return HasBreakfast;
        }

        public void setHasBreakfast(String hasBreakfast) {
            HasBreakfast = hasBreakfast;
        }

        public String getShowPrice() {
            return ShowPrice;
        }

        public void setShowPrice(String showPrice) {
            ShowPrice = showPrice;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String HotelId) {
            this.HotelId = HotelId;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getMinCount() {
            return MinCount;
        }

        public void setMinCount(String MinCount) {
            this.MinCount = MinCount;
        }

        public String getBeReturn() {
            return BeReturn;
        }

        public void setBeReturn(String BeReturn) {
            this.BeReturn = BeReturn;
        }

        public String getOpeningTime() {
            return OpeningTime;
        }

        public void setOpeningTime(String OpeningTime) {
            this.OpeningTime = OpeningTime;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }

    /**
     * Unlike the matching class in HotelTeamSetBean, this item also carries the public count,
     * price and isChecked fields.
     */
    public static class ItemsBean {
        private String Id;
        private String RoomId;
        private String RoomName;
        /**
         * TeamCount and TeamPrice are text; a caller that totals or compares them must parse them
         * and handle null.
         */
        private String TeamCount;
        private String TeamPrice;
        private String Status;

        private String HotelId;
        /**
         * count, price and isChecked start as the string "-1" rather than null, so reading them
         * before any assignment yields "-1"; they are separate from TeamCount and TeamPrice, which
         * this class never updates from them.
         */
        public String count="-1";
        public String price="-1";
        public String isChecked="-1";
        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRoomId() {
            return RoomId;
        }

        public void setRoomId(String RoomId) {
            this.RoomId = RoomId;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTeamCount() {
            return TeamCount;
        }

        public void setTeamCount(String TeamCount) {
            this.TeamCount = TeamCount;
        }

        public String getTeamPrice() {
            return TeamPrice;
        }

        public void setTeamPrice(String TeamPrice) {
            this.TeamPrice = TeamPrice;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String hotelId) {
            HotelId = hotelId;
        }
    }
}
