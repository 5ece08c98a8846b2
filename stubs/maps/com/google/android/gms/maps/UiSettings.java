// Stand-in for Google Maps (com.google.android.gms.maps.UiSettings): the map's control switches.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Stored only; no compass or toolbar is ever drawn.
     */
    private boolean compassEnabled = true;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }

    public boolean isCompassEnabled() { return compassEnabled; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }
}
