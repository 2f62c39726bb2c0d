package com.apps.tv9live.tv9liveapp.ModelClasses.NewsResponse;

/**
 * The post-thumbnail size; same shape as the medium one.
 */
public class PostThumbnail extends Medium {
}
