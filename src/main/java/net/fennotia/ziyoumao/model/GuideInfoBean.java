/*
 * Holds one guide's profile as eight text fields with plain getters and setters. Nothing is
 * checked, converted or derived, so each getter returns exactly what was last set, or null if it
 * was never set.
 */
package net.fennotia.ziyoumao.model;

/**
 * 导游详情bean
 */
public class GuideInfoBean extends JsonBean {

    /**
     * UserId : 187
     * NickName :
     * Type : 3
     * HeadUrl : /Uploads/HeadPhoto/u128a64456fa7dd.jpg
     * HomeUrl :
     * Sex : 女
     * AboutMe :
     * Follow : 0
     */

    private String UserId;
    private String NickName;
    /**
     * Numeric-looking values such as Type and Follow are kept as text, as in the sample where Type
     * is "3" and Follow is "0". A caller compares them as strings, e.g. "3".equals(getType()), or
     * parses them first.
     */
    private String Type;
    /**
     * The sample value is a path rooted at "/" rather than a full address, so it needs a base
     * before it can be loaded; the bean adds none.
     */
    private String HeadUrl;
    private String HomeUrl;
    private String Sex;
    private String AboutMe;
    private String Follow;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    public String getHomeUrl() {
        return HomeUrl;
    }

    public void setHomeUrl(String HomeUrl) {
        this.HomeUrl = HomeUrl;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getAboutMe() {
        return AboutMe;
    }

    public void setAboutMe(String AboutMe) {
        this.AboutMe = AboutMe;
    }

    public String getFollow() {
        return Follow;
    }

    public void setFollow(String Follow) {
        this.Follow = Follow;
    }
}
