/*
 * Stores one record as 22 String fields, each with a getter and setter that read or assign it
 * directly, with no checks or conversion. Values that look numeric in the sample below, such as
 * Id, ApplyTime and Status, are still kept as text. Any caller that needs arithmetic or comparison
 * must parse them, and must cope with text that is empty or null, as Years and Star are in the
 * sample. The class extends JsonBean and adds no behavior beyond these accessors.
 */
package net.fennotia.ziyoumao.model;

public class AuthBean extends JsonBean {

    /**
     * Id : 2
     * OtherPhoto2 : null
     * OtherPhoto3 : null
     * OtherPhoto4 : null
     * OtherPhoto5 : null
     * Years :
     * Yxq :
     * AuthType : 0
     * ApplyTime : 1493723177
     * AuditTime : 1
     * AuditAdminUserId : 3
     * Status : 1
     * Reason :
     * RecCode : 0
     * Star : null
     */

    private String Id;
    /**
     * RealName, UserId and SfzPhoto do not appear in the sample comment. Any field never set reads
     * back as null.
     */
    private String RealName;
    private String UserId;
    private String SfzPhoto;
    /**
     * OtherPhoto1 to OtherPhoto7 are seven separate fields rather than an array, so code that
     * handles every photo must call each getter in turn. The sample shows OtherPhoto2 to
     * OtherPhoto5 as null, so unused slots can be null.
     */
    private String OtherPhoto1;
    private String OtherPhoto2;
    private String OtherPhoto3;
    private String OtherPhoto4;
    private String OtherPhoto5;
    /**
     * Years and Yxq appear as empty strings in the sample, so a blank value and a null one are
     * both possible, and a caller testing for a missing value has to check for both.
     */
    private String Years;
    private String Yxq;
    private String AuthType;
    private String ApplyTime;
    private String AuditTime;
    private String AuditAdminUserId;
    private String Status;
    private String Reason;
    /**
     * OnlyCode is not listed in the sample comment, unlike its neighbours Reason and RecCode.
     */
    private String OnlyCode;
    private String RecCode;
    /**
     * Star shows as null in the sample, so getStar can return null even when the other fields are
     * filled.
     */
    private String Star;
    private String OtherPhoto6;
    private String OtherPhoto7;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getSfzPhoto() {
        return SfzPhoto;
    }

    public void setSfzPhoto(String SfzPhoto) {
        this.SfzPhoto = SfzPhoto;
    }

    public String getOtherPhoto1() {
        return OtherPhoto1;
    }

    public void setOtherPhoto1(String OtherPhoto1) {
        this.OtherPhoto1 = OtherPhoto1;
    }

    public String getOtherPhoto2() {
        return OtherPhoto2;
    }

    public void setOtherPhoto2(String OtherPhoto2) {
        this.OtherPhoto2 = OtherPhoto2;
    }

    public String getOtherPhoto3() {
        return OtherPhoto3;
    }

    public void setOtherPhoto3(String OtherPhoto3) {
        this.OtherPhoto3 = OtherPhoto3;
    }

    public String getOtherPhoto4() {
        return OtherPhoto4;
    }

    public void setOtherPhoto4(String OtherPhoto4) {
        this.OtherPhoto4 = OtherPhoto4;
    }

    public String getOtherPhoto5() {
        return OtherPhoto5;
    }

    public void setOtherPhoto5(String OtherPhoto5) {
        this.OtherPhoto5 = OtherPhoto5;
    }

    public String getYears() {
        return Years;
    }

    public void setYears(String Years) {
        this.Years = Years;
    }

    public String getYxq() {
        return Yxq;
    }

    public void setYxq(String Yxq) {
        this.Yxq = Yxq;
    }

    public String getAuthType() {
        return AuthType;
    }

    public void setAuthType(String AuthType) {
        this.AuthType = AuthType;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String ApplyTime) {
        this.ApplyTime = ApplyTime;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String AuditTime) {
        this.AuditTime = AuditTime;
    }

    public String getAuditAdminUserId() {
        return AuditAdminUserId;
    }

    public void setAuditAdminUserId(String AuditAdminUserId) {
        this.AuditAdminUserId = AuditAdminUserId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getOnlyCode() {
        return OnlyCode;
    }

    public void setOnlyCode(String OnlyCode) {
        this.OnlyCode = OnlyCode;
    }

    public String getRecCode() {
        return RecCode;
    }

    public void setRecCode(String RecCode) {
        this.RecCode = RecCode;
    }

    public String getStar() {
        return Star;
    }

    public void setStar(String Star) {
        this.Star = Star;
    }

    public String getOtherPhoto6() {
        return OtherPhoto6;
    }

    /**
     * The setters for OtherPhoto6 and OtherPhoto7 assign through the bare field name, because
     * their lower-case parameters do not shadow the capitalized fields.
     */
    public void setOtherPhoto6(String otherPhoto6) {
        OtherPhoto6 = otherPhoto6;
    }

    public String getOtherPhoto7() {
        return OtherPhoto7;
    }

    public void setOtherPhoto7(String otherPhoto7) {
        OtherPhoto7 = otherPhoto7;
    }
}
