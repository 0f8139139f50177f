// Stand-in for the Google Maps SDK (see GoogleMap): a marker icon, by the drawable it comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
