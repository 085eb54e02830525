// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import java.util.List;
import java.util.Map;

public interface IDJXService {
    /** Unknown ids are left out. */
    void requestDrama(List<Long> ids, IDJXDramaCallback callback);

    void requestAllDrama(int page, int count, IDJXDramaCallback callback);

    void requestDramaByCategory(String category, int page, int count, IDJXDramaCallback callback);

    void requestDramaCategoryList(IDJXDramaCategoryCallback callback);

    /** Dramas whose title holds every word of query. */
    void searchDrama(String query, int page, int count, IDJXDramaCallback callback);

    /** Played dramas, newest first, index = last episode played; page starts at 1. */
    void getDramaHistory(int page, int count, IDJXDramaCallback callback);

    interface IDJXDramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<DJXDrama> dataList, Map<String, Object> info);
    }

    interface IDJXDramaCategoryCallback {
        void onError(int code, String msg);

        void onSuccess(List<String> list);
    }
}
