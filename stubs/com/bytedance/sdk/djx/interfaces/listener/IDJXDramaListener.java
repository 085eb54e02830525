// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public interface IDJXDramaListener {
    default void onDJXVideoPlay(Map<String, Object> params) {}
    default void onDJXVideoPause(Map<String, Object> params) {}
    default void onDJXVideoContinue(Map<String, Object> params) {}
    default void onDJXPageChange(int position, Map<String, Object> params) {}
}
