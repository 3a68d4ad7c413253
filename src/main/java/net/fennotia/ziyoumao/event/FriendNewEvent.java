/*
 * Immutable event carrying a count that is kept as a string, not a number.
 */
package net.fennotia.ziyoumao.event;

public class FriendNewEvent {
    private String count;

    public FriendNewEvent(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
