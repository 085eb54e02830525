// Stand-in for the Huawei Ads (PPS) SDK (not served): a blank native ad (no text, no images); a test may make it expired or invalid.
package com.huawei.openalliance.ad.inter.data;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements INativeAd {
    private boolean expired;
    private boolean valid = true;

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isValid() {
        return valid;
    }

    public int getCreativeType() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public ImageInfo getIcon() {
        return null;
    }

    public List<ImageInfo> getImageInfos() {
        return new ArrayList<>();
    }
}
