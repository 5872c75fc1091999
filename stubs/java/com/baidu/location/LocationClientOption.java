/*
 * Stand-in for the Baidu location SDK (a location device that is not rebuilt): the client starts and
 * stops, but this machine has no positioning, so no location is ever reported.
 */
package com.baidu.location;

public class LocationClientOption {
    /**
     * Each setting is dropped here; Baidu's option keeps it.
     */
    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
