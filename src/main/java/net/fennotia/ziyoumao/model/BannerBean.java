package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * The image list of a service, kept as a JSON string in the service's BannerJsons field.
 */
public class BannerBean {
    private List<String> Images;

    public List<String> getImages() {
        return Images;
    }

    public void setImages(List<String> images) {
        Images = images;
    }
}
