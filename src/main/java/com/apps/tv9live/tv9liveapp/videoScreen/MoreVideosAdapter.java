/*
 * Shows MoreVideosActivity's list by handing every adapter call to a VideoItemAdapter built over a
 * live view of that list. In that view, each UnifiedNativeAd entry is replaced by whatever
 * advanceAdList holds under the same position; other entries pass through unchanged. The inner
 * adapter exists only after the RecyclerView attaches this adapter.
 */
package com.apps.tv9live.tv9liveapp.videoScreen;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rows and taps of VideoItemAdapter over MoreVideosActivity's list. A native ad in the list
 * is shown as the NativeAd or AdvanceNativeAd marker that advanceAdList keeps for its position,
 * which VideoItemAdapter fills in its ad slot.
 */
public class MoreVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> rows;
    private VideoItemAdapter videoItemAdapter;

    public MoreVideosAdapter(ArrayList<Object> list, HashMap<Integer, Object> advanceAdList) {
        // A read-only view, not a copy: changes to list show up on the next get or size. An ad
        // position with no entry in advanceAdList yields a null row.
        rows = new AbstractList<Object>() {
            @Override
            public Object get(int position) {
                Object item = list.get(position);
                return item instanceof UnifiedNativeAd ? advanceAdList.get(position) : item;
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }

    /**
     * VideoItemAdapter needs a context, which the list gets only here, before its first layout.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        videoItemAdapter = new VideoItemAdapter(recyclerView.getContext(), rows);
    }

    @Override
    public int getItemViewType(int position) {
        return videoItemAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return videoItemAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        videoItemAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Counted from rows rather than from videoItemAdapter, which may not exist yet the first
        // time the count is asked for.
        return rows.size();
    }
}
