/*
 * Immutable event carrying one search string fixed at construction.
 */
package net.fennotia.ziyoumao.event;

public class SearchMsgEvent {
    private String str;

    public SearchMsgEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
