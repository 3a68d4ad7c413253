/*
 * Plain data holder for one wallet record, all as Strings: ids, balance, points, a password field,
 * a lock flag and its reason. Balance and Integral stay text, so arithmetic needs parsing first.
 */
package net.fennotia.ziyoumao.model;

public class WalletInfoBean extends JsonBean {

    private String Id;
    private String UserId;
    private String Balance;
    private String Integral;
    private String Password;
    /**
     * Locked is text, not a boolean, so callers must compare the string themselves; LockedReason
     * is set independently and nothing here requires it when Locked is set.
     */
    private String Locked;
    private String LockedReason;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String Integral) {
        this.Integral = Integral;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getLocked() {
        return Locked;
    }

    public void setLocked(String Locked) {
        this.Locked = Locked;
    }

    public String getLockedReason() {
        return LockedReason;
    }

    public void setLockedReason(String LockedReason) {
        this.LockedReason = LockedReason;
    }


}
