/*
 * Immutable event carrying a count as a string together with a head image string, both fixed at
 * construction.
 */
package net.fennotia.ziyoumao.event;

public class NotificationCountEvent {
    private String count;
    private String headImg;


    public NotificationCountEvent(String count, String headImg) {
        this.count = count;
        this.headImg = headImg;
    }

    public String getCount() {
        return count;
    }

    public String getHeadImg() {
        return headImg;
    }
}
