/*
 * Immutable event carrying one integer payment status fixed at construction.
 */
package net.fennotia.ziyoumao.event;

public class WXPayEvent {
    private int status;

    public WXPayEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
