// Stand-in for the Huawei Ads (PPS) SDK (not served): banner sizes; V() is the height in dp.
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {
    public static final BannerSize BANNER = new BannerSize(50);
    public static final BannerSize LARGE_BANNER = new BannerSize(100);
    private final int height;

    private BannerSize(int height) {
        this.height = height;
    }

    public int V() {
        return height;
    }
}
