/*
 * Plain holder for one wallet record: amount, time, direction, kind, related order and two state
 * codes, set and read through accessors with no logic.
 */
package net.fennotia.ziyoumao.bean;

/**
 * A wallet record. type 1 is money in; order_type 0 = payment, 1 = withdrawal, 2 = top-up;
 * create_time is seconds since 1970.
 */
public class Trade {

    private int id;
    private int type;
    /**
     * A double, so amounts carry binary rounding (0.1 + 0.2 is 0.30000000000000004) and need
     * rounding when formatted.
     */
    private double money;
    /**
     * Seconds, so use create_time * 1000L for a time in milliseconds.
     */
    private int create_time;
    private int order_type;
    private String order_id;
    private String description;
    /**
     * status and status_order are distinct codes, and this class does not relate them.
     */
    private int status;
    private int status_order;

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_order(int status_order) {
        this.status_order = status_order;
    }
}
