package com.apps.tv9live.tv9liveapp.ViewModels;

/**
 * The post list of a category screen.
 */
public class SectionsVIewModel extends NewsListViewModel {
}
