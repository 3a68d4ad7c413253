/*
 * Holds one hotel's details as flat string fields on the reply bean itself, not in a nested item
 * list, with three string lists for image URLs, room ids and labels.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class HotelInfoBean extends JsonBean {
    private String HotelName;
    private String HotelAddress;
    private String HotelAddressDetails;
    private String Phone;
    private String Memo;
    /**
     * Star and Audit are strings, so any numeric or code meaning must be parsed by the caller, and
     * either may be null when the reply omits it.
     */
    private String Star;
    private String HotelType;
    private String Brand_Id;
    private String Audit;
    private String ShareUrl;
    /**
     * The three lists are returned as held, so a caller that edits one changes the bean's list.
     */
    private List<String> ImageUrls;
    private List<String> RoomIds;
    private List<String> Label;

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public String getHotelAddressDetails() {
        return HotelAddressDetails;
    }

    public String getPhone() {
        return Phone;
    }

    public String getMemo() {
        return Memo;
    }

    public String getStar() {
        return Star;
    }

    public String getHotelType() {
        return HotelType;
    }

    public String getBrand_Id() {
        return Brand_Id;
    }

    public String getAudit() {
        return Audit;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public List<String> getImageUrls() {
        return ImageUrls;
    }

    public List<String> getRoomIds() {
        return RoomIds;
    }

    public List<String> getLabel() {
        return Label;
    }
}
