// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): one image of a native ad.
package com.velrilio.sdk.natives;

public abstract class WMImage {
    public abstract int getHeight();

    public abstract String getImageUrl();

    public abstract int getWidth();

    public abstract boolean isValid();
}
