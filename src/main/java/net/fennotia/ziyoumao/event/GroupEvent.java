/*
 * Immutable event carrying one integer status fixed at construction.
 */
package net.fennotia.ziyoumao.event;

public class GroupEvent {
    private int status;

    public GroupEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
