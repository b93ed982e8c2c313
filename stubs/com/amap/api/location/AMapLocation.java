/*
 * Stand-in for the AMap SDK's AMapLocation (location): a fix from the stand-in location client,
 * an android.location.Location with the city, district and address of the nearest place in the
 * stand-in data file, and error code 0.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;
    private final String district;
    private final String address;

    AMapLocation(double latitude, double longitude, String city, String district, String address) {
        super("gps");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /** 0: a good fix. */
    public int getErrorCode() {
        // Always 0 in this stub; the AMap SDK gives a nonzero code when locating fails.
        return 0;
    }
}
