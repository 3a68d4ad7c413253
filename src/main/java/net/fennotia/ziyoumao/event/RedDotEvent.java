/*
 * Immutable event carrying one integer position fixed at construction.
 */
package net.fennotia.ziyoumao.event;

public class RedDotEvent {
    private int position;

    public RedDotEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
