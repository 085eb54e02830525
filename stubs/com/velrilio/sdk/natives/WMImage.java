// Stand-in for the WindMill/ToBid mediation SDK (not served): one image of a native ad.
package com.velrilio.sdk.natives;

public abstract class WMImage {
    public abstract int getHeight();

    public abstract String getImageUrl();

    public abstract int getWidth();

    public abstract boolean isValid();
}
