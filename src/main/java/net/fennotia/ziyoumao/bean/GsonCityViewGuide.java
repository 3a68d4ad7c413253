/*
 * Reply shape for a city's guide list: a status code and a data array with one entry per guide.
 * Each entry holds profile text, image and video addresses and two counters, and every field is a
 * string, numbers included.
 */
package net.fennotia.ziyoumao.bean;

import java.util.List;

/**
 * Answer of Index/getCityInfo: the guides of a city.
 */
public class GsonCityViewGuide {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String headimgurl;
        private String home_img;
        private String introduce;
        private String description;
        private String img_url;
        private String video_url;
        /**
         * click and bill_num arrive as strings, and Integer.parseInt on them throws
         * NumberFormatException on null or non-digit text.
         */
        private String click;
        private String bill_num;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getHome_img() {
            return home_img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getDescription() {
            return description;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getClick() {
            return click;
        }

        public String getBill_num() {
            return bill_num;
        }
    }
}
