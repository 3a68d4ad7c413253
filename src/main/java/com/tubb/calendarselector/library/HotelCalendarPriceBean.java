/*
 * Data holder for a hotel room's price calendar: the room ID, hotel ID and room name, followed by
 * a list of months. Each month has a YearMonth string and a list of day entries, and each day
 * entry holds a price, a day and a weekday, all stored as strings. Status and message fields come
 * from JsonBean. Getters and setters store and return the given references directly.
 */
package com.tubb.calendarselector.library;

import java.util.List;

/**
 * 酒店价格日历
 */
public class HotelCalendarPriceBean extends JsonBean{

    private String RoomId;
    private String HotelId;
    private String RoomName;

    /**
     * Stays null until set. The getter returns the stored list itself, so changes made by callers
     * change this bean.
     */
    private List<MonthRoomInfoBean> monthRoomInfo;

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String HotelId) {
        this.HotelId = HotelId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String RoomName) {
        this.RoomName = RoomName;
    }

    public List<MonthRoomInfoBean> getMonthRoomInfo() {
        return monthRoomInfo;
    }

    public void setMonthRoomInfo(List<MonthRoomInfoBean> monthRoomInfo) {
        this.monthRoomInfo = monthRoomInfo;
    }

    public static class MonthRoomInfoBean {
        private String YearMonth;

        private List<RoomPriceBean> roomPrice;

        public String getYearMonth() {
            return YearMonth;
        }

        public void setYearMonth(String YearMonth) {
            this.YearMonth = YearMonth;
        }

        public List<RoomPriceBean> getRoomPrice() {
            return roomPrice;
        }

        public void setRoomPrice(List<RoomPriceBean> roomPrice) {
            this.roomPrice = roomPrice;
        }

        public static class RoomPriceBean {
            /**
             * Price, day and weekday are all kept as strings, so any numeric use requires the
             * caller to parse them.
             */
            private String Price;
            private String Day;
            private String Week;

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getDay() {
                return Day;
            }

            public void setDay(String Day) {
                this.Day = Day;
            }

            public String getWeek() {
                return Week;
            }

            public void setWeek(String Week) {
                this.Week = Week;
            }
        }
    }
}
