// Stand-in for the Google Maps SDK (see GoogleMap): a circle on the map, its radius in metres.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    public LatLng center;
    public int fillColor;
    public int strokeColor;
    public double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }
}
