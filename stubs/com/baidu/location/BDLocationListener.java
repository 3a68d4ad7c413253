/*
 * Stand-in for the Baidu location SDK: receives position fixes. Not the vendor's code.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
