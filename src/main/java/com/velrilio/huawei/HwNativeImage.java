/*
 * Adapts a Huawei ImageInfo to WMImage by reading its width, height and URL on each call.
 */
package com.velrilio.huawei;

import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.velrilio.sdk.natives.WMImage;

public final class HwNativeImage extends WMImage {

    public final ImageInfo imageInfo;

    public HwNativeImage(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public final int getHeight() {
        return imageInfo.getHeight();
    }

    @Override
    public final String getImageUrl() {
        return imageInfo.getUrl();
    }

    @Override
    public final int getWidth() {
        return imageInfo.getWidth();
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
