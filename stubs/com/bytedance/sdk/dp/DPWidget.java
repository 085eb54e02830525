// Stand-in for the Pangle short-video (DP) content SDK (not served): working replacement over the catalogue's short videos
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/** The videos of the drama catalogue file, one at a time; a tap shows the next. */
final class DPWidget implements IDPWidget {
    private final IDPDrawListener listener;
    private final List<String> videos = new ArrayList<>();
    private final VideoFragment fragment = new VideoFragment();
    private int position;
    private boolean loaded, playing, paused;

    DPWidget(DPWidgetDrawParams params) {
        listener = params.listener;
        fragment.widget = this;
    }

    private Map<String, Object> video() {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", position + 1);
        map.put("title", videos.get(position));
        return map;
    }

    private void load() {
        listener.onDPRequestStart(null);
        videos.clear();
        // The feed comes from a JSON resource bundled in the app, not from the SDK's servers, so
        // every load gives the same list.
        try (InputStream in = DPWidget.class.getResourceAsStream("/com/bytedance/sdk/djx/dramas.json")) {
            JSONArray a = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("videos");
            for (int i = 0; i < a.length(); i++) videos.add(a.getString(i));
        } catch (Exception e) {
            listener.onDPRequestFail(-1, String.valueOf(e), null);
            return;
        }
        loaded = true;
        List<Map<String, Object>> list = new ArrayList<>();
        for (position = 0; position < videos.size(); position++) list.add(video());
        position = 0;
        listener.onDPRequestSuccess(list);
        play();
    }

    private void play() {
        playing = true;
        paused = false;
        if (fragment.text != null) fragment.text.setText(videos.get(position));
        listener.onDPVideoPlay(video());
    }

    private void next() {
        if (videos.isEmpty()) return;
        position = (position + 1) % videos.size();
        listener.onDPPageChange(position);
        listener.onDPPageChange(position, video());
        play();
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public boolean canBackPress() {
        return true;
    }

    @Override
    public void backRefresh() {
        load();
        listener.onDPRefreshFinish();
    }

    @Override
    public void destroy() {
        // Only the playing flag is cleared here, while the SDK's destroy also releases its player.
        playing = false;
    }

    public static class VideoFragment extends Fragment {
        DPWidget widget;
        TextView text;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            text = new TextView(inflater.getContext());
            text.setBackgroundColor(Color.BLACK);
            text.setTextColor(Color.WHITE);
            text.setTextSize(20);
            text.setGravity(Gravity.CENTER);
            if (widget != null) {
                // A tap moves to the next title and wraps around, whereas the SDK's feed changes
                // video on a vertical swipe.
                text.setOnClickListener(v -> widget.next());
                if (widget.loaded) text.setText(widget.videos.get(widget.position));
            }
            return text;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget == null || text == null) return;
            if (!widget.loaded) widget.load();
            else if (widget.paused) {
                widget.paused = false;
                widget.playing = true;
                widget.listener.onDPVideoContinue(widget.video());
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (widget == null || !widget.playing) return;
            widget.playing = false;
            widget.paused = true;
            widget.listener.onDPVideoPause(widget.video());
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            text = null;
        }
    }
}
