// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Detail widget: the episodes of one drama, past freeSet only after the unlock flow. Draw widget: episode 1 of each drama. */
final class DJXWidget implements IDJXWidget {
    private final Catalogue catalogue;
    private final List<DJXDrama> dramas;
    private final boolean detail;
    private final int freeSet;
    private final IDJXDramaListener listener;
    private final IDJXDramaUnlockListener unlockListener;
    private final DJXWidgetDrawParams.IEnterDelegate enterDelegate;
    private final Set<Integer> unlocked = new HashSet<>();
    private final WidgetFragment fragment = new WidgetFragment();
    private int position;
    private int index;
    private boolean started, playing, paused;
    private String state = "";

    DJXWidget(Catalogue catalogue, DJXDrama drama, int index, DJXDramaDetailConfig config) {
        this(catalogue, Collections.singletonList(drama), true, config.freeSet, config.listener, config.unlockListener, null);
        this.index = Math.min(index, drama.total);
    }

    DJXWidget(Catalogue catalogue, DJXWidgetDrawParams params) {
        this(catalogue, catalogue.dramas, false, 0, params.listener, null, params.enterDelegate);
        index = 1;
    }

    private DJXWidget(Catalogue catalogue, List<DJXDrama> dramas, boolean detail, int freeSet, IDJXDramaListener listener,
                      IDJXDramaUnlockListener unlockListener, DJXWidgetDrawParams.IEnterDelegate enterDelegate) {
        this.catalogue = catalogue;
        this.dramas = dramas;
        this.detail = detail;
        this.freeSet = freeSet;
        this.listener = listener != null ? listener : new IDJXDramaListener() {};
        this.unlockListener = unlockListener;
        this.enterDelegate = enterDelegate;
        fragment.widget = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getCurrentDramaIndex() {
        return detail ? index : position;
    }

    @Override
    public void setCurrentDramaIndex(int i) {
        if (detail ? i < 1 || i > drama().total : i < 0 || i >= dramas.size()) return;
        if (detail) index = i;
        else position = i;
        listener.onDJXPageChange(detail ? index - 1 : position, params());
        if (fragment.isResumed()) start();
        else started = paused = false;
    }

    private DJXDrama drama() {
        return dramas.get(position);
    }

    private Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama().id);
        map.put("index", index);
        map.put("title", drama().title);
        map.put("total", drama().total);
        return map;
    }

    /**
     * No video plays in this stub. Starting only updates the text, records the play in history and
     * fires the listener's callbacks. An episode past freeSet that has not been unlocked waits on
     * the unlock flow instead.
     */
    private void start() {
        started = true;
        paused = playing = false;
        if (detail && index > freeSet && !unlocked.contains(index) && unlockListener != null) {
            render(" (未解锁)");
            unlock(drama(), index);
        } else {
            play();
        }
    }

    private void play() {
        playing = true;
        render("");
        catalogue.recordPlay(drama().id, index);
        listener.onDJXVideoPlay(params());
    }

    private void unlock(DJXDrama drama, int at) {
        boolean[] done = {false};
        // Only a cancel or the paid-member method ends the flow right away. Any other method is
        // handled as a rewarded ad, which the host shows through showCustomAd, and only a verified
        // onRewardVerify result unlocks the episode.
        unlockListener.unlockFlowStart(drama, info -> {
            if (done[0] || at != index) return;
            if (info.cancel || info.method == DJXDramaUnlockMethod.METHOD_PAY_MEMBER) {
                done[0] = true;
                boolean ok = !info.cancel && info.success;
                if (ok) unlocked(at, info.lockSet);
                unlockListener.unlockFlowEnd(drama, ok ? null : info.cancel
                        ? IDJXDramaUnlockListener.UnlockErrorStatus.USER_CANCEL : IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_FAILED, null);
                return;
            }
            unlockListener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                @Override
                public void onShow(String ecpm) {
                }

                @Override
                public void onRewardVerify(DJXRewardAdResult result) {
                    if (done[0]) return;
                    done[0] = true;
                    if (result.verify) unlocked(at, info.lockSet);
                    unlockListener.unlockFlowEnd(drama, result.verify ? null : IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_FAILED, null);
                }
            });
        }, params());
    }

    private void unlocked(int from, int count) {
        for (int i = from; i < from + Math.max(1, count); i++) unlocked.add(i);
        if (from != index) return;
        if (fragment.isResumed()) play();
        else started = false;
    }

    private void render(String state) {
        this.state = state;
        if (fragment.info != null) fragment.info.setText(drama().title + "\n第" + index + "集 / 共" + drama().total + "集" + state);
    }

    private void next() {
        setCurrentDramaIndex(detail ? index + 1 : (position + 1) % dramas.size());
    }

    void resumed() {
        if (paused) {
            paused = false;
            playing = true;
            listener.onDJXVideoContinue(params());
        } else if (!started) {
            start();
        }
    }

    void paused() {
        if (!playing) return;
        playing = false;
        paused = true;
        listener.onDJXVideoPause(params());
    }

    /**
     * The fragment draws a black panel with the episode text and a next button. It has no player
     * and no swipe paging.
     */
    public static class WidgetFragment extends Fragment {
        DJXWidget widget;
        TextView info;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setBackgroundColor(Color.BLACK);
            if (widget == null) return root;
            info = new TextView(inflater.getContext());
            info.setTextColor(Color.WHITE);
            info.setTextSize(20);
            info.setGravity(Gravity.CENTER);
            if (widget.enterDelegate != null) {
                info.setOnClickListener(v -> widget.enterDelegate.onEnter(requireContext(), widget.drama().withIndex(widget.index), widget.index));
            }
            TextView next = new TextView(inflater.getContext());
            next.setText(widget.detail ? "下一集" : "下一部");
            next.setTextColor(Color.LTGRAY);
            next.setPadding(0, 48, 0, 0);
            next.setOnClickListener(v -> widget.next());
            root.addView(info);
            root.addView(next);
            widget.render(widget.state);
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget != null) widget.resumed();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (widget != null) widget.paused();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            info = null;
        }
    }
}
