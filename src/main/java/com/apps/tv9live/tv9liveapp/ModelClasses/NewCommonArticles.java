package com.apps.tv9live.tv9liveapp.ModelClasses;

/**
 * Only named as the element type of an unused list in SearchActivity.
 */
public class NewCommonArticles {
}
