package com.apps.tv9live.tv9liveapp.ViewModels;

/**
 * The post list of a search.
 */
public class SearchViewModel extends NewsListViewModel {
}
