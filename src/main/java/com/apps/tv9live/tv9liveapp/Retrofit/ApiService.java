/*
 * Retrofit interface. Each method returns a Call that callers enqueue, and Gson converts the JSON
 * object or array into the declared type.
 */
package com.apps.tv9live.tv9liveapp.Retrofit;

import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9liveapp.ModelClasses.VideoResponse.VideoCategory;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The backend's calls. The dashboard path is relative to the backend address; every other call
 * takes the full URL the dashboard supplied.
 */
public interface ApiService {

    @GET("static/dashboard.json")
    Call<DashboardResponse> getDashboard();

    @GET
    Call<List<Searchnewsresponse>> getNewsResponse(@Url String url);

    @GET
    Call<List<VideoCategory>> getVideoCategories(@Url String url);

    @GET
    Call<List<ShowcaseVideoResponse>> getShowcaseVideoResponse(@Url String url);

}
