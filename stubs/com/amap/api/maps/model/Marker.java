/*
 * Stand-in for the AMap SDK's Marker (maps): a marker on the stand-in map, keeping its position,
 * title, snippet and the object the code attaches. remove() takes it off its map.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mapMarkers;
    private LatLng position;
    /**
     * Title and snippet are fixed at creation here; the SDK's Marker also has setTitle and
     * setSnippet.
     */
    private final String title;
    private final String snippet;
    private Object object;

    /** Made by AMap.addMarker, which passes the map's marker list. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
