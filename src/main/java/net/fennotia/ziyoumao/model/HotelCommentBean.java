/*
 * Carries a hotel's comment summary: the star rating and counts as text, plus the list of
 * comments. Each list item reuses HotelManageCommentBean.CommentItemBean, so a change to that
 * nested type also changes what this list holds.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * 评论列表
 */
public class HotelCommentBean extends JsonBean {

    /**
     * HotelStar : 5
     * Total : 2
     * NoReplyTotal : 0
     * GoodCommentTotal : 1
     * BadCommentTotal : 0
     * CommentItem : []
     */

    private String HotelStar;
    /**
     * The totals are strings such as "2" and "0" in the sample. The bean never checks that Total
     * equals the list size or the sum of the other counts.
     */
    private String Total;
    private String NoReplyTotal;
    private String GoodCommentTotal;
    private String BadCommentTotal;
    /**
     * The sample shows this list empty, and a list that was never set stays null, so callers
     * should handle both the null and the empty case.
     */
    private List<HotelManageCommentBean.CommentItemBean> CommentItem;

    public String getHotelStar() {
        return HotelStar;
    }

    public void setHotelStar(String HotelStar) {
        this.HotelStar = HotelStar;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getNoReplyTotal() {
        return NoReplyTotal;
    }

    public void setNoReplyTotal(String NoReplyTotal) {
        this.NoReplyTotal = NoReplyTotal;
    }

    public String getGoodCommentTotal() {
        return GoodCommentTotal;
    }

    public void setGoodCommentTotal(String GoodCommentTotal) {
        this.GoodCommentTotal = GoodCommentTotal;
    }

    public String getBadCommentTotal() {
        return BadCommentTotal;
    }

    public void setBadCommentTotal(String BadCommentTotal) {
        this.BadCommentTotal = BadCommentTotal;
    }

    public List<HotelManageCommentBean.CommentItemBean> getCommentItem() {
        return CommentItem;
    }

    public void setCommentItem(List<HotelManageCommentBean.CommentItemBean> CommentItem) {
        this.CommentItem = CommentItem;
    }

}
