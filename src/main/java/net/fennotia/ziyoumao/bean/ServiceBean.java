/*
 * Holds one selectable item whose id, name, price and kind are fixed by the constructor. The
 * checked flag is the only field that changes afterwards.
 */
package net.fennotia.ziyoumao.bean;

public class ServiceBean {
    private int _id;
    private String _name;
    private double _price;
    /**
     * Not a constructor argument, so every new item starts unchecked (false) until setChecked
     * runs.
     */
    private boolean _isChecked;
    private int _kind;
    public ServiceBean(int id, String name, double price, int kind) {
        this._id = id;
        this._name = name;
        this._price = price;
        this._kind = kind;
    }

    public int getID() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public double getPrice() {
        return _price;
    }

    public int getKind() {
        return _kind;
    }

    public boolean isChecked() {
        return _isChecked;
    }

    public void setChecked(boolean checked) {
        _isChecked = checked;
    }
}
