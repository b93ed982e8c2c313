/* Stand-in for the AMap SDK's GeocodeResult (search services): the type of the forward-geocoding callback, which the stand-in never makes. */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private GeocodeResult() {
    }
}
