// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.bytedance.sdk.djx.model.DJXDrama;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** The catalogue (dramas.json) and the play history (preferences); answers on the main thread. */
final class Catalogue implements IDJXService {
    final List<DJXDrama> dramas = new ArrayList<>();
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());

    Catalogue(Context context) {
        prefs = context.getSharedPreferences("djx_stand_in", Context.MODE_PRIVATE);
        // The catalogue is read from a dramas.json resource stored beside this class rather than
        // requested over the network; a missing or malformed file makes the constructor throw
        // IllegalStateException.
        try (InputStream in = Catalogue.class.getResourceAsStream("dramas.json")) {
            JSONArray a = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("dramas");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                dramas.add(new DJXDrama(o.getLong("id"), o.getString("title"), o.getInt("total"), 1, o.getString("category")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("drama catalogue", e);
        }
    }

    DJXDrama byId(long id) {
        for (DJXDrama d : dramas) if (d.id == id) return d;
        return null;
    }

    private List<String> history() {
        // Play history is kept only in this app's local preferences, as comma-separated id:episode
        // entries with the newest first.
        List<String> items = new ArrayList<>(Arrays.asList(prefs.getString("history", "").split(",")));
        items.remove("");
        return items;
    }

    void recordPlay(long id, int index) {
        List<String> items = history();
        items.removeIf(s -> s.startsWith(id + ":"));
        items.add(0, id + ":" + index);
        prefs.edit().putString("history", TextUtils.join(",", items)).apply();
    }

    private int lastIndex(long id) {
        for (String s : history()) if (s.startsWith(id + ":")) return Integer.parseInt(s.substring(s.indexOf(':') + 1));
        return 1;
    }

    /**
     * Every request in this stub answers onSuccess on the main thread and never calls onError.
     * Pages start at 1, so page 2 with count 10 gives items 10 to 19, and a page past the end
     * gives an empty list.
     */
    private void answer(List<DJXDrama> all, int page, int count, IDJXDramaCallback callback) {
        List<DJXDrama> list = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(all.size(), page * count); i++) list.add(all.get(i));
        main.post(() -> callback.onSuccess(list, new HashMap<>()));
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXDramaCallback callback) {
        List<DJXDrama> list = new ArrayList<>();
        for (Long id : ids) {
            DJXDrama d = byId(id);
            if (d != null) list.add(d.withIndex(lastIndex(id)));
        }
        answer(list, 1, list.size(), callback);
    }

    @Override
    public void requestAllDrama(int page, int count, IDJXDramaCallback callback) {
        answer(dramas, page, count, callback);
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, IDJXDramaCallback callback) {
        List<DJXDrama> list = new ArrayList<>();
        for (DJXDrama d : dramas) if (d.category.equals(category)) list.add(d);
        answer(list, page, count, callback);
    }

    @Override
    public void requestDramaCategoryList(IDJXDramaCategoryCallback callback) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (DJXDrama d : dramas) set.add(d.category);
        main.post(() -> callback.onSuccess(new ArrayList<>(set)));
    }

    @Override
    public void searchDrama(String query, int page, int count, IDJXDramaCallback callback) {
        String[] words = query.trim().split("\\s+");
        List<DJXDrama> list = new ArrayList<>();
        if (!query.trim().isEmpty()) {
            outer:
            for (DJXDrama d : dramas) {
                for (String w : words) if (!d.title.contains(w)) continue outer;
                list.add(d);
            }
        }
        answer(list, page, count, callback);
    }

    @Override
    public void getDramaHistory(int page, int count, IDJXDramaCallback callback) {
        List<DJXDrama> list = new ArrayList<>();
        for (String s : history()) {
            int colon = s.indexOf(':');
            DJXDrama d = byId(Long.parseLong(s.substring(0, colon)));
            if (d != null) list.add(d.withIndex(Integer.parseInt(s.substring(colon + 1))));
        }
        answer(list, page, count, callback);
    }
}
