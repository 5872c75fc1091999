/*
 * Stand-in for the Baidu map search SDK (a map service that is not rebuilt): geocoding answers "not
 * found" for an empty address and otherwise a fixed point (latitude 0, longitude 0), so the
 * callers can go on.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
