// Stand-in for the Huawei Ads (PPS) SDK (not served): a loaded native ad.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    boolean isExpired();

    boolean isValid();

    int getCreativeType();

    String getTitle();

    String getDescription();

    ImageInfo getIcon();

    List<ImageInfo> getImageInfos();
}
