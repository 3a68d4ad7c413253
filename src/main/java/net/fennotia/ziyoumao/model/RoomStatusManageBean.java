/*
 * Holds room status for one hotel: a HotelId, a list of rooms by name, and a RoomStatus list of
 * dates. Each date has a week string and its own list of per-room entries, each with a room id, a
 * status string and a client-side isSelect.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class RoomStatusManageBean extends JsonBean {
    private String HotelId;
    private List<RoomBean> Room;
    /**
     * The top-level RoomStatus is a list of RoomStatusBean1, while the field of the same name
     * inside RoomStatusBean1 holds RoomStatusBean. The return type, not the name, tells which
     * level a getRoomStatus call returns.
     */
    private List<RoomStatusBean1> RoomStatus;

    public String getHotelId() {
        return HotelId;
    }

    public List<RoomBean> getRoom() {
        return Room;
    }

    public List<RoomStatusBean1> getRoomStatus() {
        return RoomStatus;
    }

    public static class RoomBean {
        private String Name;

        public String getName() {
            return Name;
        }
    }

    public static class RoomStatusBean1 {
        private String Date;
        private String Week;
        private List<RoomStatusBean> RoomStatus;

        public String getDate() {
            return Date;
        }

        public String getWeek() {
            return Week;
        }

        public List<RoomStatusBean> getRoomStatus() {
            return RoomStatus;
        }

        public static class RoomStatusBean {
            /**
             * Client-side switch state: "-1" until the user toggles it, then "1" or "0".
             */
            public String isSelect = "-1";
            private String RoomId;
            /**
             * Status keeps the reply's string, and isSelect is stored apart from it, so a user's
             * toggle never changes Status itself.
             */
            private String Status;

            public String getRoomId() {
                return RoomId;
            }

            public String getStatus() {
                return Status;
            }
        }
    }
}
