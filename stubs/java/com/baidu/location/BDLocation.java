/*
 * Stand-in for the Baidu location SDK (a location device that is not rebuilt): the client starts and
 * stops, but this machine has no positioning, so no location is ever reported.
 */
package com.baidu.location;

public class BDLocation {
    private String city;

    /**
     * Always null here; Baidu's gives the located city.
     */
    public String getCity() {
        return city;
    }
}
