/*
 * getVideoListData both starts a request and returns the model's single LiveData. Calling it again
 * refetches into the same object that earlier observers are already watching.
 */
package com.apps.tv9live.tv9liveapp.ViewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.VideoCategory;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the video categories from the video API URL; null if the request failed.
 */
public class VideoListViewModel extends ViewModel {

    private final MutableLiveData<List<VideoCategory>> data = new MutableLiveData<>();

    public LiveData<List<VideoCategory>> getVideoListData(String videoApiUrl) {
        ApiClient.getApiService().getVideoCategories(videoApiUrl).enqueue(new Callback<List<VideoCategory>>() {
            @Override
            public void onResponse(Call<List<VideoCategory>> call, Response<List<VideoCategory>> response) {
                // Both a failure and a non-2xx response set null, which observers must tell apart
                // from an empty list.
                data.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<VideoCategory>> call, Throwable t) {
                data.setValue(null);
            }
        });
        // Returned before the request finishes, so it still holds no value, or the previous
        // result, until the callback sets the new one on the main thread.
        return data;
    }

}
