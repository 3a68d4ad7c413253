package net.fennotia.ziyoumao.bean;

/**
 * A province or city offered in an options picker.
 */
public class ProvinceBean {

    private int id;
    private String name;

    public ProvinceBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The text the options picker shows for this item.
     */
    public String getPickerViewText() {
        return name;
    }
}
