/*
 * Adds a status code and three per-floor description strings to what JsonBean supplies; every
 * field is a String with a getter and setter and no checks.
 */
package net.fennotia.ziyoumao.model;

public class MyCatShepBean extends JsonBean {

    /**旅馆状态：0,1,2,3，分别代表待入住，已经入住，已定位、申请中*/
    private String HotelStatus;
    /**一层楼描述*/
    private String Layer1;
    /**二层楼描述*/
    private String Layer2;
    /**三层楼描述*/
    private String Layer3;

    public String getLayer1() {
        return Layer1;
    }

    public void setLayer1(String Layer1) {
        this.Layer1 = Layer1;
    }

    public String getLayer2() {
        return Layer2;
    }

    public void setLayer2(String Layer2) {
        this.Layer2 = Layer2;
    }

    public String getLayer3() {
        return Layer3;
    }

    public void setLayer3(String Layer3) {
        this.Layer3 = Layer3;
    }

    /**
     * HotelStatus is a String, so tests against its codes must compare text such as "1", not ints.
     */
    public String getHotelStatus() {
        return HotelStatus;
    }

    public void setHotelStatus(String HotelStatus) {
        this.HotelStatus = HotelStatus;
    }
}
