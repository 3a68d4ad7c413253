/*
 * Immutable event carrying one position index, fixed at construction and read back.
 */
package net.fennotia.ziyoumao.event;

public class FriendInvitationEvent {
    private int position;

    public FriendInvitationEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
