/*
 * Stand-in for the Baidu map search SDK (a map service that is not rebuilt): geocoding answers "not
 * found" for an empty address and otherwise a fixed point (latitude 0, longitude 0), so the
 * callers can go on.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper, as the real service does. */
    public boolean geocode(GeoCodeOption option) {
        final boolean found = option.address != null && option.address.trim().length() > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(found ? new LatLng(0, 0) : null));
                }
            }
        });
        return true;
    }

    /**
     * Only drops the listener here, so an answer already posted is skipped; Baidu's destroy also
     * frees the coder.
     */
    public void destroy() {
        listener = null;
    }
}
