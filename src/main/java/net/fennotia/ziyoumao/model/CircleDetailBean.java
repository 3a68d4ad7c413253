package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because CircleDetailActivity keeps the last reply in ACache.
 */
public class CircleDetailBean extends JsonBean implements Serializable {
    private List<BannersBean> Banners;
    private List<TopsBean> Tops;

    public List<BannersBean> getBanners() {
        return Banners;
    }

    public List<TopsBean> getTops() {
        return Tops;
    }

    public static class BannersBean implements Serializable {
        private String Url;

        public String getUrl() {
            return Url;
        }
    }

    public static class TopsBean implements Serializable {
        /**
         * Client-side follow state, not sent by the server: "-1" until the first bind copies
         * Relationship into it, then "1" or "0" as the user follows or unfollows.
         */
        public String isFollow = "-1";
        private String Id;
        private String NickName;
        private String Photo;
        private String Sex;
        private String Relationship;

        public String getId() {
            return Id;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhoto() {
            return Photo;
        }

        public String getSex() {
            return Sex;
        }

        public String getRelationship() {
            return Relationship;
        }
    }
}
