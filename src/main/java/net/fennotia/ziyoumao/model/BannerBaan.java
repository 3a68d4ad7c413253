/*
 * Reply holding a Banners array, extending JsonBean; each entry gives an id and an image address
 * as strings.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class BannerBaan extends JsonBean {
    private List<BannersBean> Banners;

    public List<BannersBean> getBanners() {
        return Banners;
    }

    public static class BannersBean {
        private String Id;
        private String ImageUrl;

        public String getId() {
            return Id;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
