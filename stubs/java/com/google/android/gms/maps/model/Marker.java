// Stand-in for the Google Maps SDK (see GoogleMap): a marker that the map keeps.
package com.google.android.gms.maps.model;

public final class Marker {
    public final LatLng position;
    public final String title;
    public final BitmapDescriptor icon;
    public boolean infoWindowShown;

    public Marker(LatLng position, String title, BitmapDescriptor icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
