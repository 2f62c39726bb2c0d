/*
 * Starts the dashboard request in the constructor, so each new model fetches once and keeps the
 * result across configuration changes. The callback writes the outcome into a LiveData that
 * screens observe.
 */
package com.apps.tv9live.tv9liveapp.ViewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.Retrofit.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the dashboard once, when created. getData() then holds it, or null if the request failed.
 */
public class MainNewsViewModel extends ViewModel {

    private final MutableLiveData<DashboardResponse> data = new MutableLiveData<>();

    public MainNewsViewModel() {
        ApiClient.getApiService().getDashboard().enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // setValue is allowed here because ApiClient delivers callbacks on the main
                // thread. A non-2xx response and a network failure both end up as null.
                data.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                data.setValue(null);
            }
        });
    }

    public LiveData<DashboardResponse> getData() {
        return data;
    }

}
