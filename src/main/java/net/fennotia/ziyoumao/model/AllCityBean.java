package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * One province, city or district of the ApiCity/GetAllCitys reply, which is a bare JSON array with
 * no status fields. Children holds the next level down and is empty at the district level.
 */
public class AllCityBean {
    private String Text;
    private List<AllCityBean> Children;

    public String getText() {
        return Text;
    }

    public List<AllCityBean> getChildren() {
        return Children;
    }
}
