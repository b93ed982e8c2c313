/* Stand-in for the AMap SDK's AMapException (maps): thrown by the offline-map manager for a city it does not know. */
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
