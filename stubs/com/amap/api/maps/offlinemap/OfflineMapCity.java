/*
 * Stand-in for the AMap SDK's OfflineMapCity (offline maps): one city of the offline-map list, as
 * the data file and the download state give it. Two instances of one city are equal.
 */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private final String city;
    private final String code;
    private final long size;
    private final int state;
    private final int completeCode;

    OfflineMapCity(String city, String code, long size, int state, int completeCode) {
        this.city = city;
        this.code = code;
        this.size = size;
        this.state = state;
        this.completeCode = completeCode;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    /** Size of the city's map in bytes. */
    public long getSize() {
        return size;
    }

    /** One of OfflineMapStatus. */
    public int getState() {
        return state;
    }

    /** Percent downloaded, 0 to 100. */
    public int getcompleteCode() {
        return completeCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OfflineMapCity && ((OfflineMapCity) o).city.equals(city);
    }

    @Override
    public int hashCode() {
        return city.hashCode();
    }
}
