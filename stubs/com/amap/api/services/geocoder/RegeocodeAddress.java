/* Stand-in for the AMap SDK's RegeocodeAddress (search services): the address of a point, from the nearest place of the stand-in data file. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String city;
    private final String cityCode;
    private final String district;
    private final String formatAddress;

    RegeocodeAddress(String city, String cityCode, String district, String formatAddress) {
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.formatAddress = formatAddress;
    }

    /** e.g. 深圳市 */
    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    /** City, district and address, e.g. 深圳市福田区福中三路市民中心. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
