package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * One titled entry (text and up to a few images) of a service's trip, recommendation, fee or
 * time-and-place lists. Those lists are kept as JSON strings in the service's TripJsons,
 * RecommendJsons, FeeJsons and TimeAddressJsons fields. Content and Images are also written
 * directly by the editing adapters.
 */
public class ServiceExplainBean {
    public String Title;
    public String Content;
    public List<String> Images;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public List<String> getImages() {
        return Images;
    }

    public void setImages(List<String> images) {
        Images = images;
    }
}
