/*
 * Stand-in for the Baidu location SDK (a location device that is not rebuilt): the client starts and
 * stops, but this machine has no positioning, so no location is ever reported.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    /**
     * The context is ignored in this stub, and setLocOption keeps nothing, unlike the Baidu
     * client, which applies the option.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** No positioning here: the request is accepted and never answered. */
    public int requestLocation() {
        return started ? 0 : 1;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
