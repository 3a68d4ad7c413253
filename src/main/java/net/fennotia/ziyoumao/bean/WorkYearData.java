package net.fennotia.ziyoumao.bean;

/**
 * A choice of years of work offered in an options picker.
 */
public class WorkYearData {

    private int id;
    private String name;

    public WorkYearData(int id, String name) {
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
