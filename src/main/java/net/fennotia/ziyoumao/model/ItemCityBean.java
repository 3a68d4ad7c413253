package net.fennotia.ziyoumao.model;

import net.fennotia.ziyoumao.view.IndexBar.bean.BaseIndexPinyinBean;

/**
 * One city row of CityListActivity's index list: the city name and the index letter of its
 * group. getTarget gives the name to index.
 */
public class ItemCityBean extends BaseIndexPinyinBean {
    private String city;
    private String tag;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
