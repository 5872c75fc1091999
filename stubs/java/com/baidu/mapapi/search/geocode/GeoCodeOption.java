/*
 * Stand-in for the Baidu map search SDK (a map service that is not rebuilt): geocoding answers "not
 * found" for an empty address and otherwise a fixed point (latitude 0, longitude 0), so the
 * callers can go on.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    /**
     * Never read here; Baidu's geocoder searches in this city.
     */
    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
