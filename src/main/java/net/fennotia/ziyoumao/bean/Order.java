/*
 * Plain data holder for one order: its ids, times, price, payment and order state, the display
 * fields of the other party and the booked services, with accessors and no logic. Implementing
 * Serializable lets a whole order be written with Java serialization, for example into an Intent
 * extra or a Bundle.
 */
package net.fennotia.ziyoumao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order of a guide's services; times are seconds since 1970.
 */
public class Order implements Serializable {

    private String order_id;
    /**
     * Seconds, not milliseconds. Turning one into a Date needs order_time * 1000L, because
     * multiplying by the int 1000 overflows for any value above 2147483 (about 25 days after
     * 1970).
     */
    private int order_time;
    private int trip_time_start;
    private int trip_time_end;
    /**
     * Held as a double, so arithmetic on prices carries binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004, and display code must format the result.
     */
    private double price_order;
    /**
     * status_paid and status_order are two independent state codes, and nothing in this class
     * checks or relates their values.
     */
    private int status_paid;
    private int status_order;
    private String description;
    private int paytype;
    private String third_id;
    private String city_name;
    private String headimgurl;
    private String nickname;
    private int status_rating;
    private int user_id;
    /**
     * Declared as ArrayList rather than List because ArrayList is Serializable, which keeps the
     * order serializable as a whole.
     */
    private ArrayList<String> service_booked;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_time() {
        return order_time;
    }

    public void setOrder_time(int order_time) {
        this.order_time = order_time;
    }

    public int getTrip_time_start() {
        return trip_time_start;
    }

    public void setTrip_time_start(int trip_time_start) {
        this.trip_time_start = trip_time_start;
    }

    public int getTrip_time_end() {
        return trip_time_end;
    }

    public void setTrip_time_end(int trip_time_end) {
        this.trip_time_end = trip_time_end;
    }

    public double getPrice_order() {
        return price_order;
    }

    public void setPrice_order(double price_order) {
        this.price_order = price_order;
    }

    public int getStatus_paid() {
        return status_paid;
    }

    public void setStatus_paid(int status_paid) {
        this.status_paid = status_paid;
    }

    public int getStatus_order() {
        return status_order;
    }

    public void setStatus_order(int status_order) {
        this.status_order = status_order;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus_rating() {
        return status_rating;
    }

    public void setStatus_rating(int status_rating) {
        this.status_rating = status_rating;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public ArrayList<String> getService_booked() {
        return service_booked;
    }

    public void setService_booked(ArrayList<String> service_booked) {
        this.service_booked = service_booked;
    }
}
