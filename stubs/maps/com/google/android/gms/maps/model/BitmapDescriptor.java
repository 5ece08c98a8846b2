// Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): a marker image, as a Bitmap or a drawable resource id.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Null unless made by fromBitmap. */
    public Bitmap getBitmap() { return bitmap; }

    /** 0 unless made by fromResource. */
    public int getResourceId() { return resourceId; }
}
