/*
 * Each loadData call starts a new request and writes its result into the same LiveData. Observers
 * therefore see every result in turn, and the call that finishes last wins, not the one started
 * last.
 */
package com.apps.tv9live.tv9liveapp.ViewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a post list from a full URL. getData() then holds the posts, or null if the request failed.
 */
public class NewsListViewModel extends ViewModel {

    private final MutableLiveData<List<Searchnewsresponse>> data = new MutableLiveData<>();

    /**
     * Earlier requests are not cancelled.
     */
    public void loadData(String url) {
        ApiClient.getApiService().getNewsResponse(url).enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(Call<List<Searchnewsresponse>> call, Response<List<Searchnewsresponse>> response) {
                // A successful response with no body also yields null. setValue works here because
                // callbacks arrive on the main thread.
                data.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<Searchnewsresponse>> call, Throwable t) {
                data.setValue(null);
            }
        });
    }

    public LiveData<List<Searchnewsresponse>> getData() {
        return data;
    }

}
