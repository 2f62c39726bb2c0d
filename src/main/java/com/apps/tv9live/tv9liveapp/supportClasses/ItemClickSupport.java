/*
 * Forwards taps on a RecyclerView's rows to one listener, along with each row's adapter position.
 * addTo keeps one instance per RecyclerView in its view tag. The constructor gives current and
 * later-attached rows a shared click handler, which finds the position and calls the listener.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9liveapp.R;

/**
 * Delivers taps on a RecyclerView's rows with the tapped adapter position. One instance per
 * RecyclerView (kept in its tag), so adding it again only replaces the listener.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // NO_POSITION marks a view with no known adapter position, such as one being removed.
            // Its tap is dropped, as is any tap before a listener is set.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClicked(recyclerView, position, v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Tagged first, so a later addTo returns this instance instead of building a second one.
        recyclerView.setTag(R.id.item_click_support, this);
        // Rows that are already attached get no attach callback, so they are wired here.
        for (int i = 0; i < recyclerView.getChildCount(); i++)
            recyclerView.getChildAt(i).setOnClickListener(onClickListener);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(recyclerView);
    }

    /**
     * Null turns delivery off. Returns this, so it can be chained after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
