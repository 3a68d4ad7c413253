/*
 * Immutable event carrying one integer status, set once through the constructor.
 */
package net.fennotia.ziyoumao.event;

public class ChatMessageEvent {
    private int status;

    public ChatMessageEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
