package net.fennotia.ziyoumao.ui.chat;

/**
 * A stored friend or group notification: who it is from, the group it concerns (null for a
 * friend notification), the reason given and what became of it.
 */
public class InviteMessage {
    private int id;
    private String from;
    private long time;
    private String reason;
    private String groupId;
    private String groupName;
    private InviteMessageStatus status;

    public enum InviteMessageStatus {
        /** from asks to become a friend */
        BEINVITEED,
        /** from accepted my friend request */
        BEAGREED,
        /** from declined my friend request */
        BEREFUSED,
        /** I accepted the friend request or group application of from */
        AGREED,
        /** I declined the friend request or group application of from */
        REFUSED,
        /** from applies to join my group */
        BEAPPLYED,
        /** from put me into a group */
        GROUPINVITED,
        /** from let me into the group I applied to */
        APPLY_ACCEPTED,
        /** from turned down my application to the group */
        APPLY_DECLINED
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }
}
