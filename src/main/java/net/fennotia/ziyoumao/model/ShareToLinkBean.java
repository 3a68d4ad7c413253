/*
 * Holds a reply with a title, an introduction text and a URL for sharing a link, all as read-only
 * strings.
 */
package net.fennotia.ziyoumao.model;

public class ShareToLinkBean extends JsonBean {
    private String Title;
    private String Introduce;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public String getUrl() {
        return Url;
    }
}
