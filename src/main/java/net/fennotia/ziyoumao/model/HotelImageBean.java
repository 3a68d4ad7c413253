/*
 * Holds a hotel's images in two parts: one HotelImagesBean for the hotel and a list of
 * RoomImagesBean, one per room. Both element classes are Serializable and hold a List<String> of
 * image addresses, so that list instance must itself be serializable for them to be written.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class HotelImageBean extends JsonBean {
    private HotelImagesBean HotelImages;
    private List<RoomImagesBean> RoomImages;

    public HotelImagesBean getHotelImages() {
        return HotelImages;
    }

    public List<RoomImagesBean> getRoomImages() {
        return RoomImages;
    }

    /**
     * Serializable so either kind can be passed to RoomImageActivity.
     */
    public static class HotelImagesBean implements Serializable {
        private String HotelId;
        private String HotelName;
        private List<String> Images;

        public String getHotelId() {
            return HotelId;
        }

        public String getHotelName() {
            return HotelName;
        }

        public List<String> getImages() {
            return Images;
        }
    }

    public static class RoomImagesBean implements Serializable {
        private String RoomId;
        private String RoomName;
        /**
         * Shares its name with the outer RoomImages list, but here it holds the image strings of a
         * single room.
         */
        private List<String> RoomImages;

        public String getRoomId() {
            return RoomId;
        }

        public String getRoomName() {
            return RoomName;
        }

        public List<String> getRoomImages() {
            return RoomImages;
        }
    }
}
