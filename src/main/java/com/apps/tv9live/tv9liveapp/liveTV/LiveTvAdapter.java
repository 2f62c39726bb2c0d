/*
 * Shows live TV channels as rows of icons, highlighting one selected row and asking the hosting
 * LiveTvActivity to switch channel when a different row is tapped. onBindViewHolder casts every
 * list element to LivetvItem, so the list must hold only that type. selectedPos is the shared
 * state: binding reads it to choose between viewChannel and viewChannelBlur, and the click handler
 * updates it and rebinds the old and new rows. A tap also sends a comScore view event and logs the
 * channel to Firebase Analytics through Commons.
 */
package com.apps.tv9live.tv9liveapp.liveTV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.LivetvItem;
import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class LiveTvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> liveTVList;
    Context context;
    /**
     * Position of the highlighted row, starting at 0 so the first channel shows as selected; -1 is
     * treated as no selection and blurs every row.
     */
    int selectedPos;
    private FirebaseAnalytics mFirebaseAnalytics;

    LiveTvAdapter(Context context, List<Object> liveTVList) {
        this.context = context;
        this.liveTVList = liveTVList;
        selectedPos = 0;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_live_tv_activity, parent, false);
            return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        final LivetvItem currentItem = (LivetvItem)getItem(position);
        new Thread(){
            @Override
            public void run() {
                try {
                    // NO_CACHE and NO_STORE make Picasso skip reading and writing its memory
                    // cache, so each bind loads the icon again; any exception is only printed.
                    Picasso.get().load(currentItem.getIcon()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewHolder.imageViewChannel);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.run();

        // Exactly one of viewChannel and viewChannelBlur is visible per row, and the click handler
        // relies on that to tell whether the row is already selected.
        if(selectedPos == -1){
            viewHolder.viewChannel.setVisibility(View.GONE);
            viewHolder.viewChannelBlur.setVisibility(View.VISIBLE);
        }else {
            if (selectedPos == position) {
                viewHolder.viewChannel.setVisibility(View.VISIBLE);
                viewHolder.viewChannelBlur.setVisibility(View.GONE);
            } else {
                viewHolder.viewChannel.setVisibility(View.GONE);
                viewHolder.viewChannelBlur.setVisibility(View.VISIBLE);
            }
        }

        // Only rows whose viewChannel is hidden respond, so tapping the already selected row does
        // nothing.
        viewHolder.constraintLayoutChannel.setOnClickListener(view -> {
            if(viewHolder.viewChannel.getVisibility() == View.GONE) {
                // The channel switch and both analytics calls happen only when the context is a
                // LiveTvActivity; the highlight still moves otherwise.
                if(context instanceof LiveTvActivity) {
                    ((LiveTvActivity) context).changeChannelFromLiveTV(currentItem.getChannel());
                    HashMap<String,String> metaData = new HashMap<>();
                    metaData.put("ns_category","Live");
                    Analytics.notifyViewEvent(metaData);
                    Commons.logLiveTVChannelPlayed(mFirebaseAnalytics, currentItem.getChannel());
                }
                // Example: with selectedPos 0 and a tap on row 3, row 0 is rebound as blurred,
                // selectedPos becomes 3, and row 3 is rebound as highlighted.
                if(selectedPos != position){
                    notifyItemChanged(selectedPos);
                    selectedPos = position;
                    notifyItemChanged(selectedPos);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return liveTVList.size();
    }

    private Object getItem(int position) {
        return liveTVList.get(position);
    }

    /**
     * Its fields are filled by ButterKnife.bind through LiveTvAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewChannel)
        ImageView imageViewChannel;
        @BindView(R.id.viewChannel)
        View viewChannel;
        @BindView(R.id.viewChannelBlur)
        View viewChannelBlur;
        @BindView(R.id.constraintLayoutChannel)
        View constraintLayoutChannel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
