/*
 * Shows video categories as tabs over a ViewPager. newInstance stores the tab index and the video
 * API URL in the arguments, and onCreate reads them back. onCreateView inflates the views and then
 * asks a fragment-scoped VideoListViewModel for that URL's data. When the data arrives, a
 * TabsAdapterHomeVideo fills the pager, the tabs are bound to it and the spinner is hidden. A null
 * result hides the spinner and shows a toast.
 */
package com.apps.tv9live.tv9liveapp.homeScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.apps.tv9live.tv9liveapp.R;
import com.apps.tv9live.tv9liveapp.ViewModels.VideoListViewModel;
import com.apps.tv9live.tv9liveapp.supportClasses.Commons;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The type HomeVideoFragment.
 * Shows the video categories as tabs and loads them into a ViewPager.
 */
public class HomeVideoFragment extends Fragment {

    private static final String DASHBOARD_RESPONSE = "dashboard_response";
    private static final String TAB_INDEX = "tabIndex";

    private int tabIndex;
    private VideoListViewModel videoListViewModel;
    ViewPager viewPager;
    TabLayout tabLayout;
    ProgressBar progressBar;
    private String videoApiUrl;

    public static HomeVideoFragment newInstance(int tabIndex, String videoApiUrl) {
        HomeVideoFragment fragment = new HomeVideoFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_INDEX, tabIndex);
        // This key must match the one read in onCreate.
        args.putString("video_api_url", videoApiUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to -1 when the arguments lack an index.
            tabIndex = getArguments().getInt(TAB_INDEX, -1);
            videoApiUrl = getArguments().getString("video_api_url");

        } else {
            tabIndex = -1;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_video, container, false);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabs);
        progressBar = view.findViewById(R.id.loading_progress);
        // Scoped to this fragment, so the same view model is returned across view recreation while
        // the fragment lives.
        videoListViewModel = ViewModelProviders.of(this).get(VideoListViewModel.class);
        loadData();
        return view;
    }

    private void loadData() throws NullPointerException {
        // The observer is tied to the view's lifecycle, so it stops once the view is destroyed.
        // Each non-null delivery builds a new pager adapter on the child fragment manager.
        videoListViewModel.getVideoListData(videoApiUrl).observe(getViewLifecycleOwner(), videoCategories -> {
            if (videoCategories != null) {
                viewPager.setAdapter(new TabsAdapterHomeVideo(getChildFragmentManager(),videoCategories, videoApiUrl));

                tabLayout.setupWithViewPager(viewPager);
                progressBar.setVisibility(View.GONE);

                /*
                 *  Log clicked video tab events in Firebase Analytics
                 */
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Records the selected tab's label in Firebase Analytics.
                        Commons.logTabClickedInVideos(FirebaseAnalytics.getInstance(getActivity()), tab.getText().toString());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Unable to load Videos", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
