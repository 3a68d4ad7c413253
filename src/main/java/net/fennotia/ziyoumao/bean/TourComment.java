/*
 * Plain holder for one comment on a travel note: the ids of the comment, the note and the author,
 * the text, and the author's nickname and avatar address.
 */
package net.fennotia.ziyoumao.bean;

/**
 * A comment on a travel note; create_time is seconds since 1970.
 */
public class TourComment {

    private int id;
    private int note_id;
    private int user_id;
    private String content;
    private String nickname;
    private String headimgurl;
    /**
     * Seconds, not milliseconds. Multiply by 1000L, a long, when building a Date so the product
     * does not overflow an int.
     */
    private int create_time;

    public void setId(int id) {
        this.id = id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }
}
