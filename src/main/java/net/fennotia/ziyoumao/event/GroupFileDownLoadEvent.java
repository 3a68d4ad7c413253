/*
 * Immutable event pairing a download's integer progress with its URL, so listeners can tell which
 * transfer advanced.
 */
package net.fennotia.ziyoumao.event;

public class GroupFileDownLoadEvent {
    private int progress;
    private String url;

    public GroupFileDownLoadEvent(int progress, String url) {
        this.progress = progress;
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }
}
