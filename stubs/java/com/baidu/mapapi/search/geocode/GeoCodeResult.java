/*
 * Stand-in for the Baidu map search SDK (a map service that is not rebuilt): geocoding answers "not
 * found" for an empty address and otherwise a fixed point (latitude 0, longitude 0), so the
 * callers can go on.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
        error = location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return location;
    }
}
