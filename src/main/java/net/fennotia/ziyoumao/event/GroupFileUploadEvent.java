/*
 * Immutable event pairing a file path with upload progress; arguments come path first, unlike the
 * download event.
 */
package net.fennotia.ziyoumao.event;

public class GroupFileUploadEvent {
    private String path;
    private int progress;

    public GroupFileUploadEvent(String path, int progress) {
        this.path = path;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public String getPath() {
        return path;
    }
}
