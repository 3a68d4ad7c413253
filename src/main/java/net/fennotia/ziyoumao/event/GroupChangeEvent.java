/*
 * Immutable event carrying one nickname string fixed at construction.
 */
package net.fennotia.ziyoumao.event;

public class GroupChangeEvent {
    private String nick;

    public GroupChangeEvent(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
