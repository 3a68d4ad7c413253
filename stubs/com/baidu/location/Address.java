/*
 * Stand-in for the Baidu location SDK: the address of a fix. Only the city is known here;
 * district and street are empty. Not the vendor's code.
 */
package com.baidu.location;

public class Address {

    public final String city;
    public final String district;
    public final String street;

    Address(String city, String district, String street) {
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
