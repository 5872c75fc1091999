/*
 * Stand-in for the Baidu map search SDK (a map service that is not rebuilt): geocoding answers "not
 * found" for an empty address and otherwise a fixed point (latitude 0, longitude 0), so the
 * callers can go on.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
