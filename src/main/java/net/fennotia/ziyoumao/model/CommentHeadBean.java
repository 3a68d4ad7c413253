/*
 * Keeps the five values shown in the sample below, all as Strings, behind getters and setters that
 * assign directly.
 */
package net.fennotia.ziyoumao.model;

public class CommentHeadBean extends JsonBean {
    /**
     * TotalStar : 5
     * GoodCount : 0
     * MideleCount : 0
     * BadCount : 0
     * AllCount : 0
     */

    private String TotalStar;
    /**
     * The count fields hold text such as "0" in the sample. No setter checks or converts its
     * input, so callers must parse the values and keep AllCount consistent with the other three
     * counts themselves.
     */
    private String GoodCount;
    private String MideleCount;
    private String BadCount;
    private String AllCount;

    public String getTotalStar() {
        return TotalStar;
    }

    public void setTotalStar(String TotalStar) {
        this.TotalStar = TotalStar;
    }

    public String getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(String GoodCount) {
        this.GoodCount = GoodCount;
    }

    public String getMideleCount() {
        return MideleCount;
    }

    public void setMideleCount(String MideleCount) {
        this.MideleCount = MideleCount;
    }

    public String getBadCount() {
        return BadCount;
    }

    public void setBadCount(String BadCount) {
        this.BadCount = BadCount;
    }

    public String getAllCount() {
        return AllCount;
    }

    public void setAllCount(String AllCount) {
        this.AllCount = AllCount;
    }
}
