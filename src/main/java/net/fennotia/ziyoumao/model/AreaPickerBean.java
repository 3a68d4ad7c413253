package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * One province of the province.json asset, read with Gson. getPickerViewText gives the text the
 * option picker shows for it.
 */
public class AreaPickerBean {
    private String Name;
    private List<CityItemBean> CityList;

    public void setName(String name) {
        Name = name;
    }

    public List<CityItemBean> getCityList() {
        return CityList;
    }

    public String getPickerViewText() {
        return Name;
    }

    public static class CityItemBean {
        private String Name;
        private List<String> Area;

        public String getName() {
            return Name;
        }

        public List<String> getArea() {
            return Area;
        }
    }
}
