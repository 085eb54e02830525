// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode { MODE_SPECIFIC }
