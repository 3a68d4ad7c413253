package net.fennotia.ziyoumao.bean;

/**
 * One of the user's photos: its id and its file name on the server.
 */
public class Photo {

    private int id;
    private String url;

    public Photo(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
